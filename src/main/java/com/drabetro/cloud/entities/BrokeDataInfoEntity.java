package com.drabetro.cloud.entities;

/**
 * One piece of a news tip's body as submitted: its kind ("image", "audio", "video") and its data.
 */
public class BrokeDataInfoEntity {
    private String type;
    private Object data;

    public BrokeDataInfoEntity(String type, BrokeImageDataEntity data) {
        this.type = type;
        this.data = data;
    }

    public BrokeDataInfoEntity(String type, String vid) {
        this.type = type;
        this.data = vid;
    }
}
