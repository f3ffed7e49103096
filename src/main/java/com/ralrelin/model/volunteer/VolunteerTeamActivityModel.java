/*
 * Pages a list of ActivityEntity records with totalPage and currentPage, on top of ResponseModel.
 */
package com.ralrelin.model.volunteer;

import java.io.Serializable;
import java.util.List;

public class VolunteerTeamActivityModel extends ResponseModel implements Serializable {
    /**
     * Both counters are stored as given and default to 0. Nothing here checks that currentPage
     * does not exceed totalPage.
     */
    private int totalPage;
    private int currentPage;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * This stays null until setActivity is called.
     */
    private List<ActivityEntity> activity;

    public void setActivity(List<ActivityEntity> activity) {
        this.activity = activity;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ActivityEntity> getActivity() {
        return activity;
    }
}
