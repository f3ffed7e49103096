package com.drabetro.cloud.entities;

import java.util.List;

/**
 * Detail answer of one news tip.
 */
public class BrokeDetailItem {
    private String reportid;
    private String title;
    private String thumb;
    private String url;
    private String author;
    private String brand;
    private List<BrokeMedia> datainfo;
    private String enable_anonymity;
    private List<NewItem> joininfo;
    private String location;
    private String published;
    private String pv;
    private Reply reply;
    private String stat_url;
    private String status;

    public String getReportid() {
        return reportid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getAuthor() {
        return author;
    }

    public String getBrand() {
        return brand;
    }

    public List<BrokeMedia> getDatainfo() {
        return datainfo;
    }

    public String getEnable_anonymity() {
        return enable_anonymity;
    }

    public List<NewItem> getJoininfo() {
        return joininfo;
    }

    public String getLocation() {
        return location;
    }

    public String getPublished() {
        return published;
    }

    public String getPv() {
        return pv;
    }

    public Reply getReply() {
        return reply;
    }

    public String getStat_url() {
        return stat_url;
    }

    public String getStatus() {
        return status;
    }

    public static class Reply {
        private String status;
        private String replied;
        private String message;

        public String getStatus() {
            return status;
        }

        public String getReplied() {
            return replied;
        }

        public String getMessage() {
            return message;
        }
    }
}
