package com.ralrelin.model.usercenter;

/**
 * One good of the score shop: id, name, type, picture, score and price, stock, comment count, the
 * address of its detail and the detail text.
 */
public class ShopItem {

	private int id;

	private String name;

	private int type;

	private String picUrl;

	private int score;

	private String price;

	private int count;

	private int comment_num;

	private String jsonUrl;

	private String content;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public int getScore() {
		return score;
	}

	public String getPrice() {
		return price;
	}

	public int getCount() {
		return count;
	}

	public int getComment_num() {
		return comment_num;
	}

	public String getJsonUrl() {
		return jsonUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
