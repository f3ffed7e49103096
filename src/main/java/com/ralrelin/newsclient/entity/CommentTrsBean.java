/*
 * Holds an article id and title with its channel id and name, plus a position value set only
 * through setPostion. It mirrors CollectTrsBean without the collect flag, and its String getters
 * likewise return an empty string in place of null.
 */
package com.ralrelin.newsclient.entity;

import java.io.Serializable;

public class CommentTrsBean implements Serializable {
    private int postion;
    private int articleId;
    private int channelId;
    private String articleTitle;
    private String channelName;

    /**
     * Arguments come in the order article id, title, channel id, channel name, which differs from
     * the CollectTrsBean constructor. postion starts at 0.
     */
    public CommentTrsBean(int articleId, String articleTitle, int channelId, String channelName) {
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

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
