package com.drabetro.cloud.entities;

import java.util.List;

/**
 * Answer of a personal (special) page: its menu of slides, services and news blocks.
 */
public class PersonalEntity {
    private Menu menu;

    public Menu getMenu() {
        return menu;
    }

    public static class Menu {
        private PersonalSlideEntity slides;
        private PersonalServiceEntity service;
        private List<PersonalNewsList> lists;

        public PersonalSlideEntity getSlides() {
            return slides;
        }

        public PersonalServiceEntity getService() {
            return service;
        }

        public List<PersonalNewsList> getLists() {
            return lists;
        }
    }
}
