package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

/**
 * Answer of POST auth (ApiRequest.toLogin), POST auth/autologin (ApiRequest.socialLogin) and
 * POST member/edit (ApiRequest.editUserInfo): the session token and the encoded member record
 * (LoginDialogActivity, UserInfoModifyActivity).
 * {"state":0,"message":"","data":{"token":"...","member":"..."}}
 */
public class LoginEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String token;
        /**
         * The member record as the server encodes it; AccountHelperUtils.decodeMemberEntity turns
         * it into a MemberEntity.
         */
        private String member;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMember() {
            return member;
        }

        public void setMember(String member) {
            this.member = member;
        }
    }
}
