/*
 * Stores the head of a special in the specialtype table: its contentid, title, description,
 * images, link, stream, tags, theme colour and two int kinds. Each field carries @Column and
 * contentid also carries @Id. Every field has a getter and a setter except themecolor, which can
 * be set here but not read back.
 */
package com.drabetro.cloud.entities;

import com.cytero.librarys.annotation.Column;
import com.cytero.librarys.annotation.Id;
import com.cytero.librarys.annotation.Table;

/**
 * The head of a special, kept on the device.
 */
@Table(name = "specialtype")
public class SpecialEntity {
    @Id
    @Column
    private String contentid;
    @Column
    private String title;
    @Column
    private String desc;
    @Column
    private String thumb;
    @Column
    private String imgurl;
    @Column
    private String link;
    @Column
    private String stream;
    @Column
    private String tags;
    /**
     * Write-only through this class: setThemecolor fills it and no getter returns it.
     */
    @Column
    private String themecolor;
    /**
     * toptype and type are ints, so on an object where they were never set they read 0 rather than
     * null.
     */
    @Column
    private int toptype;
    @Column
    private int type;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setThemecolor(String themecolor) {
        this.themecolor = themecolor;
    }

    public int getToptype() {
        return toptype;
    }

    public void setToptype(int toptype) {
        this.toptype = toptype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
