/*
 * One news list entry with a title, urls, a picture list, counters, optional ExtraBean details, an
 * optional account and nested GroupnewsBean items. Through MultiItemEntity, getItemType turns
 * doctypeid, and for three ids also liststyle, into the view type that a multi-item adapter uses
 * to pick a row layout. Most String and List getters return empty values instead of null. extra,
 * mcn_account and parentchannelid are returned exactly as stored. The class implements
 * Serializable, as do ExtraBean and GroupnewsBean.
 */
package com.ralrelin.newsclient.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表数据类型
 */
public class NewsListBean implements MultiItemEntity, Serializable {


    /**
     * 新闻分享链接
     */
    private String shareurl;

    /**
     *  区别哪种文章
     */
    private int original;

    /**
     * 阅读数量
     */
    private int readcount;

    /**
     * 额外信息
     */
    private ExtraBean extra;

    /**
     * 列表样式
     */
    private int liststyle;

    /**
     * 标题
     */
    private String listtitle;

    /**
     * 对应不同的类型
     */
    private int doctypeid;

    /**
     * 新闻图片集合
     */
    private List<String> listpics;

    /**
     * 新闻链接
     */
    private String url;

    /**
     * 文件类型
     */
    private String doctype;

    /**
     * Kept as a String, and unlike most String fields here its getter can return null.
     */
    private String parentchannelid;

    /**
     * 新闻的发表时间
     */
    private String docpubtime;

    /**
     * 视频链接
     */
    private String attachvideo;

    /**
     * Nested account object; getMcn_account returns it unchanged, so it is null when absent.
     */
    private AccountsInfoEntity mcn_account;

    /**
     * 消息来源
     */
    private String newssources;

    private int virtualincrement;

    private int docwordscount;

    private int dolike;

    private int dolikevirtual;

    /**
     * 摘要
     */
    @SerializedName("abstract")
    private String summary;

    /**
     * Nested entries that share a subset of this class's fields. They have no counters, extra or
     * account, and no item type of their own.
     */
    private List<GroupnewsBean> groupnews;

    private int metadataid;

    /**
     *   视频logo图
     */
    private String videologo;

    /**
     * The only long field, 0 until set.
     */
    private long record_time;



    public NewsListBean() {

    }

    public String getAttachvideo() {
        return attachvideo == null ? "" : attachvideo;
    }

    public String getDocpubtime() {
        return docpubtime == null ? "" : docpubtime;
    }

    public String getDoctype() {
        return doctype == null ? "" : doctype;
    }

    public int getDoctypeid() {
        return doctypeid;
    }

    public int getDocwordscount() {
        return docwordscount;
    }

    public int getDolike() {
        return dolike;
    }

    public int getDolikevirtual() {
        return dolikevirtual;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    /**
     * A null list yields a new empty list that is not stored back, so additions to it are lost;
     * use setGroupnews to change the entries.
     */
    public List<GroupnewsBean> getGroupnews() {
        return groupnews == null ? new ArrayList<>() : groupnews;
    }

    /**
     * The view type depends only on doctypeid and liststyle, read at the moment of the call, so
     * the setters for those two fields decide which layout the adapter chooses.
     */
    @Override
    public int getItemType() {
        return selectType(getDoctypeid());
    }

    /**
     * Nine ids (1, 2, 4, 5, 6, 8, 10, 11 and 12) map to themselves. Ids 7, 3 and 9 each split by
     * liststyle into two six-digit codes that start with the id. Every other id gives 0. Example:
     * doctypeid 3 with liststyle 2 gives 300002, and doctypeid 7 with liststyle 1 gives 700001. A
     * new doctypeid needs a case here, or its items fall to 0.
     */
    private int selectType(int doctypeId) {
        switch (doctypeId) {
            case 1:
            case 6:
            case 10:
            case 12:
            case 2:
            case 11:
            case 5:
            case 8:
            case 4:
                // Returns getDoctypeid() rather than the parameter; the two are equal when the
                // call comes from getItemType.
                return getDoctypeid();
            case 7:
                // Only style 1 is singled out here. Style 0 and any other value share 700000, the
                // reverse of the rule for ids 3 and 9.
                if (getListstyle() == 1) {
                    return 700001;
                }
                return 700000;
            case 3:
                // Style 0 gives 300001, and every other style, e.g. 1 or 2, gives 300002.
                if (getListstyle() == 0) {
                    return 300001;
                }
                return 300002;
            case 9:
                // Same split as case 3: style 0 gives 900001 and any other style gives 900002.
                if (getListstyle() == 0) {
                    return 900001;
                }
                return 900002;
            // This branch also covers an unset doctypeid, because int fields default to 0.
            default:
                return 0;
        }
    }

    /**
     * Same pattern as getGroupnews: a new, unstored empty list when the field is null.
     */
    public List<String> getListpics() {
        return listpics == null ? new ArrayList<>() : listpics;
    }

    public int getListstyle() {
        return liststyle;
    }

    public String getListtitle() {
        return listtitle == null ? "" : listtitle;
    }

    public AccountsInfoEntity getMcn_account() {
        return mcn_account;
    }

    public int getMetadataid() {
        return metadataid;
    }

    public String getNewssources() {
        return newssources == null ? "" : newssources;
    }

    public int getOriginal() {
        return original;
    }

    /**
     * No null guard, unlike the neighbouring String getters.
     */
    public String getParentchannelid() {
        return parentchannelid;
    }

    public int getReadcount() {
        return readcount;
    }

    public long getRecord_time() {
        return record_time;
    }

    public String getShareurl() {
        return shareurl == null ? "" : shareurl;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getVideologo() {
        return videologo == null ? "" : videologo;
    }

    public int getVirtualincrement() {
        return virtualincrement;
    }

    public void setAttachvideo(String attachvideo) {
        this.attachvideo = attachvideo;
    }

    public void setDocpubtime(String docpubtime) {
        this.docpubtime = docpubtime;
    }

    public void setDoctype(String doctype) {
        this.doctype = doctype;
    }

    public void setDoctypeid(int doctypeid) {
        this.doctypeid = doctypeid;
    }

    public void setDocwordscount(int docwordscount) {
        this.docwordscount = docwordscount;
    }

    public void setDolike(int dolike) {
        this.dolike = dolike;
    }

    public void setDolikevirtual(int dolikevirtual) {
        this.dolikevirtual = dolikevirtual;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public void setGroupnews(List<GroupnewsBean> groupnews) {
        this.groupnews = groupnews;
    }



    public void setListpics(List<String> listpics) {
        this.listpics = listpics;
    }

    public void setListstyle(int liststyle) {
        this.liststyle = liststyle;
    }

    public void setListtitle(String listtitle) {
        this.listtitle = listtitle;
    }

    public void setMcn_account(AccountsInfoEntity mcn_account) {
        this.mcn_account = mcn_account;
    }

    public void setMetadataid(int metadataid) {
        this.metadataid = metadataid;
    }

    public void setNewssources(String newssources) {
        this.newssources = newssources;
    }

    public void setOriginal(int original) {
        this.original = original;
    }

    public void setParentchannelid(String parentchannelid) {
        this.parentchannelid = parentchannelid;
    }

    public void setReadcount(int readcount) {
        this.readcount = readcount;
    }

    public void setRecord_time(long record_time) {
        this.record_time = record_time;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideologo(String videologo) {
        this.videologo = videologo;
    }

    public void setVirtualincrement(int virtualincrement) {
        this.virtualincrement = virtualincrement;
    }

    /**
     * Optional details for an entry. channel_id, city_name and the two topic times are strings
     * that come back as "" when null. duration is a double, and width and height are ints that
     * default to 0.
     */
    public static class ExtraBean implements Serializable {
        private String channel_id;
        private String city_name;
        private double duration;
        private int height;
        private String topic_endtime;
        private String topic_starttime;
        private int width;

        public ExtraBean() {

        }

        public String getChannel_id() {
            return channel_id == null ? "" : channel_id;
        }

        public String getCity_name() {
            return city_name == null ? "" : city_name;
        }

        public double getDuration() {
            return duration;
        }

        public int getHeight() {
            return height;
        }

        public String getTopic_endtime() {
            return topic_endtime == null ? "" : topic_endtime;
        }

        public String getTopic_starttime() {
            return topic_starttime == null ? "" : topic_starttime;
        }

        public int getWidth() {
            return width;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setTopic_endtime(String topic_endtime) {
            this.topic_endtime = topic_endtime;
        }

        public void setTopic_starttime(String topic_starttime) {
            this.topic_starttime = topic_starttime;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Nested entry with a subset of NewsListBean's fields. It does not implement MultiItemEntity,
     * so it has no getItemType. Its String and List getters return empty values for null, except
     * getParentchannelid.
     */
    public static class GroupnewsBean implements Serializable {
        private String attachvideo;

        private String docpubtime;

        private String doctype;

        private int doctypeid;

        private int docwordscount;

        private List<String> listpics;


        private int liststyle;

        private String listtitle;

        private int metadatid;

        private String newssources;

        private int original;

        private String parentchannelid;

        private String url;

        public String getAttachvideo() {
            return attachvideo == null ? "" : attachvideo;
        }

        public String getDocpubtime() {
            return docpubtime == null ? "" : docpubtime;
        }

        public String getDoctype() {
            return doctype == null ? "" : doctype;
        }

        public int getDoctypeid() {
            return doctypeid;
        }

        public int getDocwordscount() {
            return docwordscount;
        }

        /**
         * A null field yields a new empty list that is not stored back in the bean.
         */
        public List<String> getListpics() {
            return listpics == null ? new ArrayList<>() : listpics;
        }


        public int getListstyle() {
            return liststyle;
        }

        public String getListtitle() {
            return listtitle == null ? "" : listtitle;
        }

        public int getMetadatid() {
            return metadatid;
        }

        public String getNewssources() {
            return newssources == null ? "" : newssources;
        }

        public int getOriginal() {
            return original;
        }

        /**
         * Can return null; there is no empty-string fallback here.
         */
        public String getParentchannelid() {
            return parentchannelid;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setAttachvideo(String attachvideo) {
            this.attachvideo = attachvideo;
        }

        public void setDocpubtime(String docpubtime) {
            this.docpubtime = docpubtime;
        }

        public void setDoctype(String doctype) {
            this.doctype = doctype;
        }

        public void setDoctypeid(int doctypeid) {
            this.doctypeid = doctypeid;
        }

        public void setDocwordscount(int docwordscount) {
            this.docwordscount = docwordscount;
        }

        public void setListpics(List<String> listpics) {
            this.listpics = listpics;
        }


        public void setListstyle(int liststyle) {
            this.liststyle = liststyle;
        }

        public void setListtitle(String listtitle) {
            this.listtitle = listtitle;
        }

        public void setMetadatid(int metadatid) {
            this.metadatid = metadatid;
        }

        public void setNewssources(String newssources) {
            this.newssources = newssources;
        }

        public void setOriginal(int original) {
            this.original = original;
        }

        public void setParentchannelid(String parentchannelid) {
            this.parentchannelid = parentchannelid;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
