package com.ralrelin.model.digitalnewspaper;

import java.util.List;

/**
 * One page: its image, its name and its articles.
 */
public class LayoutItem {

	private String imgUrl;

	private String summary;

	private List<LayoutSubItem> subItems;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getSummary() {
		return summary;
	}

	public List<LayoutSubItem> getSubItems() {
		return subItems;
	}
}
