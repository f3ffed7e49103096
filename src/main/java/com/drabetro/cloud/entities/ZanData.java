/*
 * Stores one praised news item in the zan table: its contentid, url and siteid. The no-argument
 * constructor leaves all three null, and nothing can change them after construction.
 */
package com.drabetro.cloud.entities;

import com.cytero.librarys.annotation.Column;
import com.cytero.librarys.annotation.Id;
import com.cytero.librarys.annotation.Table;

/**
 * A news item the member praised, kept on the device.
 */
@Table(name = "zan")
public class ZanData {
    @Id
    @Column
    private String contentid;
    @Column
    private String url;
    @Column
    private String siteid;

    public ZanData() {
    }

    public ZanData(String contentid, String url, String siteid) {
        this.contentid = contentid;
        this.url = url;
        this.siteid = siteid;
    }
}
