package com.ralrelin.model.news;

import java.util.List;

/**
 * One page of search results: {"totalPage":n, "list":[NewsItem...]}.
 */
public class SearchInfo {

	private int totalPage;

	private List<NewsItem> list;

	public int getTotalPage() {
		return totalPage;
	}

	public List<NewsItem> getList() {
		return list;
	}
}
