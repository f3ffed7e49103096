/*
 * Records that one news item was read, as a row of the device table "readed" keyed by a contentid
 * string with an int isReaded flag. The no-argument constructor leaves both fields unset.
 */
package com.drabetro.cloud.entities;

import com.cytero.librarys.annotation.Column;
import com.cytero.librarys.annotation.Id;
import com.cytero.librarys.annotation.Table;

/**
 * A news item the member has read.
 */
@Table(name = "readed")
public class NewReadedItem {
    @Id
    @Column
    private String contentid;
    @Column
    private int isReaded;

    public NewReadedItem() {
    }

    public NewReadedItem(String contentid, int isReaded) {
        this.contentid = contentid;
        this.isReaded = isReaded;
    }
}
