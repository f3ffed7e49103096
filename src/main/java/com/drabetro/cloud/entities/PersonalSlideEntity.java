package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The slide show of a personal page: "enable" or not, its seconds between slides and its slides.
 */
public class PersonalSlideEntity {
    private String status;
    private int interval;
    private List<SpecialSlideEntity> lists;

    public String getStatus() {
        return status;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public List<SpecialSlideEntity> getLists() {
        return lists;
    }

    public void setLists(List<SpecialSlideEntity> lists) {
        this.lists = lists;
    }
}
