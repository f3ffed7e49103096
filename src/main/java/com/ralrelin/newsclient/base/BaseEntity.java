package com.ralrelin.newsclient.base;

import java.io.Serializable;

/**
 * Common part of every API answer: {"state": 0, "message": "..."}. State 0 means success; any
 * other state is an error whose text is in message (40002 and 40006 mean the session has ended,
 * see TokenAuthenticator). GsonResponseBodyConverter reads every answer as this class first.
 * Serializable because subclasses are cached with ACache and passed in Bundles.
 */
public class BaseEntity implements Serializable {

    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Can be null when the answer carries no message.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
