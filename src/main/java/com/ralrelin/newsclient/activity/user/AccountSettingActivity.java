/*
 * Account-binding screen that shows whether phone, QQ, WeChat and Weibo are bound for the stored
 * member and lets the user bind the unbound ones. Bound rows are disabled, so clicks reach only
 * unbound rows. Phone binding opens a separate activity, whose result returns as a BindEntity
 * event. Social binding asks UMShareAPI for platform info; the uid it returns is sent to the
 * addBind API with the platform name held in event. On success the row and the cached MemberEntity
 * are updated. EventBus registration happens in onResume and unregistration in onDestroy.
 */
package com.ralrelin.newsclient.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.ActivityAccountSettingBinding;
import com.ralrelin.newsclient.entity.BindEntity;
import com.ralrelin.newsclient.entity.MemberEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号设置
 */
public class AccountSettingActivity extends BaseVbActivity implements View.OnClickListener {
    private ActivityAccountSettingBinding binding;

    /**
     * Member snapshot taken in initProgressHUD and used only to set the initial row labels.
     */
    private MemberEntity entity;

    private TextView tvAccountPhone,tvAccountWechat,tvAccountQq,tvAccountWeibo;

    /**
     * 当前是在进行什么第三方操作
     */
    private String event;

    @Override
    public View getLayoutId() {
        binding = ActivityAccountSettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        tvAccountPhone = binding.tvAccountPhone;
        tvAccountWechat = binding.tvAccountWechat;
        tvAccountQq = binding.tvAccountQq;
        tvAccountWeibo = binding.tvAccountWeibo;
        tvAccountPhone.setOnClickListener(this);
        tvAccountWechat.setOnClickListener(this);
        tvAccountQq.setOnClickListener(this);
        tvAccountWeibo.setOnClickListener(this);
        setToolBarConfig(binding.topBar, this, "账号管理", true);
        entity = AccountHelperUtils.INSTANCE.getMemberEntity();
        // With no stored member, all four rows keep their layout text and stay clickable.
        if (entity == null) return;
        // An empty mobile counts as unbound. Otherwise the number is shown and the row is disabled
        // so it cannot be bound again here.
        if (TextUtils.isEmpty(entity.getMobile())) tvAccountPhone.setText("未绑定");
        else {
            tvAccountPhone.setText(entity.getMobile());
            tvAccountPhone.setEnabled(false);
        }
        if (TextUtils.isEmpty(entity.getQq())) tvAccountQq.setText("未绑定");
        else {
            tvAccountQq.setText("已绑定");
            tvAccountQq.setEnabled(false);
        }
        if (TextUtils.isEmpty(entity.getWx())) tvAccountWechat.setText("未绑定");
        else {
            tvAccountWechat.setText("已绑定");
            tvAccountWechat.setEnabled(false);
        }
        if (TextUtils.isEmpty(entity.getWeibo())) tvAccountWeibo.setText("未绑定");
        else {
            tvAccountWeibo.setText("已绑定");
            tvAccountWeibo.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_account_phone) {
            ActivityUtils.startBindingActivity(this, "绑定手机号", "绑定手机号", true);
        } else if (viewId == R.id.tv_account_wechat) {
            // event must be set before authorization starts, because toBind reads it when the
            // asynchronous callback arrives.
            event = "wx";
            loginWithSocial(SHARE_MEDIA.WEIXIN);
        } else if (viewId == R.id.tv_account_qq) {
            event = "qq";
            loginWithSocial(SHARE_MEDIA.QQ);
        } else if (viewId == R.id.tv_account_weibo) {
            event = "weibo";
            loginWithSocial(SHARE_MEDIA.SINA);
        }
    }

    private void loginWithSocial(SHARE_MEDIA plateform) {
        // The result arrives in authListener, which depends on onActivityResult forwarding the
        // platform's response to UMShareAPI.
        UMShareAPI.get(MyApplication.getInstance()).getPlatformInfo(this, plateform, authListener);
    }

    private void toBind(String userId){
        // 友盟 ID
        String umidString = UMConfigure.getUMIDString(this);
        // An empty UMID is sent as the literal text "null" rather than as an empty value.
        if (StringUtil.isEmpty(umidString)) umidString = "null";
        Logger.d("友盟Id==========="+umidString);
        // Sends the token, the third-party uid, the platform name from event, an empty string and
        // the UMID.
        addSubscription(Network.getNewsApi().addBind(SpUtils.INSTANCE.getString("key_token", ""),
                        userId, event, "", umidString)
                .compose(applySchedulers())
                .subscribe(bindState -> {
                    if (bindState.getState() == 0) {
                        showSuccessWithStatus(bindState.getMessage());
                        AccountHelperUtils accountHelperUtils = AccountHelperUtils.INSTANCE;
                        MemberEntity accountEntity = accountHelperUtils.getMemberEntity();
                        // With no cached member, the success status still shows but no row or
                        // cached value is updated.
                        if (accountEntity == null)return;
                        // event chooses both the row to disable and the MemberEntity field that
                        // receives the uid. Any other value only re-stores the entity unchanged.
                        switch (event) {
                            case "qq":
                                tvAccountQq.setText("已绑定");
                                tvAccountQq.setEnabled(false);
                                accountEntity.setQq(userId);
                                break;
                            case "weibo":
                                tvAccountWeibo.setText("已绑定");
                                tvAccountWeibo.setEnabled(false);
                                accountEntity.setWeibo(userId);
                                break;
                            case "wx":
                                tvAccountWechat.setText("已绑定");
                                tvAccountWechat.setEnabled(false);
                                accountEntity.setWx(userId);
                                break;
                        }
                        // Hands the updated member back to AccountHelperUtils so later
                        // getMemberEntity calls include the new binding.
                        accountHelperUtils.setAccountEntity(accountEntity);
                    } else {
                        showErrorWithStatus("绑定失败");
                    }
                }, throwable -> {
                    showErrorWithStatus("绑定失败");
                }));
    }

    private final UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Logger.d("开始授权");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ToastUtil.show("授权成功");
            // The uid from the SDK's data map becomes the id to bind; if that key is missing, null
            // is passed on.
            toBind(data.get("uid"));
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtil.show("失败：" + t.getMessage());
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.show("取消了");
        }
    };

    /**
     * Lets code holding an activity reference start a binding with an id obtained elsewhere. The
     * platform is whatever event currently holds.
     */
    public static void bindAccount(AccountSettingActivity activity,String id){
        activity.toBind(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration runs on every resume, while unregistration happens only in onDestroy.
        EventUtil.register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so UMShareAPI can finish authorization and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread when a phone binding completes. It updates only the phone row,
     * not the cached member.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BindEntity bindWechatEntity) {
        if (bindWechatEntity != null) {
            tvAccountPhone.setText(bindWechatEntity.getPhone());
            tvAccountPhone.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus before releasing the binding, since onMessageEvent writes to a
        // view.
        EventUtil.unregister(this);
        binding = null;
    }
}
