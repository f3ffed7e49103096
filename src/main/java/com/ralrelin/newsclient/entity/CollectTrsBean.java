/*
 * Holds a collect flag together with the article and channel it applies to, plus a position value
 * that only setPostion fills. The String getters turn a null title or channel name into an empty
 * string, so callers can use them without a null check.
 */
package com.ralrelin.newsclient.entity;

import java.io.Serializable;

public class CollectTrsBean implements Serializable {
    private boolean isCollect;
    private int articleId;
    private int channelId;
    private int postion;
    private String articleTitle;
    private String channelName;

    /**
     * Arguments come as flag, then title, article id, channel id and channel name. postion is not
     * taken here and stays 0 until setPostion is called.
     */
    public CollectTrsBean(boolean isCollect, String articleTitle, int articleId, int channelId, String channelName) {
        this.isCollect = isCollect;
        this.articleId = articleId;
        this.channelId = channelId;
        this.channelName = channelName;
        this.articleTitle = articleTitle;
    }

    public int getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle == null ? "" : articleTitle;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName == null ? "" : channelName;
    }

    public int getPostion() {
        return postion;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
