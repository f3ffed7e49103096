package com.drabetro.ctmediacloud.base;

import com.google.gson.JsonElement;

/**
 * The answer of a submission: the data the server made.
 */
public class BaseResultEntity {

    private Data data;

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
