/*
 * Login response that adds the volunteer_info and user_info JSON objects to ResponseModel's code
 * and message. Utils.handleLogin decodes this class and saves both objects to preferences.
 */
package com.ralrelin.model.volunteer;

import com.ralrelin.model.usercenter.UserInfo;
import com.google.gson.annotations.SerializedName;

public class LoginModel extends ResponseModel{
	@SerializedName("volunteer_info")
	private VolunteerInfo volunteerInfo;
	@SerializedName("user_info")
	private UserInfo userInfo;
	
	public VolunteerInfo getVolunteerInfo() {
		return volunteerInfo;
	}
	public void setVolunteerInfo(VolunteerInfo volunteerInfo) {
		this.volunteerInfo = volunteerInfo;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
