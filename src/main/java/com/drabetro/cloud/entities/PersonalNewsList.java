/*
 * Holds one named news block of a personal page: its part_name, an int sort that gives its place
 * among the blocks, and its items.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A news block of a personal page.
 */
public class PersonalNewsList {
    private String part_name;
    private int sort;
    private List<PersonalNewsItemEntity> lists;

    public String getPart_name() {
        return part_name;
    }

    public int getSort() {
        return sort;
    }

    public List<PersonalNewsItemEntity> getLists() {
        return lists;
    }
}
