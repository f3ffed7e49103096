/*
 * Wraps a list of MenuChildEntity in one Serializable object; setList stores the given list as it
 * is, without copying, and getList returns that same list.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A list of menus passed as one extra.
 */
public class MenuChildEntityListData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<MenuChildEntity> list;

    public List<MenuChildEntity> getList() {
        return list;
    }

    public void setList(List<MenuChildEntity> list) {
        this.list = list;
    }
}
