/*
 * Static gatekeeping for decoded server replies: a code of "0" counts as success, and any other
 * code shows the reply's message in a toast and counts as failure. The two handle methods decode
 * the raw JSON, run this check, and return the object only on success. Every failure path,
 * including a parse error, returns null.
 */
package com.ralrelin.model.volunteer;

import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Map;

public class ResponseChecker {

	enum ResponseCode {
		Success("0"), Failed("-1");

		private String value;

		ResponseCode(String value) {
			this.value = value;
		}

		/**
		 * Matches with String.equals, so any value that is not exactly the string "0" or "-1",
		 * including null, falls through to Failed.
		 */
		public static ResponseCode fromValue(Object value) {
			for (ResponseCode code : ResponseCode.values()) {
				if (code.value.equals(value)) {
					return code;
				}
			}
			return Failed;
		}
	}

	public static boolean checkResponse(Map<String, Object> result) {
		// String.valueOf turns a missing key into the text "null"; that maps to Failed, and a
		// missing message likewise shows the toast "null".
		String code = String.valueOf(result.get("code"));
		String message = String.valueOf(result.get("message"));
		switch (ResponseCode.fromValue(code)) {
		case Success:
			return true;
		default:
			ToastHelper.showToast(message);
			break;
		}
		return false;
	}

	public static boolean checkResponse(ResponseModel result) {
		String code = result.getCode();
		String message = result.getMessage();
		switch (ResponseCode.fromValue(code)) {
		case Success:
			return true;
		default:
			ToastHelper.showToast(message);
			break;
		}
		return false;
	}

	/**
	 * Decodes the string as clazz and returns it only if it is a ResponseModel whose code is "0".
	 * A class that is not a ResponseModel always returns null with no toast. A failed code returns
	 * null after a toast of the message, and malformed JSON returns null after a parse-error
	 * toast.
	 */
	public static <T> T handle(String result, Class<T> clazz) {
		try {
			Object object = Util.decodeJSON(result, clazz);
			if (object instanceof ResponseModel) {
				ResponseModel responseModel = (ResponseModel) object;
				if (checkResponse(responseModel)) {
					// Unchecked cast; it holds because the object was decoded as clazz.
					return (T) object;
				} else {
					return null;
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			ToastHelper.showToast(R.string.json_data_parse_error);
		}
		return null;
	}

	/**
	 * Same flow for a Map-shaped decode: only a Map whose "code" entry is "0" is returned, and any
	 * other type decoded from the given Type returns null silently.
	 */
	public static <T> T handle(String result, Type type) {
		try {
			Object object = Util.decodeJSON(result, type);
			if (object instanceof Map) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) object;
				if (checkResponse(map)) {
					return (T) object;
				} else {
					return null;
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			ToastHelper.showToast(R.string.json_data_parse_error);
		}
		return null;
	}
}
