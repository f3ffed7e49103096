package com.ralrelin.model.news;

/**
 * The plain reply of the API pages: {"code":"0", "message":"..."}.
 */
public class BaseBean {

	private String code;

	private String message;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
