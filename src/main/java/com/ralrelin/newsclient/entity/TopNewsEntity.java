package com.ralrelin.newsclient.entity;

import java.io.Serializable;

/**
 * One headline of the scrolling strip above the headline channel (TopFragment,
 * SingleLineScrollingView). It comes in the top_headlines list of the GET /list/{channel_id}
 * answer (ChannelEntity.DataBean); its keys are those of a news list item (NewsListBean).
 * {"metadataid":1,"listtitle":"...","doctypeid":1,"url":"..."}
 * Serializable like the ChannelEntity page that holds it.
 */
public class TopNewsEntity implements Serializable {

    private int metadataid;
    private String listtitle;
    private int doctypeid;
    private String url;

    public int getMetadataid() {
        return metadataid;
    }

    public void setMetadataid(int metadataid) {
        this.metadataid = metadataid;
    }

    public String getListtitle() {
        return listtitle == null ? "" : listtitle;
    }

    public void setListtitle(String listtitle) {
        this.listtitle = listtitle;
    }

    public int getDoctypeid() {
        return doctypeid;
    }

    public void setDoctypeid(int doctypeid) {
        this.doctypeid = doctypeid;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
