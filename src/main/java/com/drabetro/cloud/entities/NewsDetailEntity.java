/*
 * Holds what a detail screen needs to show and share an item: id, title, summary, share URL and
 * image, info type and whether comments are on. Every field except infoType and comment_on has a
 * setter, so those two keep the values the object was built or deserialized with; comment_on is
 * false when never set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * What a detail screen shares and shows of its item.
 */
public class NewsDetailEntity implements Serializable {
    /**
     * Fixed at 1 to keep instances serialized earlier readable.
     */
    private static final long serialVersionUID = 1L;
    private int contentid;
    private String title;
    private String summary;
    private String share_url;
    private String share_image;
    private String infoType;
    private boolean comment_on;

    public int getContentid() {
        return contentid;
    }

    public void setContentid(int contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getInfoType() {
        return infoType;
    }

    public boolean isComment_on() {
        return comment_on;
    }
}
