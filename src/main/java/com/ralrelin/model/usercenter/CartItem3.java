package com.ralrelin.model.usercenter;

/**
 * One gift of the user: its id and picture.
 */
public class CartItem3 {

	private String id;

	private String img;

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}
}
