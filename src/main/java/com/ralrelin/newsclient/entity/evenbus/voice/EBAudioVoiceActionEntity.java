/*
 * Pairs an action code (START to STOP) with a type code (TYPE_AUDIO or TYPE_VOICE); the
 * constructor checks neither against these constants.
 */
package com.ralrelin.newsclient.entity.evenbus.voice;

public class EBAudioVoiceActionEntity {
    public static final int START       = 1, PLAY_PAUSE =2, PAUSE =3, STOP =4;
    public static final int TYPE_AUDIO  = 101, TYPE_VOICE=102;

    public int action;
    public int type;

    public EBAudioVoiceActionEntity(int action, int type) {
        this.action = action;
        this.type = type;
    }
}
