/*
 * Holds one platform article: its id, its title, a thumbnail and a creation time that already
 * arrives as text in createdStr. All four are read-only Strings that stay null unless filled.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * An article of a platform.
 */
public class PlatformItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String contentId;
    private String title;
    private String thumb;
    private String createdStr;

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCreatedStr() {
        return createdStr;
    }
}
