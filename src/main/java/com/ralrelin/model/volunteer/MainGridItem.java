package com.ralrelin.model.volunteer;

/**
 * One cell of the volunteer home grid (raw volunteer_main_grid_items): title, icon (drawable name)
 * and action (the name the home screen opens, e.g. "showNews").
 */
public class MainGridItem {

	private String title;

	private String icon;

	private String action;

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getAction() {
		return action;
	}
}
