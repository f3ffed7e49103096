/*
 * Holds one column of a platform as an id and a name. The only constructor takes the name, so
 * category_id stays null unless it is filled in some other way.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A column of a platform.
 */
public class PlatformCategoryEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String category_id;
    private String name;

    public PlatformCategoryEntity(String name) {
        this.name = name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }
}
