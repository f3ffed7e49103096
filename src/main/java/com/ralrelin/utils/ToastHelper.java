/*
 * All four calls end in Toast.makeText with the application context, and the forms without a
 * duration use LENGTH_SHORT. While that context is null, nothing is shown.
 */
package com.ralrelin.utils;

import android.content.Context;
import android.widget.Toast;

import com.ralrelin.MyApplication;

/**
 * Shows toasts with the application context; call it on the main thread.
 */
public class ToastHelper {

	public static void showToast(int resId) {
		showToast(resId, Toast.LENGTH_SHORT);
	}

	public static void showToast(int resId, int duration) {
		Context context = MyApplication.getAppContext();
		if (context != null) {
			Toast.makeText(context, resId, duration).show();
		}
	}

	public static void showToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	public static void showToast(String text, int duration) {
		Context context = MyApplication.getAppContext();
		if (context != null) {
			Toast.makeText(context, text, duration).show();
		}
	}
}
