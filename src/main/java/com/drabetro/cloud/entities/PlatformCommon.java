package com.drabetro.cloud.entities;

/**
 * Plain answer of a platform request: data "1" when it worked.
 */
public class PlatformCommon {
    private String data;

    public String getData() {
        return data;
    }
}
