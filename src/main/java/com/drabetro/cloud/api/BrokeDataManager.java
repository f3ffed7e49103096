/*
 * Singleton that turns each call into one HTTP request. Every public method names its endpoint
 * path and result class, then hands key-value pairs to get or post. Those build the URL from
 * baseUrl, turn the pairs into RequestParams and attach a handler. The handler parses the text
 * answer with Gson and reports to the callback. All requests share one client, with its timeout,
 * and one Gson instance.
 */
package com.drabetro.cloud.api;

import android.app.Activity;
import android.content.Context;

import com.drabetro.cloud.api.callback.BrokeDetailCallback;
import com.drabetro.cloud.api.callback.BrokePublishCallback;
import com.drabetro.cloud.api.callback.BrokeSubmitCallback;
import com.drabetro.cloud.api.callback.PlatformCommonCallback;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.BrokeDetailItem;
import com.drabetro.cloud.entities.BrokeItemEntity;
import com.drabetro.cloud.entities.BrokeMenuEntity;
import com.drabetro.cloud.entities.BrokePublish;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.entities.LiveCommonEntity;
import com.drabetro.cloud.entities.LiveContentEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.entities.PlatformAskBarEntity;
import com.drabetro.cloud.entities.PlatformCommon;
import com.drabetro.cloud.entities.PlatformEntity;
import com.drabetro.cloud.entities.PlatformListEntity;
import com.drabetro.cloud.entities.PlatformMainEntity;
import com.drabetro.cloud.entities.PlatformNewsEntity;
import com.drabetro.cloud.entities.PlatformQADetailEntity;
import com.drabetro.cloud.entities.PlatformTypeListEntity;
import com.drabetro.cloud.entities.SocialLoginEntity;
import com.drabetro.cloud.entities.TwoWeiEntity;
import com.drabetro.ctmediacloud.base.BaseResultEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ralrelin.newsclient.net.Network;

import java.lang.reflect.Type;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * The requests of the news-tip (爆料), public platform (公众号), live, consult (问政) and sign-in
 * pages. Every request goes to BASE_URL + the name of its method, with the method's arguments as
 * parameters (left out when null): a GET for reads, a form POST for actions. The JSON answer is
 * parsed with Gson into the callback's data class and handed to the callback on the main thread.
 * The base URL moves with the app's server setting (Network.url). Each method returns the handle
 * of its request, which cancels it.
 */
public class BrokeDataManager {

    /**
     * Created on first use inside the synchronized getInstance and kept for the life of the
     * process.
     */
    private static BrokeDataManager instance;

    private final AsyncHttpClient client = new AsyncHttpClient();
    private final Gson gson = new Gson();

    private BrokeDataManager() {
        // 30 * 1000 = 30000 ms, applied to every request this client makes.
        client.setTimeout(30 * 1000);
    }

    /**
     * Synchronized so two threads asking at once cannot create two managers with separate clients.
     */
    public static synchronized BrokeDataManager getInstance() {
        if (instance == null) {
            instance = new BrokeDataManager();
        }
        return instance;
    }

    private static String baseUrl() {
        // The path is appended with no separator, so whatever this returns must end in a slash, as
        // the default does.
        return Network.url("https://cloud.api.example/");
    }

    // ---- 爆料 ----

    public RequestHandle requestBrokeMenu(Context context, ApiCallbacks.MenuCallback callback) {
        // No parameters, so the GET has no query string.
        return get(context, "requestBrokeMenu", BrokeMenuEntity.class, callback);
    }

    public RequestHandle requestBrokeSetting(Context context, int type, ApiCallbacks.SettingCallback callback) {
        // The int is sent as text, e.g. 2 becomes "2".
        return get(context, "requestBrokeSetting", NewsBrokeSettingItem.class, callback, "type", type);
    }

    public RequestHandle requestBrokeList(Context context, int page, int pageSize, String menuId, String memberId, boolean mine,
                                          ApiCallbacks.BrokeListCallback callback) {
        // mine is sent as 1 or 0. A null menuId or memberId is left out of the query entirely.
        return get(context, "requestBrokeList", BrokeItemEntity.class, callback, "page", page, "pagesize", pageSize,
                "menuid", menuId, "memberid", memberId, "mine", mine ? 1 : 0);
    }

    public RequestHandle requestBrokeDetail(Context context, String reportId, BrokeDetailCallback callback) {
        // A null reportId drops the parameter, and the request still goes out.
        return get(context, "requestBrokeDetail", BrokeDetailItem.class, callback, "reportid", reportId);
    }

    public RequestHandle getBrokePublish(Context context, String memberId, BrokePublishCallback callback) {
        return get(context, "getBrokePublish", BrokePublish.class, callback, "memberid", memberId);
    }

    /**
     * 提交爆料
     *
     * @param isPublic "1" public, "0" anonymous
     * @param data     the uploaded files, as JSON
     */
    public RequestHandle submitBroke(Activity activity, String title, String content, String memberId, String location,
                                     String longitude, String latitude, String isPublic, String menuId, int type, String data,
                                     BrokeSubmitCallback callback) {
        // Form POST; each null string is dropped, so a tip with a null location sends no location
        // field at all.
        return post(activity, "submitBroke", BaseResultEntity.class, callback, "title", title, "content", content,
                "memberid", memberId, "location", location, "longitude", longitude, "latitude", latitude,
                "ispublic", isPublic, "menuid", menuId, "type", type, "data", data);
    }

    // ---- 问政 ----

    public RequestHandle requestConsultStartData(Context context, ApiCallbacks.ConsultStartCallback callback) {
        // Answer parsed into ConsultStartDataEntity.
        return get(context, "requestConsultStartData", ConsultStartDataEntity.class, callback);
    }

    public RequestHandle requestConsultMenuList(Context context, ApiCallbacks.ConsultMenuCallback callback) {
        // The anonymous TypeToken subclass keeps the element type of the list for Gson. With
        // List.class alone, the items would be parsed as generic maps instead of MenuChildEntity.
        // The explicit type argument lets T match the callback.
        return this.<List<MenuChildEntity>>get(context, "requestConsultMenuList", new TypeToken<List<MenuChildEntity>>() {
        }.getType(), callback);
    }

    /** 提问: a consult question of the member */
    public RequestHandle submitConsult(Context context, String memberId, String title, String content,
                                       PlatformCommonCallback callback) {
        // The three values go in the form body; null ones are left out.
        return post(context, "submitConsult", PlatformCommon.class, callback, "memberid", memberId, "title", title,
                "content", content);
    }

    // ---- 直播 ----

    public RequestHandle requestLiveNews(Context context, int liveId, String shareSiteId, int page,
                                         ApiCallbacks.LiveCommonCallback callback) {
        // liveId and page are ints, so they are always sent; only shareSiteId can be left out.
        return get(context, "requestLiveNews", LiveCommonEntity.class, callback, "liveid", liveId,
                "sharesiteid", shareSiteId, "page", page);
    }

    /**
     * @param targetId the entry to page from (0 for the newest)
     * @param position 0 for entries newer than targetId, otherwise older ones
     * @param latest   whether only the newest entries are asked for
     */
    public RequestHandle requestLiveContent(Context context, int liveId, int targetId, int position, String memberId,
                                            String shareSiteId, boolean latest, ApiCallbacks.LiveContentCallback callback) {
        // latest is sent as 1 or 0, and targetId 0 is sent as "0", not left out.
        return get(context, "requestLiveContent", LiveContentEntity.class, callback, "liveid", liveId,
                "targetid", targetId, "position", position, "memberid", memberId, "sharesiteid", shareSiteId,
                "latest", latest ? 1 : 0);
    }

    public RequestHandle sendPraise(Context context, String contentId, String siteId, String memberId,
                                    ApiCallbacks.PraiseCallback callback) {
        // Form POST of the content, site and member ids.
        return post(context, "sendPraise", PlatformCommon.class, callback, "contentid", contentId, "siteid", siteId,
                "memberid", memberId);
    }

    // ---- 公众号 ----

    public RequestHandle requestPlatformList(Context context, String memberId, int page, int pageSize,
                                             ApiCallbacks.PlatformCallback callback) {
        // Paged read: page and pageSize are always sent, memberId only when not null.
        return get(context, "requestPlatformList", PlatformEntity.class, callback, "memberid", memberId, "page", page,
                "pagesize", pageSize);
    }

    public RequestHandle getPlatformTypes(Context context, String parentId, ApiCallbacks.TypeListCallback callback) {
        // A null parentId leaves the parameter out.
        return get(context, "getPlatformTypes", PlatformTypeListEntity.class, callback, "parentid", parentId);
    }

    public RequestHandle getPlatformList(Context context, String memberId, int page, int pageSize, String areaId, String type,
                                         String keyword, ApiCallbacks.PlatformListCallback2 callback) {
        // areaId, type and keyword are each left out when null, so one call can page by kind or by
        // search word.
        return get(context, "getPlatformList", PlatformListEntity.class, callback, "memberid", memberId, "page", page,
                "pagesize", pageSize, "areaid", areaId, "type", type, "keyword", keyword);
    }

    public RequestHandle getSubscribedPlatforms(Context context, String memberId, int page, int pageSize, String keyword,
                                                ApiCallbacks.PlatformListCallback callback) {
        // Same paging keys as getPlatformList plus an optional keyword.
        return get(context, "getSubscribedPlatforms", PlatformListEntity.class, callback, "memberid", memberId,
                "page", page, "pagesize", pageSize, "keyword", keyword);
    }

    public RequestHandle getPlatformMain(Context context, String memberId, int page, int pageSize, String accountId,
                                         String categoryId, ApiCallbacks.PlatformMainCallback callback) {
        // Each of the three platform page reads sends the same five parameters to its own path and
        // parses into PlatformMainEntity.
        return get(context, "getPlatformMain", PlatformMainEntity.class, callback, "memberid", memberId, "page", page,
                "pagesize", pageSize, "accountid", accountId, "categoryid", categoryId);
    }

    public RequestHandle getPlatformDetail(Context context, String memberId, int page, int pageSize, String accountId,
                                           String categoryId, ApiCallbacks.PlatformMainCallback callback) {
        return get(context, "getPlatformDetail", PlatformMainEntity.class, callback, "memberid", memberId,
                "page", page, "pagesize", pageSize, "accountid", accountId, "categoryid", categoryId);
    }

    public RequestHandle requestPlatformDetail(Context context, String memberId, int page, int pageSize, String accountId,
                                               String categoryId, ApiCallbacks.PlatformMainCallback callback) {
        return get(context, "requestPlatformDetail", PlatformMainEntity.class, callback, "memberid", memberId,
                "page", page, "pagesize", pageSize, "accountid", accountId, "categoryid", categoryId);
    }

    public RequestHandle getPlatformNewsDetail(Context context, String memberId, String contentId,
                                               ApiCallbacks.PlatformNewsDetailCallback callback) {
        // Answer parsed into PlatformNewsEntity.
        return get(context, "getPlatformNewsDetail", PlatformNewsEntity.class, callback, "memberid", memberId,
                "contentid", contentId);
    }

    public RequestHandle praisePlatformNews(Context context, String memberId, String contentId,
                                            ApiCallbacks.PlatformPraiseCallback callback) {
        // Form POST of member and content ids.
        return post(context, "praisePlatformNews", PlatformCommon.class, callback, "memberid", memberId,
                "contentid", contentId);
    }

    public RequestHandle subscribePlatform(Context context, String memberId, String accountId,
                                           ApiCallbacks.ApiCallback<PlatformCommon> callback) {
        // Takes the generic ApiCallback<PlatformCommon>, so any callback interface with
        // PlatformCommon data fits here.
        return post(context, "subscribePlatform", PlatformCommon.class, callback, "memberid", memberId,
                "accountid", accountId);
    }

    public RequestHandle unsubscribePlatform(Context context, String memberId, String accountId,
                                             ApiCallbacks.PlatformUnsubscribeCallback callback) {
        // This and the four actions below send the same member and account ids, each to its own
        // path.
        return post(context, "unsubscribePlatform", PlatformCommon.class, callback, "memberid", memberId,
                "accountid", accountId);
    }

    public RequestHandle cancelSubscribePlatform(Context context, String memberId, String accountId,
                                                 ApiCallbacks.CancelAttentionCallback callback) {
        return post(context, "cancelSubscribePlatform", PlatformCommon.class, callback, "memberid", memberId,
                "accountid", accountId);
    }

    public RequestHandle cancelPlatformAttention(Context context, String memberId, String accountId,
                                                 ApiCallbacks.CancelAttentionCallback callback) {
        return post(context, "cancelPlatformAttention", PlatformCommon.class, callback, "memberid", memberId,
                "accountid", accountId);
    }

    public RequestHandle requestAttention(Context context, String memberId, String accountId,
                                          ApiCallbacks.AttentionCallback callback) {
        return post(context, "requestAttention", PlatformCommon.class, callback, "memberid", memberId,
                "accountid", accountId);
    }

    public RequestHandle requestCancelAttention(Context context, String memberId, String accountId,
                                                ApiCallbacks.CancelAttentionCallback callback) {
        return post(context, "requestCancelAttention", PlatformCommon.class, callback, "memberid", memberId,
                "accountid", accountId);
    }

    /**
     * 问吧: the questions of a platform (accountId) or of the member.
     *
     * @param type 1 answered, 2 not yet answered
     */
    public RequestHandle requestPlatformQAList(Context context, String accountId, String memberId, int type, int page,
                                               int pageSize, ApiCallbacks.ApiCallback<PlatformAskBarEntity> callback) {
        // type, page and pageSize are ints and always sent; accountId or memberId is left out when
        // null.
        return get(context, "requestPlatformQAList", PlatformAskBarEntity.class, callback, "accountid", accountId,
                "memberid", memberId, "type", type, "page", page, "pagesize", pageSize);
    }

    public RequestHandle getPlatformAskBar(Context context, String accountId, String memberId, int type, int page, int pageSize,
                                           ApiCallbacks.ApiCallback<PlatformAskBarEntity> callback) {
        // Same parameters as requestPlatformQAList under another path.
        return get(context, "getPlatformAskBar", PlatformAskBarEntity.class, callback, "accountid", accountId,
                "memberid", memberId, "type", type, "page", page, "pagesize", pageSize);
    }

    public RequestHandle getPlatformAskBarList(Context context, String accountId, String memberId, int type, int page,
                                               int pageSize, ApiCallbacks.ApiCallback<PlatformAskBarEntity> callback) {
        return get(context, "getPlatformAskBarList", PlatformAskBarEntity.class, callback, "accountid", accountId,
                "memberid", memberId, "type", type, "page", page, "pagesize", pageSize);
    }

    public RequestHandle getPlatformQaDetail(Context context, String memberId, String faqId,
                                             ApiCallbacks.PlatformQaDetailCallback callback) {
        // Answer parsed into PlatformQADetailEntity.
        return get(context, "getPlatformQaDetail", PlatformQADetailEntity.class, callback, "memberid", memberId,
                "faqid", faqId);
    }

    public RequestHandle deletePlatformQuestion(Context context, String memberId, String faqId, PlatformCommonCallback callback) {
        // Form POST of member and question ids.
        return post(context, "deletePlatformQuestion", PlatformCommon.class, callback, "memberid", memberId,
                "faqid", faqId);
    }

    /**
     * 提问: asks the platform a question, or asks on under a question (parentId, null for a new one).
     */
    public RequestHandle askPlatformQuestion(Context context, String accountId, String memberId, String parentId,
                                             String question, PlatformCommonCallback callback) {
        // A null parentId is left out. The question text travels under the key "content".
        return post(context, "askPlatformQuestion", PlatformCommon.class, callback, "accountid", accountId,
                "memberid", memberId, "parentid", parentId, "content", question);
    }

    // ---- 评论 ----

    /** 发表评论 of the signed-in member on the comment topic of an item, replying to replyId (0 for none) */
    public RequestHandle submitComment(Context context, long topicId, String contentId, int appId, String content, long replyId,
                                       PlatformCommonCallback callback) {
        // memberid is read from AccountUtils when the call is made rather than passed in. A
        // replyId of 0 is sent as "0".
        return post(context, "submitComment", PlatformCommon.class, callback, "topicid", topicId,
                "contentid", contentId, "appid", appId, "content", content, "replyid", replyId,
                "memberid", AccountUtils.getMemberId(context));
    }

    /** 二维码(微信)内容 */
    public RequestHandle getTwoWeiDetail(Context context, int contentId, ApiCallbacks.TwoWeiCallback callback) {
        // The int id is always sent.
        return get(context, "getTwoWeiDetail", TwoWeiEntity.class, callback, "contentid", contentId);
    }

    // ---- 登录 ----

    /**
     * 第三方登录: signs in with an account of a social platform.
     */
    public RequestHandle socialLogin(Context context, String platform, String userName, String userId, String token,
                                     String gender, String avatar, String address, String mobile, String expiresTime,
                                     ApiCallbacks.SocialLoginCallback callback) {
        // Field names differ from the argument names: userName goes as "username", userId as
        // "userid" and expiresTime as "expires".
        return post(context, "socialLogin", SocialLoginEntity.class, callback, "platform", platform,
                "username", userName, "userid", userId, "token", token, "gender", gender, "avatar", avatar,
                "address", address, "mobile", mobile, "expires", expiresTime);
    }

    /** 登录 with the cloud account and its password */
    public RequestHandle cloudLogin(Context context, String account, String password, ApiCallbacks.SocialLoginCallback callback) {
        // Account and password go as form fields of the POST body.
        return post(context, "cloudLogin", SocialLoginEntity.class, callback, "account", account,
                "password", password);
    }

    // ---- the one mechanism ----

    private <T> RequestHandle get(Context context, String path, Type type, ApiCallbacks.ApiCallback<T> callback,
                                  Object... keyValues) {
        // For a GET the library appends the params to the URL as a query string.
        return client.get(context, baseUrl() + path, params(keyValues), handler(type, callback));
    }

    private <T> RequestHandle post(Context context, String path, Type type, ApiCallbacks.ApiCallback<T> callback,
                                   Object... keyValues) {
        // For a POST the same params become a form-encoded body.
        return client.post(context, baseUrl() + path, params(keyValues), handler(type, callback));
    }

    /**
     * Reads the varargs as key, value, key, value. For ("page", 1, "menuid", null, "mine", 0),
     * this gives page=1 and mine=0.
     */
    private static RequestParams params(Object... keyValues) {
        RequestParams params = new RequestParams();
        // Stepping by two while i + 1 is in range ignores a trailing key that has no value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Null values are dropped; every other value, numbers included, is sent as
            // String.valueOf.
            if (keyValues[i + 1] != null) {
                params.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
            }
        }
        return params;
    }

    private <T> TextHttpResponseHandler handler(final Type type, final ApiCallbacks.ApiCallback<T> callback) {
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // With no callback, the answer is read and discarded.
                if (callback == null) {
                    return;
                }
                T data;
                try {
                    // An empty or blank body gives onSuccess(null) rather than a parse error; "  "
                    // counts as blank.
                    data = responseString == null || responseString.trim().isEmpty() ? null
                            : gson.<T>fromJson(responseString, type);
                } catch (RuntimeException e) {
                    // Gson reports malformed or mismatched JSON as runtime exceptions. Their
                    // message, or the exception's text when the message is null, becomes the
                    // failure.
                    callback.onFailure(e.getMessage() == null ? e.toString() : e.getMessage());
                    return;
                }
                // Outside the try, so an exception thrown by the callback's own onSuccess is not
                // reported back to it as a parse failure.
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (callback == null) {
                    return;
                }
                // A status above 0 gives e.g. "HTTP 404". Status 0 means no answer arrived, so the
                // error's message is used, which String.valueOf turns into "null" when the message
                // is missing.
                String message = statusCode > 0 ? "HTTP " + statusCode
                        : throwable == null ? "no answer" : String.valueOf(throwable.getMessage());
                callback.onFailure(message);
            }
        };
    }
}
