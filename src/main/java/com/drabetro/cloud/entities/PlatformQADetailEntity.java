package com.drabetro.cloud.entities;

/**
 * Answer of one question of a platform.
 */
public class PlatformQADetailEntity {
    private PlatformQAEntity data;

    public PlatformQAEntity getData() {
        return data;
    }
}
