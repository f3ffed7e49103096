package com.drabetro.cloud.entities;

/**
 * A file waiting for upload: its path, kind ("image", "sound", "video") and number.
 */
public class UploadFileEntity {
    private String path;
    private String type;
    private int index;

    public UploadFileEntity(String path, String type, int index) {
        this.path = path;
        this.type = type;
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
