package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

/**
 * Answer of POST /point/update (ApiRequest.addSore), read by RalreLinService and WebViewModel: the
 * points just added and the member record with the new total.
 * {"state":0,"message":"","data":{"score":5,"member":"..."}}
 */
public class ScoreEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Points added by this action.
         */
        private int score;
        /**
         * The member record as the server encodes it; AccountHelperUtils.decodeMemberEntity turns
         * it into a MemberEntity.
         */
        private String member;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getMember() {
            return member;
        }

        public void setMember(String member) {
            this.member = member;
        }
    }
}
