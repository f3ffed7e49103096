package com.ralrelin.model.subscribe;

import java.util.List;

/**
 * The categories of subscription sources: {"code":0, "list":[{"name":"...",
 * "channelList":[SubscribeInfo...]}...]}.
 */
public class SubscribeIndexModel {

	private int code;

	private List<SubscribeIndexModel.SubscribeIndex> list;

	/**
	 * One category and its sources.
	 */
	public static class SubscribeIndex {

		private String name;

		private List<SubscribeInfo> channelList;

		public String getName() {
			return name;
		}

		public List<SubscribeInfo> getChannelList() {
			return channelList;
		}
	}

	public int getCode() {
		return code;
	}

	public List<SubscribeIndexModel.SubscribeIndex> getList() {
		return list;
	}
}
