package com.drabetro.common;

/**
 * Posted on the event bus when a video player starts or stops, so that other players can
 * update: owner names the class that owns the player.
 */
public class EBVideoPlayStatusEntity {

    public String owner;
    public boolean isPlaying;

    public EBVideoPlayStatusEntity(String owner, boolean isPlaying) {
        this.owner = owner;
        this.isPlaying = isPlaying;
    }
}
