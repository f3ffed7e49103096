/*
 * Holds two int switches, enable_comment and is_show_pv. Both read 0 until set, and the class
 * offers getters only.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * Settings of the news tip area: 1 = on.
 */
public class NewsBrokeSettingItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private int enable_comment;
    private int is_show_pv;

    public int getEnable_comment() {
        return enable_comment;
    }

    public int getIs_show_pv() {
        return is_show_pv;
    }
}
