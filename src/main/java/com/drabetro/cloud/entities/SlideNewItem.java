/*
 * Plain Serializable record of one slide entry, with getters and setters only. Its fields carry
 * the library's @Table, @Column, @Id and @Persist annotations for a table named slides, so any
 * storage behaviour depends on whatever reads those annotations.
 */
package com.drabetro.cloud.entities;

import com.cytero.librarys.annotation.Column;
import com.cytero.librarys.annotation.Id;
import com.cytero.librarys.annotation.Persist;
import com.cytero.librarys.annotation.Table;

import java.io.Serializable;

public  @Table(name = "slides")
class SlideNewItem implements Serializable {

    /**
     * Fixed version id, so serialized instances stay readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    @Column
    private String title;
    @Column
    private String thumb;
    @Column
    @Id
    private int menuid;
    @Column
    private String siteid;
    @Column
    private String contentid;
    @Column
    private String url;
    @Column
    private int type;
    @Column
    @Persist(enabled = false)
    private int slideid;
    @Column
    private int appid;
    /**
     * infotype, producer and infoid are Strings with no format checks; any value the caller sets
     * is kept.
     */
    @Column
    private String infotype;
    @Column
    private String producer;
    @Column
    private String infoid;
    /**
     * Stored as a float, unlike the other numeric fields, which are all int.
     */
    @Column
    private float qtime;
    @Column
    private int poster_id;

    public String getInfotype() {
        return infotype;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public float getQtime() {
        return qtime;
    }

    public void setQtime(float qtime) {
        this.qtime = qtime;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public int getMenuid() {
        return menuid;
    }
    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }
    public String getSiteid() {
        return siteid;
    }
    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Second accessor pair over menuid; a value set through either pair is seen by both.
     */
    public int getMenuID() {
        return menuid;
    }
    public void setMenuID(int menuid) {
        this.menuid = menuid;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public int getSlideid() {
        return slideid;
    }

    public void setSlideid(int slideid) {
        this.slideid = slideid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
