/*
 * Holds one news item both as parsed list data and as a row of the favourites table. Plain fields
 * map one to one to JSON keys and database columns. The two @Transient fields, icons and isRead,
 * live only in memory, so their values are lost when an item goes through the database.
 */
package com.ralrelin.model.news;

import net.tsz.afinal.annotation.sqlite.Transient;

import java.util.ArrayList;

/**
 * One news item of a list. JSON keys are the field names. Favourites are kept in the local
 * database (afinal, one column per plain field; the picture list travels as the JSON text imgs).
 */
public class NewsItem {

	private int id;

	/**
	 * news_id is a long and separate from id, so setId and setNews_id change different columns.
	 */
	private long news_id;

	private String news_column_id;

	private String info_id;

	private int type;

	private int style;

	private String title;

	private String summary;

	private String remark;

	private String date;

	private String shareUrl;

	private int commentCount;

	private int likeCount;

	/**
	 * imgs keeps the picture list as one JSON string, because a String can be stored as a column
	 * and a list cannot.
	 */
	private String imgs;

	/**
	 * icons is not a column, so an item read back from the database has icons null. The picture
	 * list survives only in imgs.
	 */
	@Transient
	private ArrayList<String> icons;

	/**
	 * isRead is not a column either, so every item loaded from the database starts with it false
	 * until setRead is called.
	 */
	@Transient
	private boolean isRead;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getNews_id() {
		return news_id;
	}

	public void setNews_id(long news_id) {
		this.news_id = news_id;
	}

	public String getNews_column_id() {
		return news_column_id;
	}

	public void setNews_column_id(String news_column_id) {
		this.news_column_id = news_column_id;
	}

	public String getInfo_id() {
		return info_id;
	}

	public void setInfo_id(String info_id) {
		this.info_id = info_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public String getImgs() {
		return imgs;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public ArrayList<String> getIcons() {
		return icons;
	}

	public void setIcons(ArrayList<String> icons) {
		this.icons = icons;
	}

	public boolean isRead() {
		return isRead;
	}

	/**
	 * Sets only the in-memory read flag. Nothing is written to the database by this call.
	 */
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
}
