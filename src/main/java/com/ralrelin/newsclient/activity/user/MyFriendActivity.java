/*
 * Shows the user's invitation details and friends list, and lets the user enter someone else's
 * invitation code. Each load fires two independent requests with the stored token. One builds a
 * header with the invite code, QR image, copy button and share button, and the other replaces the
 * adapter's list with the returned friends. The toolbar's right-side action opens a dialog that
 * submits a typed code and, on success, writes the returned inviter into the locally saved member
 * record. Paging and pull-to-refresh are turned off, so the friends list arrives in one call.
 */
package com.ralrelin.newsclient.activity.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.adapter.FriendAdapter;
import com.ralrelin.newsclient.base.BaseQuickerRecyclerActivity;
import com.ralrelin.newsclient.databinding.ViewInvitationBinding;
import com.ralrelin.newsclient.entity.FriendEntity;
import com.ralrelin.newsclient.entity.InvitationEntity;
import com.ralrelin.newsclient.entity.MemberEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.util.ResUtils;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.view.dialog.ShareBottomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import java.util.Objects;

import per.goweii.anylayer.AnyLayer;

/**
 * 推荐给好友
 */
public class MyFriendActivity extends BaseQuickerRecyclerActivity<FriendEntity.DataBean> {

    @Override
    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onGetDataFormNet(final boolean isRefresh, boolean isAuto) {
        super.onGetDataFormNet(isRefresh, isAuto);

        // Both requests below use this same token.
        String token = SpUtils.INSTANCE.getString("key_token", "");

        // The two subscriptions run independently, so the header and the list may arrive in either
        // order, and a failure of one does not stop the other. Errors are only logged, and no
        // onLoadResult call is made here.
        addSubscription(Network.getNewsApi().toInvitaion(token)
                .compose(applySchedulers()).subscribe(inviteCodeEntity -> {
                    if (inviteCodeEntity.getData() != null) {
                        setHeader(inviteCodeEntity.getData());
                    }
                }, throwable -> {
                    Logger.e(throwable.toString());
                }));

        addSubscription(Network.getNewsApi().getFriend(token)
                .compose(applySchedulers()).subscribe(friendEntity -> {
                    if (friendEntity != null && friendEntity.getState() == 0) {
                        // setList replaces the whole list rather than appending, which suits this
                        // single-shot load.
                        adapter.setList(friendEntity.getData());
                    }
                }, throwable -> {
                    Logger.e(throwable.toString());
                }));
    }


    /**
     * 复制数据
     */
    private void copyCode(String inviteCode) {
        // Writes the code to the system clipboard as plain text, then shows the toast only if the
        // clipboard reports a primary clip afterwards.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, inviteCode));
            // 从剪贴板管理器中获得内容
            if (cm.hasPrimaryClip()) {
                ClipData cd = cm.getPrimaryClip();
                // requireNonNull throws if the clip comes back null despite hasPrimaryClip.
                ClipData.Item item = Objects.requireNonNull(cd).getItemAt(0);
                item.getText();
                ToastUtil.show("已经复制到剪切版了");
            }
        }
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new FriendAdapter(this, data);
    }

    private void setHeader(InvitationEntity.DataBean dataBean) {
        // A fresh header binding is inflated on each call and set as the adapter's header, so the
        // header always shows the latest invitation data.
        ViewInvitationBinding headerBind = ViewInvitationBinding.inflate(getLayoutInflater());
        headerBind.tvInvitation.setText(dataBean.getInvite_code());
        headerBind.copyInvitation.setOnClickListener(view -> copyCode(dataBean.getInvite_code()));
        GlideUtil.createGlideEngine().loadImg(this, dataBean.getQr_pic(), headerBind.ivInvitation);
        String shareUrl = dataBean.getInvite_url();
        // The share dialog receives the invite URL captured when this header was built.
        headerBind.btnInvitation.setOnClickListener(view -> ShareBottomDialog.with(this)
                .articleId(-1).title("中安新闻")
                .content("邀请好友").shareUrl(shareUrl).show());
        adapter.setHeaderView(headerBind.getRoot());
    }

    private void toSend() {
        // The dialog can't be dismissed by tapping outside or pressing back. Only the cancel
        // button closes it without submitting, and the confirm button sends the typed code.
        AnyLayer.dialog(this)
                .contentView(R.layout.view_alertdialog)
                .backgroundDimDefault()
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onClickToDismiss(R.id.alertdialog_cancel)
                .onClick((layer, v) -> {
                    EditText editText = layer.getView(R.id.alertdialog_message);
                    String content = editText.getText().toString();
                    String token = SpUtils.INSTANCE.getString("key_token", "");
                    addSubscription(Network.getNewsApi().addInviteCode(token, content)
                            .compose(applySchedulers()).subscribe(baseEntity -> {
                                // On success the cached member takes the inviter from the response
                                // and is saved back, then the dialog closes. On any other state
                                // the dialog stays open for another try, and the server message is
                                // toasted in both cases.
                                if (baseEntity.getState() == 0 && baseEntity.getData() != null) {
                                    MemberEntity memberEntity = AccountHelperUtils.INSTANCE.getMemberEntity();
                                    memberEntity.setInvite_from(baseEntity.getData().getInvite_from());
                                    AccountHelperUtils.INSTANCE.setAccountEntity(memberEntity);
                                    layer.dismiss();
                                }
                                ToastUtil.show(baseEntity.getMessage());
                            }, throwable -> {
                                ToastUtil.show(throwable.getMessage());
                            }));
                }, R.id.alertdialog_certain)
                .show();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setToolBarConfig(toolBar, this, "推荐给好友", true);
        toolBar.setRightV("填写邀请码", ResUtils.getColor(this, R.color.colorPrimary), view -> toSend());
        // Keeps the invitation header visible even when the friends list is empty.
        adapter.setHeaderWithEmptyEnable(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }
}
