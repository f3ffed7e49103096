package com.ralrelin.model.news;

/**
 * One row of the settings menu (raw settings_menu_items): id, title, subtitle, icons (drawable
 * names), whether it has a switch, and whether it is a separator.
 */
public class MenuItem {

	private int id;

	private String title;

	private String subtitle;

	private String iconNormal;

	private String iconChecked;

	private boolean hasSwitch;

	private boolean segmentation;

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

	public String getIconNormal() {
		return iconNormal;
	}

	public String getIconChecked() {
		return iconChecked;
	}

	public boolean isHasSwitch() {
		return hasSwitch;
	}

	public boolean isSegmentation() {
		return segmentation;
	}
}
