package com.ralrelin.model.news;

import java.util.List;

/**
 * One page of comments of a news item: {"code":1, "list":[CommentItem...]}.
 */
public class CommentInfo {

	private int code;

	private List<CommentItem> list;

	public int getCode() {
		return code;
	}

	public List<CommentItem> getList() {
		return list;
	}
}
