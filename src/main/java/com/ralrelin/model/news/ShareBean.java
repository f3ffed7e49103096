package com.ralrelin.model.news;

/**
 * One target of the share grid: its icon and name.
 */
public class ShareBean {

	private int img;

	private String text;

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
