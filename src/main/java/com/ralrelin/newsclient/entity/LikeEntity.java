package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

/**
 * Answer of POST comment/like (ApiRequest.setCommentLike, read by LikeView) and of POST
 * member/like (ApiRequest.setMemberLike, read by RvVideoHolder). islike is the state after the
 * request: 1 liked, 0 not liked.
 * {"state":0,"message":"","data":{"islike":1}}
 */
public class LikeEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int islike;

        public int getIslike() {
            return islike;
        }

        public void setIslike(int islike) {
            this.islike = islike;
        }
    }
}
