/*
 * Signs a user in either with a typed name and password or through a WeChat, QQ or Sina Weibo
 * account, and on success stores the returned user in preferences and finishes with RESULT_OK.
 * Local sign-in goes straight from the login button to signIn with type 0. Third-party sign-in
 * starts in handleThirdLogin. It runs either an OAuth verify, whose onComplete caches the platform
 * uid, or a direct profile fetch. MyUMDataListener then turns the profile into nickname and icon
 * fields and calls signIn with a platform type code. mPlatform is shared state: it is set before
 * each SDK call and read again by the callbacks and by signIn.
 */
package com.ralrelin.usercenter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener, SocializeListeners.UMAuthListener {

    private EditText mNameEditText, mPasswordEditText;
    private Button mSignInBtn;
    /**
     * Request code used for both the sign-up screen and the forgot-password screen, so a RESULT_OK
     * from either one finishes this screen as well.
     */
    public static final int REQUEST_CODE_SIGN_UP = 1;
    private UMSocialService mUmSocialService;
    /**
     * Platform of the current third-party attempt. Its enum name is also the preferences key under
     * which onComplete caches the platform uid and from which signIn reads it back.
     */
    private SHARE_MEDIA mPlatform = null;
    private MyUMDataListener myUMDataListener = new MyUMDataListener();
    /**
     * Last uid delivered by OAuth, or an empty string when the callback bundle is null.
     */
    private String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        // The social service has to exist before any third-party button is tapped, because
        // handleThirdLogin uses mUmSocialService without a null check.
        initSocialService();
        initView();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SSO handler registered for this request code must receive the result so the SDK can
        // complete an authorization that came back through this activity. The null checks cover
        // results that have no matching handler.
        if (mUmSocialService != null) {
            UMSsoHandler ssoHandler = mUmSocialService.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null)
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // A completed sign-up or password reset counts as being signed in, so
                    // RESULT_OK is passed on to the caller and this screen closes.
                    case REQUEST_CODE_SIGN_UP:
                        setResult(RESULT_OK);
                        finish();
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initSocialService() {
        mUmSocialService = UMServiceFactory.getUMSocialService("com.umeng.login");
        mUmSocialService.setEntityName(getString(R.string.app_name));
        //配置新浪微博
        mUmSocialService.getConfig().setSsoHandler(new SinaSsoHandler());
        //配置QQ
        String appId = String.valueOf(Util.getApplicationMetaDataInt(this, "QQ_APP_ID"));
        String appKey = Util.getApplicationMetaData(this, "QQ_APP_KEY");

        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
        qqSsoHandler.addToSocialSDK();

        //配置微信
        String wAppId = Util.getApplicationMetaData(this, "WECHAT_APP_ID");
        String wSecret = Util.getApplicationMetaData(this, "WECHAT_APP_SECRET");

        // WeChat is registered with its app id and secret taken from application metadata.
        UMWXHandler wHandler = new UMWXHandler(this, wAppId, wSecret);
        wHandler.addToSocialSDK();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_top_title_bar_title)).setText(R.string.login);
        mNameEditText = (EditText) findViewById(R.id.et_user_sign_in_name);
        mPasswordEditText = (EditText) findViewById(R.id.et_user_sign_in_password);
        mSignInBtn = (Button) findViewById(R.id.btn_user_login);
        // Login starts disabled. The two watchers below enable it only once both fields are
        // non-empty.
        mSignInBtn.setEnabled(false);
        Button signUpBtn = (Button) findViewById(R.id.btn_user_sign_up);
        Button forgotPwdBtn = (Button) findViewById(R.id.btn_user_forget_password);
        Button wechatButton = (Button) findViewById(R.id.btn_sign_in_wechat);
        Button sinaWeiboButton = (Button) findViewById(R.id.btn_sign_in_sina_weibo);
        Button qqButton = (Button) findViewById(R.id.btn_sign_in_qq);

        mSignInBtn.setOnClickListener(this);
        signUpBtn.setOnClickListener(this);
        forgotPwdBtn.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        sinaWeiboButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);

        mNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Example: with name "a" and an empty password the button stays disabled. Typing
                // "x" into the password enables it through the other watcher. Clearing either
                // field disables it again.
                if (TextUtils.isEmpty(string)) {
                    mSignInBtn.setEnabled(false);
                } else if (!TextUtils.isEmpty(mPasswordEditText.getEditableText().toString())) {
                    mSignInBtn.setEnabled(true);
                }
            }
        });

        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (TextUtils.isEmpty(string)) {
                    mSignInBtn.setEnabled(false);
                } else if (!TextUtils.isEmpty(mNameEditText.getEditableText().toString())) {
                    mSignInBtn.setEnabled(true);
                }
            }
        });

    }

    /**
     * userType 0 is name and password; 1, 3 and 4 come from MyUMDataListener for QQ, Sina and
     * WeChat. The TreeMap keeps keys sorted when the signing string is built. The sign is an
     * HMAC-SHA1 in Base64 over the fields present at that moment, and it is added only after it
     * has been computed.
     */
    private void signIn(int userType, Map<String, String> thirdInfo) {
        HttpRequest request = new HttpRequest();
        TreeMap<String, String> data = new TreeMap<String, String>();
        data.put("user_type", String.valueOf(userType));
        if (userType == 0) {
            String name = mNameEditText.getEditableText().toString();
            data.put("user_name", name);
            // Timestamp in whole seconds, e.g. 1234567890123 ms becomes "1234567890".
            data.put("user_date", String.valueOf(System.currentTimeMillis() / 1000L));
            //生成sign
            String sign = Util.hmacSHA1WithBase64("USER_SIGN_SECRET_PLACEHOLDER", request.getParamsStringDesc(data));
            data.put("user_sign", sign);
            //密码MD5加密
            data.put("user_pwd", Util.md5(mPasswordEditText.getEditableText().toString()));
        } else {
            // The third-party id comes from the uid cached under the platform name. If none was
            // cached, the empty default is sent. mPlatform must already be set here.
            data.put("user_third_id", Util.readPreferences(getApplicationContext(), mPlatform.name(), ""));
            data.put("user_date", String.valueOf(System.currentTimeMillis() / 1000L));
            data.putAll(thirdInfo);
            //生成sign
            TreeMap<String, String> copyData = new TreeMap<String, String>(data);
            copyData.remove("user_nick_name");
            copyData.remove("user_icon");
            String sign = Util.hmacSHA1WithBase64("USER_SIGN_SECRET_PLACEHOLDER", request.getParamsStringDesc(copyData));
            data.put("user_sign", sign);
        }

        // Device fields are added after signing in both branches, so they are never covered by
        // user_sign.
        String device_id = android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        data.put("device_name", Build.MODEL);
        try {
            // If the package lookup fails, the exception is only printed and app_version is left
            // out of the request.
            data.put("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        data.put("os_version", android.os.Build.VERSION.SDK);
        data.put("device_id", device_id);
        request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
            @Override
            public void onSuccess(String url, String result) {
                try {
                    // The dialog is dismissed first because every outcome below ends the request.
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    switch (Integer.parseInt(code)) {
                        // Code 0 means success: the login flag, the user id and the raw user_info
                        // JSON are saved, and the screen closes with RESULT_OK. Any other code
                        // shows the server's message.
                        case 0:
                            String userInfoJsonString = jsonObject.getString("user_info");
                            UserInfo userInfo = Util.decodeJSON(userInfoJsonString, UserInfo.class);
                            Util.writePreferences(getApplicationContext(), "isUserLogin", true);
                            Util.writePreferences(getApplicationContext(), "user_id", userInfo.getId());
                            Util.writePreferences(getApplicationContext(), "user_info", userInfoJsonString);
                            setResult(RESULT_OK);
                            finish();
                            break;
                        default:
                            ToastHelper.showToast(jsonObject.getString("message"), Toast.LENGTH_LONG);
                    }
                } catch (JsonSyntaxException e) {
                    ToastHelper.showToast(R.string.json_data_parse_error);
                    e.printStackTrace();
                } catch (JSONException e) {
                    ToastHelper.showToast(R.string.json_data_parse_error);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String url, int errorNo, String errorMsg) {
                // Covers network or HTTP failures reported by HttpRequest.
                requestFailureToast();
                dismissProgressDialog();
            }
        });
        request.post("https://m.data.newsclient.example/v2/user/login.html", data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_user_login:
                // Local sign-in takes its fields from the two EditTexts, so no third-party map is
                // passed.
                signIn(0, null);
                break;
            case R.id.btn_user_sign_up:
                Intent intent = new Intent(this, UserRegisterActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SIGN_UP);
                break;
            case R.id.btn_user_forget_password:
                Intent forgetIntent = new Intent(this, UserRegisterActivity.class);
                // Forgot-password reuses the register screen with a flag and the same request
                // code, so finishing it is also handled as a sign-in.
                forgetIntent.putExtra("isForgetPwd", true);
                startActivityForResult(forgetIntent, REQUEST_CODE_SIGN_UP);
                break;
            case R.id.btn_sign_in_wechat:
            case R.id.btn_sign_in_sina_weibo:
            case R.id.btn_sign_in_qq:
                handleThirdLogin(id);
                break;
        }
    }

    private void handleThirdLogin(int btnId) {
        switch (btnId) {
            case R.id.btn_sign_in_wechat:
                mPlatform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.btn_sign_in_qq:
                mPlatform = SHARE_MEDIA.QQ;
                break;
            case R.id.btn_sign_in_sina_weibo:
                mPlatform = SHARE_MEDIA.SINA;
                break;
        }
        // When a still-valid token exists for the platform, OAuth is skipped and the profile is
        // fetched directly, and signIn then sends the uid cached by an earlier onComplete.
        // Otherwise OAuth verification reports back to onComplete below.
        if (OauthHelper.isAuthenticatedAndTokenNotExpired(this, mPlatform)) {
            showProgressDialog(R.string.doing_sign_in);
            mUmSocialService.getPlatformInfo(this, mPlatform, myUMDataListener);
        } else {
            mUmSocialService.doOauthVerify(this, mPlatform, this);
        }
    }


    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        // A missing bundle or an empty uid is treated as failure and shows the failed toast.
        uid = value != null ? value.getString("uid") : "";
        if (value != null && !TextUtils.isEmpty(uid)) {
            mPlatform = platform;
            // The uid is cached under the platform's enum name so signIn can send it as
            // user_third_id.
            Util.writePreferences(getApplicationContext(), mPlatform.name(), uid);
            showProgressDialog(R.string.doing_sign_in);
            mUmSocialService.getPlatformInfo(this, platform, myUMDataListener);
        } else {
            ToastHelper.showToast(R.string.failed);
        }
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        ToastHelper.showToast(R.string.failed);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    private class MyUMDataListener implements SocializeListeners.UMDataListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(int status, Map<String, Object> info) {
            // Success needs status 200, a non-null profile map and a known platform. Anything else
            // dismisses the dialog and shows an error toast.
            if (status == 200 && info != null && mPlatform != null) {
                StringBuilder sb = new StringBuilder();
                Set<String> keys = info.keySet();
                for (String key : keys) {
                    // Builds a key=value dump of every profile entry for the debug log.
                    sb.append(key + "=" + info.get(key).toString() + "\r\n");
                }
                Log.d("USIA", sb.toString());
                Map<String, String> thirdInfo = new TreeMap<String, String>();
                // Type codes are 1 for QQ, 4 for WeChat and 3 for Sina. Any other platform leaves
                // 0, which signIn would treat as a password login.
                int type = 0;
                switch (mPlatform) {
                    case QQ:
                        type = 1;
                        thirdInfo.put("user_icon", String.valueOf(info.get("profile_image_url")));
                        thirdInfo.put("user_nick_name", String.valueOf(info.get("screen_name")));
                        break;
                    case WEIXIN:
                        type = 4;
                        // WeChat names its fields headimgurl and nickname, while QQ and Sina use
                        // profile_image_url and screen_name. String.valueOf turns a missing entry
                        // into the text "null".
                        thirdInfo.put("user_icon", String.valueOf(info.get("headimgurl")));
                        thirdInfo.put("user_nick_name", String.valueOf(info.get("nickname")));
                        break;
                    case SINA:
                        type = 3;
                        thirdInfo.put("user_icon", String.valueOf(info.get("profile_image_url")));
                        thirdInfo.put("user_nick_name", String.valueOf(info.get("screen_name")));
                        break;
                }

                signIn(type, thirdInfo);
            } else {
                dismissProgressDialog();
                switch (status) {
                    // Status 5032 gets its own long toast, and every other failure status gets the
                    // generic failed message.
                    case 5032:
                        ToastHelper.showToast(R.string.umeng_error_5032_msg, Toast.LENGTH_LONG);
                        break;
                    default:
                        ToastHelper.showToast(R.string.failed);
                }
                Log.e("USIA", "onComplete() error:" + status);
            }
            // The stored authorization for the platform is deleted after every profile callback,
            // on both the success and the failure path, and the result of that deletion is
            // ignored.
            mUmSocialService.deleteOauth(UserLoginActivity.this, mPlatform, new SocializeListeners.SocializeClientListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(int i, SocializeEntity socializeEntity) {
                }


            });
        }
    }
}
