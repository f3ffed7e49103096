/*
 * Holds one header slide of the consult list. appid and contentid are ints while siteid is text,
 * and every field is read only through getters, defaulting to 0 or null.
 */
package com.drabetro.cloud.entities;

/**
 * One slide of the consult list's header.
 */
public class ConsultSlideNewItem {
    private int appid;
    private int contentid;
    private String domain;
    private String icon;
    private String siteid;
    private String title;

    public int getAppid() {
        return appid;
    }

    public int getContentid() {
        return contentid;
    }

    public String getDomain() {
        return domain;
    }

    public String getIcon() {
        return icon;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getTitle() {
        return title;
    }
}
