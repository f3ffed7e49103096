package com.drabetro.cloud.entities;

import java.util.List;

/**
 * One block of the personalised channel: news, a platform or a service.
 */
public class IndividuationListEntity {
    private List<NewItem> lists;
    private List<PlatformDetailEntity> ctmedia;
    private List<IndividuationService> service;

    public List<NewItem> getLists() {
        return lists;
    }

    public List<PlatformDetailEntity> getCtmedia() {
        return ctmedia;
    }

    public List<IndividuationService> getService() {
        return service;
    }
}
