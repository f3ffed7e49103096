package com.drabetro.cloud.entities;

/**
 * One message of a live report. date is the day heading shown above it, or null.
 */
public class LiveMetaDataEntity {
    private int publishid;
    private String published_ts;
    private String text;
    private boolean liked;
    public String date;

    public int getPublishid() {
        return publishid;
    }

    public String getPublished_ts() {
        return published_ts;
    }

    public String getText() {
        return text;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
