/*
 * Records one news action of a user for score counting as a row of tb_score_news. The fields other
 * than id are filled through the five-argument constructor or the setters.
 */
package com.ralrelin.model.news;

import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A record of a news item the user read, commented or shared, kept in the local database to count
 * the day's score actions; unix_time is in milliseconds.
 */
@Table(name = "tb_score_news")
public class ScoreNewsItem {

	private int id;

	@Property(column = "news_id")
	private long newsId;

	@Property(column = "user_id")
	private String userId;

	@Property(column = "unix_time")
	private long unixTime;

	private int isShared;

	private int isCommented;

	/**
	 * The empty constructor lets a reflective reader, such as the database, create an instance
	 * before filling its fields.
	 */
	public ScoreNewsItem() {
	}

	/**
	 * Fills every column except id, which stays 0 here.
	 */
	public ScoreNewsItem(long newsId, String userId, long unixTime, int isShared, int isCommented) {
		this.newsId = newsId;
		this.userId = userId;
		this.unixTime = unixTime;
		this.isShared = isShared;
		this.isCommented = isCommented;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getUnixTime() {
		return unixTime;
	}

	public void setUnixTime(long unixTime) {
		this.unixTime = unixTime;
	}

	public int getIsShared() {
		return isShared;
	}

	public void setIsShared(int isShared) {
		this.isShared = isShared;
	}

	public int getIsCommented() {
		return isCommented;
	}

	public void setIsCommented(int isCommented) {
		this.isCommented = isCommented;
	}
}
