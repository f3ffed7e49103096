/*
 * Pairs a status code (CLEAR, UPDATE, PLAY or PAUSE) with an optional data string.
 */
package com.ralrelin.newsclient.entity.evenbus.voice;

public class EBAudioVoiceVisiEntity {
    public static final int CLEAR = 1,UPDATE = 2, PLAY = 3,PAUSE = 4;

    public int status;
    public String data;

    public EBAudioVoiceVisiEntity(int status, String data) {
        this.status = status;
        this.data = data;
    }

    /**
     * Leaves data null.
     */
    public EBAudioVoiceVisiEntity(int status) {
        this.status = status;
    }
}
