/*
 * Models the start-page response. It holds a close flag and a DataBean with a photo, title, url,
 * status and several int and string settings. The string getters in DataBean map null to an empty
 * string, and the int fields read as 0 when never set. The outer class is Serializable, but
 * DataBean does not declare it.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.io.Serializable;

/**
 * 启动首页
 */

public class StartpageEntity extends BaseEntity implements Serializable {

    private DataBean data;
    /**
     * Defaults to false. It is written through setColse and read through isClose.
     */
    private boolean close;

    public DataBean getData() {
        return data;
    }

    public boolean isClose() {
        return close;
    }

    /**
     * Keeps its name as written; it is the only setter for close.
     */
    public void setColse(boolean close) {
        this.close = close;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the start page. status, changeNav and changeGray are plain ints, kept as given
     * with no range check here.
     */
    public static class DataBean {
        private String photo;
        private String title;
        private String url;
        private int status;
        private int changeNav;
        private int changeGray;
        private String navAndroid;

        public int getChangeGray() {
            return changeGray;
        }

        public int getChangeNav() {
            return changeNav;
        }

        public String getNavAndroid() {
            // A null navAndroid reads as an empty string, as do photo, title and url.
            return navAndroid == null ? "" : navAndroid;
        }

        public String getPhoto() {
            return photo == null ? "" : photo;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setChangeGray(int changeGray) {
            this.changeGray = changeGray;
        }

        public void setChangeNav(int changeNav) {
            this.changeNav = changeNav;
        }

        public void setNavAndroid(String navAndroid) {
            this.navAndroid = navAndroid;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
