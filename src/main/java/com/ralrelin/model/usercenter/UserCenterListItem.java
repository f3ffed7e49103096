package com.ralrelin.model.usercenter;

/**
 * One row of the user centre (raw user_center_items): title, icon (drawable name), the screen it
 * opens (class name in com.ralrelin.usercenter, or "scan"), whether it is shown, and whether it is
 * a separator.
 */
public class UserCenterListItem {

	private String title;

	private String icon;

	private String activity;

	private boolean available;

	private boolean segmentation;

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getActivity() {
		return activity;
	}

	public boolean isAvailable() {
		return available;
	}

	public boolean isSegmentation() {
		return segmentation;
	}
}
