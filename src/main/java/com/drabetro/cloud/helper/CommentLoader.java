package com.drabetro.cloud.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ralrelin.newsclient.net.Network;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import cz.msebera.android.httpclient.Header;

/**
 * 评论: loads the comment topic of an article and its pages of comments from the app's
 * comment service. The answer has the shape of a topic load (topic_id, cmt_sum, hots, comments).
 */
public class CommentLoader {

    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    /**
     * Told on the main thread. Callers implement either onSuccess/onFailure or
     * onLoaded/onLoadFailed; the loader calls the first pair, which hand on to the second.
     */
    public interface CommentLoadCallback {
        default void onSuccess(boolean refresh, TopicLoadResp resp) {
            onLoaded(refresh, resp);
        }

        default void onFailure(String message) {
            onLoadFailed(message);
        }

        default void onLoaded(boolean refresh, TopicLoadResp resp) {
        }

        default void onLoadFailed(String message) {
        }
    }

    /**
     * One page of the comments of the article (GET "loadComments").
     *
     * @param refresh  handed back to the callback: whether this is the first page of a refresh
     * @param topicId  the topic, 0 when not known yet (the source id finds it)
     * @param sourceId the article's content id
     */
    public static void loadComments(Context context, boolean refresh, long topicId, String sourceId, int page,
                                    int pageSize, int appId, CommentLoadCallback callback) {
        load(context, "loadComments", refresh, topicId, sourceId, page, pageSize, appId, callback);
    }

    /**
     * The topic of the article with its first comments (GET "requestTopic").
     */
    public static void requestTopic(Context context, boolean refresh, long topicId, String sourceId, int page,
                                    int pageSize, int appId, CommentLoadCallback callback) {
        load(context, "requestTopic", refresh, topicId, sourceId, page, pageSize, appId, callback);
    }

    private static void load(Context context, String path, final boolean refresh, long topicId, String sourceId,
                             int page, int pageSize, int appId, final CommentLoadCallback callback) {
        RequestParams params = new RequestParams();
        params.put("topicid", String.valueOf(topicId));
        params.put("sourceid", sourceId);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("appid", String.valueOf(appId));
        CLIENT.get(context, Network.url("https://cloud.api.example/") + path, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                TopicLoadResp resp;
                try {
                    resp = new Gson().fromJson(responseString, TopicLoadResp.class);
                } catch (RuntimeException e) {
                    callback.onFailure(String.valueOf(e.getMessage()));
                    return;
                }
                callback.onSuccess(refresh, resp);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.onFailure(statusCode > 0 ? "HTTP " + statusCode : String.valueOf(throwable));
            }
        });
    }
}
