package com.drabetro.cloud.entities;

/**
 * One part of a tip's body: type "1" text, "2" picture, "3" sound, "4" video.
 */
public class BrokeMedia {
    private String type;
    private String text;
    private String url;
    private BrokeItemMediaData data;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public BrokeItemMediaData getData() {
        return data;
    }
}
