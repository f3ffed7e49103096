package com.ralrelin.model.news;

/**
 * One image of a photo gallery and its caption.
 */
public class ImageInfo2 {

	private String imgUrl;

	private String imgText;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getImgText() {
		return imgText;
	}
}
