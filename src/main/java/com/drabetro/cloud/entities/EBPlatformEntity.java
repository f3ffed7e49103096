package com.drabetro.cloud.entities;

/**
 * Event: a platform at a list position was subscribed ("sunbscribe") or unsubscribed.
 */
public class EBPlatformEntity {
    private int position;
    private String status;

    public EBPlatformEntity(int position, String status) {
        this.position = position;
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public String getStatus() {
        return status;
    }
}
