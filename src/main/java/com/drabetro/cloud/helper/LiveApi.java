package com.drabetro.cloud.helper;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ralrelin.newsclient.net.Network;

import java.util.ArrayList;
import java.util.HashMap;

import cz.msebera.android.httpclient.Header;

/**
 * 直播点赞: the likes of a live report's entries, sent to the given handler.
 */
public class LiveApi {

    /** Message with the member's likes: obj is a HashMap of entry id to true. */
    public static final int MSG_MEMBER_LIKES = 101;
    /** Message with the like records of the entries: obj is an ArrayList, as the server sends them. */
    public static final int MSG_LIKES = 103;

    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    private static String baseUrl() {
        return Network.url("https://cloud.api.example/");
    }

    /**
     * Loads the like records of the live report's entries (GET "loadLikes"), an array of
     * records, and sends them as message 103. Nothing is sent on failure.
     */
    public static void loadLikes(Context context, String shareSiteId, String contentId, final Handler handler) {
        RequestParams params = new RequestParams();
        params.put("sharesiteid", shareSiteId);
        params.put("contentid", contentId);
        CLIENT.get(context, baseUrl() + "loadLikes", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ArrayList<?> likes;
                try {
                    likes = new Gson().fromJson(responseString, ArrayList.class);
                } catch (RuntimeException e) {
                    return;
                }
                if (likes != null) {
                    handler.obtainMessage(MSG_LIKES, likes).sendToTarget();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Loads the ids of the entries the member liked (GET "loadMemberLikes"), an array of numbers,
     * and sends them as message 101. Nothing is sent on failure.
     */
    public static void loadMemberLikes(Context context, String shareSiteId, String memberId, String contentId,
                                       int liveId, final Handler handler) {
        RequestParams params = new RequestParams();
        params.put("sharesiteid", shareSiteId);
        params.put("memberid", memberId);
        params.put("contentid", contentId);
        params.put("liveid", String.valueOf(liveId));
        CLIENT.get(context, baseUrl() + "loadMemberLikes", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HashMap<Integer, Boolean> liked = new HashMap<>();
                try {
                    JsonArray ids = new Gson().fromJson(responseString, JsonArray.class);
                    if (ids != null) {
                        for (JsonElement id : ids) {
                            liked.put(id.getAsInt(), true);
                        }
                    }
                } catch (RuntimeException e) {
                    return;
                }
                handler.obtainMessage(MSG_MEMBER_LIKES, liked).sendToTarget();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }
}
