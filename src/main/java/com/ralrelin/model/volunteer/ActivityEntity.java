/*
 * Plain holder for one volunteer activity as it reaches the app. Every time and period is kept as
 * an unparsed string, and the person counts are separate ints that nothing here keeps consistent
 * with each other. The status is a string code that callers compare against the STATUS_* constants
 * below; the class itself never reads or changes it.
 */
package com.ralrelin.model.volunteer;

/**
 * 活动数据实体
 *
 */
public class ActivityEntity{

    /**
     * Status codes are strings, so activityStatus must be compared with equals, for example
     * STATUS_APPLY.equals(entity.getActivityStatus()); == would compare references. Values run
     * from "0" to "4", with the pause state set apart as "-1".
     */
    public static final String STATUS_WAIT_APPLY = "0";
    public static final String STATUS_APPLY = "1";
    public static final String STATUS_STOP_APPLY = "2";
    public static final String STATUS_SIGN = "3";
    public static final String STATUS_FINISHED = "4";
    /**
     * An unknown or missing status matches none of these six constants, and a null status makes
     * STATUS_X.equals(status) false rather than throwing.
     */
    public static final String STATUS_PAUSE = "-1";

    //活动代码
    private String activityCode;

    //组织代码
    private String groupCode;

    //组织名称
    private String groupName;

    //志愿者姓名
    private String volunteerName;

    //志愿者手机
    private String volunteerMobile;

    //活动报名截至时间
    private String activityRegEndPeriod;

    //活动名称
    private String activityName;

    //活动开始时间
    private String activityStartPeriod;

    //活动结束时间
    private String activityEndPeriod;

    //活动类别
    private String activityCatalog;

    //活动地点
    private String activityLocation;

    //活动概述
    private String activitySummary;

    //某活动需要招募的总人数
    private int needPersonCount;

    //某活动已报名的总人数
    private int applyPersonCount;

    //某活动尚未审核报名的总人数
    private int unauditPersonCount;

    //某活动已经签到的总人数
    private int signPersonCount;

    //该志愿者是否已经报名
    private int isApplied;

    //详细内容页面的链接
    private String activityHref;

    //活动状态
    private String activityStatus;

    //主办方
    private String activityPerson;
    
    //活动报名开始时间
    private String activityRegStartPeriod;
    
	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setVolunteerName(String volunteerName) {
		this.volunteerName = volunteerName;
	}

	public void setVolunteerMobile(String volunteerMobile) {
		this.volunteerMobile = volunteerMobile;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setActivityLocation(String activityLocation) {
		this.activityLocation = activityLocation;
	}

	/**
	 * Kept as text; if passed to Utils.getDifferenceValue, it must follow the pattern yyyy-MM-dd
	 * HH:mm:ss, or that method returns an empty string.
	 */
	public void setActivityRegStartPeriod(String activityRegStartPeriod) {
		this.activityRegStartPeriod = activityRegStartPeriod;
	}

	public void setActivityRegEndPeriod(String activityRegEndPeriod) {
		this.activityRegEndPeriod = activityRegEndPeriod;
	}

	public void setActivityStartPeriod(String activityStartPeriod) {
		this.activityStartPeriod = activityStartPeriod;
	}

	public void setActivityEndPeriod(String activityEndPeriod) {
		this.activityEndPeriod = activityEndPeriod;
	}

	public void setActivityCatalog(String activityCatalog) {
		this.activityCatalog = activityCatalog;
	}

	public void setActivitySummary(String activitySummary) {
		this.activitySummary = activitySummary;
	}

	/**
	 * These four counts are independent: nothing stops applyPersonCount from exceeding
	 * needPersonCount, or signPersonCount from exceeding applyPersonCount.
	 */
	public void setNeedPersonCount(int needPersonCount) {
		this.needPersonCount = needPersonCount;
	}

	public void setApplyPersonCount(int applyPersonCount) {
		this.applyPersonCount = applyPersonCount;
	}

	public void setUnauditPersonCount(int unauditPersonCount) {
		this.unauditPersonCount = unauditPersonCount;
	}

	public void setSignPersonCount(int signPersonCount) {
		this.signPersonCount = signPersonCount;
	}

	/**
	 * Stored as an int rather than a boolean, and this class gives no meaning to particular
	 * values.
	 */
	public void setIsApplied(int isApplied) {
		this.isApplied = isApplied;
	}

	public void setActivityHref(String activityHref) {
		this.activityHref = activityHref;
	}

	/**
	 * Any string is accepted here, including values outside the STATUS_* set.
	 */
	public void setActivityStatus(String activityStatus) {
		this.activityStatus = activityStatus;
	}

	public String getActivityCode() {
		return activityCode;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getVolunteerName() {
		return volunteerName;
	}

	public String getVolunteerMobile() {
		return volunteerMobile;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getActivityLocation() {
		return activityLocation;
	}


	public String getActivityRegStartPeriod() {
		return activityRegStartPeriod;
	}

	public String getActivityRegEndPeriod() {
		return activityRegEndPeriod;
	}

	public String getActivityStartPeriod() {
		return activityStartPeriod;
	}

	public String getActivityEndPeriod() {
		return activityEndPeriod;
	}

	public String getActivityCatalog() {
		return activityCatalog;
	}

	public String getActivitySummary() {
		return activitySummary;
	}

	public int getNeedPersonCount() {
		return needPersonCount;
	}

	public int getApplyPersonCount() {
		return applyPersonCount;
	}

	public int getUnauditPersonCount() {
		return unauditPersonCount;
	}

	public int getSignPersonCount() {
		return signPersonCount;
	}

	public int getIsApplied() {
		return isApplied;
	}

	public String getActivityHref() {
		return activityHref;
	}

	public String getActivityStatus() {
		return activityStatus;
	}

	public void setActivityPerson(String activityPerson) {
		this.activityPerson = activityPerson;
	}
	
	public String getActivityPerson() {
		return activityPerson;
	}
}
