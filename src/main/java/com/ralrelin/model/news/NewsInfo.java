package com.ralrelin.model.news;

import java.util.List;

/**
 * One page of a news list: {"pageCount":n, "channelImg":"...", "newsBanner":[...],
 * "newsList":[...]}; the headline lists come as {"pageCount":n, "data":{"list":[...]}}.
 */
public class NewsInfo {

	private int pageCount;

	private String channelImg;

	private List<NewsItem> newsBanner;

	private List<NewsItem> newsList;

	private NewsInfo.Data data;

	/**
	 * The body of a headline list.
	 */
	public static class Data {

		private List<NewsItem> list;

		public List<NewsItem> getList() {
			return list;
		}
	}

	public int getPageCount() {
		return pageCount;
	}

	public String getChannelImg() {
		return channelImg;
	}

	public List<NewsItem> getNewsBanner() {
		return newsBanner;
	}

	public List<NewsItem> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<NewsItem> newsList) {
		this.newsList = newsList;
	}

	public NewsInfo.Data getData() {
		return data;
	}
}
