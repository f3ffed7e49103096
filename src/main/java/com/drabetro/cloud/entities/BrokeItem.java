package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * One news tip in a list.
 */
public class BrokeItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String reportid;
    private String status;
    private String title;

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
