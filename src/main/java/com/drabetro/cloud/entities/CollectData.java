/*
 * Maps a collected news item to the device table "collect" through the Table, Id and Column
 * annotations. The eleven-argument constructor fills the basic fields, and the nine setters fill
 * the others afterwards. Any field left unset keeps its Java default: null, 0 or 0f.
 */
package com.drabetro.cloud.entities;

import com.cytero.librarys.annotation.Column;
import com.cytero.librarys.annotation.Id;
import com.cytero.librarys.annotation.Table;

/**
 * A news item the member collected, kept on the device.
 */
@Table(name = "collect")
public class CollectData {
    @Id
    @Column
    private String contentid;
    @Column
    private String title;
    @Column
    private String summary;
    @Column
    private String thumb;
    @Column
    private int appid;
    @Column
    private String comments;
    @Column
    private int menuid;
    @Column
    private String thumbs;
    @Column
    private String url;
    @Column
    private String palytime;
    @Column
    private String siteid;
    @Column
    private String created;
    @Column
    private int poster_id;
    @Column
    private String video;
    @Column
    private String audio_url;
    @Column
    private int live_is_start;
    @Column
    private String live_starttime;
    @Column
    private int live_stat;
    /**
     * thumb_ratio is the only float column, and it is 0f until setThumb_ratio runs.
     */
    @Column
    private float thumb_ratio;
    @Column
    private int type;

    /**
     * Leaves every field at its default, giving a way to create an instance without arguments.
     */
    public CollectData() {
    }

    /**
     * Fills eleven of the twenty columns. created, poster_id, video, audio_url, live_is_start,
     * live_starttime, live_stat, thumb_ratio and type stay at their defaults until their setters
     * run.
     */
    public CollectData(String contentid, String title, String summary, String thumb, int appid, String comments,
                       int menuid, String thumbs, String url, String palytime, String siteid) {
        this.contentid = contentid;
        this.title = title;
        this.summary = summary;
        this.thumb = thumb;
        this.appid = appid;
        this.comments = comments;
        this.menuid = menuid;
        this.thumbs = thumbs;
        this.url = url;
        this.palytime = palytime;
        this.siteid = siteid;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setLive_is_start(int live_is_start) {
        this.live_is_start = live_is_start;
    }

    public void setLive_starttime(String live_starttime) {
        this.live_starttime = live_starttime;
    }

    public void setLive_stat(int live_stat) {
        this.live_stat = live_stat;
    }

    public void setThumb_ratio(float thumb_ratio) {
        this.thumb_ratio = thumb_ratio;
    }

    public void setType(int type) {
        this.type = type;
    }
}
