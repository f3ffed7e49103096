/*
 * Describes one news item both as a row in a list and as a row of the device table "news", keyed
 * by contentid. Annotations from the librarys package mark every field as a column, and thumbs and
 * show_read_label also carry @Persist(enabled = false). Besides the article fields, the same class
 * carries fields for audio (audio_url, palytime), video, live state and a poster, and menuID,
 * rootMenuId and personalid record which list the row was stored for.
 */
package com.drabetro.cloud.entities;

import com.cytero.librarys.annotation.Column;
import com.cytero.librarys.annotation.Id;
import com.cytero.librarys.annotation.Persist;
import com.cytero.librarys.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * A news item of a list, kept on the device per channel (menuID), personal page (personalid) or special.
 */
@Table(name = "news")
public class NewItem implements Serializable {
    /**
     * Fixed at 1 so a NewItem serialized earlier can still be read after compatible changes.
     */
    private static final long serialVersionUID = 1L;
    @Id
    @Column
    private String contentid;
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
     * images is a plain String kept beside thumbs; it has a setter but no getter in this class.
     */
    @Column
    private String images;
    @Column
    private int appid;
    @Column
    private String siteid;
    /**
     * isReaded is an int flag with a setter only. NewReadedItem keeps the same pair of contentid
     * and isReaded in its own table.
     */
    @Column
    private int isReaded;
    @Column
    private String infotype;
    @Column
    private String created;
    /**
     * menuID and rootMenuId are ints that default to 0, so an item that was never given a menu
     * reads as menu 0.
     */
    @Column
    private int menuID;
    @Column
    private String pv;
    @Column
    private int rootMenuId;
    @Column
    private int type;
    @Column
    private String url;
    @Column
    private String wapurl;
    @Column
    private String audio_url;
    @Column
    private String comments;
    /**
     * live_is_start, live_stat and live_starttime read 0, 0 and null on an item whose live fields
     * were never set.
     */
    @Column
    private int live_is_start;
    @Column
    private String live_starttime;
    @Column
    private int live_stat;
    /**
     * palytime keeps this spelling, and getPalytime and setPalytime follow it, so renaming the
     * field means renaming both methods.
     */
    @Column
    private String palytime;
    @Column
    private int poster_id;
    /**
     * thumb_ratio is a float and reads 0.0 when never set.
     */
    @Column
    private float thumb_ratio;
    @Column
    private String producer;
    @Column
    private String video;
    @Column
    private String timepoint;
    @Column
    private String personalid;
    /**
     * ontop is an int with a getter and a setter, and it reads 0 when never set.
     */
    @Column
    private int ontop;
    @Column
    private String source;
    @Persist(enabled = false)
    @Column
    private boolean show_read_label;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public String getInfotype() {
        return infotype;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getMenuID() {
        return menuID;
    }

    public void setMenuID(int menuID) {
        this.menuID = menuID;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public int getRootMenuId() {
        return rootMenuId;
    }

    public void setRootMenuId(int rootMenuId) {
        this.rootMenuId = rootMenuId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWapurl() {
        return wapurl;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getLive_is_start() {
        return live_is_start;
    }

    public void setLive_is_start(int live_is_start) {
        this.live_is_start = live_is_start;
    }

    public String getLive_starttime() {
        return live_starttime;
    }

    public void setLive_starttime(String live_starttime) {
        this.live_starttime = live_starttime;
    }

    public int getLive_stat() {
        return live_stat;
    }

    public void setLive_stat(int live_stat) {
        this.live_stat = live_stat;
    }

    public String getPalytime() {
        return palytime;
    }

    public void setPalytime(String palytime) {
        this.palytime = palytime;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public float getThumb_ratio() {
        return thumb_ratio;
    }

    public void setThumb_ratio(float thumb_ratio) {
        this.thumb_ratio = thumb_ratio;
    }

    public String getProducer() {
        return producer;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setTimepoint(String timepoint) {
        this.timepoint = timepoint;
    }

    public void setPersonalid(String personalid) {
        this.personalid = personalid;
    }

    public int getOntop() {
        return ontop;
    }

    public void setOntop(int ontop) {
        this.ontop = ontop;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setShow_read_label(boolean show_read_label) {
        this.show_read_label = show_read_label;
    }
}
