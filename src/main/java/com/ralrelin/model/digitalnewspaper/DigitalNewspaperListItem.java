/*
 * Holds one newspaper's id, name, picture and remark; there are no setters, so nothing in this
 * class changes the values once they are filled in.
 */
package com.ralrelin.model.digitalnewspaper;

/**
 * One newspaper of the list.
 */
public class DigitalNewspaperListItem {

	private int id;

	private String name;

	private String pic;

	private String remark;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getRemark() {
		return remark;
	}
}
