package com.ralrelin.model.discovery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The discovery page: {"discoveryList":[DiscoveryInfo...]}, the same reply that is cached.
 */
public class DiscoveryModel {

	@SerializedName("discoveryList")
	private List<DiscoveryInfo> list;

	/**
	 * One entry of the discovery page: its text, icon, column id and address.
	 */
	public static class DiscoveryInfo {

		private int id;

		private String text;

		private String img;

		private String url;

		public int getId() {
			return id;
		}

		public String getText() {
			return text;
		}

		public String getImg() {
			return img;
		}

		public String getUrl() {
			return url;
		}
	}

	public List<DiscoveryInfo> getList() {
		return list;
	}
}
