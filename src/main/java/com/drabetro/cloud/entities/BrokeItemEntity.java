/*
 * Holds one page of news tips, with the total count and whether another page follows. All three
 * fields are read only through getters.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A page of news tips.
 */
public class BrokeItemEntity {
    private List<BrokeItem> list;
    private int total;
    private boolean nextpage;

    public List<BrokeItem> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public boolean isNextpage() {
        return nextpage;
    }
}
