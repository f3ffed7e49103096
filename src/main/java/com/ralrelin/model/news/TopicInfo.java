/*
 * Holds a topic page and its sections. No field has an initial value, so any field not filled in
 * stays null, topicList included.
 */
package com.ralrelin.model.news;

import java.util.List;

/**
 * A topic (special) page: title, summary, pictures, share address and its sections.
 */
public class TopicInfo {

	private String title;

	private String summary;

	private String picUrl;

	private String topicPicUrl;

	private String shareUrl;

	private List<TopicItem> topicList;

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getTopicPicUrl() {
		return topicPicUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public List<TopicItem> getTopicList() {
		return topicList;
	}
}
