package com.ralrelin.model.news;

import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A favourite shop item in the local database (afinal table tb_favorite_news). The database reads
 * and writes the columns through the accessors.
 */
@Table(name = "tb_favorite_news")
public class FavoriteNewsItem {

	private int id;

	@Property(column = "news_id")
	private long newsId;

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
}
