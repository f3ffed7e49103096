package com.ralrelin.update;

/**
 * The update check reply: {"code":"0", "message":"what is new", "url":"the installer"}; code "0"
 * means a newer version exists.
 */
public class UpdateBean {

	private String code;

	private String message;

	private String url;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getUrl() {
		return url;
	}
}
