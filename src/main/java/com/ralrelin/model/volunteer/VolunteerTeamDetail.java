/*
 * Carries one volunteer group's detail on top of ResponseModel: identity, address, administrator
 * contact and descriptive fields as Strings, plus a time value and three counts as ints. Every
 * field is set and read only through its own setter and getter, with no checks or derived values.
 */
package com.ralrelin.model.volunteer;

import java.io.Serializable;

public class VolunteerTeamDetail extends ResponseModel implements Serializable {

    private String orgCode;

    private String groupName;

    private String groupCode;

    private String groupPic;

    private String groupType;

    private String groupAddress;

    /**
     * Postcode and phone numbers are Strings, so leading zeros and formatting characters survive
     * where an int would lose them.
     */
    private String groupPostcode;

    private String groupAdmName;

    private String groupAdmMobile;

    private String groupAdmTel;

    private String groupInfo;

    /**
     * groupTime and the three counts are ints that stay 0 when unset, so a real 0 cannot be told
     * apart from a missing value.
     */
    private int groupTime;

    /**
     * These three fields keep a leading capital, so a mapper that reads fields by name needs the
     * keys PersonCount, PersonCountNo and ActivityCount. The accessors expose them as
     * personCount-style bean properties.
     */
    private int PersonCount;

    private int PersonCountNo;

    private int ActivityCount;

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setGroupAddress(String groupAddress) {
        this.groupAddress = groupAddress;
    }

    public void setGroupPostcode(String groupPostcode) {
        this.groupPostcode = groupPostcode;
    }

    public void setGroupAdmName(String groupAdmName) {
        this.groupAdmName = groupAdmName;
    }

    public void setGroupAdmMobile(String groupAdmMobile) {
        this.groupAdmMobile = groupAdmMobile;
    }

    public void setGroupAdmTel(String groupAdmTel) {
        this.groupAdmTel = groupAdmTel;
    }

    public void setGroupInfo(String groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setGroupTime(int groupTime) {
        this.groupTime = groupTime;
    }

    /**
     * The parameter has the same name as the field, so this is required. Without it, the line
     * would assign the parameter to itself and the field would stay 0.
     */
    public void setPersonCount(int PersonCount) {
        this.PersonCount = PersonCount;
    }

    public void setPersonCountNo(int PersonCountNo) {
        this.PersonCountNo = PersonCountNo;
    }

    public void setActivityCount(int ActivityCount) {
        this.ActivityCount = ActivityCount;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupAddress() {
        return groupAddress;
    }

    public String getGroupPostcode() {
        return groupPostcode;
    }

    public String getGroupAdmName() {
        return groupAdmName;
    }

    public String getGroupAdmMobile() {
        return groupAdmMobile;
    }

    public String getGroupAdmTel() {
        return groupAdmTel;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public int getGroupTime() {
        return groupTime;
    }

    public int getPersonCount() {
        return PersonCount;
    }

    public int getPersonCountNo() {
        return PersonCountNo;
    }

    public int getActivityCount() {
        return ActivityCount;
    }
}
