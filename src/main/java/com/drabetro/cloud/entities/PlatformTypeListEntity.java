/*
 * Lists the platform kinds, each pairing an area_id with a display name.
 */
package com.drabetro.cloud.entities;

import java.util.ArrayList;

/**
 * The kinds of platforms.
 */
public class PlatformTypeListEntity {
    private ArrayList<PlatformTypeEntity> list;

    public ArrayList<PlatformTypeEntity> getList() {
        return list;
    }

    /**
     * An inner, not static, class: each instance keeps a reference to an enclosing list object, so
     * the constructor is reached through an existing list, as list.new PlatformTypeEntity(id,
     * name).
     */
    public class PlatformTypeEntity {
        private String area_id;
        private String name;

        public PlatformTypeEntity(String area_id, String name) {
            this.area_id = area_id;
            this.name = name;
        }

        public String getArea_id() {
            return area_id;
        }

        public String getName() {
            return name;
        }
    }
}
