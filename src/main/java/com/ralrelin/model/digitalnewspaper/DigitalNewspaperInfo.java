package com.ralrelin.model.digitalnewspaper;

import java.util.List;

/**
 * The issue dates of one newspaper: {"data":{"items":[NewspaperItem...]}}.
 */
public class DigitalNewspaperInfo {

	private DigitalNewspaperInfo.Data data;

	/**
	 * The body of the reply.
	 */
	public static class Data {

		private List<NewspaperItem> items;

		public List<NewspaperItem> getItems() {
			return items;
		}
	}

	public DigitalNewspaperInfo.Data getData() {
		return data;
	}
}
