/*
 * Holds a channel id as a String and an int follow value inside one data object.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

public class IsFollowEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String channel_id;
        private int follow;

        /**
         * Falls back to the string "0" rather than an empty string, so Integer.parseInt on the
         * result does not fail when the id is missing.
         */
        public String getChannel_id() {
            return channel_id == null ? "0" : channel_id;
        }

        public int getFollow() {
            return follow;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }
    }
}
