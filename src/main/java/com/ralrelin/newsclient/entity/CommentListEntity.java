/*
 * Models a comment response as a list of named groups, each holding its own list of comment
 * entries, and each entry may carry one nested reply. Data is read top down: getData yields the
 * groups, DataBean.getList the entries of one group, and ListBean.getReplyinfo the reply of one
 * entry. Getters at the group and entry levels return fields untouched, including null, while the
 * reply level swaps null Strings for empty ones.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class CommentListEntity extends BaseEntity implements Serializable {

    /**
     * Null until setData is called, so an unset response yields null here, not an empty list.
     */
    private List<DataBean> data;

    public static class DataBean implements Serializable {

        private String name;
        /**
         * The entries of this group, returned as the same List instance that was set, or null if
         * none was.
         */
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One comment entry. Its int fields, including islike, isself and the support and oppose
         * counts, read 0 when never set, so 0 cannot be told apart from absent.
         */
        public static class ListBean implements Serializable {

            private String content;
            private int contentid;
            private String createdat;
            private String diffforhumans;
            private int id;
            private int islike;
            private int memberid;
            private String nickname;
            private int opposecount;
            private int replyid;
            private int supportcount;
            private String thumb;
            private int isself;
            /**
             * May be null when the entry has no reply. getReplyinfo returns it unchanged, so check
             * for null before calling the ReplyinfoBean getters.
             */
            private ReplyinfoBean replyinfo;

            public String getContent() {
                return content;
            }

            public int getContentid() {
                return contentid;
            }

            public String getCreatedat() {
                return createdat;
            }

            public String getDiffforhumans() {
                return diffforhumans;
            }

            public int getId() {
                return id;
            }

            public int getIslike() {
                return islike;
            }

            public int getMemberid() {
                return memberid;
            }

            public String getNickname() {
                return nickname;
            }

            public int getOpposecount() {
                return opposecount;
            }

            public int getReplyid() {
                return replyid;
            }

            public int getSupportcount() {
                return supportcount;
            }

            public String getThumb() {
                return thumb;
            }

            public int getIsself() {
                return isself;
            }

            public ReplyinfoBean getReplyinfo() {
                return replyinfo;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setContentid(int contentid) {
                this.contentid = contentid;
            }

            public void setCreatedat(String createdat) {
                this.createdat = createdat;
            }

            public void setDiffforhumans(String diffforhumans) {
                this.diffforhumans = diffforhumans;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIslike(int islike) {
                this.islike = islike;
            }

            public void setMemberid(int memberid) {
                this.memberid = memberid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setOpposecount(int opposecount) {
                this.opposecount = opposecount;
            }

            public void setReplyid(int replyid) {
                this.replyid = replyid;
            }

            public void setSupportcount(int supportcount) {
                this.supportcount = supportcount;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setIsself(int isself) {
                this.isself = isself;
            }

            public void setReplyinfo(ReplyinfoBean replyinfo) {
                this.replyinfo = replyinfo;
            }

            /**
             * Unlike ListBean, every getter here maps a null field to an empty string, so a reply
             * with only some fields filled still gives non-null text.
             */
            public static class ReplyinfoBean implements Serializable {

                private String content;
                private String nickname;
                private String thumb;

                /**
                 * For example, a reply set with a nickname but no content returns that nickname
                 * from getNickname and an empty string from getContent.
                 */
                public String getContent() {
                    return content == null ? "" : content;
                }

                public String getNickname() {
                    return nickname == null ? "" : nickname;
                }

                public String getThumb() {
                    return thumb == null ? "" : thumb;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
                }
            }
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
