/*
 * Mutable holder for a download's total file size and its progress value. Both start at zero and
 * have plain getters and setters.
 */
package com.ralrelin.newsclient.util;

public class LoadInfoEntity {
    private long filesize;
    private int progress;

    public long getFilesize() {
        return filesize;
    }

    public int getProgress() {
        return progress;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
