/*
 * Holds the platform home data: a page of articles in a PlatformItemListEntity, a list of
 * recommended platforms and a list of question and answer entries.
 */
package com.drabetro.cloud.entities;

import java.util.ArrayList;

/**
 * Answer of the platform home: platforms, recommended ones and questions.
 */
public class PlatformEntity {
    private PlatformItemListEntity list;
    private ArrayList<PlatformDetailEntity> recommend;
    private ArrayList<PlatformQAEntity> faq;

    public PlatformItemListEntity getList() {
        return list;
    }

    public ArrayList<PlatformDetailEntity> getRecommend() {
        return recommend;
    }

    public ArrayList<PlatformQAEntity> getFaq() {
        return faq;
    }
}
