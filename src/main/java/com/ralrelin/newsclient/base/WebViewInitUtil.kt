/*
 * Configures a BridgeWebView for a host that is either a BaseWebViewActivity or a BaseWebFragment.
 * It applies settings, JavaScript interfaces, chrome and page clients, a download listener and
 * bridge handlers. setupWebView is the entry point: it calls initWebViewSettings first, then
 * installs callbacks that read and write the host's fields isError, mFilePathCallback, customView,
 * customViewCallback, originalOrientation and originalWebViewLayoutParams. A load flows from
 * onPageStarted, through error callbacks that set isError, to onPageFinished, which shows content
 * or retry from that flag. Fullscreen video goes through handleShowCustomView and
 * handleHideCustomView, which work as a pair keyed on customView.
 */
package com.ralrelin.newsclient.base

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import com.ralrelin.newsclient.MyApplication
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.entity.WebViewEvent
import com.ralrelin.newsclient.js.JXRBWebObject
import com.ralrelin.newsclient.js.JsIntegration
import com.ralrelin.newsclient.util.ActivityUtils
import com.ralrelin.newsclient.util.AppUtil
import com.ralrelin.newsclient.util.EventUtil
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.StringUtil
import com.ralrelin.newsclient.util.TextSizeUtil
import com.ralrelin.newsclient.util.ToastUtil
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.nukc.stateview.StateView
import com.orhanobut.logger.Logger

/**
 * Holds no fields of its own; all per-screen state lives on the host activity or fragment passed
 * into each call, so one object can serve several WebViews.
 */
object WebViewInitUtil {
    /**
     * WebView设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSettings(webView: BridgeWebView) {
        // Called only from setupWebView, before any client or interface is installed.
        val webViewSettings = webView.settings
        
        // 设置WebView可以混合内容，即使在非https环境下，资源也一同被加载
        webViewSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Wide viewport plus overview mode lays pages out by their viewport meta tag and starts
        // zoomed out to fit the screen width.
        webViewSettings.useWideViewPort = true
        webViewSettings.loadWithOverviewMode = true
        webViewSettings.setSupportZoom(true)
        // Fixed at 100 percent so system font scaling does not resize page text; article text size
        // is instead applied by script in onPageFinished.
        webViewSettings.textZoom = 100
        webViewSettings.allowFileAccess = true
        webViewSettings.databaseEnabled = true
        webViewSettings.domStorageEnabled = true
        // Pages loaded from file URLs may not read other file or network origins, although file
        // access itself is enabled above.
        webViewSettings.allowUniversalAccessFromFileURLs = false
        webViewSettings.allowFileAccessFromFileURLs = false
        // Needed for the bridge interfaces added in setupWebView and for the evaluateJavascript
        // call that sets article text size.
        webViewSettings.javaScriptEnabled = true
        webViewSettings.defaultTextEncodingName = "utf-8"
        webViewSettings.blockNetworkImage = false
        // Lets page script call window.open without a user gesture.
        webViewSettings.javaScriptCanOpenWindowsAutomatically = true

        //设置当WebView页面打开含有图片的时候JavaScript 可自动加载图片
        webViewSettings.loadsImagesAutomatically = true

        webViewSettings.savePassword = false

        val version = Build.VERSION.RELEASE
        // The release string and unique id both feed the User-Agent built below.
        val id = AppUtil.getUniqueId(MyApplication.getInstance())

        //自定义User-Agent
        val ua = "cpapp;zaxw;zaxw${AppUtil.getVersion(MyApplication.getInstance())};$id;MOBILE;Android;$version${AppUtil.getDeviceBrand()}${AppUtil.getDeviceModel()}"
        // Built from fixed semicolon-separated tokens, the app version appended to the third
        // token, the unique id, and the OS release followed by brand and model with no separator;
        // with release 13, brand B and model M, it ends in ";Android;13BM".
        webViewSettings.userAgentString = ua

        // LOAD_DEFAULT uses cached resources when HTTP cache headers allow, else the network.
        webViewSettings.cacheMode = WebSettings.LOAD_DEFAULT

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookie acceptance is set per WebView, unlike setAcceptCookie, which applies
        // to the whole app.
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        webView.settings.domStorageEnabled = true

        // 启用数据库存储
        webView.settings.databaseEnabled = true

        // 处理长按图片保存
        webView.setOnCreateContextMenuListener { menu, v, menuInfo ->
            val hitTestResult = webView.hitTestResult
            // Only a long press on a plain image or an image inside a link gets a menu; any other
            // hit type adds no items, so no menu appears.
            if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
            ) {
                val imgUrl = hitTestResult.extra
                // For image hits, extra carries the image URL; without one there is nothing to
                // save, so no menu is built.
                if (imgUrl.isNullOrEmpty()) {
                    return@setOnCreateContextMenuListener
                }
                menu.setHeaderTitle("图片操作")
                // Group 0, item id 1; returning true marks the click as handled.
                menu.add(0, 1, 0, "保存图片").setOnMenuItemClickListener {
                    AppUtil.saveImg(webView.context, imgUrl)
                    true
                }
            }
        }
    }

    /**
     * 设置WebView - 统一方法，支持Activity和Fragment
     * @param webView WebView实例
     * @param loadingView StateView实例
     * @param url 要加载的URL
     * @param activity 可选参数，如果提供则使用Activity环境
     * @param fragment 可选参数，如果提供则使用Fragment环境
     * @param fileChooserLauncher 文件选择器启动器（仅Fragment使用）
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(
        webView: BridgeWebView,
        loadingView: StateView,
        url: String?,
        activity: BaseWebViewActivity? = null,
        fragment: BaseWebFragment? = null,
        fileChooserLauncher: ActivityResultLauncher<Intent>? = null
    ) {
        // Settings come first so the clients and interfaces installed below run against the
        // configured WebView.
        initWebViewSettings(webView)
        
        // 根据环境设置JavaScript接口
        if (activity != null) {
            // Only an activity host gets these two JavaScript interfaces; the first is also stored
            // on the activity. A fragment host relies solely on the bridge handlers registered at
            // the end.
            activity.ahWebObject = JXRBWebObject(activity, webView)
            webView.addJavascriptInterface(activity.ahWebObject!!, "appJSBridge")
            webView.addJavascriptInterface(JsIntegration(activity), "ralrelin")
        }
        
        // Retry clears the error flags before reloading the original url, so the next
        // onPageFinished shows content unless a new error sets them again; with a null url, retry
        // does nothing.
        loadingView.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            override fun onRetryClick() {
                if (url != null) {
                    activity?.isError = false
                    fragment?.isError = false
                    webView.loadUrl(url)
                }
            }
        })
        
        // 设置WebChromeClient
        webView.setWebChromeClient(object : WebChromeClient() {
            // Passes the host through to the shared fullscreen logic; the activity is checked
            // first.
            override fun onHideCustomView() {
                if (activity != null) {
                    handleHideCustomView(activity, null)
                } else if (fragment != null) {
                    handleHideCustomView(null, fragment)
                }
            }

            // The WebView calls this when a video enters fullscreen; view is the player surface to
            // show.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                if (activity != null) {
                    handleShowCustomView(activity, null, view, callback)
                } else if (fragment != null) {
                    handleShowCustomView(null, fragment, view, callback)
                }
            }

            // For file upload
            @SuppressLint("QueryPermissionsNeeded")
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>?>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // The callback is stored on the host so whoever receives the chooser result can
                // deliver the picked Uris; returning true tells the WebView a chooser is pending.
                if (activity != null) {
                    // Activity环境：使用Activity的文件上传回调
                    activity.mFilePathCallback = filePathCallback
                    val intent = fileChooserParams.createIntent()
                    // The MIME type is overridden to any type, whatever the page's accept
                    // attribute asked for.
                    intent.type = "*/*"
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    try {
                        activity.startActivityForResult(intent, 99)
                    } catch (e: ActivityNotFoundException) {
                        // When no app can handle the chooser intent, the page's callback is
                        // answered with null so its file input is released, and false is returned.
                        activity.mFilePathCallback?.onReceiveValue(null)
                        return false
                    }
                } else if (fragment != null) {
                    // Fragment环境：使用Fragment的文件上传回调
                    fragment.mFilePathCallback = filePathCallback
                    try {
                        val intent = fileChooserParams.createIntent()
                        intent.type = "*/*"
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        // The fragment path launches through the supplied ActivityResultLauncher
                        // instead of startActivityForResult.
                        fileChooserLauncher?.launch(intent)
                    } catch (e: ActivityNotFoundException) {
                        fragment.mFilePathCallback?.onReceiveValue(null)
                        return false
                    }
                }
                return true
            }
        })
        
        // 设置下载监听器
        webView.setDownloadListener { downloadUrl: String, _: String, _: String, _: String, _: Long ->
            try {
                // Nothing is saved here: the URL becomes the data of a VIEW intent aimed
                // explicitly at the app's own SplashActivity, which then decides what to do with
                // it. Without either host, the context is null and nothing starts.
                val context: Context? = activity ?: fragment?.requireContext()
                // 使用Intent跳转到应用的启动页面，通过URI传递下载链接
                val installUri = downloadUrl.toUri()
                val i = Intent(Intent.ACTION_VIEW, installUri)
                // 指定跳转到应用的启动页面
                i.setClassName("com.ralrelin.newsclient", "com.ralrelin.newsclient.activity.SplashActivity")
                i.addCategory(Intent.CATEGORY_BROWSABLE)
                // NEW_TASK lets the start succeed even when the context is not an Activity.
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(i)
            } catch (e: Exception) {
                // Any failure, including a missing target activity, is logged and shown as a toast
                // instead of propagating out of the listener.
                Logger.e("无法打开下载链接: ${e.message}")
                ToastUtil.show("无法打开下载链接")
            }
        }
        
        // 设置WebViewClient
        webView.setWebViewClient(object : BridgeWebViewClient(webView) {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // 通知界面，可以返回。
                if (view.canGoBack()) {
                    EventUtil.post(WebViewEvent(true))
                }
                
                if (activity != null) {
                    // Activity环境的处理
                    if (!activity.isError) {
                        loadingView.showContent()
                        if (activity.isArticle) {
                            activity.mBarLayout.visibility = View.VISIBLE
                            // For articles, the bar is shown, a "READ" score request is sent with
                            // mId, and the saved text size (1 when none is stored) is turned into
                            // a script by TextSizeUtil and evaluated in the page.
                            activity.mViewModel.startAddScore("READ", activity.mId)

                            //获取当前设置的字体大小
                            val textSize = SpUtils.getInt("key_text_size", 1)
                            webView.evaluateJavascript(TextSizeUtil.getTextSize(textSize), null)
                        }
                    } else {
                        loadingView.showRetry()
                    }
                } else if (fragment != null) {
                    // Fragment环境的处理
                    if (!fragment.isError) {
                        loadingView.showContent()
                    } else {
                        loadingView.showRetry()
                    }
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each page start shows the loading state; onPageFinished later replaces it with
                // content or retry.
                loadingView.showLoading()
            }
            
            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                val statusCode = errorResponse.statusCode
                // Only these five status codes mark a failure; a 403, for example, leaves isError
                // untouched.
                if (statusCode == 401 || statusCode == 404 || statusCode == 500 || statusCode == 502 || statusCode == 503) {
                    // 只处理初始加载URL的错误
                    if (request.url.toString() == url) {
                        if (activity != null) {
                            activity.isError = true
                            ToastUtil.show("错误:" + statusCode + "!!!")
                        } else if (fragment != null) {
                            fragment.isError = true
                            ToastUtil.show("错误:" + statusCode + "!!!")
                        }
                    }
                }
            }
            
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // cancel aborts the load rather than proceeding, and the error flag makes
                // onPageFinished show retry.
                handler.cancel()
                if (activity != null) {
                    activity.isError = true
                } else if (fragment != null) {
                    fragment.isError = true
                }
                
                // The toast is shown only when there is a host; the context itself is not used
                // otherwise.
                val context: Context? = activity ?: fragment?.requireContext()
                context?.let {
                    ToastUtil.show("SSL证书验证失败，已中断连接以保护您的数据安全")
                }
            }
            
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Shadows setupWebView's url, so everything below refers to the requested link.
                val url = request.url.toString()
                
                // Activity环境下处理自定义scheme
                if (activity != null && !StringUtil.isEmpty(url) && url.startsWith("anhuinews://")) {
                    activity.url = url.replace("anhuinews://", "")
                    if (!StringUtil.isEmpty(activity.url)) {
                        //解析参数
                        if (activity.url.startsWith("appcontent")) {
                            //内容详情
                            val contentId = activity.url.replace("appcontent?params=", "")
                            activity.mViewModel.getDetail(activity, contentId)
                        } else if (activity.url.startsWith("mcn")) {
                            //mcn详情
                            val mcnId = activity.url.replace("mcn?params=", "")
                            activity.mViewModel.getMcnDetail(activity, mcnId)
                        }
                    }
                    return true
                }

                // In article mode this check comes before the weixin one, so every remaining link,
                // including weixin links, opens in a new web activity instead of in place.
                if (activity != null && activity.isArticle) {
                    ActivityUtils.startWebActivity(activity, 0, url, "", false, "", "")
                } else if (url.startsWith("weixin://")) {
                    // 启动微信应用
                    try {
                        // The intent is started inside apply, from the activity host or the
                        // fragment's activity; with neither, nothing starts and true is still
                        // returned.
                        val intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            val uri = url.toUri()
                            data = uri
                            (activity ?: fragment?.activity)?.startActivity(this)
                        }
                    } catch (e: Exception) {
                        Logger.e("无法打开微信链接: ${e.message}")
                        ToastUtil.show("无法打开微信链接")
                    }
                } else {
                    // All remaining URLs go to BridgeWebViewClient's own handling, which decides
                    // whether the WebView loads them.
                    return super.shouldOverrideUrlLoading(view, request)
                }
                return true
            }
        })
        
        // 确保在任何环境下都注册BridgeWebView的JavaScript处理器
        val context: FragmentActivity? = activity ?: fragment?.requireActivity()
        context?.let { BaseJsBridgeHandler.initJsBridgeCallbacks(webView, it) }
    }
    
    /**
     * 目前为空实现
     */
    fun syncLocalStorage(webView: BridgeWebView) {
    }
    
    /**
     * Handle showing custom view (fullscreen video)
     */
    internal fun handleShowCustomView(
        activity: BaseWebViewActivity?,
        fragment: BaseWebFragment?,
        view: View?,
        callback: WebChromeClient.CustomViewCallback?
    ) {
        // While a custom view is shown, a second request is refused by telling its callback that
        // it is hidden, so at most one fullscreen view exists per host.
        if (activity != null) {
            // Activity环境
            if (activity.customView != null) {
                callback?.onCustomViewHidden()
                return
            }
            
            // Stored so handleHideCustomView can remove this view later and notify its callback.
            activity.customView = view
            activity.customViewCallback = callback
            
            // 保存原始方向
            activity.originalOrientation = activity.requestedOrientation
            
            // 保存WebView的原始布局参数
            val webViewParent = activity.mWebView.parent
            if (webViewParent is ViewGroup) {
                webViewParent.indexOfChild(activity.mWebView)
                // Kept so handleHideCustomView can restore them when fullscreen ends.
                activity.originalWebViewLayoutParams = activity.mWebView.layoutParams
            }
            
            // 允许随传感器旋转
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            
            // 添加视频视图到窗口
            if (view != null) {
                (view.parent as ViewGroup?)?.removeView(view)
            }
            // The player is detached from any previous parent, since a view can have only one,
            // then added full size to the decor view so it covers the whole layout.
            val decor = activity.window.decorView as ViewGroup
            decor.addView(view, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            
            // 隐藏顶部和底部视图
            activity.findViewById<View>(R.id.view_top)?.visibility = View.GONE
            // findViewById with a safe call means layouts without these views are simply skipped.
            activity.findViewById<View>(R.id.view_bottomBarLayout)?.visibility = View.GONE
        } else if (fragment != null) {
            // Fragment环境
            if (fragment.customView != null) {
                callback?.onCustomViewHidden()
                return
            }
            
            fragment.customView = view
            fragment.customViewCallback = callback
            
            // If the fragment has no activity, the view and callback are stored but nothing is
            // shown.
            val context = fragment.activity
            if (context != null) {
                // 保存原始方向
                fragment.originalOrientation = context.requestedOrientation
                
                // 保存WebView的原始布局参数
                val webViewParent = fragment.binding.webViewContainer.parent
                if (webViewParent is ViewGroup) {
                    webViewParent.indexOfChild(fragment.binding.webViewContainer)
                    fragment.originalWebViewLayoutParams = fragment.binding.webViewContainer.layoutParams
                }
                
                // 允许随传感器旋转
                context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                
                // 添加视频视图到窗口
                if (view != null) {
                    (view.parent as ViewGroup?)?.removeView(view)
                }
                val decor = context.window.decorView as ViewGroup
                decor.addView(view, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))
                
                // 隐藏系统UI
                hideSystemUIForFragment(fragment)
                
                // 隐藏顶部和底部视图
                try {
                    context.findViewById<View>(R.id.view_top)?.visibility = View.GONE
                    context.findViewById<View>(R.id.view_bottomBarLayout)?.visibility = View.GONE
                } catch (e: Exception) {
                    // 忽略异常
                }
            }
        }
    }
    
    /**
     * Handle hiding custom view (exit fullscreen video)
     */
    internal fun handleHideCustomView(activity: BaseWebViewActivity?, fragment: BaseWebFragment?) {
        // Hide only undoes a shown view; with customView null, a repeated call does nothing.
        if (activity != null) {
            // Activity环境
            if (activity.customView == null) return
            
            // 恢复原始方向
            activity.requestedOrientation = activity.originalOrientation
            
            // 显示顶部和底部视图
            activity.findViewById<View>(R.id.view_top)?.visibility = View.VISIBLE
            activity.findViewById<View>(R.id.view_bottomBarLayout)?.visibility = View.VISIBLE
            
            // 从窗口移除视频视图
            val decor = activity.window.decorView as ViewGroup
            // Removing the player from the decor view uncovers the normal layout again.
            decor.removeView(activity.customView)
            
            // 恢复WebView到原来的容器
            val webViewParent = activity.mWebView.parent
            if (webViewParent is ViewGroup && 
                activity.originalWebViewLayoutParams != null) {
                // Layout params are only reassigned when show saved them and the WebView still has
                // a parent group.
                activity.mWebView.layoutParams = activity.originalWebViewLayoutParams
            }
            
            // 重置WebView滚动位置
            activity.mWebView.scrollTo(0, 0)
            
            // 通知WebView视频结束
            activity.customViewCallback?.onCustomViewHidden()
            
            // 清理引用
            activity.customView = null
            activity.customViewCallback = null
        } else if (fragment != null) {
            // Fragment环境
            if (fragment.customView == null) return
            
            val context = fragment.activity
            // With no activity, nothing is undone and customView stays set.
            if (context != null) {
                // 恢复原始方向
                context.requestedOrientation = fragment.originalOrientation
                
                // 恢复系统UI
                showSystemUIForFragment(fragment)
                
                // 从窗口移除视频视图
                val decor = context.window.decorView as ViewGroup
                decor.removeView(fragment.customView)
                
                // 恢复WebView到原来的容器
                val webViewParent = fragment.binding.webViewContainer.parent
                if (webViewParent is ViewGroup && 
                    fragment.originalWebViewLayoutParams != null) {
                    fragment.binding.webViewContainer.layoutParams = fragment.originalWebViewLayoutParams
                }
                
                // 重置WebView滚动位置
                fragment.binding.webViewContainer.scrollTo(0, 0)
                
                // 显示顶部和底部视图
                try {
                    context.findViewById<View>(R.id.view_top)?.visibility = View.VISIBLE
                    context.findViewById<View>(R.id.view_bottomBarLayout)?.visibility = View.VISIBLE
                } catch (e: Exception) {
                    // 忽略异常
                }
                
                // 通知WebView视频结束
                fragment.customViewCallback?.onCustomViewHidden()
                
                // 清理引用
                fragment.customView = null
                fragment.customViewCallback = null
            }
        }
    }
        
    /**
     * Hide system UI elements for fullscreen mode (Activity)
     */
    private fun hideSystemUI(activity: BaseWebViewActivity) {
        // The layout flags draw content behind the bars, HIDE_NAVIGATION and FULLSCREEN hide them,
        // and IMMERSIVE_STICKY keeps them hidden until the user swipes.
        activity.window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
        )
    }
    
    /**
     * Hide system UI elements for fullscreen mode (Fragment)
     */
    private fun hideSystemUIForFragment(fragment: BaseWebFragment) {
        val context = fragment.activity
        // Safe calls make this a no-op when the fragment is not attached to an activity.
        context?.window?.decorView?.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
        )
    }

    /**
     * Show system UI elements after fullscreen mode (Activity)
     */
    private fun showSystemUI(activity: BaseWebViewActivity) {
        // Drops the hide and immersive flags but keeps the layout flags, so content stays laid out
        // full screen behind bars that are now visible.
        activity.window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )
    }

    /**
     * Show system UI elements after fullscreen mode (Fragment)
     */
    private fun showSystemUIForFragment(fragment: BaseWebFragment) {
        val context = fragment.activity
        // Same flags as showSystemUI, reached through the fragment's activity, and skipped when it
        // is detached.
        context?.window?.decorView?.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )
    }
    
    /**
     * 处理文件下载
     */
    private fun handleDownload(context: Context, url: String) {
        // 使用系统下载管理器
        val uri = url.toUri()
        // Queues the URL with the system DownloadManager into the public Downloads directory,
        // under a file name guessed from the URL with "*" as the MIME type; the notification shows
        // while running and after completion.
        val request = DownloadManager.Request(uri).apply {
            setMimeType("*")
            addRequestHeader("User-Agent", "")
            setDescription("文件下载中...")
            setTitle(URLUtil.guessFileName(url, null, "*"))
            allowScanningByMediaScanner()
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, null, "*")
            )
        }
        
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue only schedules the download; the toast appears before any bytes arrive.
        downloadManager.enqueue(request)
        ToastUtil.show("开始下载文件")
    }

    /**
     * Forwards an activity host with no fragment and no launcher; the url is non-null, so retry
     * always reloads it.
     */
    @Deprecated("Use setupWebView instead", ReplaceWith("setupWebView(webView, loadingView, url, activity, null, null)"))
    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebViewForActivity(
        activity: BaseWebViewActivity,
        webView: BridgeWebView,
        loadingView: StateView,
        url: String
    ) {
        setupWebView(webView, loadingView, url, activity, null, null)
    }

    /**
     * Forwards a fragment host and its chooser launcher; url may be null, in which case retry does
     * nothing.
     */
    @Deprecated("Use setupWebView instead", ReplaceWith("setupWebView(webView, loadingView, url, null, fragment, fileChooserLauncher)"))
    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebViewForFragment(
        fragment: BaseWebFragment,
        webView: BridgeWebView,
        loadingView: StateView,
        url: String?,
        fileChooserLauncher: ActivityResultLauncher<Intent>
    ) {
        setupWebView(webView, loadingView, url, null, fragment, fileChooserLauncher)
    }
}
