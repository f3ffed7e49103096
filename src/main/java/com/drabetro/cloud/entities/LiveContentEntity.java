package com.drabetro.cloud.entities;

import java.util.List;

/**
 * Answer of a live report's messages: the pinned ones and the latest ones.
 */
public class LiveContentEntity {
    private List<LiveMetaDataEntity> staticed;
    private List<LiveMetaDataEntity> data;

    public List<LiveMetaDataEntity> getStaticed() {
        return staticed;
    }

    public List<LiveMetaDataEntity> getData() {
        return data;
    }
}
