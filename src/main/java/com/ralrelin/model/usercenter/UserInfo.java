package com.ralrelin.model.usercenter;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The signed-in user, kept as JSON in the preferences (user_info): id, names, icon, phone, sex (1
 * male, 2 female), score, the bound accounts (bit mask bind_mode: 1 phone, 2 QQ, 8 Weibo, 16
 * WeChat, with their names and icons by type), the score actions already rewarded (bit mask
 * score_mode) and whether the user signed in today.
 */
public class UserInfo {

	@SerializedName("user_id")
	private String id;

	@SerializedName("user_name")
	private String name;

	@SerializedName("user_nickname")
	private String nickName;

	@SerializedName("user_icon")
	private String iconUrl;

	@SerializedName("user_phone")
	private String phone;

	@SerializedName("user_sex")
	private int sex;

	@SerializedName("user_score")
	private int score;

	@SerializedName("score_mode")
	private int scoreMode;

	@SerializedName("bind_mode")
	private int bindMode;

	private int sign;

	@SerializedName("third_info")
	private Map<String, ThirdInfo> thirdInfoMap;

	/**
	 * A bound account of another platform.
	 */
	public static class ThirdInfo {

		private String name;

		private String icon;

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getPhone() {
		return phone;
	}

	public int getSex() {
		return sex;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScoreMode() {
		return scoreMode;
	}

	public void setScoreMode(int scoreMode) {
		this.scoreMode = scoreMode;
	}

	public int getBindMode() {
		return bindMode;
	}

	public void setBindMode(int bindMode) {
		this.bindMode = bindMode;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	public Map<String, ThirdInfo> getThirdInfoMap() {
		return thirdInfoMap;
	}
}
