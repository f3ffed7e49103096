/*
 * Runs the login screen, offering either a phone number with an SMS code or a social platform
 * authorisation, and reports the result to a static LoginRequest set by requestLogin. Phone login
 * goes through toGetVerCode and then toLogin. Social login goes through LoginWithSocial, the
 * authListener callback and then toSocialLogin. Both requests end in saveUser, which stores the
 * token and member, posts a sticky LoginEvent and calls onLoginSuccess, or sends a member without
 * a usable mobile number to BindingActivity. The event field carries the chosen method to the
 * server.
 */
package com.ralrelin.newsclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.base.BaseActivity;
import com.ralrelin.newsclient.entity.LoginEntity;
import com.ralrelin.newsclient.entity.MemberEntity;
import com.ralrelin.newsclient.entity.SocialEntity;
import com.ralrelin.newsclient.event.LoginEvent;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.service.RalreLinService;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.AppUtil;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.util.ResUtils;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.view.CountDownTextView;
import com.ralrelin.newsclient.view.HttpImageView;
import com.ralrelin.newsclient.widget.SmoothCheckBox;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * description：登陆Dialog
 */
public class LoginDialogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 登录方式
     */
    private String event;

    /**
     * 当前页面状态
     * 0 首页   1 短信登录
     */
    private int status = 0;

    /**
     * 手机号码
     */
    private String phone;

    /**
     * Set true by the countdown start listener and false by its finish listener; onInitialized
     * skips count() while it is true.
     */
    private boolean ifStartTime;
    private EditText mPhoneEd, mVerCode, mImgVerCodeEd;
    private CountDownTextView mCountDownTv;
    private TextView tvLoginCommit;
    private final int maxTime = 60;
    private LinearLayout loginView;
    private ImageView back;
    private HttpImageView mVerImg;
    private SmoothCheckBox mCheck;
    /**
     * Static, so it outlives any single instance; requestLogin sets it and onDestroy clears it,
     * and each cancel and success path checks it for null first.
     */
    private static LoginRequest mLoginListen;

    /**
     * Holds the trimmed SMS code read in toLogin just before the request.
     */
    public String verCodeInput;

    /**
     * 第三方平台授权登录
     */
    private void LoginWithSocial(SHARE_MEDIA share_media) {
        showMsgLoading("正在登录");
        UMShareConfig config = new UMShareConfig();
        // Asks the SDK to authorise before fetching user info; the resulting map is read in
        // authListener.onComplete.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        // The result comes back asynchronously through authListener, and onActivityResult must
        // forward results to UMShareAPI for that callback to fire.
        UMShareAPI.get(this).getPlatformInfo(this, share_media, authListener);
    }

    /**
     * Every callback dismisses the loading indicator. Only onComplete continues the login; errors
     * and cancels end silently, without notifying mLoginListen.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            dismissLoading();
            // Copies the SDK's user-info map into a SocialEntity key by key; any key the platform
            // did not supply is stored as null.
            SocialEntity mSocialEntity = new SocialEntity();
            mSocialEntity.setName(data.get("name"));
            mSocialEntity.setGender(data.get("gender"));
            mSocialEntity.setIconurl(data.get("iconurl"));
            mSocialEntity.setAccess_token(data.get("access_token"));
            mSocialEntity.setUid(data.get("uid"));
            mSocialEntity.setCity(data.get("city"));
            mSocialEntity.setPrvinice(data.get("prvinice"));
            toSocialLogin(mSocialEntity);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dismissLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissLoading();
        }
    };


    /**
     * Sets up the SMS button's text and behaviour: it cannot be clicked while counting, counts in
     * one-second steps and keeps ifStartTime in step with the countdown.
     */
    private void count() {
        mCountDownTv
                .setNormalText("获取验证码")
                .setCountDownText("重新获取(", "s)")
                .setCloseKeepCountDown(false)
                .setCountDownClickable(false)
                .setShowFormatTime(false)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownStartListener(() -> ifStartTime = true)
                .setOnCountDownFinishListener(() -> ifStartTime = false)
                .setOnClickListener(this);
    }

    private Boolean isValid(String phone, String code) {
        // Example: a phone that passes StringUtil.isPhone with code "1234" gives true, while the
        // same phone with an empty code gives false, which disables the commit button.
        return !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(code)
                && StringUtil.isPhone(phone);
    }


    /**
     * 跳转登录
     */
    public static void requestLogin(Activity ac, LoginRequest loginRequest) {
        // Starts the login screen and then stores the listener; it is a static field, so the new
        // instance reads it once its results arrive.
        ActivityUtils.startLoginActivity(ac);
        mLoginListen = loginRequest;
    }

    public interface LoginRequest {

        /**
         * 登录成功
         */
        void onLoginSuccess();

        /**
         * 取消登录
         */
        void onLoginCancel();


    }

    /// 保存用户登录信息
    private void saveUser(LoginEntity entity) {

        // Runs on every response, so the loading shown by toLogin or toSocialLogin always ends
        // here.
        dismissLoading();
        // A null entity or a non-zero state shows a message, notifies mLoginListen and closes the dialog.
        if (entity == null || entity.getState() != 0) {
            ToastUtil.show("登录失败");
            if (mLoginListen != null) {
                mLoginListen.onLoginCancel();
            }
            finish();
            return;
        }
        AccountHelperUtils accountHelperUtils = AccountHelperUtils.INSTANCE;
        // A response with state 0 is assumed to carry data; the member is decoded through
        // AccountHelperUtils and may come back null.
        MemberEntity memberEntity = accountHelperUtils.decodeMemberEntity(entity.getData().getMember());
        String token = entity.getData().getToken();
        // A member that cannot be decoded clears any stored account and returns without finishing
        // or notifying the listener, so the dialog stays open.
        if (memberEntity == null) {
            ToastUtil.show("授权失败");
            accountHelperUtils.clearAccount();
            return;
        }
        // A missing or badly formed mobile number sends the user to BindingActivity instead of
        // completing the login; the account is cleared first, and the token travels in the bundle
        // rather than being saved.
        if (TextUtils.isEmpty(memberEntity.getMobile()) || !StringUtil.isPhone(memberEntity.getMobile())) {
            accountHelperUtils.clearAccount();
            Bundle bundle = new Bundle();
            bundle.putString("key_title", "绑定手机号");
            bundle.putString("key_hint", "请输入手机号");
            bundle.putBoolean("key_is_phone", true);
            bundle.putSerializable("key_member_entity", memberEntity);
            bundle.putString("key_token", token);
            Intent intent = new Intent(this, BindingActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // The token saved here is the one read by other pages, such as the invitation and
            // message pages, under the same key.
            SpUtils.INSTANCE.put("key_token", token);
            accountHelperUtils.setAccountEntity(memberEntity);
            Logger.d("用户信息=====" + memberEntity);
            MobclickAgent.onProfileSignIn(memberEntity.getId() + "");
            RalreLinService.startAddScore(MyApplication.getInstance(), "OPEN", -1);
            // Posted sticky, so subscribers that register after this point, for example on their
            // next resume, still receive the login.
            EventUtil.postSticky(new LoginEvent(true, memberEntity));
            if (mLoginListen != null) {
                mLoginListen.onLoginSuccess();
            }
        }
        // Reached after both the binding branch and the success branch; the cancel path finishes
        // earlier.
        finish();
    }

    /**
     * 获取验证码操作
     */
    private void toGetVerCode() {
        // The phone is read without trim here, unlike toLogin, so surrounding spaces can make it
        // fail the format check.
        phone = mPhoneEd.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show("手机号不能为空");
            return;
        }

        if (!StringUtil.isPhone(phone)) {
            ToastUtil.show("请检查手机号格式");
            return;
        }
        // On a failed request no countdown starts, so the user can tap again at once.
        addDisposable(Network.getNewsApi().getVerCode("1111", phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageEntity -> {
                    if (messageEntity.getState() == 0) {
                        // The countdown starts only when the server reports state 0, but the
                        // server's message is shown in either case.
                        mCountDownTv.startCountDown(60);
                    }
                    ToastUtil.show(messageEntity.getMessage());
                }, throwable -> {
                    showError("短信发送失败:" + throwable.getMessage());
                    Logger.e(throwable.toString());
                }));
    }


    /**
     * 短信登录操作
     */
    private void toLogin() {
        showLoading();
        // Both fields are trimmed to match isValid, which enabled the commit button on trimmed
        // values.
        phone = mPhoneEd.getText().toString().trim();
        verCodeInput = mVerCode.getText().toString().trim();
        String uMidString = UMConfigure.getUMIDString(this);
        // An empty device id is sent as the text "null" rather than left empty.
        if (StringUtil.isEmpty(uMidString)) {
            uMidString = "null";
        }
        Logger.d("友盟Id===========" + uMidString);
        // event is "mobile" here, set when the phone view was opened or when the user went back
        // from it.
        addDisposable(Network.getNewsApi().toLogin(phone, verCodeInput, uMidString, event)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::saveUser, throwable -> {
                    dismissLoading();
                    ToastUtil.show(throwable.getMessage());
                }));
    }

    /**
     * 第三方登录操作
     */
    private void toSocialLogin(SocialEntity socialEntity) {
        showMsgLoading("正在登录");
        String uMidString = UMConfigure.getUMIDString(this);
        if (StringUtil.isEmpty(uMidString)) {
            uMidString = "null";
        }
        Logger.d("友盟Id===========" + uMidString);
        // The social profile is sent to the server as one JSON string built from the SocialEntity.
        String json = new Gson().toJson(socialEntity);
        addDisposable(Network.getNewsApi().socialLogin(json, uMidString, event)
                .compose(applySchedulers())
                .subscribe(this::saveUser, throwable -> {
                    dismissLoading();
                    if (mLoginListen != null) {
                        mLoginListen.onLoginCancel();
                    }
                    ToastUtil.show(throwable.getMessage());
                }));
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the cancel paths, plays the bottom-sheet exit animation.
        overridePendingTransition(R.anim.option_entry_from_bottom, R.anim.option_leave_from_bottom);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        // Clicks that AppUtil.isFastClick flags are dropped before any branch runs.
        if (AppUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_login_wechat) {
            if (mCheck.isChecked()) {
                LoginWithSocial(SHARE_MEDIA.WEIXIN);
                // event is set right after the authorisation starts; it is read later in
                // toSocialLogin, once the SDK callback has completed.
                event = "wx";
            } else {
                ToastUtil.show("请先同意并阅读隐私政策");
            }
        } else if (id == R.id.iv_login_weibo) {
            if (mCheck.isChecked()) {
                LoginWithSocial(SHARE_MEDIA.SINA);
                event = "weibo";
            } else {
                ToastUtil.show("请先同意并阅读隐私政策");
            }
        } else if (id == R.id.iv_login_qq) {
            if (mCheck.isChecked()) {
                LoginWithSocial(SHARE_MEDIA.QQ);
                event = "qq";
            } else {
                ToastUtil.show("请先同意并阅读隐私政策");
            }
        } else if (id == R.id.tv_login_phone) {
            // status 1 marks the SMS form as open; the back button uses it to decide between
            // closing the form and closing the screen.
            status = 1;
            event = "mobile";
            back.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_login_back) {
            // From the SMS form, back only returns to the first view; from the first view it
            // cancels and closes.
            if (status == 1) {
                back.setVisibility(View.GONE);
                //默认登录模式是短信登录
                event = "mobile";
                loginView.setVisibility(View.GONE);
                status = 0;
            } else {
                if (mLoginListen != null) {
                    mLoginListen.onLoginCancel();
                }
                finish();
            }
        } else if (id == R.id.iv_login_close) {
            if (mLoginListen != null) {
                mLoginListen.onLoginCancel();
            }
            finish();
        } else if (id == R.id.btn_login_commit) {
            if (mCheck.isChecked()) {
                toLogin();
            } else {
                ToastUtil.show("请先同意并阅读隐私政策");
            }
        } else if (id == R.id.tv_get_code_number) {
            toGetVerCode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the SDK, drops the auth listener and clears the static login listener, so a
        // later requestLogin must supply a new one.
        UMShareAPI.get(this).release();
        authListener = null;
        mLoginListen = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share SDK keep its own state across recreation, in both overloads.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Avoids resetting the countdown view's setup while a countdown is still running.
        if (!ifStartTime) {
            count();
        }
    }

    @Override
    public void initProgressHud() {
        super.initProgressHud();
        loginView = findViewById(R.id.login_view);
        loginView.setOnClickListener(this);
        tvLoginCommit = findViewById(R.id.btn_login_commit);

        //电话
        mPhoneEd = findViewById(R.id.ed_phone_number);
        mPhoneEd.setFocusable(true);

        //图形验证码
        mImgVerCodeEd = findViewById(R.id.ed_ver_code);
        // The image captcha field is hidden, but the captcha image is still loaded below and
        // reloaded on tap.
        mImgVerCodeEd.setVisibility(View.GONE);
        mVerImg = findViewById(R.id.iv_ver_img);

        mCheck = findViewById(R.id.ck_notice);

        TextView noticeTv = findViewById(R.id.tv_my_notice);
        noticeTv.setMovementMethod(LinkMovementMethod.getInstance());
        //加载验证码
        GlideUtil.createGlideEngine()
                .loadWithNoCaChe(this, Network.url(String.format("%s%s", "https://api.portal.example/", "auth/captcha")), mVerImg);

        // throttleFirst lets at most one reload through per second, however fast the image is
        // tapped.
        addDisposable(RxView.clicks(mVerImg).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> GlideUtil.createGlideEngine()
                        .loadWithNoCaChe(this, Network.url(String.format("%s%s", "https://api.portal.example/", "auth/captcha")), mVerImg)));

        //验证码
        mVerCode = findViewById(R.id.ed_code_number);
        mCountDownTv = findViewById(R.id.tv_get_code_number);
        mCountDownTv.setOnClickListener(this);
        tvLoginCommit.setOnClickListener(this);
        // combineLatest first emits once each field has produced a value and then again on every
        // edit, so the button state always reflects both current inputs.
        addDisposable(Observable.combineLatest(RxTextView.textChanges(mPhoneEd),
                RxTextView.textChanges(mVerCode), (o, o2) -> isValid(o.toString().trim(), o2.toString().trim()))
                .subscribe(aBoolean -> {
                    tvLoginCommit.setEnabled(aBoolean);
                    tvLoginCommit.setBackground(ResUtils.getDrawable(aBoolean ? R.drawable.btn_bg_deep_blue_selector : R.drawable.btn_unenable_shape));
                }));

        back = findViewById(R.id.iv_login_back);
        back.setOnClickListener(this);
        findViewById(R.id.iv_login_close).setOnClickListener(this);
        findViewById(R.id.iv_login_wechat).setOnClickListener(this);
        findViewById(R.id.iv_login_weibo).setOnClickListener(this);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);

    }
}
