/*
 * Models a response whose data holds a banner string, a list of named service groups and two lists
 * of recommend entries. The nesting runs ServiceEntity, then DataBean, then ServicesBean with its
 * own ListBean entries, or RecommendBean for the recommend and middle lists. Every class in the
 * tree implements Serializable, so the whole structure can be serialized at once. Null handling
 * differs by getter: some return an empty string or a new empty list, others return the field as
 * stored.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceEntity extends BaseEntity implements Serializable {

    /**
     * Null until set, and getData returns it as is, so callers must check it before reading nested
     * fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the payload: one banner string and three lists. Two of those lists share the
     * RecommendBean type.
     */
    public static class DataBean implements Serializable {
        private String banner;
        private List<ServicesBean> services;
        private List<RecommendBean> recommend;
        private List<RecommendBean> middle;

        public String getBanner() {
            // A null banner reads as an empty string.
            return banner == null ? "" : banner;
        }

        public List<RecommendBean> getMiddle() {
            // A null middle list yields a new empty ArrayList that is not kept, so changes to it
            // are lost.
            return middle == null ? new ArrayList<>() : middle;
        }

        /**
         * Unlike getMiddle, this returns the field as stored and may return null. getServices
         * behaves the same way.
         */
        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public List<ServicesBean> getServices() {
            return services;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setMiddle(List<RecommendBean> middle) {
            this.middle = middle;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        public void setServices(List<ServicesBean> services) {
            this.services = services;
        }

        /**
         * One named service group with its own list of ListBean entries, giving a two-level layout
         * of groups and then entries.
         */
        public static class ServicesBean implements Serializable {

            private int id;
            private String name;
            private List<ListBean> list;

            public int getId() {
                return id;
            }

            public List<ListBean> getList() {
                // Uses the same fallback as getMiddle: a null list reads as a new ArrayList that
                // is not stored.
                return list == null ? new ArrayList<>() : list;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * One entry inside a service group. It has the same five fields as RecommendBean but
             * no rindex.
             */
            public static class ListBean implements Serializable {

                /**
                 * extra reads as 0 when never set.
                 */
                private int extra;
                private String from;
                private String ico;
                private String name;
                private String keywords;

                public int getExtra() {
                    return extra;
                }

                public String getFrom() {
                    // Each string getter in this class maps null to an empty string.
                    return from == null ? "" : from;
                }

                public String getIco() {
                    return ico == null ? "" : ico;
                }

                public String getKeywords() {
                    return keywords == null ? "" : keywords;
                }

                public String getName() {
                    return name == null ? "" : name;
                }

                public void setExtra(int extra) {
                    this.extra = extra;
                }

                public void setFrom(String from) {
                    this.from = from;
                }

                public void setIco(String ico) {
                    this.ico = ico;
                }

                public void setKeywords(String keywords) {
                    this.keywords = keywords;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * Element type for both the recommend and middle lists of DataBean. It adds rindex to the
         * five fields it shares with ListBean.
         */
        public static class RecommendBean implements Serializable {

            private int extra;
            private String from;
            private String ico;
            private String name;
            private String keywords;
            /**
             * Stored as given; nothing in this class sorts by it or checks its range.
             */
            private int rindex;

            public int getExtra() {
                return extra;
            }

            public String getFrom() {
                return from == null ? "" : from;
            }

            public String getIco() {
                return ico == null ? "" : ico;
            }

            public String getKeywords() {
                return keywords == null ? "" : keywords;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            public int getRindex() {
                return rindex;
            }

            public void setExtra(int extra) {
                this.extra = extra;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public void setIco(String ico) {
                this.ico = ico;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRindex(int rindex) {
                this.rindex = rindex;
            }
        }
    }
}
