package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.AudioPlayerType;

/**
 * Event from the sound player service to the screens: what it did and whether it plays.
 */
public class EBAudioUIEntity {
    public AudioPlayerType cmdType;
    public boolean isOver;
    public boolean isPlaying;
}
