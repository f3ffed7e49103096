/*
 * Shows a detail page in a BridgeWebView inside an activity, reading the url, id, title and entry
 * flags from the launch bundle. initProgressHUD binds the web view, toolbars and loading layout,
 * and the first onResume sets up and loads the page. onActivityResult sends each result to the H5
 * interface object, to the Umeng share API and, for request code 99, to the pending file-chooser
 * callback. onPause and onResume report page-end and page-start under the same name. onDestroy
 * tears down the web view and releases the share and toast helpers.
 */
package com.ralrelin.newsclient.base

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.lifecycle.ViewModelProvider
import com.ralrelin.newsclient.databinding.ActivityWebviewLayoutBinding
import com.ralrelin.newsclient.js.JXRBWebObject
import com.ralrelin.newsclient.util.ToastUtil
import com.ralrelin.newsclient.util.UmHelper
import com.ralrelin.newsclient.viewmodel.WebViewModel
import com.ralrelin.newsclient.widget.BottomBarLayout
import com.ralrelin.newsclient.widget.ToolBarLayout
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.nukc.stateview.StateView
import com.orhanobut.logger.Logger
import com.umeng.socialize.UMShareAPI

/**
 * <pre>
 *   desc   : App拓展的交叉BaseWebViewActivity
 * </pre>
 */
@SuppressLint("Registered")
open class BaseWebViewActivity : BaseVbActivity() {

    val mViewModel: WebViewModel by lazy {
        ViewModelProvider(this).get(WebViewModel::class.java)
    }

    val binding: ActivityWebviewLayoutBinding by lazy {
        ActivityWebviewLayoutBinding.inflate(layoutInflater)
    }

    /**
     * H5交互接口
     */
    var ahWebObject: JXRBWebObject? = null

    //链接地址
    var url: String = ""

    //数据ID
    var mId: Int = 0

    //是否执行init WebView
    var isWebInit: Boolean = false

    //异常页面
    var isError: Boolean = false

    //详情布局加载动画
    private lateinit var mLoading: StateView

    //顶部导航
    lateinit var mToolbar: ToolBarLayout

    //底部导航
    lateinit var mBarLayout: BottomBarLayout

    //webView
    lateinit var mWebView: BridgeWebView

    //标题
    var mTitle: String = ""

    //图文入口
    var isArticle: Boolean = false

    //公告入口
    var isNotice: Boolean = false

    var mFilePathCallback: ValueCallback<Array<Uri>?>? = null

    //WebView全屏
    var customView: View? = null

    //WebView全屏
    var originalOrientation: Int = 0

    //WebView全屏
    var originalWebViewLayoutParams: ViewGroup.LayoutParams? = null

    //WebView全屏
    var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * An empty url returns before setup, yet onResume still sets isWebInit, so that page never
     * loads on later resumes.
     */
    private fun initWeb() {
        if (TextUtils.isEmpty(url)) return
        // Passes this activity and null for the fragment and launcher, so file picks come back
        // through onActivityResult and not a launcher.
        WebViewInitUtil.setupWebView(mWebView, mLoading, url, this, null, null)
        mWebView.loadUrl(url)
    }

    override fun getLayoutId(): View {
        return binding.root
    }

    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        // Missing string keys fall back to empty strings and the id to 0, so url and mTitle are
        // never null.
        url = bundle.getString("key_url", "")
        mId = bundle.getInt("key_article_id")
        mTitle = bundle.getString("key_title", "")
        isArticle = bundle.getBoolean("key_is_article", false)
        isNotice = bundle.getBoolean("key_is_notice", false)
        Logger.d("链接==========$url")
    }

    /**
     * The H5 object, super and the share API get every result first; only request code 99 then
     * goes on to the file callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ahWebObject?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        // Example: RESULT_OK with a data string gives a one-element Uri array, while cancel or no
        // data passes null. Either way the callback is cleared.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mFilePathCallback) {
                return
            }
            val result: Array<Uri>? =
                if (resultCode == RESULT_OK) {
                    val dataString = data?.dataString
                    if (dataString != null) {
                        arrayOf(Uri.parse(dataString))
                    } else {
                        null
                    }
                } else {
                    null
                }
            mFilePathCallback?.onReceiveValue(result)
            mFilePathCallback = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The view is taken into a local first. runOnUiThread runs at once when already on the UI
        // thread and otherwise posts the block.
        val webView = mWebView
        runOnUiThread {
            webView.apply {
                settings.javaScriptEnabled = false
                removeAllViews()
                (parent as? ViewGroup)?.removeView(this)
                destroy()
            }
        }
        // Needs initProgressHUD to have run, as mLoading is lateinit and would throw here
        // otherwise.
        mLoading.apply {
            setOnRetryClickListener(null)
        }
        UMShareAPI.get(this).release()
        ToastUtil.cancel()
        ahWebObject?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Uses the same "详情页"+title name as onResume so the tracked start and end match.
        UmHelper.onPageEnd("详情页$mTitle")
    }

    override fun onResume() {
        super.onResume()
        UmHelper.onPageStart("详情页$mTitle")
        if (!isWebInit) {
            initWeb()
            isWebInit = true
        }
    }

    override fun initProgressHUD() {
        super.initProgressHUD()
        // All lateinit views are assigned here, so later code that reads them depends on this call
        // running first.
        mWebView = binding.webViewContainer
        mBarLayout = binding.viewBottomBarLayout
        mToolbar = binding.viewTop
        mLoading = binding.loadingLayout
        mLoading.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            override fun onRetryClick() {
                // Clears the error flag before reloading, so the retry's own outcome decides the
                // error state again.
                isError = false
                mWebView.loadUrl(url)
            }
        })
    }

    companion object {
        const val JSSDK_GO = "appcontent"

        const val JSSDK_MCN = "mcn"
        /**
         * The request code that onActivityResult checks to route file-chooser results.
         */
        const val FILECHOOSER_RESULTCODE = 99
    }
}
