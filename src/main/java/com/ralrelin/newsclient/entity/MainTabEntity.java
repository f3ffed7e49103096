/*
 * Pairs a tab name with a tag string.
 */
package com.ralrelin.newsclient.entity;

public class MainTabEntity {
    /**
     * Public, so direct reads of name or tag skip the getters' null-to-empty-string fallback and
     * can yield null.
     */
    public String name;
    public String tag;

    public MainTabEntity(String name, String tag) {
        this.tag = tag;
        this.name = name;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getTag() {
        return tag == null ? "" : tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
