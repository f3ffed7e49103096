/*
 * Holds a channel menu response in which data is a list of groups, each group a list of DataBean
 * channels, and each DataBean may carry a list of SubchannelBean children. The Gson
 * @SerializedName annotations map the JSON keys shareurl and childChannels onto shareUrl and
 * subchannel. All other fields match their keys by name. The String and list getters on the nested
 * beans hide nulls by returning empty values. All three classes implement Serializable, so the
 * whole tree can be written with Java serialization.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;
import com.ralrelin.newsclient.util.StringUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道列表实例
 */

public class MenuEntity extends BaseEntity implements Serializable {
    /**
     * The outer list holds the groups and the inner lists hold the channels. getData returns the
     * field as stored, so it is null when it was never set.
     */
    private List<List<DataBean>> data;

    public List<List<DataBean>> getData() {
        return data;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    /**
     * One channel entry. Its String getters return "" instead of null, and getSubchannel never
     * returns null, so callers can chain calls on an entry without null checks.
     */
    public static class DataBean implements Serializable{

        /**
         * 频道id
         */
        private int channelid;

        /**
         * 描述
         */
        private String chnldesc;

        /**
         * 标题
         */
        private String chnlname;

        /**
         * 顺序
         */
        private int chnlorder;

        /**
         * 频道类型
         */
        private int chnltype;

        private int move;

        /**
         * 是否是我的频道
         */
        private int my;

        private int parentid;

        /**
         * 频道分享链接
         */
        @SerializedName("shareurl")
        private String shareUrl;

        /**
         * 子频道列表
         */
        @SerializedName("childChannels")
        private ArrayList<SubchannelBean> subchannel;

        /**
         * 列表类型
         */
        private int type;

        public int getChannelid() {
            return channelid;
        }

        /**
         * A null description comes back as "". chnlname and shareUrl follow the same pattern.
         */
        public String getChnldesc() {
            return chnldesc == null ? "" : chnldesc;
        }

        public String getChnlname() {
            return chnlname == null ? "" : chnlname;
        }

        public int getChnlorder() {
            return chnlorder;
        }

        public int getChnltype() {
            return chnltype;
        }

        public int getMove() {
            return move;
        }

        public int getMy() {
            return my;
        }

        public int getParentid() {
            return parentid;
        }

        public String getShareUrl() {
            return shareUrl == null ? "" : shareUrl;
        }

        /**
         * A null field yields a new empty list that is not stored back. Adding to that returned
         * list therefore changes nothing in the bean; call setSubchannel instead.
         */
        public ArrayList<SubchannelBean> getSubchannel() {
            return subchannel == null ? new ArrayList<>() : subchannel;
        }

        public int getType() {
            return type;
        }

        /**
         * Reads through getShareUrl, so a null url counts the same as an empty one. The result is
         * false for a null or "" link and true for any link that StringUtil.isEmpty does not treat
         * as empty.
         */
        public boolean isShare() {
            return !StringUtil.isEmpty(getShareUrl());
        }

        public void setChannelid(int channelid) {
            this.channelid = channelid;
        }

        public void setChnldesc(String chnldesc) {
            this.chnldesc = chnldesc;
        }

        public void setChnlname(String chnlname) {
            this.chnlname = chnlname;
        }

        public void setChnlorder(int chnlorder) {
            this.chnlorder = chnlorder;
        }

        public void setChnltype(int chnltype) {
            this.chnltype = chnltype;
        }

        public void setMove(int move) {
            this.move = move;
        }

        public void setMy(int my) {
            this.my = my;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setSubchannel(ArrayList<SubchannelBean> subchannel) {
            this.subchannel = subchannel;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Child channel entry that sits under childChannels. It has the same id, text, order, type
         * and parentid fields as DataBean, but no share url, move, my, type or nested children,
         * and its String getters also turn null into "".
         */
        public static class SubchannelBean implements Serializable{
            /**
             * 子频道id
             */
            private int channelid;

            /**
             * 子频道描述
             */
            private String chnldesc;

            /**
             * 子频道标题
             */
            private String chnlname;

            /**
             * 子频道顺序
             */
            private int chnlorder;

            /**
             * 子频道类型
             */
            private int chnltype;

            private int parentid;

            public int getChannelid() {
                return channelid;
            }

            /**
             * Returns "" for a null description, matching getChnlname below.
             */
            public String getChnldesc() {
                return chnldesc == null ? "" : chnldesc;
            }

            public String getChnlname() {
                return chnlname == null ? "" : chnlname;
            }

            public int getChnlorder() {
                return chnlorder;
            }

            public int getChnltype() {
                return chnltype;
            }

            public int getParentid() {
                return parentid;
            }

            public void setChannelid(int channelid) {
                this.channelid = channelid;
            }

            public void setChnldesc(String chnldesc) {
                this.chnldesc = chnldesc;
            }

            public void setChnlname(String chnlname) {
                this.chnlname = chnlname;
            }

            public void setChnlorder(int chnlorder) {
                this.chnlorder = chnlorder;
            }

            public void setChnltype(int chnltype) {
                this.chnltype = chnltype;
            }

            public void setParentid(int parentid) {
                this.parentid = parentid;
            }
        }
    }
}
