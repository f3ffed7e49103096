package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

/**
 * Answer of POST /auth/bind (ApiRequest.addBind), read by BindingActivity. user_code 0: the
 * mobile number was bound to the current account; user_code 1: the number belonged to another
 * account, the two were merged and login holds the session of the merged account.
 * {"state":0,"message":"","data":{"user_code":1,"login":{"token":"...","member":"..."}}}
 */
public class UserBindEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int user_code;
        /**
         * Only read when user_code is 1; may be null otherwise.
         */
        private LoginBean login;

        public int getUser_code() {
            return user_code;
        }

        public void setUser_code(int user_code) {
            this.user_code = user_code;
        }

        public LoginBean getLogin() {
            return login;
        }

        public void setLogin(LoginBean login) {
            this.login = login;
        }

        /**
         * Same keys as the data of LoginEntity.
         */
        public static class LoginBean {

            private String token;
            /**
             * The member record as the server encodes it; AccountHelperUtils.decodeMemberEntity
             * turns it into a MemberEntity.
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
}
