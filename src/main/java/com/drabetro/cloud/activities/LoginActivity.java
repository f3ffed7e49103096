/*
 * Runs the sign-in screen, which offers a cloud-account login and the QQ, WeChat and Sina Weibo
 * logins switched on in the splash config. A third-party login first authorizes through ShareSDK.
 * The ShareSDK callbacks turn each outcome into a message code that handleMessage handles on the
 * handler's thread. On success, thirdPartyLogin sends the stored credentials to the server and
 * then either finishes or opens a binding screen. Screens started with request code 300 that
 * return RESULT_OK lead to finishLogin, which also closes this screen.
 */
package com.drabetro.cloud.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.AccountStringUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.SocialLoginEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.listener.LoginType;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.LocationUtils;
import com.cytero.librarys.utils.StringUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements Handler.Callback so that ShareSDK results are handled on the thread that built the
 * handler: the main thread, since afterViewInit creates it. isFromQuickLogin changes how the
 * screen ends: it returns a result instead of posting an EventBus event.
 */
@SuppressLint("SimpleDateFormat")
public class LoginActivity extends BaseActivity implements Handler.Callback,
        View.OnClickListener, PlatformActionListener {
    private RelativeLayout titleLayout;
    private TextView backButton;
    private TextView titleText;
    private ImageView loginIcon;
    private LinearLayout thirdLoginLayout;
    private LinearLayout thirdLoginShowLayout;
    private ImageView qqIcon;
    private ImageView wechatIcon;
    private ImageView sinaWeiboIcon;
    private Button quickLoginButton;
    private Button cloudAccountButton;
    private Dialog progressDialog;
    private Context context;
    private LoginType loginType;
    /**
     * Set from the intent extra; when true, the quick-login button shows and a successful login
     * ends with setResult instead of an EventBus post.
     */
    private boolean isFromQuickLogin = false;
    private View spaceOne;
    private View spaceTwo;
    private boolean isCanComment;

    private Handler handler;
    /**
     * Only read from the intent when isFromQuickLogin is true; it is later forwarded to
     * QuickBoundLoginActivity if the server asks for account binding.
     */
    private AccountEntity accountEntity;
    @Override
    protected int getLayoutId() {
        return R.layout.aty_login;
    }

    @Override
    protected void initData(Bundle bundle) {
        context = this;
        // Intent extras must be read here, before initView, because initView uses isFromQuickLogin
        // to decide whether the quick-login button is visible.
        isFromQuickLogin = getIntent().getBooleanExtra("isFromQuickLogin", false);
        loginType = (LoginType) getIntent().getSerializableExtra("LoginType");
        isCanComment = ActivityUtils.isCanComment(this);
        if (isFromQuickLogin) {
            accountEntity=(AccountEntity)getIntent().getSerializableExtra("accountEntity");
        }
    }

    @Override
    protected void initView() {
        titleLayout = findView(R.id.title_layout);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        backButton = findView(R.id.tx_indicatorright);
        backButton.setOnClickListener(this);
        BgTool.setTextBgIcon(this, backButton, R.string.txicon_top_back_48);
        titleText = findView(R.id.tx_indicatorcentra);
        titleText.setText(AccountStringUtils.getCloudAccountOther(context, R.string.regist_and_bound_account));
        findView(R.id.title_icon).setVisibility(View.GONE);
        quickLoginButton = findView(R.id.login_quick);
        quickLoginButton.setOnClickListener(this);
        if (isFromQuickLogin) {
            quickLoginButton.setVisibility(View.VISIBLE);
        } else {
            quickLoginButton.setVisibility(View.GONE);
        }
        loginIcon = findView(R.id.login_icon);
        AppImageUtils.setAccountIcon(context, loginIcon);
        thirdLoginLayout = findView(R.id.ll_thirdlogin);
        thirdLoginShowLayout = findView(R.id.ll_thirdlogin_show);
        qqIcon = findView(R.id.login_qq);
        wechatIcon = findView(R.id.login_wechat);
        sinaWeiboIcon = findView(R.id.login_sinaweibo);
        wechatIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        sinaWeiboIcon.setOnClickListener(this);
        cloudAccountButton = findView(R.id.login_cloudaccount);
        cloudAccountButton.setText(AccountStringUtils.getCloudAccountOther(context, R.string.account_login));
        cloudAccountButton.setOnClickListener(this);
        spaceOne = findView(R.id.login_space_one);
        spaceTwo = findView(R.id.login_space_two);
        // One progress dialog is shared by authorization and the server login. The user can cancel
        // it with back or an outside touch, and every result path hides it through
        // hideProgressDialog.
        progressDialog = DialogUtils.getInstance(context).createProgressDialog(null);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void afterViewInit() {
        // The handler must exist before any icon can be tapped, because authorizePlatform and the
        // ShareSDK callbacks send messages through it.
        handler = new Handler(this);
        // Every icon starts hidden and is shown only if a splash-config appkey with a non-empty
        // appid names its platform. An entry named "QQ" with an appid shows the QQ icon and adds
        // one to count.
        qqIcon.setVisibility(View.GONE);
        wechatIcon.setVisibility(View.GONE);
        sinaWeiboIcon.setVisibility(View.GONE);
        spaceOne.setVisibility(View.GONE);
        spaceTwo.setVisibility(View.GONE);
        SplashStartEntity startEntity = AppData.getInstance().getSplashStartEntity(this);
        int count = 0;
        if (startEntity != null && startEntity.getConfig().getAppkey() != null) {
            List<SplashStartEntity.Config.Appkey> appkeys = startEntity.getConfig().getAppkey();
            for (int i = 0; i < appkeys.size(); i++) {
                SplashStartEntity.Config.Appkey appkey = appkeys.get(i);
                if (appkey != null && !StringUtils.isEmpty(appkey.getAppid())) {
                    String platform = appkey.getName();
                    if ("SinaWeibo".equals(platform)) {
                        sinaWeiboIcon.setVisibility(View.VISIBLE);
                        count++;
                    } else if ("WeixiSession".equals(platform)) {
                        wechatIcon.setVisibility(View.VISIBLE);
                        count++;
                    } else if ("QQ".equals(platform)) {
                        qqIcon.setVisibility(View.VISIBLE);
                        count++;
                    }
                }
            }
        }
        // Spacers are chosen from the count of matches. For example, Weibo plus WeChat gives count
        // 2 with QQ hidden, so only spaceTwo shows; QQ plus one other shows spaceOne; three
        // matches show both.
        if(qqIcon.getVisibility()==View.GONE&&count==2){
            spaceTwo.setVisibility(View.VISIBLE);
        }else if(qqIcon.getVisibility()==View.VISIBLE&&count==2){
            spaceOne.setVisibility(View.VISIBLE);
        }else if(count==3){
            spaceOne.setVisibility(View.VISIBLE);
            spaceTwo.setVisibility(View.VISIBLE);
        }
        // With no platform shown, the third-party area is made INVISIBLE rather than GONE, so it
        // still takes up its space in the layout.
        if (qqIcon.getVisibility() == View.GONE && wechatIcon.getVisibility() == View.GONE
                && sinaWeiboIcon.getVisibility() == View.GONE) {
            thirdLoginLayout.setVisibility(View.INVISIBLE);
            thirdLoginShowLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A JSSDK login that did not come from quick login posts a LoginAccountEntity flagged
            // false when the user backs out. finishLogin posts the same type flagged true.
            if (loginType == LoginType.JSSDK && !isFromQuickLogin) {
                EventBus.getDefault().post(new LoginAccountEntity(loginType,false));
            }
            finishActi(this, 1);
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View v) {
        Platform plat;
        switch (v.getId()) {
            case R.id.tx_indicatorright:
                if(loginType==LoginType.JSSDK &&!isFromQuickLogin){
                    EventBus.getDefault().post(new LoginAccountEntity(loginType,false));
                }
                finishActi(LoginActivity.this, 1);
                break;
            case R.id.login_quick:
                finishActi(LoginActivity.this, 1);
                break;
            case R.id.login_cloudaccount:
                // Request code 300 is shared with the binding screens, so onActivityResult treats
                // any RESULT_OK from these screens alike.
                startActivityForResult(new Intent(this, LoginCloudActivity.class), 300);
                AnimationUtil.setAcitiityAnimation(LoginActivity.this, 0);
                break;
            case R.id.login_wechat:
                plat = ShareSDK.getPlatform(Wechat.NAME);
                authorizePlatform(plat);
                break;
            case R.id.login_qq:
                plat = ShareSDK.getPlatform(QQ.NAME);
                authorizePlatform(plat);
                break;
            case R.id.login_sinaweibo:
                plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                authorizePlatform(plat);
                break;
        }
    }

    /**
     * Shows the progress dialog, then either skips authorization or starts it. If ShareSDK already
     * holds a valid authorization, code 4 is sent straight away with the platform name. Otherwise
     * showUser asks ShareSDK for the user, and the answer comes back through onComplete, onError
     * or onCancel.
     */
    private void authorizePlatform(Platform plat) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        if (plat == null) {
            hideProgressDialog();
            return;
        }
        if (plat.isAuthValid()) {
            String userId = plat.getName();
            if (userId != null) {
                Message msgfcomplete=new Message();
                msgfcomplete.what=4;
                msgfcomplete.obj=userId;
                handler.sendMessage(msgfcomplete);
                return;
            }
        }
        // The listener must be set before showUser so that this activity receives the result
        // callbacks.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
        // Only the platform name is passed on; thirdPartyLogin reads the user data later from the
        // platform's stored db, not from the hashMap.
        Message msgfcomplete = new Message();
        msgfcomplete.what = 4;
        msgfcomplete.obj = plat.getName();
        handler.sendMessage(msgfcomplete);
    }

    private void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Platform plat, int action, Throwable throwable) {
        // Removing the stored account makes the next tap authorize again instead of reusing a
        // failed session.
        plat.removeAccount(true);
        String errorName = throwable.getClass().getSimpleName();
        // Exceptions are matched by simple class name. The three WeChat client exceptions send
        // code 5 (no-WeChat toast); every other error sends code 3 (auth error toast).
        if ("WechatClientNotExistException".equals(errorName)
                || "WechatTimelineNotSupportedException".equals(errorName)
                || "WechatFavoriteNotSupportedException".equals(errorName)) {
            handler.sendEmptyMessage(5);
        } else {
            handler.sendEmptyMessage(3);
        }
        throwable.printStackTrace();

    }

    @Override
    public void onCancel(Platform plat, int action) {
        plat.removeAccount(true);
        handler.sendEmptyMessage(2);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The dialog is hidden for every code, including unknown ones. For code 4 it is shown
        // again at once by thirdPartyLogin while the server request runs.
        hideProgressDialog();
        switch (msg.what) {
            case 3:
                showToast(R.string.auth_error);
                break;
            case 2:
                showToast(R.string.auth_cancel);
                break;
            case 4:
                showToast(R.string.auth_complete);
                thirdPartyLogin((String) msg.obj);
                break;
            case 5:
                showToast(R.string.nowechat_client);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    //转换为第三方要求的参数
    static String toPlatformCode(String platformName) {
        // Converts a ShareSDK platform name into the code the server login expects; for example
        // Wechat.NAME gives "wechat". Names that match none of the three give an empty string.
        String platForm = "";
        if (platformName.equals(SinaWeibo.NAME)) {
            platForm = "sina";
        } else if (platformName.equals(QQ.NAME)) {
            platForm = "qq";
        } else if (platformName.equals(Wechat.NAME)) {
            platForm = "wechat";
        }
        return platForm;
    }

    private void thirdPartyLogin(final String platformName) {
        // A queued message can arrive after the activity has started finishing; the login is
        // dropped in that case.
        if (isFinishing()) {
            return;
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        Platform plat = ShareSDK.getPlatform(platformName);
        String userName = plat.getDb().getUserName();
        String userId = plat.getDb().getUserId();
        String token = plat.getDb().getToken();
        String userGender = "";
        // ShareSDK gender "m" maps to the man string, any other non-null value to the woman
        // string, and null to unknown.
        if (plat.getDb().getUserGender() == null) {
            userGender = this.getString(R.string.unknown);
        } else {
            if (plat.getDb().getUserGender().equals("m")) {
                userGender = this.getString(R.string.man);
            } else {
                userGender = this.getString(R.string.woman);
            }
        }
        String profileImage = plat.getDb().getUserIcon();
        String address = "";
        TencentLocation location = LocationUtils.getInstance().getLocation();
        if (location == null) {
            address = "";
        } else {
            // With a location fix, address is the city followed directly by the district, with no
            // separator; with no fix it stays empty.
            address = location.getCity() + location.getDistrict();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // getExpiresTime is used as epoch milliseconds and formatted as "yyyy-MM-dd HH:mm:ss" in
        // the device time zone.
        String expiresTime = formatter.format(new Date(plat.getDb().getExpiresTime()));
        BrokeDataManager.getInstance().socialLogin(this, toPlatformCode(platformName), userName, userId, token, userGender,
                profileImage, address, null, expiresTime, new ApiCallbacks.SocialLoginCallback() {
                    @Override
                    public void onFailure(String message) {
                        hideProgressDialog();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(SocialLoginEntity result) {
                        hideProgressDialog();
                        // Only the message "success" counts as a completed login. Any other reply
                        // opens a binding screen for this platform: QuickBoundLoginActivity with
                        // the saved accountEntity when from quick login, otherwise
                        // BoundRegistActivity.
                        if ("success".equals(result.getMessage())) {
                            showToast(R.string.login_success);
                            AccountUtils.setAccountEntity(LoginActivity.this, result.getInfo());
                            finishLogin();
                        } else {
                            Intent intent = new Intent();
                            if (isFromQuickLogin) {
                                intent.setClass(LoginActivity.this, QuickBoundLoginActivity.class);
                                intent.putExtra("accountEntity",accountEntity);
                            } else {
                                intent.setClass(LoginActivity.this, BoundRegistActivity.class);
                            }
                            intent.putExtra("platName", platformName);
                            startActivityForResult(intent, 300);
                            AnimationUtil.setAcitiityAnimation(LoginActivity.this, 0);
                        }
                    }

                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK with code 300 comes from LoginCloudActivity or a binding screen and completes
        // this login too; other results leave the screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode==300){
                finishLogin();
            }
        }
    }

    /**
     * Runs after any successful login. It calls getIntegarl with "SYS_LOGIN" and then closes the
     * screen. For the listed login types finishActi gets 0, for all others 1. Normal logins post a
     * LoginAccountEntity flagged true, while quick logins return RESULT_OK to the caller and post
     * nothing.
     */
    private void finishLogin() {
        ActivityUtils.getIntegarl(this, "SYS_LOGIN");
        if(!isFromQuickLogin){
            finishActi(LoginActivity.this,loginType==LoginType.MYCOMMENT
                    ||loginType==LoginType.ADDNEWSBROKE||loginType==LoginType.ADDCONSULT
                    ||loginType==LoginType.MYBUDING||loginType==LoginType.MYEXCHANGE
                    ||loginType==LoginType.GOODDETAIL?0:1);
            EventBus.getDefault().post(new LoginAccountEntity(loginType,true));
        }else{
            setResult(RESULT_OK);
            finishActi(LoginActivity.this, 1);
        }
    }
}
