package com.drabetro.cloud.entities;

/**
 * Event: a platform at a list position was subscribed ("sunbscribe") or unsubscribed.
 */
public class EBPlatformEntity {
    private int position;
    private String status;

    public int getPosition() {
        return position;
    }

    public String getStatus() {
        return status;
    }
}
