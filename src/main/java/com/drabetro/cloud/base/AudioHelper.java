package com.drabetro.cloud.base;

import com.drabetro.cloud.entities.NewsItemEntity;

/**
 * 语音播报: holds the list of news the audio reader plays from.
 */
public class AudioHelper {

    private static final AudioHelper INSTANCE = new AudioHelper();

    private NewsItemEntity newItemEntity;

    private AudioHelper() {
    }

    public static AudioHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The list (and the position in it) the reader plays next.
     */
    public void setNewItemEntity(NewsItemEntity newItemEntity) {
        this.newItemEntity = newItemEntity;
    }
}
