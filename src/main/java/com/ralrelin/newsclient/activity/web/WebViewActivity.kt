/*
 * Shows a web page in a toolbar screen, configured by flags read from the launch bundle in
 * initBundle before initWidget uses them. The toolbar back action, the close button and the
 * hardware back key first step back through web history, and only when there is none leave the
 * page, possibly opening the main screen first via isToMain. The share button uses web-supplied
 * share info when present, otherwise bundle values. Event bus registration in initWidget is paired
 * with unregistration in onDestroy.
 */
package com.ralrelin.newsclient.activity.web

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.ralrelin.newsclient.HomeVpActivity
import com.ralrelin.newsclient.MyApplication
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.base.BaseWebViewActivity
import com.ralrelin.newsclient.entity.ShowVideoEvent
import com.ralrelin.newsclient.entity.WebViewEvent
import com.ralrelin.newsclient.util.ActivityUtils
import com.ralrelin.newsclient.util.Constants
import com.ralrelin.newsclient.util.EventUtil
import com.ralrelin.newsclient.util.UmShareUtil
import com.ralrelin.newsclient.view.dialog.ShareBottomDialog
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebViewActivity : BaseWebViewActivity() {
    /**
     * Together with isNotice, decides whether leaving opens the main screen.
     */
    private var isAd: Boolean = false
    private var isLive: Boolean = false
    private var isFinish: Boolean = false
    private var isShare: Boolean = true

    private var shareTitle = ""

    private var content: String? = null
    private var imgUrl: String? = null
    /**
     * Read from "is_gray" and passed unchanged to startMainActivity.
     */
    private var isGray: Int = 0

    /**
     * Also posts ShowVideoEvent(true), but only the toolbar and close paths call this; the
     * hardware back key calls finish() directly and posts nothing.
     */
    internal fun doFinish() {
        finish()
        EventUtil.post(ShowVideoEvent(true))
    }

    /**
     * Opens the main screen only for ad or notice launches and only if no HomeVpActivity instance
     * exists, so leaving never stacks a second one.
     */
    internal fun isToMain(){
        if ((isAd || isNotice) && !MyApplication.instance.isActivityExists(
                HomeVpActivity::class.java
            )
        ) {
            ActivityUtils.startMainActivity(this,isGray)
            Logger.e("HomeVpActivity=====================")
        }
    }

    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        isGray = bundle.getInt("is_gray")
        isAd = bundle.getBoolean("key_is_ad", false)
        isLive = bundle.getBoolean("key_is_live", false)
        isFinish = bundle.getBoolean("need_finish", false)
        content = bundle.getString("key_content")
        shareTitle = bundle.getString(Constants.KEY_SHARE_TITLE, "")
        imgUrl = bundle.getString("key_image")
        // Defaults to true, so the share button appears unless the launcher passes
        // need_share=false.
        isShare = bundle.getBoolean("need_share", true)
    }

    override fun initData() {
        super.initData()
        // Only live pages request detail (see initWidget), so the bar stays hidden otherwise; null
        // values are ignored.
        mViewModel.content.observe(this) {
            if (null != it) {
                mBarLayout.visibility = View.VISIBLE
                mBarLayout.bindDataWithLive(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventUtil.unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A full-screen custom view is dismissed first and the key is consumed.
            if (customView != null) {
                customViewCallback?.onCustomViewHidden()
                return true
            } else {
                // Returns false after handling, whether the page went back or the activity
                // finished.
                if (mWebView.canGoBack()) mWebView.goBack() else {
                    isToMain()
                    this.finish()
                }
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initWidget() {
        super.initWidget()
        EventUtil.register(this)
        setToolBarConfig(mToolbar,null,mTitle, View.OnClickListener {
            if (mWebView.canGoBack()) mWebView.goBack() else {
                isToMain()
                doFinish()
            }
        })
        val closeWebView = mToolbar.closeWebView
        val throttleMs = Constants.DEFAULT_CLICK_THROTTLE_MS.toLong()
        // Ignore repeated clicks that arrive within the throttle interval
        closeWebView.setOnClickListener {
            if (throttleMs > 0L) {
                // The first click finds no tag, so it reads 0L and always passes.
                val lastClick = closeWebView.getTag(R.id.base_view_click_tag) as? Long ?: 0L
                val now = System.currentTimeMillis()
                // With a 500 ms throttle, clicks at 1000 and 1300 ms give 300, not above 500, so
                // the second is ignored; the tag updates only on accepted clicks.
                if (now - lastClick > throttleMs) {
                    isToMain()
                    doFinish()
                    closeWebView.setTag(R.id.base_view_click_tag, now)
                }
            } else {
                isToMain()
                doFinish()
            }
        }
        if (isShare) {
            mToolbar.setMoreView(View.OnClickListener {
                val webShareInfo = webShareInfo
                if (webShareInfo != null) {
                    Logger.d(webShareInfo.toString())
                    // An empty platform opens the share dialog; otherwise sharing goes directly to
                    // the named platform.
                    if (TextUtils.isEmpty(webShareInfo.sharePlatfrom)) {
                        ShareBottomDialog.with(this).articleId(webShareInfo.id)
                            .title(webShareInfo.title).content(webShareInfo.shareSummary)
                            .shareImg(webShareInfo.imgUrl).shareUrl(webShareInfo.link).show()
                    } else {
                        UmShareUtil.getInstance().UmSharePlatform(this, webShareInfo)
                    }
                } else {
                    // Without web share info, falls back to the id, URL and bundle values.
                    ShareBottomDialog.with(this).articleId(mId).title(shareTitle)
                        .content(content).shareImg(imgUrl).shareUrl(url).show()
                    Logger.d("非活动分享")
                }
            })
        }
        // Fills mViewModel.content, which the observer in initData shows.
        if (isLive) mViewModel.getArticleDetail(mId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun show(entity: WebViewEvent) {
        // Only ever shows the close button; a false event does not hide it.
        if (entity.canGoBack) mToolbar.closeWebView.visibility = View.VISIBLE
    }
}
