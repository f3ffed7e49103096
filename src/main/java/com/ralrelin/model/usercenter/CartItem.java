package com.ralrelin.model.usercenter;

/**
 * One good the user exchanged: name, picture, score paid and when.
 */
public class CartItem {

	private String name;

	private String picUrl;

	private int score;

	private String time;

	public String getName() {
		return name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public int getScore() {
		return score;
	}

	public String getTime() {
		return time;
	}
}
