/*
 * Holds the list of news tip sections, each with an id and a name. The entity and each section are
 * Serializable.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The news tip sections.
 */
public class BrokeMenuEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setList runs or the field is filled. getList hands out this same list, not
     * a copy.
     */
    private ArrayList<BrokeMenuItem> list;

    public ArrayList<BrokeMenuItem> getList() {
        return list;
    }

    public void setList(ArrayList<BrokeMenuItem> list) {
        this.list = list;
    }

    /**
     * BrokeMenuItem is an inner, non-static class, so each item keeps a reference to an enclosing
     * BrokeMenuEntity, and serializing an item also serializes that outer object.
     */
    public class BrokeMenuItem implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
