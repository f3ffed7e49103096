package com.ralrelin.model.usercenter;

/**
 * One live report of the user: id, title, picture, time and type (0 unpublished, 1 published).
 */
public class LiveItem {

	private String id;

	private String title;

	private String img;

	private String time;

	private int type;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}
}
