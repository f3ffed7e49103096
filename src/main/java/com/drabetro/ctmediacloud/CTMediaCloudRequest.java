package com.drabetro.ctmediacloud;

import android.os.Handler;
import android.os.Looper;

import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.util.StringUtils;
import com.google.gson.Gson;
import com.ralrelin.newsclient.net.Network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The cloud media API. Every request is a GET of BASE_URL + the name of the request method, with
 * the method's arguments as query parameters (null ones left out) and the common ones of
 * createParams; the JSON answer is parsed with Gson into the class the caller gives, and the
 * subscriber hears of it on the main thread. The base URL moves with the app's server setting
 * (Network.url).
 */
public class CTMediaCloudRequest {

    /** The site this app belongs to on the cloud platform. */
    private static final String SITE_ID = "10001";

    private static CTMediaCloudRequest instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private CTMediaCloudRequest() {
    }

    public static synchronized CTMediaCloudRequest getInstance() {
        if (instance == null) {
            instance = new CTMediaCloudRequest();
        }
        return instance;
    }

    private static String baseUrl() {
        return Network.url("https://cloud.api.example/");
    }

    /**
     * Adds the parameters every request carries: the site id (unless one is there) and the
     * time in seconds.
     */
    public void createParams(Params params) {
        if (!params.getUrlParams().containsKey("siteid")) {
            params.put("siteid", SITE_ID);
        }
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** 本地新闻列表, by coordinates. */
    public <T> OpenCmsClient requestNewsLocalListData(String menuId, int page, int pageSize, String siteid, String slider,
                                                      String contentid, String longitude, String latitude,
                                                      Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("requestNewsLocalListData", cls, subscriber, "menuid", menuId, "page", String.valueOf(page),
                "pagesize", String.valueOf(pageSize), "siteid", siteid, "slider", slider, "contentid", contentid,
                "longitude", longitude, "latitude", latitude);
    }

    /** 本地新闻列表, by city name. */
    public <T> OpenCmsClient requestNewsLocalListData(String menuId, int page, int pageSize, String siteid, String slider,
                                                      String contentid, String city, Class<T> cls,
                                                      CmsSubscriber<T> subscriber) {
        return request("requestNewsLocalListData", cls, subscriber, "menuid", menuId, "page", String.valueOf(page),
                "pagesize", String.valueOf(pageSize), "siteid", siteid, "slider", slider, "contentid", contentid,
                "city", city);
    }

    /**
     * 电视/广播节目单 of one channel.
     *
     * @param control   "up" or "down" for the page after or before starttime, null for the first
     * @param starttime the start time of the program to page from, 0 for none
     */
    public <T> OpenCmsClient requestTvBroadcastProgramList(int id, String control, long starttime, Class<T> cls,
                                                           CmsSubscriber<T> subscriber) {
        return request("requestTvBroadcastProgramList", cls, subscriber, "id", String.valueOf(id), "control", control,
                "starttime", String.valueOf(starttime));
    }

    /** 电视/广播频道列表 */
    public <T> OpenCmsClient requestTvBroadcast(Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("requestTvBroadcast", cls, subscriber);
    }

    /** 问政列表 */
    public <T> OpenCmsClient requestConsultMainList(int pageSize, int page, int areaId, Class<T> cls,
                                                    CmsSubscriber<T> subscriber) {
        return request("requestConsultMainList", cls, subscriber, "pagesize", String.valueOf(pageSize),
                "page", String.valueOf(page), "areaid", String.valueOf(areaId));
    }

    /** 我关注的问政 */
    public <T> OpenCmsClient requestConsultMyAttentionList(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("requestConsultMyAttentionList", cls, subscriber, "memberid", memberId);
    }

    /** 个性化栏目 */
    public <T> OpenCmsClient requestIndividuationData(String menuId, String memberId, Class<T> cls,
                                                      CmsSubscriber<T> subscriber) {
        return request("requestIndividuationData", cls, subscriber, "menuid", menuId, "memberid", memberId);
    }

    /** 个人栏目 */
    public <T> OpenCmsClient requestPersonalData(String menuId, String memberId, Class<T> cls,
                                                 CmsSubscriber<T> subscriber) {
        return request("requestPersonalData", cls, subscriber, "menuid", menuId, "memberid", memberId);
    }

    /** 专题列表 */
    public <T> OpenCmsClient requestSpecialListData(String specialId, String siteId, Class<T> cls,
                                                    CmsSubscriber<T> subscriber) {
        return request("requestSpecialListData", cls, subscriber, "specialid", specialId, "siteid", siteId);
    }

    /** 订阅公众号 */
    public <T> OpenCmsClient subscribeOA(String memberId, String accountId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("subscribeOA", cls, subscriber, "memberid", memberId, "accountid", accountId);
    }

    /**
     * 统计上报: requests the statistics URL an item carries (on the app's server when it is
     * moved), ignoring the answer.
     */
    public void requestStartTJ(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(Network.url(url)).get().build();
        } catch (IllegalArgumentException e) {
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /**
     * The one mechanism behind every request* method.
     *
     * @param keyValues query parameters as key, value, key, value...; null values are left out
     */
    private <T> OpenCmsClient request(String path, final Class<T> cls, final CmsSubscriber<T> subscriber,
                                      String... keyValues) {
        Params params = new Params();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        createParams(params);
        String url = StringUtils.getUrlWithQueryString(baseUrl() + path, params.getUrlParams());
        Call call = client.newCall(new Request.Builder().url(url).get().build());
        final OpenCmsClient handle = new OpenCmsClient(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(handle, subscriber, e.getMessage() == null ? e.toString() : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        deliverFailure(handle, subscriber, "HTTP " + response.code());
                        return;
                    }
                    String text = body == null ? "" : body.string();
                    final T data = text.trim().isEmpty() ? null : gson.fromJson(text, cls);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!handle.isCancelled()) {
                                subscriber.onSuccess(data);
                            }
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    deliverFailure(handle, subscriber, e.getMessage() == null ? e.toString() : e.getMessage());
                }
            }
        });
        return handle;
    }

    private void deliverFailure(final OpenCmsClient handle, final CmsSubscriber<?> subscriber, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!handle.isCancelled()) {
                    subscriber.onFailure(message);
                }
            }
        });
    }
}
