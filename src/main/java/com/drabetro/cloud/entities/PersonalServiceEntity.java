package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The services block of a personal page: its place among the blocks, the count per page and the items.
 */
public class PersonalServiceEntity {
    private int sort;
    private int number;
    private Services services;

    public int getSort() {
        return sort;
    }

    public int getNumber() {
        return number;
    }

    public Services getServices() {
        return services;
    }

    public static class Services {
        private List<PersonalServiceItemEntity> recommends;
        private List<PersonalServiceItemEntity> service;

        public List<PersonalServiceItemEntity> getRecommends() {
            return recommends;
        }

        public List<PersonalServiceItemEntity> getService() {
            return service;
        }
    }
}
