package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

/**
 * Answer of POST /member/invite (ApiRequest.addInviteCode): after an invite code is accepted,
 * the inviter that the stored member's invite_from is set to (InvitationFriendActivity,
 * UserInfoModifyActivity, MyFriendActivity).
 * {"state":0,"message":"","data":{"invite_from":"..."}}
 */
public class InvitationConsumerEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String invite_from;

        public String getInvite_from() {
            return invite_from;
        }

        public void setInvite_from(String invite_from) {
            this.invite_from = invite_from;
        }
    }
}
