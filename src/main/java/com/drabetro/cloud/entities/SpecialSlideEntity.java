package com.drabetro.cloud.entities;

import com.cytero.librarys.annotation.Column;
import com.cytero.librarys.annotation.Table;

/**
 * A slide of a special or personal page, kept on the device per special.
 */
@Table(name = "specialslides")
public class SpecialSlideEntity extends SlideNewItem {
    @Column
    private String specialid;
    @Column
    private String pv;
    @Column
    private String created;

    public void setSpecialid(String specialid) {
        this.specialid = specialid;
    }

    public String getPv() {
        return pv;
    }

    public String getCreated() {
        return created;
    }
}
