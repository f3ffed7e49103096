/*
 * Holds one page of a channel's programme list, with two flags saying whether more exist before it
 * (pull_down) or after it (pull_up). Each programme has a name, a video url, a starttime held as a
 * long, an oss_open flag, and a selected flag. selected is the only writable state, so a list can
 * mark one programme as selected.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A page of a channel's programmes, and whether earlier (pull_down) or later (pull_up) ones exist.
 */
public class TvLivesDetailEntity {
    private List<ContentItem> list;
    private boolean pull_down;
    private boolean pull_up;

    public List<ContentItem> getList() {
        return list;
    }

    public boolean isPull_down() {
        return pull_down;
    }

    public boolean isPull_up() {
        return pull_up;
    }

    public static class ContentItem {
        private String name;
        private String video_url;
        private long starttime;
        private boolean oss_open;
        /**
         * Starts false and changes only through setSelected; it sits with the read-only fields on
         * the same object.
         */
        private boolean selected;

        public String getName() {
            return name;
        }

        public String getVideo_url() {
            return video_url;
        }

        public long getStarttime() {
            return starttime;
        }

        public boolean isOss_open() {
            return oss_open;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
