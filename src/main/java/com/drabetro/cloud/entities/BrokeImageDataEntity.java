package com.drabetro.cloud.entities;

/**
 * An uploaded picture of a news tip: the server's file id and address.
 */
public class BrokeImageDataEntity {
    private String id;
    private String url;

    public BrokeImageDataEntity(String id, String url) {
        this.id = id;
        this.url = url;
    }
}
