/*
 * Holds the first-level menus as a read-only list of MenuEntity; Serializable, with a
 * serialVersionUID of 1.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The app's first-level menus.
 */
public class SplashMenuEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<MenuEntity> menu;

    public List<MenuEntity> getMenu() {
        return menu;
    }
}
