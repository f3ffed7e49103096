/*
 * Pairs a status code (PLAYING, PAUSED or ENDED) with a type code; the constructor checks neither
 * value.
 */
package com.ralrelin.newsclient.entity.evenbus.voice;

public class EBAudioVoiceStatusEntity {
    public static final int PLAYING = 1,PAUSED = 2,ENDED = 3;

    public int status;
    public int type;

    public EBAudioVoiceStatusEntity(int status, int type) {
        this.status = status;
        this.type = type;
    }
}
