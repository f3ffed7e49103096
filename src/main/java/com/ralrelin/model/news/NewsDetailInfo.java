package com.ralrelin.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A news detail reply (and a gallery): {"code":0, "newsId":n, "news_title":..., "news_from":...,
 * "news_time":..., "news_content":..., ...}. Title, source, time and text use the keys of the
 * digital newspaper pages. A detail without related news (a newspaper article) has an empty list.
 */
public class NewsDetailInfo {

	private int newsId;

	@SerializedName("news_title")
	private String title;

	@SerializedName("news_from")
	private String from;

	@SerializedName("news_time")
	private String time;

	@SerializedName("news_content")
	private String content;

	private String summary;

	private String news_subtitle;

	private String news_shoulder;

	private String mUrl;

	private int like;

	private int unlike;

	private int comment;

	private List<CommentItem> comments;

	private List<NewsItem> newsItems = new ArrayList<NewsItem>();

	private List<ImageInfo2> mImageInfos;

	public int getNewsId() {
		return newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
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

	public String getSummary() {
		return summary;
	}

	public String getNews_subtitle() {
		return news_subtitle;
	}

	public String getNews_shoulder() {
		return news_shoulder;
	}

	public String getmUrl() {
		return mUrl;
	}

	public int getLike() {
		return like;
	}

	public int getUnlike() {
		return unlike;
	}

	public int getComment() {
		return comment;
	}

	public List<CommentItem> getComments() {
		return comments;
	}

	public List<NewsItem> getNewsItems() {
		return newsItems;
	}

	public List<ImageInfo2> getmImageInfos() {
		return mImageInfos;
	}
}
