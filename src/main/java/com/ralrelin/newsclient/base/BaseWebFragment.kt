/*
 * Hosts a web page inside a fragment that builds its web view binding lazily. On the first resume
 * it hands the web view, loading layout, url and file-chooser launcher to
 * WebViewInitUtil.setupWebView, and onGetDataFormNet and the retry button load the url. A file
 * chooser registered in onCreate reports the picked content back through mFilePathCallback.
 * onDestroy turns off JavaScript and destroys the web view.
 */
package com.ralrelin.newsclient.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ralrelin.newsclient.databinding.FragmentWebBinding
import com.ralrelin.newsclient.fragment.BaseLazyFragment
import com.ralrelin.newsclient.js.WebShareInfo
import com.github.nukc.stateview.StateView
import com.orhanobut.logger.Logger

/**
 * <pre>
 *   desc   : App拓展的交叉模块WebFragment
 * </pre>
 */
open class BaseWebFragment(val url: String? = null, val mId: Int = 0) :
    BaseLazyFragment() {


    private var webShareInfo: WebShareInfo? = null

    //异常页面
    var isError = false

    /**
     * Registered in onCreate, so initWeb, which first runs in onResume, always finds it set.
     */
    private lateinit var fileChooserLauncher: ActivityResultLauncher<Intent>

    /**
     * Answered once per pick and then cleared, so one callback never gets two results.
     */
    var mFilePathCallback: ValueCallback<Array<Uri>?>? = null

    //是否执行init WebView
    private var isWebInit = false

    //WebView全屏
    var customView: View? = null

    //WebView全屏
    var originalOrientation: Int = 0

    //WebView全屏
    var originalWebViewLayoutParams: ViewGroup.LayoutParams? = null

    //WebView全屏
    var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * Inflated on first use, whether that is getLayoutId or another access, so every member shares
     * one view tree.
     */
    open val binding: FragmentWebBinding by lazy { FragmentWebBinding.inflate(layoutInflater) }

    /**
     * With a null url nothing loads and no error is shown.
     */
    override fun onGetDataFormNet(isRefresh: Boolean, isNeedCache: Boolean) {
        url?.let {
            Logger.d("加载URL:${it}")
            binding.webViewContainer.loadUrl(it)
        }
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    /**
     * Passes null where the activity version passes itself, and passes this fragment and its
     * launcher instead.
     */
    open fun initWeb() {
        WebViewInitUtil.setupWebView(
            binding.webViewContainer,
            binding.loadingLayout,
            url,
            null,
            this,
            fileChooserLauncher
        )
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.loadingLayout.apply {
            setOnRetryClickListener(object : StateView.OnRetryClickListener {
                override fun onRetryClick() {
                    url?.let {
                        binding.webViewContainer.loadUrl(it)
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult must run before the fragment is started, which is why it runs
        // here and not in initWeb. Only the single dataString is read, so a pick of several files
        // still yields one Uri; OK without data yields null, the same as cancel.
        fileChooserLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    val uris = data?.dataString?.let { arrayOf(Uri.parse(it)) }
                    mFilePathCallback?.onReceiveValue(uris)
                } else {
                    mFilePathCallback?.onReceiveValue(null)
                }
                mFilePathCallback = null
            }
    }

    override fun onDestroy() {
        // JavaScript is switched off and child views removed before destroy, so the page runs no
        // script while the view is torn down.
        binding.webViewContainer.apply {
            settings.javaScriptEnabled = false
            removeAllViews()
            destroy()
        }
        webShareInfo = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The guard keeps setup to the first resume; later resumes keep the loaded page.
        if (!isWebInit) {
            initWeb()
            isWebInit = true
        }
    }
}
