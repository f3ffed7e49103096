package com.drabetro.cloud.entities;

/**
 * Event asking the voice reading to act (the action code).
 */
public class EBVoiceReadActionEntity {
    public int action;

    public EBVoiceReadActionEntity(int action) {
        this.action = action;
    }
}
