/*
 * Holds the server's answer to a file upload. Only file_identifier and path have setters, so
 * callers can overwrite those two, while id, url and vid keep whatever value they were filled
 * with.
 */
package com.drabetro.cloud.entities;

/**
 * Answer of a file upload.
 */
public class FileEntity {
    private String file_identifier;
    private String id;
    private String path;
    private String url;
    private String vid;

    public String getFile_identifier() {
        return file_identifier;
    }

    public void setFile_identifier(String file_identifier) {
        this.file_identifier = file_identifier;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getVid() {
        return vid;
    }
}
