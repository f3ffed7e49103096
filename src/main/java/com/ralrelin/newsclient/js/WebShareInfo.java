/*
 * Describes content to share: target, numeric id, data type, title, link, summary, image and data
 * URLs, type, a once flag, a share platform, and a nested _cp_event whose get_share_result list is
 * null when unset. Each accessor reads or writes one field. getSharePlatfrom alone turns null into
 * an empty string; each other object getter returns null when unset, while id defaults to 0 and
 * once to false.
 */
package com.ralrelin.newsclient.js;

import java.util.List;

public class WebShareInfo {

    private String shareTo;
    private int id;
    private String datatype;
    private String title;
    private String link;
    private String shareSummary;
    private String imgUrl;
    private String dataUrl;
    private String type;
    private boolean once;
    private CpEventBean _cp_event;
    /**
     * The field name is capitalised, so setSharePlatfrom assigns it without this. The getter's
     * empty-string default lets callers compare the value without a null check.
     */
    private String SharePlatfrom;

    public String getDataUrl() {
        return dataUrl;
    }

    public String getDatatype() {
        return datatype;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getSharePlatfrom() {
        return SharePlatfrom == null ? "" : SharePlatfrom;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public String getShareTo() {
        return shareTo;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Null until set_cp_event is called, so check it before reading getGet_share_result().
     */
    public CpEventBean get_cp_event() {
        return _cp_event;
    }

    public boolean isOnce() {
        return once;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOnce(boolean once) {
        this.once = once;
    }

    public void setSharePlatfrom(String sharePlatfrom) {
        SharePlatfrom = sharePlatfrom;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public void setShareTo(String shareTo) {
        this.shareTo = shareTo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_cp_event(CpEventBean _cp_event) {
        this._cp_event = _cp_event;
    }

    public static class CpEventBean {

        private List<String> get_share_result;

        public List<String> getGet_share_result() {
            return get_share_result;
        }

        public void setGet_share_result(List<String> get_share_result) {
            this.get_share_result = get_share_result;
        }
    }
}
