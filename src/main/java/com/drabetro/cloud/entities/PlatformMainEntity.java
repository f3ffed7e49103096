/*
 * Holds a platform's page: the platform itself, its columns, a page of articles, a services part
 * and share data for the page. Java serialization can write the whole page out only when every
 * object it holds is Serializable as well.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of a platform's page: the platform, its columns, articles, services and share data.
 */
public class PlatformMainEntity implements Serializable {
    /**
     * Fixed at 1 to keep instances serialized earlier readable.
     */
    private static final long serialVersionUID = 1L;
    private PlatformDetailEntity account;
    private List<PlatformCategoryEntity> category;
    private PlatformItemListEntity content;
    private PlatformServiceEntity service;
    private ShareEntity share;

    public PlatformDetailEntity getAccount() {
        return account;
    }

    public List<PlatformCategoryEntity> getCategory() {
        return category;
    }

    public PlatformItemListEntity getContent() {
        return content;
    }

    public PlatformServiceEntity getService() {
        return service;
    }

    public ShareEntity getShare() {
        return share;
    }

    /**
     * ShareEntity declares no serialVersionUID, so Java derives one from its structure. Its avater
     * field keeps that spelling, and so does its getter.
     */
    public static class ShareEntity implements Serializable {
        private String title;
        private String desc;
        private String url;
        private String avater;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        public String getAvater() {
            return avater;
        }
    }
}
