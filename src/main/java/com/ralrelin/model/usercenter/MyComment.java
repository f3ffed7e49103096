package com.ralrelin.model.usercenter;

/**
 * One comment the user wrote: the news it is on (id, type, title, picture), the user's name, when
 * and what.
 */
public class MyComment {

	private long news_id;

	private int news_type;

	private String title;

	private String img;

	private String name;

	private String time;

	private String content;

	public long getNews_id() {
		return news_id;
	}

	public int getNews_type() {
		return news_type;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
