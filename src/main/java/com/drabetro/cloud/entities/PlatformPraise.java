package com.drabetro.cloud.entities;

import com.cytero.librarys.annotation.Column;
import com.cytero.librarys.annotation.Id;
import com.cytero.librarys.annotation.Table;

/**
 * A platform article the member praised, kept on the device.
 */
@Table(name = "platformpraise")
public class PlatformPraise {
    @Id
    @Column
    private String contentid;

    public PlatformPraise() {
    }

    public PlatformPraise(String contentid) {
        this.contentid = contentid;
    }
}
