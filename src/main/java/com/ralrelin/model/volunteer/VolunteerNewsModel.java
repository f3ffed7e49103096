package com.ralrelin.model.volunteer;

import com.ralrelin.model.news.NewsItem;

import java.util.List;

/**
 * One page of volunteer news: {"code":"0", "page":n, "news":[NewsItem...]}.
 */
public class VolunteerNewsModel extends ResponseModel {

	private int page;

	private List<NewsItem> news;

	public int getPage() {
		return page;
	}

	public List<NewsItem> getNews() {
		return news;
	}
}
