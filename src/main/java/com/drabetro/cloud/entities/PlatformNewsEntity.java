package com.drabetro.cloud.entities;

/**
 * Answer of a platform article: the article and its platform.
 */
public class PlatformNewsEntity {
    private PlatformNewsDetailEntity content;
    private PlatformDetailEntity account;

    public PlatformNewsDetailEntity getContent() {
        return content;
    }

    public PlatformDetailEntity getAccount() {
        return account;
    }
}
