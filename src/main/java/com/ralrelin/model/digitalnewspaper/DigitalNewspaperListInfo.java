/*
 * Wraps the newspaper list; data has no initial value, so getData returns null until the list is
 * filled in.
 */
package com.ralrelin.model.digitalnewspaper;

import java.util.List;

/**
 * The list of newspapers: {"data":[DigitalNewspaperListItem...]}.
 */
public class DigitalNewspaperListInfo {

	private List<DigitalNewspaperListItem> data;

	public List<DigitalNewspaperListItem> getData() {
		return data;
	}
}
