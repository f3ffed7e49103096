/*
 * Holds one question of a question list: a cid string, an int piliticsid, a title and a state
 * string, all read-only because the class has no setters.
 */
package com.drabetro.cloud.entities;

/**
 * One question of the consult (public questions) lists.
 */
public class NewBrokeItem {
    private String cid;
    private int piliticsid;
    private String title;
    private String state;

    public String getCid() {
        return cid;
    }

    public int getPiliticsid() {
        return piliticsid;
    }

    public String getTitle() {
        return title;
    }

    public String getState() {
        return state;
    }
}
