/*
 * Models a response whose data is a list of channel records, each holding id, name, description,
 * parent, order and type plus a selection flag. getData returns the stored list or null, with no
 * empty-list fallback.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ChannelSubEntity extends BaseEntity implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Has the same channel fields as ChannelEntity.DataBean.SubchannelBean, with getters returning
     * stored values unchanged, so chnlname and chnldesc may be null.
     */
    public static class DataBean implements Serializable {

        private int channelid;
        private String chnlname;
        private String chnldesc;
        private int parentid;
        private int chnlorder;
        private int chnltype;
        /**
         * Not present in SubchannelBean; reads as false until setSelect changes it.
         */
        private boolean isSelect;

        public int getChannelid() {
            return channelid;
        }

        public void setChannelid(int channelid) {
            this.channelid = channelid;
        }

        public String getChnlname() {
            return chnlname;
        }

        public void setChnlname(String chnlname) {
            this.chnlname = chnlname;
        }

        public String getChnldesc() {
            return chnldesc;
        }

        public void setChnldesc(String chnldesc) {
            this.chnldesc = chnldesc;
        }

        public int getParentid() {
            return parentid;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public int getChnlorder() {
            return chnlorder;
        }

        public void setChnlorder(int chnlorder) {
            this.chnlorder = chnlorder;
        }

        public int getChnltype() {
            return chnltype;
        }

        public void setChnltype(int chnltype) {
            this.chnltype = chnltype;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }


}
