/*
 * Holds the start settings of the consult screens, read only through getters. is_force is a
 * boolean, while is_column and column_first are ints, so the flags are tested in different ways.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * Start settings of the consult (public questions) screens.
 */
public class ConsultStartDataEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean is_force;
    private int style;
    /**
     * column_url stays null when absent, so a caller must check it before use.
     */
    private String column_url;
    private int is_column;
    private int column_first;
    private int float1;
    /**
     * force_id is 0 when not filled.
     */
    private int force_id;

    public boolean isIs_force() {
        return is_force;
    }

    public int getStyle() {
        return style;
    }

    public String getColumn_url() {
        return column_url;
    }

    public int getIs_column() {
        return is_column;
    }

    public int getColumn_first() {
        return column_first;
    }

    public int getFloat1() {
        return float1;
    }

    public int getForce_id() {
        return force_id;
    }
}
