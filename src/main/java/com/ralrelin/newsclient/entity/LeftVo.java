package com.ralrelin.newsclient.entity;

/**
 * One account type in the left list of SubScribeMoreActivity (LeftAdapter). select marks the
 * type whose accounts are at the top of the right list; the first type starts selected.
 */
public class LeftVo {

    private final String name;
    private boolean select;

    public LeftVo(String name) {
        this(name, false);
    }

    public LeftVo(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
