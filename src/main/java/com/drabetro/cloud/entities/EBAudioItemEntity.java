package com.drabetro.cloud.entities;

/**
 * A sound to play: its address and title.
 */
public class EBAudioItemEntity {
    public String url;
    public String title;

    public EBAudioItemEntity(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public EBAudioItemEntity(TvLivesEntity.TvLiveItem item) {
        this(item.getVideo(), item.getName());
    }
}
