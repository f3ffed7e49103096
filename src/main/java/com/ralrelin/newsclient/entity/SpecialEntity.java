/*
 * Models a special-topic response. Its data holds a metadataid, a read count, a list of figure
 * images and a list of groups, and each group carries its own list of NewsListBean items. Most
 * getters return fields as stored, so a list or string may be null. Only getSpecialgroupname
 * substitutes an empty string. GroupsBean is the only class here that declares Serializable
 * itself.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 专题
 */

public class SpecialEntity extends BaseEntity {

    /**
     * Null until set, and getData returns it unchanged.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the topic payload. It does not declare Serializable, while its nested GroupsBean does.
     */
    public static class DataBean {
        private int metadataid;
        private int readcount;
        private List<FigureBean> figure;
        private List<GroupsBean> groups;

        /**
         * getFigure and getGroups return the lists as stored, possibly null, so callers check
         * before iterating.
         */
        public List<FigureBean> getFigure() {
            return figure;
        }

        public List<GroupsBean> getGroups() {
            return groups;
        }

        public int getMetadataid() {
            return metadataid;
        }

        public int getReadcount() {
            return readcount;
        }

        public void setFigure(List<FigureBean> figure) {
            this.figure = figure;
        }

        public void setGroups(List<GroupsBean> groups) {
            this.groups = groups;
        }

        public void setMetadataid(int metadataid) {
            this.metadataid = metadataid;
        }

        public void setReadcount(int readcount) {
            this.readcount = readcount;
        }

        /**
         * One image entry with a description, a file value and a source picture URL. Each getter
         * returns its string as stored, possibly null.
         */
        public static class FigureBean {
            private String appdesc;
            private String appfile;
            private String srcpicurl;

            public String getAppdesc() {
                return appdesc;
            }

            public String getAppfile() {
                return appfile;
            }

            public String getSrcpicurl() {
                return srcpicurl;
            }

            public void setAppdesc(String appdesc) {
                this.appdesc = appdesc;
            }

            public void setAppfile(String appfile) {
                this.appfile = appfile;
            }

            public void setSrcpicurl(String srcpicurl) {
                this.srcpicurl = srcpicurl;
            }
        }

        /**
         * One group within the topic, holding its metadata and its news items. It is Serializable
         * on its own, so a single group can be serialized apart from the enclosing DataBean.
         */
        public static class GroupsBean implements Serializable {

            /**
             * Both timestamps are kept as raw strings; nothing here parses them as dates.
             */
            private String createdAt;
            private String updatedAt;
            private int metadataid;
            private int specialgroupid;
            private String specialgroupname;
            private String cruser;
            /**
             * Kept as given; nothing in this class orders groups by gorder.
             */
            private int gorder;
            private List<NewsListBean> news;

            public String getCreatedAt() {
                return createdAt;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public int getMetadataid() {
                return metadataid;
            }

            public int getSpecialgroupid() {
                return specialgroupid;
            }

            public String getSpecialgroupname() {
                // The only getter in this file that maps null to an empty string.
                return specialgroupname == null ? "" : specialgroupname;
            }

            public String getCruser() {
                return cruser;
            }

            public int getGorder() {
                return gorder;
            }

            public List<NewsListBean> getNews() {
                // Returns the list as stored, which may be null.
                return news;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public void setMetadataid(int metadataid) {
                this.metadataid = metadataid;
            }

            public void setSpecialgroupid(int specialgroupid) {
                this.specialgroupid = specialgroupid;
            }

            public void setSpecialgroupname(String specialgroupname) {
                this.specialgroupname = specialgroupname;
            }

            public void setCruser(String cruser) {
                this.cruser = cruser;
            }

            public void setGorder(int gorder) {
                this.gorder = gorder;
            }
        }
    }
}
