/*
 * Pairs two NewsInfo objects, one for the pager carousel and one for the news list. The
 * constructor fills both with empty instances, so the getters return non-null until a setter
 * stores null.
 */
package com.ralrelin.model.news;

/**
 * 集合NewsInfo实体对象
 *
 */
public class PagerAndListNewsInfo {

	// 轮播图
	private NewsInfo pagerNewsInfo;
	// 新闻
	private NewsInfo listNewsInfo;

	public PagerAndListNewsInfo() {
		this.pagerNewsInfo = new NewsInfo();
		this.listNewsInfo = new NewsInfo();
	}

	public NewsInfo getPagerNewsInfo() {
		return pagerNewsInfo;
	}

	public void setPagerNewsInfo(NewsInfo pagerNewsInfo) {
		this.pagerNewsInfo = pagerNewsInfo;
	}

	public NewsInfo getListNewsInfo() {
		return listNewsInfo;
	}

	public void setListNewsInfo(NewsInfo listNewsInfo) {
		this.listNewsInfo = listNewsInfo;
	}
}
