package com.ralrelin.model.digitalnewspaper;

import java.util.ArrayList;
import java.util.List;

/**
 * The issue dates of one newspaper: {"data":{"items":[NewspaperItem...]}}. One made empty (before
 * the reply) has no items.
 */
public class DigitalNewspaperInfo {

	private DigitalNewspaperInfo.Data data = new DigitalNewspaperInfo.Data();

	/**
	 * The body of the reply.
	 */
	public static class Data {

		private List<NewspaperItem> items = new ArrayList<NewspaperItem>();

		public List<NewspaperItem> getItems() {
			return items;
		}
	}

	public DigitalNewspaperInfo.Data getData() {
		return data;
	}
}
