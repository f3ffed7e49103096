/*
 * Plain holder for one notice tied to an activity through activityCode, with every field kept as a
 * string. It has no JSON annotations, so a decode with default Gson naming matches keys to field
 * names exactly.
 */
package com.ralrelin.model.volunteer;

public class NoticeEntity{

    private String activityCode;
    private String noticeId;
    private String activityTitle;
    private String activityContent;
    private String activityDatetime;
    
	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public void setActivityContent(String activityContent) {
		this.activityContent = activityContent;
	}

	public void setActivityDatetime(String activityDatetime) {
		this.activityDatetime = activityDatetime;
	}

	public String getActivityCode() {
		return activityCode;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public String getActivityContent() {
		return activityContent;
	}

	public String getActivityDatetime() {
		return activityDatetime;
	}
}
