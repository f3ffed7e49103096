package com.ralrelin.model.volunteer;

/**
 * The common head of the volunteer replies: {"code":"0", "message":"..."}.
 */
public class ResponseModel {

	private String code;

	private String message;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
