/*
 * Holds the header slides in two forms, the app's own SlideNewItem list and an NNFNewsInfo list,
 * plus qtime as a float.
 */
package com.drabetro.cloud.entities;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

import java.util.List;

/**
 * The slides of a list header and the seconds between them.
 */
public class SlideNewsEntity {
    private List<SlideNewItem> lists;
    /**
     * The only field without a setter; lists and qtime can be replaced after reading, this list
     * cannot.
     */
    private List<NNFNewsInfo> nnfSlideList;
    private float qtime;

    public List<SlideNewItem> getLists() {
        return lists;
    }

    public void setLists(List<SlideNewItem> lists) {
        this.lists = lists;
    }

    public List<NNFNewsInfo> getNnfSlideList() {
        return nnfSlideList;
    }

    public float getQtime() {
        return qtime;
    }

    public void setQtime(float qtime) {
        this.qtime = qtime;
    }
}
