/*
 * One page of notices carried in a response, with ResponseModel's status fields plus currentPage
 * and totalPage. The notice list stays null when the JSON lacks it, so callers must check for null
 * before iterating.
 */
package com.ralrelin.model.volunteer;

import java.util.List;

public class NoticeModel extends ResponseModel{
	
    private int currentPage;
    private int totalPage;
    private List<NoticeEntity> notice;
    
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public void setNotice(List<NoticeEntity> notice) {
		this.notice = notice;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public List<NoticeEntity> getNotice() {
		return notice;
	}
}
