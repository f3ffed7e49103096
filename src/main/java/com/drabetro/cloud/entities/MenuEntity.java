/*
 * Describes one first-level menu entry: id, name, type, app id, an optional URL and whether it has
 * child menus. It can be built empty and filled through setters, or built with id, name and type,
 * which leaves appid at 0, url null and haschild false.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A first-level menu (tab) of the app.
 */
public class MenuEntity implements Serializable {
    /**
     * Kept at 1 so instances serialized earlier stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private int menuid;
    private String name;
    private String type;
    private int appid;
    private String url;
    private boolean haschild;

    public MenuEntity() {
    }

    public MenuEntity(int menuid, String name, String type) {
        this.menuid = menuid;
        this.name = name;
        this.type = type;
    }

    public int getMenuid() {
        return menuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isHaschild() {
        return haschild;
    }
}
