/*
 * Holds one data object with an invite code, an invite URL, a picture string and an int flag. The
 * String getters return empty strings for null.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvitationEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String invite_code;
        private String invite_url;
        /**
         * Gson reads the JSON key can_invite into isInvite, so this field can be renamed freely.
         * The other fields have no annotation and are matched by their own names, so renaming them
         * changes which key they read.
         */
        @SerializedName("can_invite")
        private int isInvite;
        private String qr_pic;

        public String getInvite_code() {
            return invite_code == null ? "" : invite_code;
        }

        public String getInvite_url() {
            return invite_url == null ? "" : invite_url;
        }

        /**
         * Reads 0 when the key was absent, the same value an explicit 0 would give.
         */
        public int getIsInvite() {
            return isInvite;
        }

        public String getQr_pic() {
            return qr_pic == null ? "" : qr_pic;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }

        public void setIsInvite(int isInvite) {
            this.isInvite = isInvite;
        }

        public void setQr_pic(String qr_pic) {
            this.qr_pic = qr_pic;
        }
    }
}
