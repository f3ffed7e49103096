/*
 * Models a response whose single data object carries two lists side by side: news items and sub
 * channels. Each level is a plain holder whose getters hand back the stored field as is. A list
 * getter returns the same List instance that was set, or null when nothing was set, so changes
 * made through it are seen by every holder of that reference. The nested beans are Serializable,
 * so a DataBean with its lists can go through Java serialization as long as the List
 * implementations it holds are serializable too.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ChannelSubVideoEntity extends BaseEntity {

    /**
     * Null until setData is called, so callers check it before reading either list.
     */
    private DataBean data;

    /**
     * Groups the two lists. Neither list is created here, so an absent list stays null rather than
     * empty.
     */
    public static class DataBean implements Serializable {
        private List<NewsListBean> news_list;
        private List<SubChannelsBean> sub_channels;

        public List<NewsListBean> getNews_list() {
            return news_list;
        }

        public List<SubChannelsBean> getSub_channels() {
            return sub_channels;
        }

        public void setNews_list(List<NewsListBean> news_list) {
            this.news_list = news_list;
        }

        public void setSub_channels(List<SubChannelsBean> sub_channels) {
            this.sub_channels = sub_channels;
        }

        /**
         * One entry of news_list. The int fields default to 0 and the String fields to null when
         * never set, so a count of 0 and a missing count look the same to callers.
         */
        public static class NewsListBean implements Serializable {

            private String attachvideo;
            private String doctype;
            private int doctypeid;
            private int docwordscount;
            private String listtitle;
            private int metadataid;
            private String newssources;
            private int original;
            private int readcount;
            private String videologo;
            private String url;
            private String docpubtime;
            private int liststyle;
            /**
             * Kept as given, so getListpics returns null, not an empty list, when no pictures were
             * set.
             */
            private List<String> listpics;

            public String getAttachvideo() {
                return attachvideo;
            }

            public String getDoctype() {
                return doctype;
            }

            public int getDoctypeid() {
                return doctypeid;
            }

            public int getDocwordscount() {
                return docwordscount;
            }

            public String getListtitle() {
                return listtitle;
            }

            public int getMetadataid() {
                return metadataid;
            }

            public String getNewssources() {
                return newssources;
            }

            public int getOriginal() {
                return original;
            }

            public int getReadcount() {
                return readcount;
            }

            public String getVideologo() {
                return videologo;
            }

            public String getUrl() {
                return url;
            }

            public String getDocpubtime() {
                return docpubtime;
            }

            public int getListstyle() {
                return liststyle;
            }

            public List<String> getListpics() {
                return listpics;
            }

            public void setAttachvideo(String attachvideo) {
                this.attachvideo = attachvideo;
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

            public void setListtitle(String listtitle) {
                this.listtitle = listtitle;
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

            public void setReadcount(int readcount) {
                this.readcount = readcount;
            }

            public void setVideologo(String videologo) {
                this.videologo = videologo;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setDocpubtime(String docpubtime) {
                this.docpubtime = docpubtime;
            }

            public void setListstyle(int liststyle) {
                this.liststyle = liststyle;
            }

            public void setListpics(List<String> listpics) {
                this.listpics = listpics;
            }
        }

        /**
         * One entry of sub_channels. The list keeps whatever order it was set in; chnlorder is
         * stored alongside, but nothing here sorts by it.
         */
        public static class SubChannelsBean implements Serializable {

            private int channelid;
            private String chnldesc;
            private String chnlname;
            private int chnlorder;
            private int chnltype;
            /**
             * Defaults to 0 when unset, the same value an explicit 0 would give.
             */
            private int parentid;

            public int getChannelid() {
                return channelid;
            }

            public String getChnldesc() {
                return chnldesc;
            }

            public String getChnlname() {
                return chnlname;
            }

            public int getChnlorder() {
                return chnlorder;
            }

            public int getChnltype() {
                return chnltype;
            }

            public int getParentid() {
                return parentid;
            }

            public void setChannelid(int channelid) {
                this.channelid = channelid;
            }

            public void setChnldesc(String chnldesc) {
                this.chnldesc = chnldesc;
            }

            public void setChnlname(String chnlname) {
                this.chnlname = chnlname;
            }

            public void setChnlorder(int chnlorder) {
                this.chnlorder = chnlorder;
            }

            public void setChnltype(int chnltype) {
                this.chnltype = chnltype;
            }

            public void setParentid(int parentid) {
                this.parentid = parentid;
            }
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
