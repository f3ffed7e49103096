package com.ralrelin.model.news;

import java.util.List;

/**
 * One section of a topic: its name, the address of its full list, and its news.
 */
public class TopicItem {

	private String name;

	private String jsonUrl;

	private List<NewsItem> newsList;

	public String getName() {
		return name;
	}

	public String getJsonUrl() {
		return jsonUrl;
	}

	public List<NewsItem> getNewsList() {
		return newsList;
	}
}
