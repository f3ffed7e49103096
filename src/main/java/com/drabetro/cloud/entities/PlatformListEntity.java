/*
 * Holds one page of platforms as an ArrayList and whether another page follows; nextpage is false
 * unless set.
 */
package com.drabetro.cloud.entities;

import java.util.ArrayList;

/**
 * A page of platforms.
 */
public class PlatformListEntity {
    private ArrayList<PlatformDetailEntity> data;
    private boolean nextpage;

    public ArrayList<PlatformDetailEntity> getData() {
        return data;
    }

    public boolean isNextpage() {
        return nextpage;
    }
}
