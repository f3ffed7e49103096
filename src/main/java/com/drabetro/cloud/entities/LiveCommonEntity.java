/*
 * Holds a paged list of live news items. The outer object wraps one ListData with the page's
 * items, the total count and whether another page follows.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * Answer of a live news list.
 */
public class LiveCommonEntity {
    private ListData list;

    public ListData getList() {
        return list;
    }

    public static class ListData {
        private List<NewItem> lists;
        private int total;
        /**
         * Reads false whenever it was never set, so a page without this value counts as the last
         * one.
         */
        private boolean nextpage;

        public List<NewItem> getLists() {
            return lists;
        }

        public int getTotal() {
            return total;
        }

        public boolean isNextpage() {
            return nextpage;
        }
    }
}
