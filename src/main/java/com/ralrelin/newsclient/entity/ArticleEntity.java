/*
 * Models an article response as a tree of plain beans: the outer object holds one DataBean, which
 * carries the article's text, media links, counters and flags, plus a list of comment groups, a
 * list of pictures and a share block. Gson's @SerializedName maps the JSON keys sharenum,
 * collectnum and abstract onto differently named fields, while under Gson's default naming every
 * other field is matched by its own name. Every nested class implements Serializable, so a
 * DataBean and the beans it holds can go through Java serialization as long as the list objects
 * stored in its fields are serializable too. No accessor here checks or converts a value: unset
 * strings, lists and objects read back as null, and unset numbers as zero.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper whose only own state is data; getData returns null until setData is called or a parser
 * fills the field.
 */
public class ArticleEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds one article; besides plain values it owns two nested lists (comments, docpicturelist)
     * and one nested object (share), each null when not set.
     */
    public static class DataBean implements Serializable {

        private String title;
        /**
         * Kept as text; nothing in this bean parses it into a date or time value.
         */
        private String docpubtime;
        private String srcname;
        private String url;
        /**
         * Gson fills shareNumber from the JSON key sharenum, not from a key matching the field
         * name; the field can be renamed freely, but changing the annotation value changes which
         * key is read.
         */
        @SerializedName("sharenum")
        private int shareNumber;
        private int readcount;
        /**
         * Same renaming as shareNumber: the JSON key collectnum feeds this field.
         */
        @SerializedName("collectnum")
        private int collectNumber;
        private String attachaudio;
        private String audiologo;

        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        /**
         * abstract is a reserved word in Java, so the field needs another name and the annotation
         * maps the JSON key abstract onto abstractX.
         */
        @SerializedName("abstract")
        private String abstractX;
        private int thumb;
        private int original;
        private int dolike;
        private int dolikevirtual;
        private int dolikeopen;
        private String signatureauthor;
        private String content;
        private int docwordscount;
        private int channelid;
        private String channelname;
        private String newssources;
        private String videologo;
        private String attachvideo;
        /**
         * A stored count, not derived from comments, so it can differ from the number of entries
         * actually held in the comments list.
         */
        private int commentnum;
        private int iscollection;
        private int doctypeid;
        /**
         * Comments are reached in two levels: each CommentsBean is a named group, and its list
         * holds the individual entries.
         */
        private List<CommentsBean> comments;
        private int metadataid;
        private String doctype;
        private int virtualincrement;
        private int commentset;
        private ShareBean share;
        /**
         * Held as a single string; nothing here splits it into separate keywords.
         */
        private String keywords;

        /**
         * No annotation, so under Gson's default naming this field and trs_readTime are matched by
         * their full names, prefix included; renaming either field changes the key it reads.
         */
        private double trs_pagePercent;

        /**
         * The read-time accessors drop the trs_ prefix, so getReadTime and setReadTime are the
         * only way in to the trs_readTime field.
         */
        public long getReadTime() {
            return trs_readTime;
        }

        /**
         * A long rather than an int, so values beyond the int range fit; it reads as 0 when never
         * set.
         */
        private long trs_readTime;

        public double getTrs_pagePercent() {
            return trs_pagePercent;
        }

        public void setTrs_pagePercent(double trs_pagePercent) {
            this.trs_pagePercent = trs_pagePercent;
        }

        public void setReadTime(long trs_readTime) {
            this.trs_readTime = trs_readTime;
        }


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDocpubtime() {
            return docpubtime;
        }

        public void setDocpubtime(String docpubtime) {
            this.docpubtime = docpubtime;
        }

        public String getSrcname() {
            return srcname;
        }

        public void setSrcname(String srcname) {
            this.srcname = srcname;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getShareNumber() {
            return shareNumber;
        }

        public void setShareNumber(int shareNumber) {
            this.shareNumber = shareNumber;
        }

        public int getReadcount() {
            return readcount;
        }

        public void setReadcount(int readcount) {
            this.readcount = readcount;
        }

        public int getCollectNumber() {
            return collectNumber;
        }

        public void setCollectNumber(int collectNumber) {
            this.collectNumber = collectNumber;
        }

        public String getAttachaudio() {
            return attachaudio;
        }

        public void setAttachaudio(String attachaudio) {
            this.attachaudio = attachaudio;
        }

        public String getAudiologo() {
            return audiologo;
        }

        public void setAudiologo(String audiologo) {
            this.audiologo = audiologo;
        }

        public int getThumb() {
            return thumb;
        }

        public void setThumb(int thumb) {
            this.thumb = thumb;
        }

        public int getOriginal() {
            return original;
        }

        public void setOriginal(int original) {
            this.original = original;
        }

        public int getDolike() {
            return dolike;
        }

        public void setDolike(int dolike) {
            this.dolike = dolike;
        }

        public int getDolikevirtual() {
            return dolikevirtual;
        }

        public void setDolikevirtual(int dolikevirtual) {
            this.dolikevirtual = dolikevirtual;
        }

        public int getDolikeopen() {
            return dolikeopen;
        }

        public void setDolikeopen(int dolikeopen) {
            this.dolikeopen = dolikeopen;
        }

        public String getSignatureauthor() {
            return signatureauthor;
        }

        public void setSignatureauthor(String signatureauthor) {
            this.signatureauthor = signatureauthor;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getDocwordscount() {
            return docwordscount;
        }

        public void setDocwordscount(int docwordscount) {
            this.docwordscount = docwordscount;
        }

        public int getChannelid() {
            return channelid;
        }

        public void setChannelid(int channelid) {
            this.channelid = channelid;
        }

        public String getChannelname() {
            return channelname;
        }

        public void setChannelname(String channelname) {
            this.channelname = channelname;
        }

        public String getNewssources() {
            return newssources;
        }

        public void setNewssources(String newssources) {
            this.newssources = newssources;
        }

        public String getVideologo() {
            return videologo;
        }

        public void setVideologo(String videologo) {
            this.videologo = videologo;
        }

        public String getAttachvideo() {
            return attachvideo;
        }

        public void setAttachvideo(String attachvideo) {
            this.attachvideo = attachvideo;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(int commentnum) {
            this.commentnum = commentnum;
        }

        public int getIscollection() {
            return iscollection;
        }

        public void setIscollection(int iscollection) {
            this.iscollection = iscollection;
        }

        public int getDoctypeid() {
            return doctypeid;
        }

        public void setDoctypeid(int doctypeid) {
            this.doctypeid = doctypeid;
        }

        /**
         * Returns the stored list itself, so edits to it change this bean, and null when unset, so
         * callers must check before iterating.
         */
        public List<CommentsBean> getComments() {
            return comments;
        }

        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        public int getMetadataid() {
            return metadataid;
        }

        public void setMetadataid(int metadataid) {
            this.metadataid = metadataid;
        }

        public String getDoctype() {
            return doctype;
        }

        public void setDoctype(String doctype) {
            this.doctype = doctype;
        }

        public int getVirtualincrement() {
            return virtualincrement;
        }

        public void setVirtualincrement(int virtualincrement) {
            this.virtualincrement = virtualincrement;
        }

        public int getCommentset() {
            return commentset;
        }

        public void setCommentset(int commentset) {
            this.commentset = commentset;
        }

        /**
         * Null when no share block was set; callers must check before reading shareimg or link.
         */
        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        /**
         * Declared apart from the other fields but part of the same bean; Gson maps fields by name
         * regardless of where they sit in the class.
         */
        private String htmlcontent;
        private String fgdauthinfo;
        private String fgdeditinfo;
        private List<DocpicturelistBean> docpicturelist;


        public String getHtmlcontent() {
            return htmlcontent;
        }

        public void setHtmlcontent(String htmlcontent) {
            this.htmlcontent = htmlcontent;
        }

        public String getFgdauthinfo() {
            return fgdauthinfo;
        }

        public void setFgdauthinfo(String fgdauthinfo) {
            this.fgdauthinfo = fgdauthinfo;
        }

        public String getFgdeditinfo() {
            return fgdeditinfo;
        }

        public void setFgdeditinfo(String fgdeditinfo) {
            this.fgdeditinfo = fgdeditinfo;
        }

        /**
         * Null rather than an empty list when unset, like every list getter in this bean.
         */
        public List<DocpicturelistBean> getDocpicturelist() {
            return docpicturelist;
        }

        public void setDocpicturelist(List<DocpicturelistBean> docpicturelist) {
            this.docpicturelist = docpicturelist;
        }

        /**
         * Three string fields, each null until set; none of the getters substitutes a default.
         */
        public static class DocpicturelistBean implements Serializable {

            private String appfile;
            private String appdesc;
            private String srcpicurl;

            public String getAppfile() {
                return appfile;
            }


            public void setAppfile(String appfile) {
                this.appfile = appfile;
            }

            public String getAppdesc() {
                return appdesc;
            }


            public void setAppdesc(String appdesc) {
                this.appdesc = appdesc;
            }

            public String getSrcpicurl() {
                return srcpicurl;
            }


            public void setSrcpicurl(String srcpicurl) {
                this.srcpicurl = srcpicurl;
            }


        }

        /**
         * Two strings from the share block; both read back as null when unset.
         */
        public static class ShareBean implements Serializable {

            private String shareimg;
            private String link;

            public String getShareimg() {
                return shareimg;
            }

            public void setShareimg(String shareimg) {
                this.shareimg = shareimg;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }

        /**
         * One comment group: a name plus its entries; list is null when no entries were set.
         */
        public static class CommentsBean implements Serializable {

            private String name;
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One comment entry; its counters and ids are ints that read as 0 when unset, and its
             * content field is independent of DataBean's content.
             */
            public static class ListBean implements Serializable {

                /**
                 * Both counts are plain stored ints; nothing here adds, compares or limits them.
                 */
                private int supportcount;
                private int opposecount;
                private int islike;
                private int isself;
                private int contentid;
                /**
                 * A String here, while DataBean declares thumb as an int; the two are unrelated
                 * fields of different types.
                 */
                private String thumb;
                private int id;
                private int memberid;
                private String nickname;
                private String diffforhumans;
                private String content;
                /**
                 * createdat and diffforhumans are both kept as raw strings; nothing in this bean
                 * parses or formats them.
                 */
                private String createdat;
                private int replyid;
                private ReplyinfoBean replyinfo;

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

                public int getContentid() {
                    return contentid;
                }

                public void setContentid(int contentid) {
                    this.contentid = contentid;
                }

                public String getThumb() {
                    return thumb;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
                }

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

                public String getCreatedat() {
                    return createdat;
                }

                public void setCreatedat(String createdat) {
                    this.createdat = createdat;
                }

                public int getReplyid() {
                    return replyid;
                }

                public void setReplyid(int replyid) {
                    this.replyid = replyid;
                }

                public ReplyinfoBean getReplyinfo() {
                    return replyinfo;
                }

                public void setReplyinfo(ReplyinfoBean replyinfo) {
                    this.replyinfo = replyinfo;
                }

                public static class ReplyinfoBean implements Serializable {
                }
            }
        }


        /**
         * Pairs two lists, focus_images and news_list, whose underscored names are also the keys
         * they match under Gson's default naming.
         */
        public static class XgxwBean implements Serializable {
            private List<FocusImagesBean> focus_images;
            private List<NewsListBean> news_list;

            /**
             * Returns null when unset, unlike ChannelEntity's getter of the same name, which
             * substitutes an empty list.
             */
            public List<FocusImagesBean> getFocus_images() {
                return focus_images;
            }

            public void setFocus_images(List<FocusImagesBean> focus_images) {
                this.focus_images = focus_images;
            }

            public List<NewsListBean> getNews_list() {
                return news_list;
            }

            public void setNews_list(List<NewsListBean> news_list) {
                this.news_list = news_list;
            }

            /**
             * A separate type from ChannelEntity.DataBean.FocusImagesBean with the same seven
             * fields, so values of one cannot be assigned to the other; here getUrl returns null,
             * not an empty string, when url is unset.
             */
            public static class FocusImagesBean implements Serializable {

                private int metadataid;
                private String focusimage;
                private String focusimgtitle;
                private String focusimagedesc;
                private String doctype;
                private int doctypeid;
                private String url;

                public int getMetadataid() {
                    return metadataid;
                }

                public void setMetadataid(int metadataid) {
                    this.metadataid = metadataid;
                }

                public String getFocusimage() {
                    return focusimage;
                }

                public void setFocusimage(String focusimage) {
                    this.focusimage = focusimage;
                }

                public String getFocusimgtitle() {
                    return focusimgtitle;
                }

                public void setFocusimgtitle(String focusimgtitle) {
                    this.focusimgtitle = focusimgtitle;
                }

                public String getFocusimagedesc() {
                    return focusimagedesc;
                }

                public void setFocusimagedesc(String focusimagedesc) {
                    this.focusimagedesc = focusimagedesc;
                }

                public String getDoctype() {
                    return doctype;
                }

                public void setDoctype(String doctype) {
                    this.doctype = doctype;
                }

                public int getDoctypeid() {
                    return doctypeid;
                }

                public void setDoctypeid(int doctypeid) {
                    this.doctypeid = doctypeid;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
