package com.ralrelin.model.digitalnewspaper;

/**
 * One article of a page.
 */
public class LayoutSubItem {

	private String title;

	private String jsonUrl;

	public String getTitle() {
		return title;
	}

	public String getJsonUrl() {
		return jsonUrl;
	}
}
