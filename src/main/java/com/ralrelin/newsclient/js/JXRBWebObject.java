/*
 * Bridges a WebView page to native features: the page calls the zjrb_cp_* methods with a JSON
 * string, and most of them answer by building a JSON object and firing a named event on the page's
 * cloudplate object through callSDK. Some answers are sent at once. Others arrive later: from
 * share, login and upload callbacks, or from onActivityResult for the picker and preview screens,
 * which hold their request in getFileOption or previewOption until the result comes back. The
 * caller's params string is passed on to callSDK, so its _cp_event value is echoed in the reply
 * and the page can match it. The stored data, event subscriptions and recorder belong to one
 * instance, while the set of upload URLs is static and shared by all instances.
 */
package com.ralrelin.newsclient.js;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.activity.AtlasActivity;
import com.ralrelin.newsclient.activity.user.LoginDialogActivity;
import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.entity.Jssdk.BaseEvent;
import com.ralrelin.newsclient.entity.Jssdk.SubscribeEventOption;
import com.ralrelin.newsclient.entity.MemberEntity;
import com.ralrelin.newsclient.util.ACache;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.AppUtil;
import com.ralrelin.newsclient.util.AudioRecordUtils;
import com.ralrelin.newsclient.util.Bitmap2Base64Util;
import com.ralrelin.newsclient.util.SignUtil;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.util.UmShareUtil;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JXRBWebObject {


    /**
     * Lets getMethodName map a full bridge method name to a different reply event name; without an
     * entry, the name minus its prefix is used.
     */
    private static final Map<String, String> methodNameMap = new HashMap<>();
    private static final String PREFIX = "zjrb_cp_";
    private static final String CP_EVENT = "_cp_event";   //回调标识事件
    /**
     * Static, so it is shared by every bridge instance; it is only touched inside synchronized
     * blocks because the bridge methods and upload callbacks can run on threads other than the UI
     * thread.
     */
    private static final Set<String> uploadUrlSet = new HashSet<>();
    public static final String KEY_NAME = "appJSBridge";
    private final BaseVbActivity activity;
    private final WebView webView;
    private static final int CODE_MY_REQUEST = 0X6F;
    private static final int CODE_PREVIEW = 0x70;

    private final AudioRecordUtils record;

    /**
     * Share outcome ("success" or "fail") written by setResult just before callSDK reads it in the
     * same share callback.
     */
    private String result;
    /**
     * Subscriptions registered by the page; handelEvent matches events against them, and onDestroy
     * empties the list.
     */
    private final List<SubscribeEventOption> eventOptionList = new ArrayList<>();

    /**
     * Records a service URL for the length of one upload; the success and cancel callbacks remove
     * it again through unregisterUploadUrl.
     */
    private static void addUploadUrl(String url) {
        synchronized (uploadUrlSet) {
            uploadUrlSet.add(url);
        }
    }

    /**
     * Static so the anonymous share callbacks can set the field through an explicit instance.
     */
    public static void setResult(JXRBWebObject webObject, String result) {
        webObject.result = result;
    }

    public static void unregisterUploadUrl(String url) {
        removeUploadUrl(url);
    }

    private static void removeUploadUrl(String url) {
        synchronized (uploadUrlSet) {
            uploadUrlSet.remove(url);
        }
    }

    /**
     * The recorder is built once per bridge, so every start_voice and stop_voice pair reuses the
     * same recording path.
     */
    public JXRBWebObject(BaseVbActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        record = new AudioRecordUtils(activity);
    }

    /**
     * 调用js事件
     *
     * @param js
     */
    private void callJS(String js) {
        // Bridge methods are not called on the UI thread, and evaluateJavascript has to run on the
        // WebView's thread, so the script is posted rather than run directly; its return value is
        // ignored.
        webView.post(() -> webView.evaluateJavascript(js, null));
    }

    private final Gson gson = new Gson();

    /**
     * Backs set_data and get_data when storage is 0; it lives only as long as this bridge object,
     * unlike the ACache branch.
     */
    private final Map<String, String> saveDataMap = new HashMap<>();//get set data 存储

    @JavascriptInterface
    public void zjrb_cp_close(String params) {
        // Sends no reply to the page; it just closes the hosting activity.
        activity.finish();
    }

    @JavascriptInterface
    public void zjrb_cp_get_url_open_in_app(String params) {
        Logger.d("zjrb_cp_get_url_open_in_app==" + params);
    }

    @JavascriptInterface
    public void zjrb_cp_show_share(String params) {
        Logger.d("zjrb_cp_show_share" + params);
        // Turns the page's shareTo value into the platform name UmShareUtil expects, for example
        // "Timeline" becomes "WechatMoments".
        WebShareInfo shareInfo = gson.fromJson(params, WebShareInfo.class);
        String shareTo = shareInfo.getShareTo();
        if ("AppMessage".equals(shareTo)) {
            shareInfo.setSharePlatfrom("wechat");
        } else if ("ShareQQ".equals(shareTo)) {
            shareInfo.setSharePlatfrom("QQ");
        } else if ("WeiBo".equals(shareTo)) {
            shareInfo.setSharePlatfrom("SinaWeibo");
        } else if ("Timeline".equals(shareTo)) {
            shareInfo.setSharePlatfrom("WechatMoments");
        } else if (!TextUtils.isEmpty(shareTo) && !"all".equals(shareTo)) {
            callSDK(params, "get_share_result", "result", "0", "shareTo", shareTo, "allow_alert", "0");
            return;
        }
        // The reply is deferred until the share finishes; success and cancel both send
        // get_share_result with the same shareTo and differ only in result.
        UmShareUtil.getInstance().setSocialCallBack(activity, shareInfo, new UmShareUtil.SocialCallBack() {
            @Override
            public void onShareSuccess() {
                setResult(JXRBWebObject.this, "success");
                callSDK(params, "get_share_result", "result", result, "shareTo", shareInfo.getShareTo(), "allow_alert", "0");
            }

            @Override
            public void onShareCancel() {
                setResult(JXRBWebObject.this, "fail");
                callSDK(params, "get_share_result", "result", result, "shareTo", shareInfo.getShareTo(), "allow_alert", "0");
            }

        });
    }

    @JavascriptInterface
    public void zjrb_cp_get_customer_info(String params) {
        // These defaults are what a logged-out page receives: account_id "-1" and empty strings.
        // score, ref_code, ref_user_uid and invitation_number are never filled, even after login.
        String account_id = "-1";
        String username = "";
        String head_img = "";
        String nick_name = "";
        String mobile = "";
        String ref_user_code = "";
        String token = "";
        String score = "";
        // username and nick_name both come from the nickname, and ref_user_code repeats the user
        // id; the token is read from SpUtils under key_token.
        if (AccountHelperUtils.INSTANCE.isLogin()) {
            MemberEntity user = AccountHelperUtils.INSTANCE.getMemberEntity();
            account_id = String.valueOf(user.getId());
            username = user.getNickname();
            head_img = user.getThumb();
            nick_name = user.getNickname();
            mobile = user.getMobile();
            ref_user_code = String.valueOf(user.getId());
            token = SpUtils.INSTANCE.getString("key_token", "");
        }
        //account_id	String	用户ID	如果未登录则为-1
        //username	String	用户名	如果未登录则为空
        //head_img	String	头像URL	如果未登录则为空
        //nick_name	String	昵称	如果未登录则为空
        //score	String	积分	如果未登录则为空
        //mobile	String	手机号	如果未登录则为空
        //ref_code	String	推荐码	如果未登录则为空
        //ref_user_uid	String	推荐人UID	如果未登录则为空
        //ref_user_code	String	推荐人推荐码	如果未登录则为空
        //invitation_number	String	邀请码	如果未登录则为空
        //token	String	TOKEN	如果未登录则为空
        callSDK(params, getMethodName(),
                "account_id", account_id,
                "username", username,
                "head_img", head_img,
                "nick_name", nick_name,
                "score", score,
                "mobile", mobile,
                "ref_code", "",
                "ref_user_uid", "",
                "ref_user_code", ref_user_code,
                "invitation_number", "",
                "token", token
        );
    }

    @JavascriptInterface
    public void zjrb_cp_subscribe_event(String params) {
        Logger.d("zjrb_cp_preview==" + params);
        // Parsing errors are only printed, so a malformed subscription is dropped and the page
        // gets no reply either way.
        try {
            SubscribeEventOption eventOption = gson.fromJson(params, SubscribeEventOption.class);
            // The raw params are kept on the option so a later subscribe_event reply can echo this
            // call's _cp_event.
            eventOption.setParams(params);
            eventOptionList.add(eventOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void zjrb_cp_modify_mobile(String params) {
        // Answers success "1" straight away; this method does no other work.
        callSDK(params, "modify_mobile", "success", "1");

    }

    @JavascriptInterface
    public void zjrb_cp_fileUpload(String params) {
        Logger.d("zjrb_cp_fileUpload" + params);
        UploadOption option;
        // Either a Gson parse error or an empty params string leaves option null, and both lead to
        // the 130010 "参数有误" reply below.
        try {
            option = gson.fromJson(params, UploadOption.class);
        } catch (Exception e) {
            e.printStackTrace();
            option = null;
        }
        if (option == null) {
            callSDK(params, "file_upload", "requestcode", "130010", "return", "", "info", "参数有误");
        } else {
            // The URL is registered before the upload starts and removed in whichever callback
            // ends it.
            addUploadUrl(option.getServiceurl());
            UploadOption uploadOption = option;
            // The file_upload reply waits for this callback. On success, requestcode is "0" and
            // return carries the server response. On IOException, requestcode is "130010" and info
            // carries the message.
            JsUtil.getInstance().upload(option.getServiceurl(), option, new JsUtil.CallBack() {
                @Override
                public void onSuccess(String response) {
                    unregisterUploadUrl(uploadOption.getServiceurl());
                    sendSDKCall(JXRBWebObject.this, params, "file_upload",
                            "requestcode", "0",
                            "return", response,
                            "info", "上传成功");
                }

                @Override
                public void onCancel(IOException e) {
                    e.printStackTrace();
                    ToastUtil.show(e.getMessage());
                    unregisterUploadUrl(uploadOption.getServiceurl());
                    sendSDKCall(JXRBWebObject.this, params, "file_upload",
                            "requestcode", "130010",
                            "return", "",
                            "info", "客户端错误[" + e.getMessage() + "]");
                }
            });
        }
    }

    /**
     * Picker request waiting for its activity result; it is cleared in callGetLocalFile once the
     * reply has been sent.
     */
    private SelectedLocalDataOption getFileOption;

    /**
     * 保存选择本地数据（图片、视频）的参数
     *
     * @param option
     */
    @SuppressLint("CheckResult")
    private void doSelectLocalData(SelectedLocalDataOption option) {
        // Stored before the picker opens, because the selection only comes back through
        // onActivityResult, which the owning activity has to forward.
        this.getFileOption = option;
        // The video flag chooses both the MIME filter here and, later, the get_video or get_image
        // reply name.
        Matisse.from(activity).choose(option.isVideoData() ? MimeType.ofVideo() : MimeType.ofImage())
                .forResult(CODE_MY_REQUEST);
    }

    /**
     * 回调选择的本地文件
     *
     * @param dataPaths
     */
    private void callGetLocalFile(List<String> dataPaths) {
        //id	String	调用get_image/get_video时所传的id值
        //address	Array	文件路径（非base64data类型时），否则为空数组
        //data	Array	图片BASE64流（base64data类型时），否则为空数组
        String value_id = getFileOption.getId();
        // Both fields start as empty JSON arrays, so a cancelled pick or a rejected selection
        // still sends an answer with two empty arrays.
        String address = "[]";
        String data = "[]";
        if (dataPaths != null && dataPaths.size() > 0) {
            StringBuilder jsonBuilder = new StringBuilder();
            // Only one of address and data is filled. With two picks a.jpg and b.jpg and no
            // base64data, address becomes ["a.jpg","b.jpg"] and data stays [].
            boolean isDataBase64Type = "base64data".equals(getFileOption.getDataType());
            jsonBuilder.append("[");
            boolean isStart = true;
            for (String dataPath : dataPaths) {
                if (!isStart) {
                    jsonBuilder.append(",");
                }
                if (isDataBase64Type) {
                    // In base64 mode each file is decoded to a bitmap and prefixed as a jpg data
                    // URI, whatever its real format.
                    String data64 = "data:image/jpg;base64," + Bitmap2Base64Util.bitmapToBase64(BitmapFactory.decodeFile(dataPath));
                    jsonBuilder.append("\"").append(data64).append("\"");

                } else {
                    jsonBuilder.append("\"").append(dataPath).append("\"");
                }
                isStart = false;
            }
            jsonBuilder.append("]");
            if (isDataBase64Type) {
                data = jsonBuilder.toString();
            } else {
                address = jsonBuilder.toString();
            }
        }
        String methodName = getFileOption.isVideoData() ? "get_video" : "get_image";
        // The array strings carry KEY_JSON_ARRAY_STAR so callSDK turns them into real JSON arrays
        // rather than quoted strings.
        callSDK(getFileOption.getParams(), methodName, "id", value_id, "address", KEY_JSON_ARRAY_STAR + address, "data", KEY_JSON_ARRAY_STAR + data);
        // Clearing the request means a stray later result for CODE_MY_REQUEST is ignored by
        // onActivityResult.
        getFileOption = null;
        dealImageFailed = false;
    }

    /**
     * return SDK 方法名
     *
     * @return
     */
    private String getMethodName() {
        // The caller is the frame after this one; a fixed index differs by runtime (ART puts
        // VMStack.getThreadStackTrace first, the JVM does not).
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Searches the stack for this method's own frame, so the frame after it is the caller,
        // such as zjrb_cp_get_unique_id.
        int at = 0;
        while (!"getMethodName".equals(stack[at].getMethodName())) {
            at++;
        }
        String jsMethodName = stack[at + 1].getMethodName();
        // substring(8) cuts off exactly the "zjrb_cp_" prefix, so zjrb_cp_get_css_mode gives
        // get_css_mode; a caller without the prefix keeps its name.
        String methodName = jsMethodName.startsWith(PREFIX) ? jsMethodName.substring(8) : jsMethodName;
        // A methodNameMap entry for the full caller name wins over the stripped name.
        if (!methodNameMap.containsKey(jsMethodName)) {
            return methodName;
        } else {
            return methodNameMap.get(jsMethodName);
        }
    }

    private int getStateBarHeight() {
        // Looks up the system status bar height dimension by name; it returns -1 when the resource
        // is not found.
        int resourceId = MyApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
            return statusBarHeight;
        }
        return -1;
    }

    // 带这些前缀的值在 callSDK 中按 JSON 对象 / JSON 数组解析
    private final String KEY_JSON_OBJECT_STAR = "key_json_object_star";
    private final String KEY_JSON_ARRAY_STAR = "key_json_array_star";


    /**
     * Arguments come in name, value pairs. args[i] becomes the JSON field name and args[i + 1] its
     * value, despite the local variable names.
     */
    private void callSDK(String params, String eventName, String... args) {
        String methodName = getMethodName();
        // An odd count is only logged; the loop below stops before the last unpaired entry, so
        // that entry is dropped.
        if (args.length % 2 == 1) {
            Logger.d("zzz", "callSDK args 必须是双数");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < args.length - 1; i += 2) {
                String key = args[i + 1];
                String value = args[i];
                // A value starting with either marker has the marker stripped and the rest parsed.
                // For example, "key_json_object_star{}" becomes the object {}, not a string.
                if (key != null && key.startsWith(KEY_JSON_ARRAY_STAR)) {
                    String temp = key.substring(KEY_JSON_ARRAY_STAR.length());
                    JSONArray jsonArray = new JSONArray(temp);
                    jsonObject.put(value, jsonArray);
                } else if (key != null && key.startsWith(KEY_JSON_OBJECT_STAR)) {
                    String temp = key.substring(KEY_JSON_OBJECT_STAR.length());
                    JSONObject jsonObject1 = new JSONObject(temp);
                    jsonObject.put(value, jsonObject1);
                } else {
                    jsonObject.put(value, key);
                }
            }
            // Set to "" first, so the field is present even when params is empty or cannot be
            // parsed.
            jsonObject.put(CP_EVENT, "");
            if (!TextUtils.isEmpty(params)) {
                // Copies the caller's _cp_event into the reply. If params is not valid JSON, the
                // exception is caught and the reply still goes out with whatever was built so far.
                String cpEvent = new JSONObject(params).has(CP_EVENT) ? new JSONObject(params).get(CP_EVENT).toString() : "";
                jsonObject.put(CP_EVENT, cpEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        // The script becomes "javascript:(function(){cloudplate && cloudplate.trigger('name',
        // {...});})()"; the cloudplate check keeps it from throwing on pages without that object.
        String format = String.format("javascript:(function(){%s})()", String.format("cloudplate && cloudplate.trigger(%s, %s);", "'" + eventName + "'", json));
        callJS(format);
    }


    @JavascriptInterface
    public void zjrb_cp_get_client_info(String params) {
        Logger.d("zjrb_cp_get_client_info============" + params);
        String version = AppUtil.getVersion(activity);
        // client_code and siteid are fixed values here; device_id, sign and the stored token are
        // read fresh on every call.
        callSDK(params, getMethodName(), "client_code", "zaxw", "version", version,
                "detail", "", "siteid", "10001", "device_id", AppUtil.getUniqueId
                        (MyApplication.getInstance()), "sign", SignUtil.getSign(), "type", "android", "token", SpUtils.INSTANCE.getString("key_token", ""));
    }

    @JavascriptInterface
    public void zjrb_cp_show_login(String params) {
        Logger.d("zjrb_cp_show_login" + params);
        AccountHelperUtils userInfo = AccountHelperUtils.INSTANCE;
        // A logged-in user gets the reset event immediately, without opening a dialog.
        if (userInfo.isLogin()) {
            callSDK(params, "reset",
                    "unique_id", AppUtil.getUniqueId(MyApplication.getInstance()),
                    "account_id", userInfo.getUserId(),
                    "is_login", "1"
            );
            Logger.d("已经登录过了");
        } else {
            // Otherwise the reply waits for the login dialog, and both outcomes send reset so the
            // page hears back either way.
            LoginDialogActivity.requestLogin(activity, new LoginDialogActivity.LoginRequest() {
                @Override
                public void onLoginSuccess() {
                    Logger.d("回调登录成功");
                    String uniqueId = AppUtil.getUniqueId(MyApplication.getInstance());
                    String account_id = AccountHelperUtils.INSTANCE.getUserId();
                    sendSDKCall(JXRBWebObject.this, params, "reset",
                            "unique_id", uniqueId,
                            "account_id", account_id,
                            "is_login", "1"
                    );
                }

                @Override
                public void onLoginCancel() {
                    Logger.d("回调登录失败");
                    // On cancel the page gets the logged-out values: an empty unique_id,
                    // account_id "-1" and is_login "0".
                    sendSDKCall(JXRBWebObject.this, params, "reset",
                            "unique_id", "",
                            "account_id", "-1",
                            "is_login", "0");
                }
            });
        }
    }

    /**
     * Static entry point the anonymous callbacks use to reach the private callSDK on a given
     * instance.
     */
    public static void sendSDKCall(JXRBWebObject jxrbWebObject, String params, String eventName, String... args) {
        jxrbWebObject.callSDK(params, eventName, args);
    }


    @JavascriptInterface
    public void zjrb_cp_bindmobile(String params) {
        boolean isBind = false;
        // Reads the member's mobile number without checking login first. The toast and is_binded
        // both depend only on whether that number is empty.
        String mobile = AccountHelperUtils.INSTANCE.getMemberEntity().getMobile();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show("还为绑定手机号");
        } else {
            ToastUtil.show("手机号以绑定");
            isBind = true;
        }
        callSDK(params, "bindmobile", "is_binded", isBind ? "1" : "0");
    }

    @JavascriptInterface
    public void zjrb_cp_get_unique_id(String params) {
        Logger.d("zjrb_cp_get_unique_id" + params);

        String uniqueId = AppUtil.getUniqueId(MyApplication.getInstance());
        callSDK(params, getMethodName(), "unique_id", uniqueId);
    }

    @JavascriptInterface
    public void zjrb_cp_get_css_mode(String params) {
        Logger.d("zjrb_cp_get_css_mode" + params);
        callSDK(params, getMethodName(), "mode", "day");
    }


    @JavascriptInterface
    public void zjrb_cp_get_account_id(String params) {
        Logger.d("zjrb_cp_get_account_id" + params);

        String account_id = "-1";
        AccountHelperUtils accountHelperUtils = AccountHelperUtils.INSTANCE;
        if (accountHelperUtils.isLogin()) {
            account_id = accountHelperUtils.getUserId();
        }
        callSDK(params, getMethodName(), "account_id", account_id);
    }

    @JavascriptInterface
    public void zjrb_cp_is_login(String params) {
        Logger.d("zjrb_cp_is_login====" + params);
        String isLogin = "0";
        if (AccountHelperUtils.INSTANCE.isLogin()) {
            isLogin = "1";
        }
        callSDK(params, getMethodName(), "is_login", isLogin);
    }

    @JavascriptInterface
    public void zjrb_cp_isbindmobile(String params) {
        String mobile = AccountHelperUtils.INSTANCE.getMemberEntity().getMobile();
        String isBind = "0";
        if (!StringUtil.isEmpty(mobile)) {
            isBind = "1";
        }
        // Same check as bindmobile, but silent, and it answers under the is_bindmobile event.
        callSDK(params, "is_bindmobile", "is_binded", isBind);
    }

    private boolean dealImageFailed = false;

    @JavascriptInterface
    public void zjrb_cp_get_image(String params) {
        Logger.d("zjrb_cp_get_image" + params);
        SelectedLocalDataOption option = gson.fromJson(params, SelectedLocalDataOption.class);
        if (option != null) {
            option.setParams(params);
            doSelectLocalData(option);
        }
    }

    @JavascriptInterface
    public void zjrb_cp_get_device_info(String params) {
        Logger.d("zjrb_cp_get_device_info" + params);
        String device_no = AppUtil.getUniqueId(MyApplication.getInstance());
        String system = "android";
        // For example, an OS release of "13" gives "android 13"; device_type joins brand and model
        // with a space.
        String system_version = "android " + Build.VERSION.RELEASE;
        String device_type = Build.BRAND + " " + Build.MODEL;
        String timestamp = System.currentTimeMillis() + "";
        String networkType = AppUtil.GetNetworkType();
        String signature = SignUtil.getSign();
        // statusBarHeight is sent as the constant "0"; timestamp is the current time in
        // milliseconds.
        callSDK(params, getMethodName(), "device_no", device_no,
                "system", system,
                "system_version", system_version,
                "device_type", device_type,
                "timestamp", timestamp,
                "statusBarHeight", "0",
                "networkType", networkType,
                "signature", signature
        );
    }

    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void zjrb_cp_start_voice(String params) {
        Logger.d("zjrb_cp_start_voice" + params);
        // Deletes the previous recording before asking for the microphone, so each start begins
        // with a fresh file.
        record.delete();
        // Recording only starts in the permission callback, so nothing is recorded until
        // RECORD_AUDIO is handled.
        XXPermissions.with(activity).permission(Manifest.permission.RECORD_AUDIO)
                .request((permissions, all) -> record.start());
    }

    @JavascriptInterface
    public void zjrb_cp_stop_voice(String params) {
        Logger.d("zjrb_cp_stop_voice" + params);
        ToastUtil.show("结束录音");
        record.stop();
        // The recording stops whether or not params parse. A reply with the recorded file's path
        // is sent only when they parse into an option.
        VioceOption option = gson.fromJson(params, VioceOption.class);
        if (option != null) {
            option.setParams(params);
            callSDK(option.getParams(), getMethodName(), "id", option.getId(), "address", record.getRecordPath());
        }
    }

    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void zjrb_cp_get_video(String params) {
        Logger.d("zjrb_cp_get_video" + params);
        SelectedLocalDataOption option = gson.fromJson(params, SelectedLocalDataOption.class);
        if (option != null) {
            option.setVideoData(true);
            option.setParams(params);
            doSelectLocalData(option);
        }
    }

    @JavascriptInterface
    public void zjrb_cp_setshareinfo(String params) {
        Logger.d("zjrb_cp_setshareinfo" + params);
        WebShareInfo shareInfo = gson.fromJson(params, WebShareInfo.class);
        // The share info is handed to the activity for later use, and the page is told success at
        // once.
        activity.setWebShareInfo(shareInfo);
        callSDK(params, "set_share", "success", "1");
    }

    /**
     * 保存数据
     *
     * @param params
     */
    @JavascriptInterface
    public void zjrb_cp_setdata(String params) {
        Logger.d("zjrb_cp_setdata" + params);
        DataOption option = gson.fromJson(params, DataOption.class);
        String key = option.getKey();
        String value = option.getValue();
        // Storage 0 keeps the value in this bridge's map; any other value writes it to ACache, so
        // it survives beyond this page.
        if (option.getStorage() == 0) {
            saveDataMap.put(key, value);
        } else {
            ACache.get(activity).put(key, option.getValue());
        }
        callSDK(params, "set_data", "success", "1");
    }


    /**
     * 获取数据
     *
     * @param params
     */
    @JavascriptInterface
    public void zjrb_cp_getdata(String params) {
        Logger.d("zjrb_cp_getdata=====" + params);
        DataOption option = gson.fromJson(params, DataOption.class);
        String value;
        if (option.getStorage() == 0) {
            // The lookup uses the same storage rule as setdata. A missing key yields null, which
            // the reply turns into an empty string.
            value = saveDataMap.get(option.getKey());
        } else {
            value = ACache.get(activity).getAsString(option.getKey());
        }
        callSDK(params, "get_data", "success", "1", "data", value == null ? "" : value);
    }

    /**
     * 图片预览参数
     */
    private PreviewOption previewOption;

    @JavascriptInterface
    public void zjrb_cp_preview(String params) {
        Logger.d("zjrb_cp_preview==" + params);
        // Reset first, so a failed parse cannot leave the previous preview's params behind for the
        // reply.
        previewOption = null;
        try {
            previewOption = gson.fromJson(params, PreviewOption.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (previewOption == null) {
            // A parse failure answers at once with success "0" and two empty objects, the same
            // shape as a cancelled preview.
            callSDK(params, getMethodName(), "success", "0", "checked", KEY_JSON_OBJECT_STAR + "{}", "saved", KEY_JSON_OBJECT_STAR + "{}");
        } else {
            previewOption.setParams(params);
            Intent intent = new Intent(activity, AtlasActivity.class);
            Bundle bundle = new Bundle();
            // Article id -1 and the image list are passed as extras; AtlasActivity's result comes
            // back through onActivityResult as CODE_PREVIEW.
            bundle.putSerializable("key_article_id", -1);
            bundle.putSerializable("image_browser_list", previewOption.getImageList());
            bundle.putString("image_browser_tag", previewOption.getTarget());
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, CODE_PREVIEW);
        }
    }

    /**
     * 处理事件
     *
     * @param baseEvent
     */
    private void handelEvent(BaseEvent baseEvent) {
        String eventName = baseEvent.getName();
        // Every subscription that accepts the event gets its own subscribe_event reply, echoing
        // the _cp_event of its own subscribe call.
        for (SubscribeEventOption eventOption : eventOptionList) {
            boolean b = eventOption.handleEvent(baseEvent);
            if (b) {
                // The event data is marked as a JSON object, so it has to be object text or
                // callSDK's parse fails.
                callSDK(eventOption.getParams(), "subscribe_event", "event", eventName, "data", KEY_JSON_OBJECT_STAR + baseEvent.getData());
            }
        }
    }


    /**
     * The owning activity has to forward its results here; request codes other than the two picker
     * and preview codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case CODE_MY_REQUEST:
                // A successful pick goes through the size and duration checks first. A cancelled
                // or failed pick still answers, with empty arrays.
                if (resultCode == Activity.RESULT_OK && getFileOption != null) {
                    getDataPaths(intent);
                } else if (getFileOption != null) {
                    callGetLocalFile(null);
                }
                break;
            case CODE_PREVIEW:
                doCallSDKPreview(resultCode, intent);
                break;
        }
    }


    private void doCallSDKPreview(int resultCode, Intent data) {


        if (resultCode == Activity.RESULT_OK) {

            String saved = data.getStringExtra(AtlasActivity.KEY_IMAGE_SAVED);

            String checked = data.getStringExtra(AtlasActivity.KEY_IMAGE_VIEWED);

            // Missing extras fall back to "{}" so the reply always carries objects for checked and
            // saved.
            checked = TextUtils.isEmpty(checked) ? "{}" : checked;
            saved = TextUtils.isEmpty(saved) ? "{}" : saved;

            // With no pending preview, empty params are sent, so the reply's _cp_event is "".
            callSDK(previewOption != null ? previewOption.getParams() : "", "preview", "success", "1", "checked", KEY_JSON_OBJECT_STAR + checked, "saved", KEY_JSON_OBJECT_STAR + saved);
        } else {
            callSDK(previewOption != null ? previewOption.getParams() : "", "preview", "success", "0", "checked", KEY_JSON_OBJECT_STAR + "{}", "saved", KEY_JSON_OBJECT_STAR + "{}");
        }
    }

    private void getDataPaths(Intent data) {
        List<String> selectedList = Matisse.obtainPathResult(data);
        List<String> filterImageFileList = new ArrayList<>();
        boolean isDealImageError = false;
        boolean isVideoData = getFileOption.isVideoData();
        if (isVideoData) {
            // The page gives duration in seconds; for example, 15 becomes a 15000 ms limit,
            // compared with MediaPlayer's milliseconds.
            long durationMax = getFileOption.getDuration() * 1000L;//单位是ms
            long max_size;//kb
            try {
                max_size = getFileOption.getSize();//kb
            } catch (Exception e) {
                e.printStackTrace();
                max_size = 0;
            }
            // Files are checked only when at least one limit is positive; otherwise the selection
            // passes untouched.
            if (getFileOption.getDuration() > 0 || (max_size > 0)) {
                String sizeText = max_size + "B";
                String durationSufix = "S";
                if (max_size > 0) {
                    if (max_size > 1024) {
                        // Only used in the toast text. A limit of 2048 KB shows "2MB", while a
                        // limit of 1024 or less keeps the "B" label, so 500 shows "500B".
                        sizeText = max_size / 1024 + "MB";//kb 换 M
                    }
                }

                for (String path : selectedList) {
                    try {
                        File videoFile = new File(path);
                        double length = videoFile.length();
                        // The size is truncated to whole KB. For example, 3,145,728 bytes gives
                        // 3072, which is over a 2048 limit and rejects the pick.
                        int videoSize = (int) (length * 1.0 / 1024); //判断视频文件大小
                        String videoName = videoFile.getName();
                        if (max_size > 0 && videoSize > max_size) {
                            ToastUtil.show("视频太大 最大支持" + sizeText + "\n[" + videoName + "]");
                            isDealImageError = true;
                            break;
                        }

                        //时长校验
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        int videoDuration;
                        try {
                            // The file is prepared only to read its length in milliseconds; the
                            // finally block releases the player even when prepare throws.
                            mediaPlayer.setDataSource(path);
                            mediaPlayer.prepare();
                            videoDuration = mediaPlayer.getDuration();//ms
                        } finally {
                            mediaPlayer.release();
                        }
                        if (durationMax > 0 && videoDuration > durationMax) {
                            ToastUtil.show("视频太长 最长支持" + getFileOption.getDuration() + durationSufix + "\n[" + videoName + "]");
                            isDealImageError = true;
                            break;
                        }
                    } catch (Exception e) {
                        ToastUtil.show("获取视频文件信息失败");
                        e.printStackTrace();
                    }
                }
            }
            // One file over a limit rejects the whole selection: null makes callGetLocalFile reply
            // with empty arrays.
            if (isDealImageError) {
                filterImageFileList = null;
            } else {
                filterImageFileList = selectedList;
            }
            callGetLocalFile(filterImageFileList);
        } else {
            // Images are passed on without any size check.
            for (String path : selectedList) {
                filterImageFileList.add(path);
            }
            callGetLocalFile(filterImageFileList);
        }
    }

    public void onDestroy() {
        // Drops all subscriptions so no subscribe_event replies are sent after the owner is
        // destroyed.
        eventOptionList.clear();
    }
}
