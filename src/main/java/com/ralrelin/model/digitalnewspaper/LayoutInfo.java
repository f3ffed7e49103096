package com.ralrelin.model.digitalnewspaper;

import java.util.List;

/**
 * The pages of one issue.
 */
public class LayoutInfo {

	private List<LayoutItem> items;

	public List<LayoutItem> getItems() {
		return items;
	}
}
