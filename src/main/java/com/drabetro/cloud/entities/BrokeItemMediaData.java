/*
 * Holds the fields of a tip's sound or video part. The outer class and its nested Video are both
 * Serializable.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The data of a tip's sound or video part.
 */
public class BrokeItemMediaData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String audio;
    /**
     * thumb is a Video object rather than text, so its address is read as getThumb().getUrl(), and
     * getThumb() returns null until the field is filled.
     */
    private Video thumb;
    private String transcode;
    private String video;

    public String getAudio() {
        return audio;
    }

    public Video getThumb() {
        return thumb;
    }

    public String getTranscode() {
        return transcode;
    }

    public String getVideo() {
        return video;
    }

    public static class Video implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
