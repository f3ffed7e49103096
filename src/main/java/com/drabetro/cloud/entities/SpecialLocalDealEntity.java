/*
 * Bundles the three lists of a special read from the device store into one object fixed at
 * construction: news, slides and head rows. It keeps the references it is given and its getters
 * return those same lists.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A special read from the device's store.
 */
public class SpecialLocalDealEntity {
    private List<SpecialNewsEntity> newsItem;
    private List<SpecialSlideEntity> slidesItem;
    private List<SpecialEntity> topItem;

    /**
     * Any argument may be null; its getter then returns null, so callers check each list.
     */
    public SpecialLocalDealEntity(List<SpecialNewsEntity> newsItem, List<SpecialSlideEntity> slidesItem,
                                  List<SpecialEntity> topItem) {
        this.newsItem = newsItem;
        this.slidesItem = slidesItem;
        this.topItem = topItem;
    }

    public List<SpecialNewsEntity> getNewsItem() {
        return newsItem;
    }

    public List<SpecialSlideEntity> getSlidesItem() {
        return slidesItem;
    }

    public List<SpecialEntity> getTopItem() {
        return topItem;
    }
}
