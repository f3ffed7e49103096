/*
 * Holds one news item of a personal page block, read through getters only, with no setters and no
 * table annotations. Its fields repeat many of NewItem's (contentid, title, thumbs, audio, video
 * and live fields, ontop, thumb_ratio), so turning it into a NewItem means copying each value
 * across; contentid, pv, comments and source are Strings in both classes.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A news item of a personal page block.
 */
public class PersonalNewsItemEntity {
    private String contentid;
    private String title;
    private String summary;
    private String thumb;
    /**
     * A reference field that is left unset stays null, so a caller reading thumbs, like video or
     * audio_url, should check for null before using it.
     */
    private List<String> thumbs;
    private int appid;
    private int type;
    private String url;
    private String pv;
    private String comments;
    private String created;
    private String source;
    private int ontop;
    private String palytime;
    private String audio_url;
    private int live_is_start;
    private int live_stat;
    private String live_starttime;
    /**
     * thumb_ratio is a float and reads 0.0 when never set.
     */
    private float thumb_ratio;
    private String video;

    public String getContentid() {
        return contentid;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumb() {
        return thumb;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public int getAppid() {
        return appid;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getPv() {
        return pv;
    }

    public String getComments() {
        return comments;
    }

    public String getCreated() {
        return created;
    }

    public String getSource() {
        return source;
    }

    public int getOntop() {
        return ontop;
    }

    public String getPalytime() {
        return palytime;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getLive_is_start() {
        return live_is_start;
    }

    public int getLive_stat() {
        return live_stat;
    }

    public String getLive_starttime() {
        return live_starttime;
    }

    public float getThumb_ratio() {
        return thumb_ratio;
    }

    public String getVideo() {
        return video;
    }
}
