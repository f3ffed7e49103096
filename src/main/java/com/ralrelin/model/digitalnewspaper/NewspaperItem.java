package com.ralrelin.model.digitalnewspaper;

/**
 * One issue of a newspaper: its date and the address of its page layout.
 */
public class NewspaperItem {

	private String date;

	private String jsonUrl;

	public String getDate() {
		return date;
	}

	public String getJsonUrl() {
		return jsonUrl;
	}
}
