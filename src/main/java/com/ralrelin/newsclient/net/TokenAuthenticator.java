/*
 * OkHttp interceptor that checks every response for a lost session and logs the user out when it
 * finds one. An HTTP 401 calls clearUser at once. Otherwise the whole body is buffered, decoded
 * with its declared charset (UTF-8 when none is given) and parsed as JSON. A "state" of
 * TOKEN_ERROR or LOGIN_OUT calls clearUser too. On every path that doesn't throw, the response
 * goes back to the caller as received.
 */
package com.ralrelin.newsclient.net;

import androidx.annotation.NonNull;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.event.LoginEvent;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.EventUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenAuthenticator implements Interceptor {
    private static final int SUCCESS=0;
    private static final int LOGIN_OUT =40002;
    private static final int TOKEN_ERROR = 40006;
    private static final int BAD_GATEWAY=502;
  private static final int UNAUTHORIZED=401;
  private static final int NOT_FOUND=404;
  public static final int SocketTimeoutError=408;

    /**
     * Logs the user out everywhere. It clears the stored account, removes the sticky LoginEvent so
     * later subscribers don't get the old login, posts a logged-out LoginEvent and opens the login
     * screen from the application context.
     */
    private void clearUser() {
        AccountHelperUtils.INSTANCE.clearAccount();
        EventBus.getDefault().removeStickyEvent(LoginEvent.class);
        EventUtil.post(new LoginEvent(false, null));
        ActivityUtils.startLoginActivity(MyApplication.getInstance());
    }
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.code()==UNAUTHORIZED
                ) {
            clearUser();
            return response;
        }
        // Reading source() directly would use up the body. request(Long.MAX_VALUE) pulls the whole
        // body into the source's buffer, and the clone below reads a copy, so the caller can still
        // read the body afterwards.
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        MediaType contentType = responseBody.contentType();
        // Responses with no content type skip the state check and are returned as they are.
        if (contentType == null) {
            return response;
        }
        Charset charset = contentType.charset(StandardCharsets.UTF_8);
        String bodyString = null;
        if (charset != null) {
            bodyString = buffer.clone().readString(charset);
        }
        isTokenExpired(bodyString);

        return response;
    }

    /**
     * Reads the integer "state" from the JSON body. A body that isn't JSON, or has no numeric
     * state, throws JSONException, which is only logged, so such responses pass through with the
     * session untouched. Only TOKEN_ERROR and LOGIN_OUT lead to a logout.
     */
    private void isTokenExpired(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            int state = jsonObject.getInt("state");

            switch (state) {
                case TOKEN_ERROR:
                case LOGIN_OUT:
                    clearUser();
                    break;
                case SUCCESS:

                    break;
            }
        }
        catch (JSONException jsonException) {
            Logger.e(jsonException.toString());
        }
    }
}
