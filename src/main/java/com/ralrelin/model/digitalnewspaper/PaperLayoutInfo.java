package com.ralrelin.model.digitalnewspaper;

/**
 * The pages of one issue: {"data":LayoutInfo}. One made empty (before the reply) has no pages.
 */
public class PaperLayoutInfo {

	private LayoutInfo data = new LayoutInfo();

	public LayoutInfo getData() {
		return data;
	}
}
