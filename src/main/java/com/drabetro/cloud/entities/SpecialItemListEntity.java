/*
 * Holds a whole special as received: head fields like SpecialEntity's, qtime, a Toparea and a list
 * of tag groups, each holding SpecialNewsEntity items. The Toparea's thumbs reuse
 * SpecialSlideEntity, so the slides and the news use the same types that SpecialLocalDealEntity
 * hands back for a stored special.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * Answer of a special: its head, top area and news per tag.
 */
public class SpecialItemListEntity {
    private String contentid;
    private String title;
    private String desc;
    private String thumb;
    private String link;
    private String themecolor;
    /**
     * A float, as in SlideNewsEntity; it reads 0 when never set.
     */
    private float qtime;
    private int type;
    private Toparea toparea;
    private List<TagListEntity> list;

    public String getContentid() {
        return contentid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }

    public String getThemecolor() {
        return themecolor;
    }

    public float getQtime() {
        return qtime;
    }

    public int getType() {
        return type;
    }

    public Toparea getToparea() {
        return toparea;
    }

    public List<TagListEntity> getList() {
        return list;
    }

    /**
     * The block above the tag lists: a toptype int, a title, a thumb, a slide list and a stream
     * string; like the outer class it has only getters.
     */
    public static class Toparea {
        private int toptype;
        private String title;
        private String thumb;
        private List<SpecialSlideEntity> thumbs;
        private String stream;

        public int getToptype() {
            return toptype;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public List<SpecialSlideEntity> getThumbs() {
            return thumbs;
        }

        public String getStream() {
            return stream;
        }
    }

    /**
     * One tag and the news under it; this tag string is separate from the tag field each
     * SpecialNewsEntity carries and can set.
     */
    public static class TagListEntity {
        private String tag;
        private List<SpecialNewsEntity> lists;

        public String getTag() {
            return tag;
        }

        public List<SpecialNewsEntity> getLists() {
            return lists;
        }
    }
}
