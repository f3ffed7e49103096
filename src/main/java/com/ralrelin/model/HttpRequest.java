package com.ralrelin.model;

import android.os.Handler;
import android.os.Looper;

import com.ralrelin.newsclient.net.Network;

import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Client of the older API pages (http://host/v2/....html, /jsonnew/....json): form posts and
 * gets. The asynchronous calls run on OkHttp's threads and report to the listener on the main
 * thread, with the URL as the caller gave it. When the system property newsclient.api is set, the
 * scheme and host of every URL are replaced by it (Network.url), so runs reach only that server.
 */
public class HttpRequest {

	/**
	 * The outcome of one request; called on the main thread.
	 */
	public interface OnHttpRequestListener {
		void onSuccess(String url, String result);

		/**
		 * errorNo is the HTTP status, or 0 when no answer came.
		 */
		void onFailure(String url, int errorNo, String errorMsg);
	}

	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.build();

	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	private OnHttpRequestListener mListener;

	public void setOnHttpRequestListener(OnHttpRequestListener listener) {
		mListener = listener;
	}

	/**
	 * The text that is signed: key=value pairs in the map's (ascending key) order, joined by
	 * "&".
	 */
	public String getParamsStringDesc(TreeMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
		}
		return sb.toString();
	}

	public void post(String url, Map<String, String> params) {
		enqueue(url, new Request.Builder().url(Network.url(url)).post(formBody(params)).build());
	}

	public void get(String url) {
		enqueue(url, new Request.Builder().url(Network.url(url)).get().build());
	}

	/**
	 * Posts a multipart form: the text fields and the files put into params.
	 */
	public void postDataWithParams(String url, AjaxParams params) {
		enqueue(url, new Request.Builder().url(Network.url(url)).post(params.getRequestBody()).build());
	}

	/**
	 * Posts on the calling thread; the answer text, or null when the request failed.
	 */
	public Object postSync(String url, Map<String, String> params) {
		return execute(new Request.Builder().url(Network.url(url)).post(formBody(params)).build());
	}

	/**
	 * Gets on the calling thread; the answer text, or null when the request failed.
	 */
	public Object getSync(String url) {
		return execute(new Request.Builder().url(Network.url(url)).get().build());
	}

	/** Null keys and values are left out. */
	private static RequestBody formBody(Map<String, String> params) {
		FormBody.Builder builder = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() != null && entry.getValue() != null) {
					builder.add(entry.getKey(), entry.getValue());
				}
			}
		}
		return builder.build();
	}

	private static String execute(Request request) {
		try (Response response = CLIENT.newCall(request).execute()) {
			ResponseBody body = response.body();
			if (!response.isSuccessful() || body == null) {
				return null;
			}
			return body.string();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private void enqueue(final String url, Request request) {
		CLIENT.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliverFailure(url, 0, String.valueOf(e.getMessage()));
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					ResponseBody body = response.body();
					if (response.isSuccessful() && body != null) {
						final String result = body.string();
						MAIN_HANDLER.post(new Runnable() {
							@Override
							public void run() {
								if (mListener != null) {
									mListener.onSuccess(url, result);
								}
							}
						});
					} else {
						deliverFailure(url, response.code(), response.message());
					}
				} catch (IOException e) {
					deliverFailure(url, 0, String.valueOf(e.getMessage()));
				} finally {
					response.close();
				}
			}
		});
	}

	private void deliverFailure(final String url, final int errorNo, final String errorMsg) {
		MAIN_HANDLER.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onFailure(url, errorNo, errorMsg);
				}
			}
		});
	}
}
