package com.ralrelin.newsclient.entity;

import java.io.Serializable;

/**
 * One entry of the four-picture header of the YouAh channel (YouAhFragment). It comes in the
 * youanhui list of the GET /list/{channel_id} answer (ChannelEntity.DataBean). url is URL-encoded
 * and opens as a web page titled title.
 * {"title":"...","pic":"...","url":"..."}
 * Serializable like the ChannelEntity page that holds it.
 */
public class YahEntity implements Serializable {

    private String title;
    private String pic;
    private String url;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic == null ? "" : pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
