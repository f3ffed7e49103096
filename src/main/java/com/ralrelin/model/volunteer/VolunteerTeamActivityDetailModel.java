/*
 * Carries one activity together with the list of summaries about it, on top of ResponseModel. Each
 * summary holds text, a username, a datetime string and up to three picture strings in fixed
 * slots.
 */
package com.ralrelin.model.volunteer;

import java.io.Serializable;
import java.util.List;

public class VolunteerTeamActivityDetailModel extends ResponseModel implements Serializable {
    private ActivityEntity activity;

    public void setActivity(ActivityEntity activity) {
        this.activity = activity;
    }

    public ActivityEntity getActivity() {
        return activity;
    }

    /**
     * This stays null until set, so check it before iterating.
     */
    private List<ActivitySummaryEntitry> activitySummary;

    public void setActivitySummary(List<ActivitySummaryEntitry> activitySummary) {
        this.activitySummary = activitySummary;
    }

    public List<ActivitySummaryEntitry> getActivitySummary() {
        return activitySummary;
    }

    public static class ActivitySummaryEntitry {
        /**
         * The Summary fields keep a leading capital while their accessors use the
         * getSummaryContent form. A mapper that reads fields by name therefore expects keys like
         * SummaryContent, whereas one that reads bean properties sees summaryContent.
         * volunteerUsername is lowercase in both.
         */
        private String SummaryContent;
        private String volunteerUsername;
        private String SummaryDatetime;
        /**
         * Pictures sit in three fixed fields rather than a list, so a summary holds at most three.
         */
        private String SummaryPic0;
        private String SummaryPic1;
        private String SummaryPic2;

        public String getSummaryContent() {
            return SummaryContent;
        }

        public void setSummaryContent(String summaryContent) {
            // The parameter is lowercase and the field is capitalised, so the bare name on the
            // left is the field and no this is needed.
            SummaryContent = summaryContent;
        }

        public String getVolunteerUsername() {
            return volunteerUsername;
        }

        public void setVolunteerUsername(String volunteerUsername) {
            this.volunteerUsername = volunteerUsername;
        }

        public String getSummaryDatetime() {
            return SummaryDatetime;
        }

        public void setSummaryDatetime(String summaryDatetime) {
            SummaryDatetime = summaryDatetime;
        }

        public String getSummaryPic0() {
            return SummaryPic0;
        }

        public void setSummaryPic0(String summaryPic0) {
            SummaryPic0 = summaryPic0;
        }

        public String getSummaryPic1() {
            return SummaryPic1;
        }

        public void setSummaryPic1(String summaryPic1) {
            SummaryPic1 = summaryPic1;
        }

        public String getSummaryPic2() {
            return SummaryPic2;
        }

        public void setSummaryPic2(String summaryPic2) {
            SummaryPic2 = summaryPic2;
        }
    }
}
