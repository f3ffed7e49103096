/*
 * Holds one volunteer's record as plain mutable fields: name, a sex code, a status code, two
 * datetime strings, a code and a sign type. The public constants list the values that the int and
 * String code fields are compared against. The setters store whatever they are given and never
 * check it against those constants.
 */
package com.ralrelin.model.volunteer;

public class VolunteerEntity {

    private String volunteerUsername;

    private String volunteerSex;

    /**
     * This is an int that stays 0 until it is set, and 0 matches none of the VOLUNTEER_STATUS
     * constants (1 to 3).
     */
    private int volunteerStatus;

    private String volunteerDatetime;

    private String volunteerCode;

    /**
     * This also defaults to 0, so an unset record is neither SIGN_TYPE_COME nor SIGN_TYPE_GO.
     */
    private int signType;

    private String signDatetime;

    public static final int VOLUNTEER_STATUS_REG = 1;
    public static final int VOLUNTEER_STATUS_AUDIT = 2;
    public static final int VOLUNTEER_STATUS_SIGN = 3;

    /**
     * Sex codes are Strings, so compare them with equals. "1".equals(getVolunteerSex()) is simply
     * false when the sex is null.
     */
    public static final String SEX_MALE = "1";
    public static final String SEX_FEMALE = "2";

    public static final int SIGN_TYPE_COME = 1;
    public static final int SIGN_TYPE_GO = 2;

    public void setVolunteerCode(String volunteerCode) {
        this.volunteerCode = volunteerCode;
    }

    public void setVolunteerUsername(String volunteerUsername) {
        this.volunteerUsername = volunteerUsername;
    }

    public void setVolunteerSex(String volunteerSex) {
        this.volunteerSex = volunteerSex;
    }

    public void setVolunteerDatetime(String volunteerDatetime) {
        this.volunteerDatetime = volunteerDatetime;
    }

    public void setVolunteerStatus(int volunteerStatus) {
        this.volunteerStatus = volunteerStatus;
    }

    public String getVolunteerCode() {
        return volunteerCode;
    }

    public String getVolunteerUsername() {
        return volunteerUsername;
    }

    public String getVolunteerSex() {
        return volunteerSex;
    }

    public String getVolunteerDatetime() {
        return volunteerDatetime;
    }

    public int getVolunteerStatus() {
        return volunteerStatus;
    }

    public void setSignDatetime(String signDatetime) {
        this.signDatetime = signDatetime;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public String getSignDatetime() {
        return signDatetime;
    }

    public int getSignType() {
        return signType;
    }
}
