/*
 * Holds one comment as mutable String fields, which can be filled from JSON or set one at a time
 * through the setters.
 */
package com.ralrelin.model.news;

import com.google.gson.annotations.SerializedName;

/**
 * One comment: who wrote it (uid, nick, img), when, and what.
 */
public class CommentItem {

	private String uid;

	private String nick;

	private String img;

	private String content;

	/**
	 * Gson reads this field from the key date_time. The other fields are read from keys equal to
	 * their names.
	 */
	@SerializedName("date_time")
	private String dateTime;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}
