package com.drabetro.ctmediacloud.base;

import com.google.gson.JsonElement;

/**
 * The answer of a submission: its state, a message and the data the server made.
 */
public class BaseResultEntity {

    private boolean state;
    private String message;
    private Data data;

    public boolean isState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * The data of the answer; publish is the published item, as JSON.
     */
    public static class Data {
        private JsonElement publish;

        public JsonElement getPublish() {
            return publish;
        }
    }
}
