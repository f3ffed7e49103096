/*
 * Holds a list response of DataBean entries, each with ids, nickname, thumb, two time strings,
 * content text, counters, int flags and two nested objects. contentinfo reuses NewsListBean, so
 * that nested item carries the same fields and item-type mapping as a news list entry. No getter
 * here guards against null, so strings, the list and both nested objects reach callers as stored.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.util.List;

public class MyCommentListEntity extends BaseEntity {
    /**
     * Null when the list was never set; callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Plain holder with getter and setter pairs. The int fields default to 0 and the String and
     * object fields default to null when they are never set.
     */
    public static class DataBean {

        private int id;
        private int memberid;
        private String nickname;
        private String thumb;
        private String createdat;
        private String diffforhumans;
        private String content;
        private int replyid;
        private int contentid;
        private int supportcount;
        private int opposecount;
        private int islike;
        private int isself;
        /**
         * ReplyinfoBean declares no fields, so an instance holds no data of its own, and a reader
         * can only test it for null.
         */
        private ReplyinfoBean replyinfo;
        /**
         * Typed as NewsListBean, so calling getItemType on it applies the same doctypeid and
         * liststyle mapping used for the news list.
         */
        private NewsListBean contentinfo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMemberid() {
            return memberid;
        }

        public void setMemberid(int memberid) {
            this.memberid = memberid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getCreatedat() {
            return createdat;
        }

        public void setCreatedat(String createdat) {
            this.createdat = createdat;
        }

        public String getDiffforhumans() {
            return diffforhumans;
        }

        public void setDiffforhumans(String diffforhumans) {
            this.diffforhumans = diffforhumans;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getReplyid() {
            return replyid;
        }

        public void setReplyid(int replyid) {
            this.replyid = replyid;
        }

        public int getContentid() {
            return contentid;
        }

        public void setContentid(int contentid) {
            this.contentid = contentid;
        }

        public int getSupportcount() {
            return supportcount;
        }

        public void setSupportcount(int supportcount) {
            this.supportcount = supportcount;
        }

        public int getOpposecount() {
            return opposecount;
        }

        public void setOpposecount(int opposecount) {
            this.opposecount = opposecount;
        }

        public int getIslike() {
            return islike;
        }

        public void setIslike(int islike) {
            this.islike = islike;
        }

        public int getIsself() {
            return isself;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public ReplyinfoBean getReplyinfo() {
            return replyinfo;
        }

        public void setReplyinfo(ReplyinfoBean replyinfo) {
            this.replyinfo = replyinfo;
        }

        public NewsListBean getContentinfo() {
            return contentinfo;
        }

        public void setContentinfo(NewsListBean contentinfo) {
            this.contentinfo = contentinfo;
        }

        /**
         * Has no fields or methods; see the replyinfo field for what that means to readers.
         */
        public static class ReplyinfoBean {

        }
    }
}
