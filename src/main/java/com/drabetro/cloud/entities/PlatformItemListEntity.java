/*
 * Holds one page of platform articles with the total count and a nextpage flag. It is Serializable
 * so that PlatformMainEntity, which is Serializable too, can carry it.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of platform articles.
 */
public class PlatformItemListEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<PlatformItem> data;
    private int total;
    private boolean nextpage;

    public ArrayList<PlatformItem> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isNextpage() {
        return nextpage;
    }
}
