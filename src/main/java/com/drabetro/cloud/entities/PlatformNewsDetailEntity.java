/*
 * Holds one platform article as read-only fields: its id, title, body, creation text, the praise
 * and pv counts kept as strings, and the share link and image. Every field has a getter and none
 * has a setter, so nothing in this class changes them.
 */
package com.drabetro.cloud.entities;

/**
 * A platform article.
 */
public class PlatformNewsDetailEntity {
    private String contentId;
    private String title;
    private String content;
    private String createdStr;
    private String praise;
    private String pv;
    private String shareurl;
    private String shareimg;

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedStr() {
        return createdStr;
    }

    public String getPraise() {
        return praise;
    }

    public String getPv() {
        return pv;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getShareimg() {
        return shareimg;
    }
}
