/*
 * Local per-news flags for liked, unliked and read, stored in the afinal table tb_like_news_table
 * and linked to a news item through the news_id column. The code does not keep liked and unliked
 * exclusive, so both can be true at once.
 */
package com.ralrelin.model.news;

import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 本地的新闻相关信息
 */
@Table(name = "tb_like_news_table")
public class NewsLocalItem {

	/**
	 * Neither constructor sets this, so it stays 0 until assigned through setId or by the storage
	 * layer.
	 */
	private int id;

	@Property(column = "news_id")
	private long newsId;
	
	// 点赞
	private boolean isLiked;
	// 差评
	private boolean isUnliked;
	
	private boolean isRead;

	/**
	 * Sets all three flags to false explicitly, the same as the Java defaults; newsId stays 0.
	 */
	public NewsLocalItem() {
		this.isLiked = false;
		this.isUnliked = false;
		this.isRead = false;
	}

	/**
	 * Sets newsId and all three flags in one step; id is left at 0.
	 */
	public NewsLocalItem(long newsId, boolean isLiked, boolean isUnliked,boolean isRead) {
		this.newsId = newsId;
		this.isLiked = isLiked;
		this.isUnliked = isUnliked;
		this.isRead = isRead;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getNewsId() {
		return newsId;
	}

	public void setNewsId(long newsId) {
		this.newsId = newsId;
	}

	public boolean isLiked() {
		return isLiked;
	}

	public void setLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}

	public boolean isUnliked() {
		return isUnliked;
	}

	public void setUnliked(boolean isUnliked) {
		this.isUnliked = isUnliked;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
}
