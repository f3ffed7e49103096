package com.ralrelin.model.usercenter;

/**
 * One row of the user info screen (raw user_info_items): id, title, subtitle, icon (drawable
 * name), whether it is shown, whether it is a separator, whether it binds an account and whether
 * that account is bound.
 */
public class UserInfoListItem {

	private int id;

	private String title;

	private String subtitle;

	private String icon;

	private boolean available;

	private boolean segmentation;

	private boolean bindItem;

	private boolean bound;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getIcon() {
		return icon;
	}

	public boolean isAvailable() {
		return available;
	}

	public boolean isSegmentation() {
		return segmentation;
	}

	public boolean isBindItem() {
		return bindItem;
	}

	public boolean isBound() {
		return bound;
	}

	public void setBound(boolean bound) {
		this.bound = bound;
	}
}
