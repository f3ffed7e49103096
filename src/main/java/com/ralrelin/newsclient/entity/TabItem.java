/*
 * Describes one tab: id, name, type, four boolean flags and a list of
 * MenuEntity.DataBean.SubchannelBean children. It is Serializable, so a tab and its child list can
 * be passed as one object. The boolean fields use an is prefix, and their setters drop it, for
 * example setTop writes isTop.
 */
package com.ralrelin.newsclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TabItem implements Serializable {

    private int id;
    private String name;
    private int type;
    /**
     * All four flags default to false. hasChild is stored separately from childeData, and nothing
     * here keeps the two in step.
     */
    private boolean isTop;
    private boolean hasChild;
    private boolean isVideo;
    private boolean isAh;
    private ArrayList<MenuEntity.DataBean.SubchannelBean> childeData;

    public ArrayList<MenuEntity.DataBean.SubchannelBean> getChildeData() {
        // A null list yields a new empty ArrayList that is not stored, so items added to it are
        // lost.
        return childeData == null ? new ArrayList<>() : childeData;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        // A null name reads as an empty string.
        return name == null ? "" : name;
    }

    public int getType() {
        return type;
    }

    public boolean isAh() {
        return isAh;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setAh(boolean ah) {
        isAh = ah;
    }

    public void setChildeData(ArrayList<MenuEntity.DataBean.SubchannelBean> childeData) {
        this.childeData = childeData;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
    
}
