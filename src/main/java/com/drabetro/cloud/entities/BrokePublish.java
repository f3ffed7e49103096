package com.drabetro.cloud.entities;

/**
 * Whether a member may publish a tip, and the id of a tip just published.
 */
public class BrokePublish {
    private String reportid;
    private boolean is_in_blacklist;

    public String getReportid() {
        return reportid;
    }

    public boolean isIs_in_blacklist() {
        return is_in_blacklist;
    }
}
