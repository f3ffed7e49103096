/*
 * Shows the signed-in user's invitation code and QR image, and lets them share the invite link.
 * initData reads the stored token, fetches the invitation data, then fills the views and
 * invite_url. initProgressHUD sets up the toolbar and the share button. While the page is
 * registered, a LoginEvent that reports a login reruns initData, so the page refreshes after a
 * login made elsewhere.
 */
package com.ralrelin.newsclient.activity.user;

import android.view.View;

import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.ActivityInvitationBinding;
import com.ralrelin.newsclient.event.LoginEvent;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.view.dialog.ShareBottomDialog;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvitationActivity extends BaseVbActivity {

    /**
     * Created in getLayoutId and set to null in onDestroy, so views must not be touched after
     * destroy.
     */
    private ActivityInvitationBinding binding;

    /**
     * invite_url stays null until the invitation request succeeds with non-null data, so a share
     * tapped before then passes null as the share URL.
     */
    private String token, invite_url;

    @Override
    public View getLayoutId() {
        binding = ActivityInvitationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        super.initData();
        // An empty string is used when no token is stored; the request is still sent with it.
        token = SpUtils.INSTANCE.getString("key_token", "");
        addSubscription(Network.getNewsApi().toInvitaion(token)
                .compose(applySchedulers())
                .subscribe(invitationEntity -> {
                    // A response without data leaves the code, image and invite_url as they were,
                    // so a reload after login only overwrites them when data arrives.
                    if (invitationEntity.getData() != null) {
                        binding.tvInvitation.setText(invitationEntity.getData().getInvite_code());
                        GlideUtil.createGlideEngine().loadImg(this, invitationEntity.getData().getQr_pic(), binding.ivInvitation);
                        invite_url = invitationEntity.getData().getInvite_url();
                    }
                }, throwable -> Logger.e(throwable.toString())));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here to pair with the register call made in onResume.
        EventUtil.unregister(this);
        binding = null;
    }

    ///登录成功回调通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        // Only a successful login reloads the data; a logout event is ignored.
        if (event.isLogin()) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on every resume, so login events reach this page only after it has been
        // resumed once.
        EventUtil.register(this);
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        setToolBarConfig(binding.topBar, this, "推荐给好友", true);

        // Reads invite_url at tap time, not at setup time, so it shares whatever value the latest
        // successful load stored.
        binding.btnInvitation.setOnClickListener(v -> {
            ShareBottomDialog.with(this)
                    .articleId(-1)
                    .title("中安新闻")
                    .content("邀请好友")
                    .shareUrl(invite_url)
                    .show();
        });
    }
}
