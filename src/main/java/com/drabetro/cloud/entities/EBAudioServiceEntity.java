package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.AudioPlayerType;

/**
 * Event to the sound player service: what to do and, for play, what to play.
 */
public class EBAudioServiceEntity {
    public AudioPlayerType cmdType;
    public EBAudioItemEntity item;

    public EBAudioServiceEntity(AudioPlayerType cmdType) {
        this.cmdType = cmdType;
    }

    public EBAudioServiceEntity(AudioPlayerType cmdType, EBAudioItemEntity item) {
        this.cmdType = cmdType;
        this.item = item;
    }
}
