/*
 * Gathers four lists for one screen of data: banner news, nearby activities, the user's own
 * activities and related news.
 */
package com.ralrelin.model.volunteer;

import com.ralrelin.model.news.NewsItem;

import java.util.ArrayList;
import java.util.List;

public class VolunteerMainModel {

    /**
     * Each list starts as an empty ArrayList, so its getter returns an empty list rather than null
     * unless a setter passes null. Setters replace the reference, and getters hand back the held
     * list itself, so a caller's add or clear changes this model.
     */
    private List<NewsItem> newsBanner = new ArrayList<>();

    public List<NewsItem> getNewsBanner() {
        return newsBanner;
    }

    public void setNewsBanner(List<NewsItem> newsBanner) {
        this.newsBanner = newsBanner;
    }

    private List<ActivityEntity> activityNearby = new ArrayList<>();

    public List<ActivityEntity> getActivityNearby() {
        return activityNearby;
    }

    public void setActivityNearby(List<ActivityEntity> activityNearby) {
        this.activityNearby = activityNearby;
    }

    private List<ActivityEntity> activityMy = new ArrayList<>();

    public void setActivityMy(List<ActivityEntity> activityMy) {
        this.activityMy = activityMy;
    }

    public List<ActivityEntity> getActivityMy() {
        return activityMy;
    }

    private List<NewsItem> newsRelative = new ArrayList<>();

    public List<NewsItem> getNewsRelative() {
        return newsRelative;
    }

    public void setNewsRelative(List<NewsItem> newsRelative) {
        this.newsRelative = newsRelative;
    }
}
