package com.drabetro.cloud.entities;

import java.util.List;

/**
 * Slides and news of a channel read from the device's store.
 */
public class LocalDealEntity {
    private List<SlideNewItem> slidesItem;
    private List<NewItem> newsItem;

    public LocalDealEntity(List<SlideNewItem> slidesItem, List<NewItem> newsItem) {
        this.slidesItem = slidesItem;
        this.newsItem = newsItem;
    }

    public List<SlideNewItem> getSlidesItem() {
        return slidesItem;
    }

    public List<NewItem> getNewsItem() {
        return newsItem;
    }
}
