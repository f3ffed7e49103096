/*
 * Holds the page list of one issue; it starts empty, so getItems on a new instance gives an empty
 * list rather than null.
 */
package com.ralrelin.model.digitalnewspaper;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of one issue.
 */
public class LayoutInfo {

	private List<LayoutItem> items = new ArrayList<LayoutItem>();

	public List<LayoutItem> getItems() {
		return items;
	}
}
