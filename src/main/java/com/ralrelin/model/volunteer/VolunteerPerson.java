/*
 * Pages a list of VolunteerEntity records, adding totalPage and currentPage on top of
 * ResponseModel.
 */
package com.ralrelin.model.volunteer;

import java.io.Serializable;
import java.util.List;

public class VolunteerPerson extends ResponseModel implements Serializable {
    /**
     * Unlike the lists in VolunteerMainModel, this starts as null, so check it before iterating.
     * Both page counters start at 0.
     */
    private List<VolunteerEntity> volunteer;

    public List<VolunteerEntity> getVolunteer() {
        return volunteer;
    }

    public void setVolunteer(List<VolunteerEntity> volunteer) {
        this.volunteer = volunteer;
    }

    private int totalPage;
    private int currentPage;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
