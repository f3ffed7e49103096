/*
 * Holds a page of questions: flash slides of type ConsultSlideNewItem, two separate question lists
 * named data and items, and a nextpage flag that stays false unless set.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * Answer of the consult lists: its slides and questions.
 */
public class NewsBrokeItemEntity {
    private List<ConsultSlideNewItem> flash;
    private List<NewBrokeItem> data;
    private List<NewBrokeItem> items;
    private boolean nextpage;

    public List<ConsultSlideNewItem> getFlash() {
        return flash;
    }

    public List<NewBrokeItem> getData() {
        return data;
    }

    public List<NewBrokeItem> getItems() {
        return items;
    }

    public boolean isNextpage() {
        return nextpage;
    }
}
