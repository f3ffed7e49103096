package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A list of news and the position of the one opened.
 */
public class NewsItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<NewItem> lists;
    private int position;

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
