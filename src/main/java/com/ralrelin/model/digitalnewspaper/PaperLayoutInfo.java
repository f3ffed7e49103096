package com.ralrelin.model.digitalnewspaper;

/**
 * The pages of one issue: {"data":LayoutInfo}.
 */
public class PaperLayoutInfo {

	private LayoutInfo data;

	public LayoutInfo getData() {
		return data;
	}
}
