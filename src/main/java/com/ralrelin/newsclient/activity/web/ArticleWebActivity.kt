/*
 * Shows an article in a web view and links it to the read-aloud player and a share sheet. initData
 * asks the view model for the article by mId. Once content arrives, it binds the HTML-stripped
 * text and title to the player and keeps the entity for sharing. onResume subscribes to the event
 * bus and restores the playback control from VoiceReadService state, onVoiceUpdate handles later
 * bus events, and onDestroy unsubscribes. The toolbar's more button opens the share dialog only
 * after the entity has been stored.
 */
package com.ralrelin.newsclient.activity.web

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.ralrelin.newsclient.base.BaseWebViewActivity
import com.ralrelin.newsclient.entity.ArticleEntity
import com.ralrelin.newsclient.entity.evenbus.voice.EBAudioVoiceStatusEntity
import com.ralrelin.newsclient.entity.evenbus.voice.EBAudioVoiceVisiEntity
import com.ralrelin.newsclient.service.VoiceReadService
import com.ralrelin.newsclient.util.EventUtil
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.StringUtil
import com.ralrelin.newsclient.util.TextSizeUtil
import com.ralrelin.newsclient.util.ToastUtil
import com.ralrelin.newsclient.util.ViewUtil
import com.ralrelin.newsclient.video.gsy.GsyHelpUtils
import com.ralrelin.newsclient.view.SizeSeekBar
import com.ralrelin.newsclient.view.dialog.ShareBottomDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ArticleWebActivity : BaseWebViewActivity(), SizeSeekBar.ResponseOnTouch {

    /**
     * 内容实体对象
     */
    private var articleEntity: ArticleEntity.DataBean? = null

    override fun initData() {
        super.initData()
        mViewModel.getArticleDetail(mId)
        // Runs on every emission. A null emission skips the player setup but is still passed to
        // mBarLayout.bindData.
        mViewModel.content.observe(this) {
            if (it != null) {
                // Raises the player above its sibling views before it slides in from the left.
                binding.voiceReadPlayView.bringToFront()
                ViewUtil.EntryFromLeft(this, binding.voiceReadPlayView)
                binding.voiceReadPlayView.bindData(StringUtil.replace_html(it.content), it.title)
                binding.voiceReadPlayView.updateVoiceReadUI()
                articleEntity = it
            }

            mBarLayout.bindData(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventUtil.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventUtil.register(this)
        try {
            // 检查是否还在播放
            VoiceReadService.info.let { info ->
                if (!TextUtils.isEmpty(info)) {
                    binding.voiceReadControl.visibility = View.VISIBLE
                    binding.voiceReadControl.bindData(info)
                    binding.voiceReadControl.onUpdateUI(
                        EBAudioVoiceStatusEntity(
                            if (VoiceReadService.isSpeaking) 1 else 2,
                            102
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            Log.d("ArticleWebActivity", "check VoiceReadService state failed: ${e.message}")
        }
    }

    /**
     * Called with the chosen level. The value is stored under key_text_size and the script built
     * from it runs in the page, with its result ignored.
     */
    override fun onTouchResponse(volume: Int) {
        SpUtils.put("key_text_size", volume)
        mWebView.evaluateJavascript(TextSizeUtil.getTextSize(volume), null)
    }

    /**
     * Runs on the main thread because it changes view visibility. Status 1 hides the control.
     * Statuses 2, 3 and 4 stop GSY video playback, show the control and bind the data, passing 1
     * for status 3 and 2 for status 2 or 4. Any other status changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoiceUpdate(entity: EBAudioVoiceVisiEntity) {
        Log.d("ArticleWebActivity", "onVoiceUpdate status=${entity.status} data=${entity.data}")
        binding.voiceReadControl.run {
            when (entity.status) {
                1 -> visibility = View.GONE
                2, 3, 4 -> {
                    // 结束短视频，显示全局语音播报
                    GsyHelpUtils.stopPlay()
                    visibility = View.VISIBLE
                    showAndBind(
                        entity.data,
                        if (entity.status == 3) 1 else 2
                    )
                }
            }
        }
    }

    override fun initProgressHUD() {
        super.initProgressHUD()
        setToolBarConfig(mToolbar, this, "") {
            finish()
        }
        // Each tap reads the stored entity. Before the article has loaded, it shows a "loading,
        // try again later" toast instead of the dialog.
        mToolbar.setMoreView {
            if (articleEntity != null) {
                // The activity is passed as the text listener, which is the
                // SizeSeekBar.ResponseOnTouch implementation whose onTouchResponse applies size
                // changes.
                ShareBottomDialog.with(this)
                    .needShare(true).needTextSize(true)
                    .articleId(articleEntity!!.metadataid)
                    .title(articleEntity!!.title)
                    .content(articleEntity!!.content)
                    .shareImg(articleEntity!!.share.shareimg)
                    .shareUrl(articleEntity!!.share.link)
                    .channelId(articleEntity!!.channelid)
                    .channelName(articleEntity!!.channelname)
                    .setTextListen(this@ArticleWebActivity)
                    .needJb(true)
                    .show()
            } else {
                ToastUtil.show("数据加载中，请稍后再试")
            }
        }
    }
}
