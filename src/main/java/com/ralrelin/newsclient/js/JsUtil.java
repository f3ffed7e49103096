/*
 * Uploads one local file to a server URL as a multipart form POST over OkHttp and reports the
 * result through a caller-supplied CallBack. upload builds the form from an UploadOption: the file
 * part plus any extra fields from its JSON extend string. It then sets a custom User-Agent and
 * enqueues the call on a client derived from OkHttpManager.getJsInstance() with a five-second read
 * timeout. The callback is stored in an instance field and read back through the static
 * getUpCallBack when the asynchronous response or failure arrives, so both outcomes reach
 * whichever callback the last upload call on that instance stored.
 */
package com.ralrelin.newsclient.js;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.net.OkHttpManager;
import com.ralrelin.newsclient.util.AppUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JsUtil {
    private static JsUtil jsUtil;
    /**
     * Set by upload and read on OkHttp's callback thread via getUpCallBack; one instance holds one
     * callback at a time.
     */
    private CallBack upCallBack;

    /**
     * Returns the static field when it is set, otherwise a newly created instance.
     */
    public static JsUtil getInstance() {
        if (null == jsUtil) {
            return new JsUtil();
        } else {
            return jsUtil;
        }
    }

    /**
     * @return userAgent with non-printable characters escaped as \\uXXXX
     */
    private static String getUserAgent() {
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(MyApplication.getInstance());
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * serviceurl is the POST target. option.getLocalfile() must hold a String path, because it is
     * cast before use, and option.getInputname() names the file's form field.
     */
    public void upload(String serviceurl, UploadOption option, CallBack upCallBack) {
        this.upCallBack = upCallBack;
        MultipartBody.Builder mb = new MultipartBody.Builder();
        String localfile = (String) option.getLocalfile();
        File file = new File(localfile);
        // The form part's file name is the last path segment, e.g. /sdcard/a/b.jpg gives b.jpg,
        // and the body streams the file itself.
        mb.setType(MultipartBody.FORM).addFormDataPart(option.getInputname(), file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        // extend is optional JSON object text, and each top-level key becomes an extra text field,
        // e.g. {"uid":7} adds field uid=7. If parsing fails, the error is printed and the upload
        // goes ahead with only the file part.
        if (!TextUtils.isEmpty(option.getExtend())) {
            String extend = option.getExtend();
            try {
                JSONObject jsonObject = new JSONObject(extend);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String next = (String) iterator.next();
                    mb.addFormDataPart(next, jsonObject.getString(next));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OkHttpClient jsInstance = OkHttpManager.getJsInstance();

        String version = Build.VERSION.RELEASE;
        String appVersion = AppUtil.getVersion(MyApplication.getInstance());
        String uniqueId = AppUtil.getUniqueId(MyApplication.getInstance());
        // The header value is a fixed prefix, the app version, the device id, then the Android
        // release, separated by semicolons.
        String ua = "cpapp;zaxw;zaxw" + appVersion + ";" + uniqueId + ";MOBILE;Android;" + version;
        Logger.d(ua);
        // removeHeader followed by addHeader leaves this request carrying only the custom
        // User-Agent value.
        Request request = new Request.Builder().url(serviceurl).removeHeader("User-Agent").addHeader("User-Agent", ua.trim()).post(mb.build()).build();
        // newBuilder shares the base client's connection pool and dispatcher while setting a 5 s
        // read timeout for this client only.
        OkHttpClient okHttpClient = jsInstance.newBuilder()
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .build();
        // enqueue returns at once, and both callbacks run on an OkHttp background thread, so
        // CallBack implementations must move to the main thread before touching views.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellations arrive here and are passed unchanged
                // to onCancel.
                JsUtil.getUpCallBack(JsUtil.this).onCancel(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On a 2xx code the body is read fully as a string, which also closes it, and
                // passed to onSuccess. On any other code the response is closed and onCancel gets
                // an IOException such as "Unexpected code 500".
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    JsUtil.getUpCallBack(JsUtil.this).onSuccess(result);
                } else {
                    int code = response.code();
                    response.close();
                    JsUtil.getUpCallBack(JsUtil.this).onCancel(new IOException("Unexpected code " + code));
                }
            }
        });
    }


    /**
     * Receives upload results; onCancel covers both transport failures and non-2xx responses.
     */
    public interface CallBack {
        void onSuccess(String data);

        void onCancel(IOException i);
    }

    /**
     * Reads the callback at completion time, so it returns whatever upload last stored on this
     * instance.
     */
    public static CallBack getUpCallBack(JsUtil jsUtil) {
        return jsUtil.upCallBack;
    }


}
