package com.drabetro.cloud.entities;

import java.util.ArrayList;

/**
 * A page of a platform's questions and answers, with the platform.
 */
public class PlatformAskBarEntity {
    private PlatformDetailEntity account;
    private ArrayList<PlatformQAEntity> data;
    private int total;
    private boolean nextpage;

    public PlatformDetailEntity getAccount() {
        return account;
    }

    public ArrayList<PlatformQAEntity> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isNextpage() {
        return nextpage;
    }
}
