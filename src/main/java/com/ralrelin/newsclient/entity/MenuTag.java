/*
 * Holds another channel list response, where data is a flat list of DataEntity items rather than
 * nested groups. Every @SerializedName names the same key as its field, so renaming a Java field
 * keeps the JSON mapping. The numeric fields are doubles, and every getter returns its raw field,
 * so null strings and a null list reach callers unchanged.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 频道列表类
 */
public class MenuTag extends BaseEntity implements Serializable {

    /**
     * Null when the data key is absent; getData does not substitute an empty list.
     */
    @SerializedName("data")
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Channel item whose id, order, type and parent id are held as double. A caller that needs an
     * int must cast, e.g. (int) 12.0 gives 12.
     */
    public static class DataEntity {

        /**
         * 频道id
         */
        @SerializedName("channelid")
        private double channelid;

        /**
         * 描述
         */
        @SerializedName("chnldesc")
        private String chnldesc;

        /**
         * 标题
         */
        @SerializedName("chnlname")
        private String chnlname;

        /**
         * 顺序
         */
        @SerializedName("chnlorder")
        private double chnlorder;

        /**
         * 频道类型
         */
        @SerializedName("chnltype")
        private double chnltype;

        @SerializedName("parentid")
        private double parentid;

        /**
         * Unlike MenuEntity.DataBean, none of these getters guards against null, so getChnldesc
         * and getChnlname can return null.
         */
        public double getChannelid() {
            return channelid;
        }

        public String getChnldesc() {
            return chnldesc;
        }

        public String getChnlname() {
            return chnlname;
        }

        public double getChnlorder() {
            return chnlorder;
        }

        public double getChnltype() {
            return chnltype;
        }

        public double getParentid() {
            return parentid;
        }

        public void setChannelid(double channelid) {
            this.channelid = channelid;
        }

        public void setChnldesc(String chnldesc) {
            this.chnldesc = chnldesc;
        }

        public void setChnlname(String chnlname) {
            this.chnlname = chnlname;
        }

        public void setChnlorder(double chnlorder) {
            this.chnlorder = chnlorder;
        }

        public void setChnltype(double chnltype) {
            this.chnltype = chnltype;
        }

        public void setParentid(double parentid) {
            this.parentid = parentid;
        }
    }
}
