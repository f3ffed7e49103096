/*
 * Stores one news item of a special in the specials table, with specialid naming the special it
 * belongs to and tag naming the group inside it. Only specialid, tag and images can be set here;
 * every other field is read-only. thumbs is the only field that also carries @Persist(enabled =
 * false), and it is the only list; images, thumb and the rest are plain strings.
 */
package com.drabetro.cloud.entities;

import com.cytero.librarys.annotation.Column;
import com.cytero.librarys.annotation.Id;
import com.cytero.librarys.annotation.Persist;
import com.cytero.librarys.annotation.Table;

import java.util.List;

/**
 * A news item of a special, kept on the device per special.
 */
@Table(name = "specials")
public class SpecialNewsEntity {
    @Id
    @Column
    private String contentid;
    /**
     * Set-only here: setSpecialid ties the item to a special, and no getter reads it back.
     */
    @Column
    private String specialid;
    @Column
    private String tag;
    @Column
    private String title;
    @Column
    private String summary;
    @Column
    private String thumb;
    @Persist(enabled = false)
    @Column
    private List<String> thumbs;
    /**
     * A String with a setter, so a caller can fill it after the item is read, unlike thumbs, which
     * has only a getter.
     */
    @Column
    private String images;
    /**
     * appid and type are ints and read 0 when never set; siteid, pv and comments are strings.
     */
    @Column
    private int appid;
    @Column
    private String siteid;
    @Column
    private int type;
    @Column
    private String url;
    @Column
    private String pv;
    @Column
    private String comments;
    @Column
    private String created;
    @Column
    private String palytime;
    @Column
    private String timepoint;

    public String getContentid() {
        return contentid;
    }

    public void setSpecialid(String specialid) {
        this.specialid = specialid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getAppid() {
        return appid;
    }

    public String getSiteid() {
        return siteid;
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

    public String getPalytime() {
        return palytime;
    }

    public String getTimepoint() {
        return timepoint;
    }
}
