/*
 * Shows the user's own invite code, QR image and share button, lets them submit someone else's
 * invite code once, and lists their friends. getLayoutId inflates the binding, initWidget sets up
 * the toolbar and the list adapter, and initData starts two independent token-authenticated
 * requests whose results fill the header and the list. isInvitation is shared state: the
 * invitation response sets it, a successful code submission clears it, and the toolbar action
 * reads it. Share-SDK results are forwarded to UMShareAPI, which is released on destroy.
 */
package com.ralrelin.newsclient.activity.user

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.adapter.FriendAdapter
import com.ralrelin.newsclient.base.BaseVbActivity
import com.ralrelin.newsclient.databinding.ActivityInvitationFirendBinding
import com.ralrelin.newsclient.entity.FriendEntity
import com.ralrelin.newsclient.entity.InvitationConsumerEntity
import com.ralrelin.newsclient.entity.InvitationEntity
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.AccountHelperUtils
import com.ralrelin.newsclient.util.GlideUtil
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.ToastUtil
import com.ralrelin.newsclient.view.dialog.ShareBottomDialog
import com.orhanobut.logger.Logger
import com.umeng.socialize.UMShareAPI

import io.reactivex.Observable

import per.goweii.anylayer.AnyLayer

class InvitationFriendActivity : BaseVbActivity() {

    private lateinit var binding: ActivityInvitationFirendBinding

    private var mAdapter: FriendAdapter? = null

    /**
     * Defaults to 1, so the toolbar action opens the entry dialog until a server response says
     * otherwise.
     */
    private var isInvitation = 1 //是否填写过邀请码 1：没填写 0：填写了

    /**
     * 复制文字到粘贴板
     * @param code 文字内容
     */
    private fun copyCode(code: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, code))
        // The confirmation toast only appears when the clipboard reports holding a clip after the
        // write.
        if (clipboard.hasPrimaryClip()) {
            val item = clipboard.primaryClip?.getItemAt(0)
            item?.text
            ToastUtil.show("已经复制到剪切版了")
        }
    }

    /**
     * Fills the invitation header from the server data; the copy and share click handlers capture
     * this same data object.
     */
    private fun setHeader(data: InvitationEntity.DataBean) {
        binding.invitationLayout.tvInvitation.text = data.invite_code
        binding.invitationLayout.copyInvitation.setOnClickListener {
            copyCode(data.invite_code)
        }
        GlideUtil.createGlideEngine()
            .loadImg(this, data.qr_pic, binding.invitationLayout.ivInvitation)
        binding.invitationLayout.btnInvitation.setOnClickListener {
            ShareBottomDialog.with(this)
                .articleId(-1)
                .title("示例资讯")
                .content("邀请好友")
                .shareUrl(data.invite_url)
                .show()
        }
    }

    /**
     * Opens a non-dismissable input dialog that only the cancel button or a successful submission
     * closes.
     */
    private fun toSend() {
        val alertDialog = AnyLayer.dialog(this)
            .contentView(R.layout.view_alertdialog)
            .backgroundDimDefault() //背景昏暗
            .gravity(Gravity.CENTER) //显示的位置
            .cancelableOnTouchOutside(false) //触摸界面时是否取消对话框
            .cancelableOnClickKeyBack(false) //点击物理返回键是否取消
            .onClickToDismiss(R.id.alertdialog_cancel)//点击取消按钮时关闭对话框
            .onClick({ layer, _ ->
                val view = layer.getView<EditText>(R.id.alertdialog_message)
                val content = view?.text.toString()
                val change = Network.getNewsApi().addInviteCode(
                    SpUtils.getString("key_token", ""), content
                ).compose(applySchedulers()) as Observable<InvitationConsumerEntity>
                // The subscription is registered through addSubscription rather than kept locally.
                addSubscription(
                    change.subscribe({
                        // Only a state of 0 with data updates the cached account's invite_from,
                        // blocks further entries and closes the dialog; otherwise the dialog stays
                        // open for another try. The server message is toasted in both cases.
                        if (it.state == 0 && it.data != null) {
                            val memberEntity = AccountHelperUtils.memberEntity
                            memberEntity?.invite_from = it.data.invite_from
                            AccountHelperUtils.setAccountEntity(memberEntity)
                            isInvitation = 0
                            layer.dismiss()
                        }
                        ToastUtil.show(it.message)
                    }, {
                        ToastUtil.show(it.message)
                    })
                )
            }, R.id.alertdialog_certain)
        alertDialog.show()
    }

    override fun getLayoutId(): View {
        // binding is lateinit, so it must be assigned here before initWidget or setHeader touch
        // it.
        binding = ActivityInvitationFirendBinding.inflate(layoutInflater);
        return binding.root
    }

    override fun initData() {
        super.initData()
        // The same stored token, empty if none is saved, authenticates both requests below.
        val token = SpUtils.getString("key_token", "")
        val invitaion = Network.getNewsApi().toInvitaion(token)
            .compose(applySchedulers()) as Observable<InvitationEntity>
        addSubscription(invitaion.subscribe({
            if (it.state == 0 && it.data != null) {
                setHeader(it.data)
                // The server's isInvite value drives the toolbar check in initWidget.
                isInvitation = it.data.isInvite
            } else {
                ToastUtil.show(it.message)
            }
        }, {
            // Failures are only logged; the header stays empty.
            Logger.e(it.toString())
        }))
        val friendList =
            Network.getNewsApi().getFriend(token).compose(applySchedulers()) as Observable<FriendEntity>
        addSubscription(friendList.subscribe({
            if (it != null && it.state == 0) {
                // The safe call skips the update if the adapter has not been created yet.
                mAdapter?.setList(it.data)
            }
        }, {
            Logger.e(it.toString())
        }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the share SDK can complete share callbacks started from
        // ShareBottomDialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
    }

    override fun initWidget() {
        super.initWidget()
        setToolBarConfig(binding.viewToolbar, this, "推荐给好友", true)
        binding.viewToolbar.setRightV("填写邀请码") {
            // Any positive value opens the dialog; for example isInvite 1 from the server allows
            // entry, while 0 shows the already-filled toast.
            if (isInvitation > 0) {
                toSend()
            } else {
                ToastUtil.show("您已经填过邀请码")
            }

        }
        //上下拉刷新相关设置
        val refreshLayout = binding.ryBody.refreshLayout
        val myRecyclerView = binding.ryBody.myRecyclerView
        // Both refresh gestures are disabled, so the friend list is loaded only once, by initData.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        myRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = FriendAdapter()
        myRecyclerView.adapter = mAdapter
    }

}
