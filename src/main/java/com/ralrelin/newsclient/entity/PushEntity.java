/*
 * Holds the fields of one push message and exposes each through a plain getter and setter, adding
 * them to what BaseEntity defines. It is Serializable, so a whole instance can be written out or
 * passed as one object. None of the getters substitutes a default, so a string getter returns null
 * when no value was set.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推送
 */

public class PushEntity extends BaseEntity implements Serializable {

    /**
     * Gson maps the JSON key "abstract" onto this field. The annotation is needed because abstract
     * is a Java keyword and cannot name a field.
     */
    @SerializedName("abstract")
    private String abstractX;
    /**
     * Each int field here reads as 0 until it is set, because Java gives int fields that default.
     */
    private String doctype;
    private int doctypeid;
    private int liststyle;
    private String listtitle;
    private int metadataid;
    private String shareimg;
    private String shareurl;
    private String url;

    public String getAbstractX() {
        return abstractX;
    }

    public String getDoctype() {
        return doctype;
    }

    public int getDoctypeid() {
        return doctypeid;
    }

    public int getListstyle() {
        return liststyle;
    }

    public String getListtitle() {
        return listtitle;
    }

    public int getMetadataid() {
        return metadataid;
    }

    public String getShareimg() {
        return shareimg;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getUrl() {
        return url;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public void setDoctype(String doctype) {
        this.doctype = doctype;
    }

    public void setDoctypeid(int doctypeid) {
        this.doctypeid = doctypeid;
    }

    public void setListstyle(int liststyle) {
        this.liststyle = liststyle;
    }

    public void setListtitle(String listtitle) {
        this.listtitle = listtitle;
    }

    public void setMetadataid(int metadataid) {
        this.metadataid = metadataid;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
