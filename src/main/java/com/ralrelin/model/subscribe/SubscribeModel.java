package com.ralrelin.model.subscribe;

import java.util.List;

/**
 * The user's subscriptions with their latest news: {"code":0, "list":[SubscribeInfo...]}.
 */
public class SubscribeModel {

	private int code;

	private List<SubscribeInfo> list;

	public int getCode() {
		return code;
	}

	public List<SubscribeInfo> getList() {
		return list;
	}
}
