package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.util.List;

/**
 * Answer of POST /member/friends (ApiRequest.getFriend): the friends the user has invited,
 * listed by InvitationFriendActivity and MyFriendActivity through FriendAdapter.
 * {"state":0,"message":"","data":[{"nickname":"...","thumb":"..."}]}
 */
public class FriendEntity extends BaseEntity {

    /**
     * Null when the response has no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String nickname;
        /**
         * Avatar image URL.
         */
        private String thumb;

        public String getNickname() {
            return nickname == null ? "" : nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getThumb() {
            return thumb == null ? "" : thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
