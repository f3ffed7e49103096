/*
 * Models a channel page response: the outer object holds one DataBean grouping two ad slots, focus
 * images, several news lists, headlines, sub-channels and a flag. Most list getters return a fresh
 * empty ArrayList when their field is null, so callers can iterate without a null check, but that
 * fresh list is never stored, so items added to it are lost. Sub-channels have two getter and
 * setter pairs over the one sub_channels field. FloatAds and FocusImagesBean turn a null string
 * into an empty one in some getters, while the toString methods print the raw fields.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike ArticleEntity, this wrapper declares Serializable itself.
 */
public class ChannelEntity extends BaseEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Reads as false when unset.
         */
        private boolean show_ai;
        /**
         * Both ad slots share the FloatAds type; their getters return null when a slot is unset,
         * with no fallback like the list getters below.
         */
        private FloatAds banner_ads;
        private FloatAds float_ads;
        private List<FocusImagesBean> focus_images;
        private List<NewsListBean> news_list;
        private List<TopNewsEntity> top_headlines;
        private List<SubchannelBean> sub_channels;
        private List<NewsListBean> no_starts;
        private List<YahEntity> youanhui;

        public FloatAds getBanner_ads() {
            return banner_ads;
        }

        public void setBanner_ads(FloatAds banner_ads) {
            this.banner_ads = banner_ads;
        }

        public FloatAds getFloat_ads() {
            return float_ads;
        }

        public void setFloat_ads(FloatAds float_ads) {
            this.float_ads = float_ads;
        }

        /**
         * Example: with focus_images null, getFocus_images().add(x) puts x in a throwaway list and
         * the next call still returns an empty list; items must be stored through setFocus_images.
         */
        public List<FocusImagesBean> getFocus_images() {
            return focus_images == null ? new ArrayList<>() : focus_images;
        }

        public void setFocus_images(List<FocusImagesBean> focus_images) {
            this.focus_images = focus_images;
        }

        /**
         * Same null handling as getFocus_images; when the field is set, the stored list itself
         * comes back and edits to it persist.
         */
        public List<NewsListBean> getNews_list() {
            return news_list == null ? new ArrayList<>() : news_list;
        }

        public void setNews_list(List<NewsListBean> news_list) {
            this.news_list = news_list;
        }

        public List<TopNewsEntity> getTop_headlines() {
            return top_headlines == null ? new ArrayList<>() : top_headlines;
        }

        public boolean isShow_ai() {
            return show_ai;
        }

        public void setShow_ai(boolean show_ai) {
            this.show_ai = show_ai;
        }

        public void setTop_headlines(List<TopNewsEntity> top_headlines) {
            this.top_headlines = top_headlines;
        }

        /**
         * Reads the same sub_channels field as getSub_channels, so the two getters always agree,
         * and setSubchannel and setSub_channels overwrite each other.
         */
        public List<SubchannelBean> getSubchannel() {
            return sub_channels == null ? new ArrayList<>() : sub_channels;
        }

        public void setSubchannel(List<SubchannelBean> sub_channels) {
            this.sub_channels = sub_channels;
        }

        /**
         * Same element type as news_list but a separate list; the two are never merged here.
         */
        public List<NewsListBean> getNo_starts() {
            return no_starts == null ? new ArrayList<>() : no_starts;
        }

        public void setNo_starts(List<NewsListBean> no_starts) {
            this.no_starts = no_starts;
        }

        /**
         * The one list getter in this bean without an empty-list fallback, so it returns null when
         * youanhui is unset.
         */
        public List<YahEntity> getYouanhui() {
            return youanhui;
        }

        public void setYouanhui(List<YahEntity> youanhui) {
            this.youanhui = youanhui;
        }

        public List<SubchannelBean> getSub_channels() {
            return sub_channels == null ? new ArrayList<>() : sub_channels;
        }

        public void setSub_channels(List<SubchannelBean> sub_channels) {
            this.sub_channels = sub_channels;
        }

        /**
         * One ad slot; its three string getters return an empty string for null, while id and
         * status read as 0 when unset.
         */
        public static class FloatAds implements Serializable {

            private int id;
            private String pic;
            private String title;
            private String url;
            private int status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPic() {
                return pic == null ? "" : pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getTitle() {
                return title == null ? "" : title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Example: with url never set, getUrl() returns an empty string, so a caller checking
             * isEmpty() sees no link instead of getting a NullPointerException.
             */
            public String getUrl() {
                return url == null ? "" : url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * Only getUrl replaces null here; doctype, focusimage, focusimagedesc and focusimgtitle
         * come back exactly as stored, possibly null.
         */
        public static class FocusImagesBean implements Serializable {
            private String doctype;
            private int doctypeid;
            private String focusimage;
            private String focusimagedesc;
            private String focusimgtitle;
            private int metadataid;
            private String url;

            /**
             * Leaves every field at its default: null strings and zero ints.
             */
            public FocusImagesBean() {

            }

            public String getDoctype() {
                return doctype;
            }

            public int getDoctypeid() {
                return doctypeid;
            }

            public String getFocusimage() {
                return focusimage;
            }

            public String getFocusimagedesc() {
                return focusimagedesc;
            }

            public String getFocusimgtitle() {
                return focusimgtitle;
            }

            public int getMetadataid() {
                return metadataid;
            }

            public String getUrl() {
                return url == null ? "" : url;
            }

            public void setDoctype(String doctype) {
                this.doctype = doctype;
            }

            public void setDoctypeid(int doctypeid) {
                this.doctypeid = doctypeid;
            }

            public void setFocusimage(String focusimage) {
                this.focusimage = focusimage;
            }

            public void setFocusimagedesc(String focusimagedesc) {
                this.focusimagedesc = focusimagedesc;
            }

            public void setFocusimgtitle(String focusimgtitle) {
                this.focusimgtitle = focusimgtitle;
            }

            public void setMetadataid(int metadataid) {
                this.metadataid = metadataid;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Reads the fields directly, not through the getters, so an unset url prints as
             * url='null' even though getUrl() returns an empty string; fields are listed starting
             * with metadataid, not in declaration order.
             */
            @Override
            public String toString() {
                return "FocusImagesBean{" +
                        "metadataid=" + metadataid +
                        ", focusimage='" + focusimage + '\'' +
                        ", focusimgtitle='" + focusimgtitle + '\'' +
                        ", focusimagedesc='" + focusimagedesc + '\'' +
                        ", doctype='" + doctype + '\'' +
                        ", doctypeid=" + doctypeid +
                        ", url='" + url + '\'' +
                        '}';
            }
        }

        /**
         * Holds the same six channel fields as ChannelSubEntity.DataBean but without its selection
         * flag; every getter returns the stored value unchanged.
         */
        public static class SubchannelBean implements Serializable {

            private int channelid;
            private String chnlname;
            private String chnldesc;
            private int parentid;
            private int chnlorder;
            private int chnltype;

            /**
             * Leaves names and description null and id, parent, order and type at 0.
             */
            public SubchannelBean() {

            }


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

            /**
             * Lists all six fields in declaration order; a null name or description prints as
             * 'null' inside the quotes.
             */
            @Override
            public String toString() {
                return "SubchannelBean{" +
                        "channelid=" + channelid +
                        ", chnlname='" + chnlname + '\'' +
                        ", chnldesc='" + chnldesc + '\'' +
                        ", parentid=" + parentid +
                        ", chnlorder=" + chnlorder +
                        ", chnltype=" + chnltype +
                        '}';
            }
        }
    }
}
