package com.drabetro.common;

/**
 * Posted on the event bus when the read-aloud voice changes state: 1 it started reading.
 */
public class VoiceReadStateEvent {

    public int state;
}
