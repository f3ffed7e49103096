/*
 * Holds the two channel lists, stream for TV and radio for radio, with type saying which are
 * offered: 1 TV only, 2 radio only, 3 both. Only TvLiveItem is Serializable; the outer class is
 * not.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The TV (stream) and radio channels; type 1 TV only, 2 radio only, 3 both.
 */
public class TvLivesEntity {
    private int type;
    private ArrayList<TvLiveItem> stream;
    private ArrayList<TvLiveItem> radio;

    public int getType() {
        return type;
    }

    public ArrayList<TvLiveItem> getStream() {
        return stream;
    }

    public ArrayList<TvLiveItem> getRadio() {
        return radio;
    }

    public static class TvLiveItem implements Serializable {
        private int id;
        private String name;
        private String thumb;
        private String video;
        private String shareurl;
        /**
         * live_type is an int kept per channel, apart from the outer type, which covers the whole
         * answer.
         */
        private int live_type;
        /**
         * The channel's width and height as a Rate; Rate is Serializable too, so a TvLiveItem
         * serialises with its rate.
         */
        private Rate rate;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public String getVideo() {
            return video;
        }

        public String getShareurl() {
            return shareurl;
        }

        public int getLive_type() {
            return live_type;
        }

        public Rate getRate() {
            return rate;
        }
    }
}
