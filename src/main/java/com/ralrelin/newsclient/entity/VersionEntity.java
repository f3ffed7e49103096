/*
 * Models a version-upgrade response. Its data holds the version strings, a summary, a download
 * value and an Android URL. Only getAndroid_url maps null to an empty string; the other getters
 * may return null. Version values are strings, and nothing in this class compares or parses them.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

/**
 * 版本升级详细信息
 */

public class VersionEntity extends BaseEntity {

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

    public static class DataBean {
        private String version;
        private String android_url;
        private String minversion;
        private String summary;
        private String appversion;
        private String download;

        public String getAndroid_url() {
            // The only getter in DataBean that replaces null with an empty string.
            return android_url == null ? "" : android_url;
        }

        public String getAppversion() {
            return appversion;
        }

        public String getDownload() {
            return download;
        }

        public String getMinversion() {
            // Returned as stored; any comparison with version or appversion happens elsewhere,
            // since nothing here parses these strings.
            return minversion;
        }

        public String getSummary() {
            return summary;
        }

        public String getVersion() {
            return version;
        }

        public void setAndroid_url(String android_url) {
            this.android_url = android_url;
        }

        public void setAppversion(String appversion) {
            this.appversion = appversion;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public void setMinversion(String minversion) {
            this.minversion = minversion;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
