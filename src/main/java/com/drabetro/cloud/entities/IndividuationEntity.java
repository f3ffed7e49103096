package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The personalised channel: its slides and its blocks.
 */
public class IndividuationEntity {
    private SlideNewsEntity slide;
    private List<IndividuationListEntity> lists;

    public SlideNewsEntity getSlide() {
        return slide;
    }

    public List<IndividuationListEntity> getLists() {
        return lists;
    }
}
