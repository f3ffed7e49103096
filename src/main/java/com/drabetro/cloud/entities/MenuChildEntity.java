/*
 * Describes one second-level menu entry: its menu, parent, app, site, list and area ids, its
 * names, a type string and an int list type, plus two Ref objects that each hold one id for its
 * content and its slider. Java serialization writes out the whole entry, both Ref objects
 * included, and MenuChildEntityListData carries a list of these entries the same way.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A second-level menu (channel) of the app.
 */
public class MenuChildEntity implements Serializable {
    /**
     * Fixed at 1 so entries serialized earlier stay readable after compatible field changes;
     * changing the value makes that older data unreadable.
     */
    private static final long serialVersionUID = 1L;
    private int menuid;
    private int parentid;
    private int appid;
    private int siteid;
    private String name;
    private String title;
    private String type;
    private int list_type;
    private int listid;
    private int areaid;
    private Ref content;
    private Ref slider;

    public int getMenuid() {
        return menuid;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public int getParentid() {
        return parentid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public int getSiteid() {
        return siteid;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getList_type() {
        return list_type;
    }

    public void setList_type(int list_type) {
        this.list_type = list_type;
    }

    public int getListid() {
        return listid;
    }

    public int getAreaid() {
        return areaid;
    }

    public Ref getContent() {
        return content;
    }

    public Ref getSlider() {
        return slider;
    }

    /**
     * Wraps a single int id. It declares no serialVersionUID, so Java derives one from its
     * structure, and any edit to the class changes that value.
     */
    public static class Ref implements Serializable {
        private int id;

        public int getId() {
            return id;
        }
    }
}
