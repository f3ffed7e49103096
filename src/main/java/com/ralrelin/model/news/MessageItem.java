package com.ralrelin.model.news;

import java.util.List;

/**
 * One message of a live report: id, type (0 text, 1 with pictures), who wrote it (name, icon),
 * when, the text and its pictures.
 */
public class MessageItem {

	private int id;

	private int type;

	private String name;

	private String icon;

	private String time;

	private String content;

	private List<String> imgs;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}
}
