/*
 * Holds one page of a channel's news: a ListData with the items, the total count and whether more
 * pages follow, plus the channel's slides and a Location with area name, weather, degrees and an
 * image. ListData keeps two item lists side by side: the app's own NewItem list and a list of
 * NNFNewsInfo from the newsfeeds library.
 */
package com.drabetro.cloud.entities;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

import java.util.List;

/**
 * Answer of a channel's news list: the page, the slides and the channel's place.
 */
public class MenuListEntity {
    private ListData list;
    private SlideNewsEntity slide;
    private Location location;

    public ListData getList() {
        return list;
    }

    public SlideNewsEntity getSlide() {
        return slide;
    }

    public Location getLocation() {
        return location;
    }

    public static class ListData {
        private List<NewItem> lists;
        /**
         * Holds items in the newsfeeds library's own type, apart from lists; nothing in this class
         * merges the two lists.
         */
        private List<NNFNewsInfo> nnfList;
        private int total;
        private boolean nextpage;

        public List<NewItem> getLists() {
            return lists;
        }

        public List<NNFNewsInfo> getNnfList() {
            return nnfList;
        }

        public int getTotal() {
            return total;
        }

        public boolean isNextpage() {
            return nextpage;
        }
    }

    public static class Location {
        private String areaname;
        private String weather;
        private String degrees;
        private String thumb;

        public String getAreaname() {
            return areaname;
        }

        public String getWeather() {
            return weather;
        }

        public String getDegrees() {
            return degrees;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
