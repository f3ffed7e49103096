/*
 * Carries a volunteer's full profile as Strings plus one int, read and written only through plain
 * getters and setters. The profile covers group and org identity, personal and certificate
 * details, volunteer service data and a group count. Gson SerializedName annotations map two JSON
 * keys onto differently named fields. The two static masks are bit flags for testing a permission
 * value with a bitwise AND.
 */
package com.ralrelin.model.volunteer;

import com.google.gson.annotations.SerializedName;

public class VolunteerInfo {

    /**
     * The JSON key volunteerCode fills this field, which the class exposes as getCode and setCode.
     * Fields without an annotation are matched by Gson under their own field names by default.
     */
    @SerializedName("volunteerCode")
    private String code;

    private String groupCode;

    private String groupName;

    private String orgCode;

    private String orgName;

    private String loginMobile;

    private String userName;

    /**
     * Gson matches keys case-sensitively, so only a capitalised "Identity" key fills this field. A
     * lowercase "identity" key is left unmatched.
     */
    @SerializedName("Identity")
    private String identity;

    //1男,2女
    private String sex;

    private String birthday;

    private String certificateType;

    private String certificateNo;

    private String regPlace;

    private String nationality;

    private String eduLevel;

    private String politicalStatus;

    private String volunteerFlag;

    /**
     * Dates are kept as plain Strings and never parsed here, so their format is whatever value was
     * set.
     */
    private String joinVolunteerDate;

    private String volunteerIssuse;

    /**
     * Service hours are a String. Any arithmetic on them needs parsing first, and parsing fails on
     * an empty or non-numeric value.
     */
    private String volunteerServiceHours;

    private String volunteerLevel;

    private String volunteerNo;

    private String volunteerNotice;

    /**
     * This is the only int field. When it is never set, or the JSON lacks it, it reads as 0.
     */
    private int groupNum;

    /**
     * Bit 2 (value 4) marks sign-in permission and bit 0 (value 1) marks audit; test with (perms &
     * MASK) != 0. For example, perms 5 gives 5 & 4 = 4 and 5 & 1 = 1, so both are granted, while
     * perms 4 grants only sign-in. Gson skips static fields, so these masks never appear in
     * serialized JSON.
     */
    public static int MASK_PERMISSION_SIGN_IN = 1 << 2;
    public static int MASK_PERMISSION_AUDIT = 1;

    public void setCode(String code) {
        this.code = code;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setRegPlace(String regPlace) {
        this.regPlace = regPlace;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setEduLevel(String eduLevel) {
        this.eduLevel = eduLevel;
    }

    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public void setVolunteerFlag(String volunteerFlag) {
        this.volunteerFlag = volunteerFlag;
    }

    public void setJoinVolunteerDate(String joinVolunteerDate) {
        this.joinVolunteerDate = joinVolunteerDate;
    }

    public void setVolunteerIssuse(String volunteerIssuse) {
        this.volunteerIssuse = volunteerIssuse;
    }

    public void setVolunteerServiceHours(String volunteerServiceHours) {
        this.volunteerServiceHours = volunteerServiceHours;
    }

    public void setVolunteerLevel(String volunteerLevel) {
        this.volunteerLevel = volunteerLevel;
    }

    public void setVolunteerNo(String volunteerNo) {
        this.volunteerNo = volunteerNo;
    }

    public void setVolunteerNotice(String volunteerNotice) {
        this.volunteerNotice = volunteerNotice;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public String getCode() {
        return code;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getIdentity() {
        return identity;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getRegPlace() {
        return regPlace;
    }

    public String getNationality() {
        return nationality;
    }

    public String getEduLevel() {
        return eduLevel;
    }

    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public String getVolunteerFlag() {
        return volunteerFlag;
    }

    public String getJoinVolunteerDate() {
        return joinVolunteerDate;
    }

    public String getVolunteerIssuse() {
        return volunteerIssuse;
    }

    public String getVolunteerServiceHours() {
        return volunteerServiceHours;
    }

    public String getVolunteerLevel() {
        return volunteerLevel;
    }

    public String getVolunteerNo() {
        return volunteerNo;
    }

    public String getVolunteerNotice() {
        return volunteerNotice;
    }

    public int getGroupNum() {
        return groupNum;
    }
}
