/*
 * Carries what a share action needs: title, image, url and description, plus optional id, channel
 * and platform values. Every string getter maps null to an empty string, and the int fields read
 * as 0 when never set.
 */
package com.ralrelin.newsclient.entity;

import java.io.Serializable;

/**
 * 分享实体
 */

public class ShareEntity implements Serializable {

    private int id;
    private String title;
    private String image;
    private String desc;
    private int channelId;
    private String channelName;
    private String url;
    private String platform;

    /**
     * Sets only the four content fields. id and channelId stay 0, and channelName and platform
     * stay null, so their getters return 0 or an empty string.
     */
    public ShareEntity(String title, String image, String url, String desc) {
        this.title = title;
        this.image = image;
        this.url = url;
        this.desc = desc;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName == null ? "" : channelName;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    /**
     * platform is set by neither constructor, so it reads as an empty string until setPlatform is
     * called.
     */
    public String getPlatform() {
        return platform == null ? "" : platform;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets every field except platform, which only setPlatform assigns.
     */
    public ShareEntity(int id, String title, String image, String url, String desc, int channelId, String channelName) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.url = url;
        this.desc = desc;
        this.channelId = channelId;
        this.channelName = channelName;
    }
}
