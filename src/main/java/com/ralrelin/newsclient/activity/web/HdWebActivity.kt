/*
 * Loads a URL from the launch bundle into a JsBridge web view and answers the page's bridge calls
 * with Gson-encoded JSON. initProgressHUD sets up the toolbar, calls loadUrl, configures the web
 * settings and then registers the handlers, in that order. The handlers report device info and
 * client state, return the logged-in user, run the login flow and open the share dialog. Replies
 * about the user go through getUserAndCallBack.
 */
package com.ralrelin.newsclient.activity.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import com.ralrelin.newsclient.activity.user.LoginDialogActivity
import com.ralrelin.newsclient.base.BaseVbActivity
import com.ralrelin.newsclient.databinding.ActivityJsbridgeWebviewBinding
import com.ralrelin.newsclient.util.AccountHelperUtils
import com.ralrelin.newsclient.util.ActivityUtils
import com.ralrelin.newsclient.view.dialog.ShareBottomDialog
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.orhanobut.logger.Logger

@Deprecated("请使用HdWebActivity")
class HdWebActivity : BaseVbActivity() {

    private lateinit var binding: ActivityJsbridgeWebviewBinding
    /**
     * Read from key_url. It stays null when no bundle is given and becomes the empty string when
     * the key is absent, and the empty string is still passed to loadUrl.
     */
    private var url: String? = null

    override fun getLayoutId(): View {
        binding = ActivityJsbridgeWebviewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        bundle?.let {
            url = it.getString("key_url", "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the web view after the base class teardown.
        binding.webViewJsContainer.destroy()
    }

    private fun initCallBack() {
        val mContext = this
        binding.webViewJsContainer.run {
            // One Gson instance encodes every reply in this block, while getUserAndCallBack builds
            // its own.
            val gson = Gson()

            // Always answers state 1 with a newly built MyDeviceInfo, whatever data the page
            // sends.
            registerHandler("getDeviceInfo") { data, function ->
                Logger.d("getDeviceInfo$data")
                val info = DeviceInfo(1, MyDeviceInfo())
                function.onCallBack(gson.toJson(info))
            }

            // Replies with State(1) regardless of the request data.
            registerHandler("getIsClientState") { data, function ->
                Logger.d("getIsClientState$data")
                function.onCallBack(gson.toJson(State(1)))
            }

            registerHandler("getUserInfo") { data, function ->
                Logger.d("getUserInfo$data")
                getUserAndCallBack(data, function)
            }

            // Registers login callbacks and then also calls ActivityUtils.startLoginActivity. A
            // cancel answers State(0), and a success replies through getUserAndCallBack with the
            // original request data.
            registerHandler("doUserLogin") { data, function ->
                Logger.d("doReLogin$data")
                LoginDialogActivity.requestLogin(
                    mContext,
                    object : LoginDialogActivity.LoginRequest {
                        override fun onLoginCancel() {
                            Logger.d("回调登录失败")
                            function.onCallBack(gson.toJson(State(0)))
                        }

                        override fun onLoginSuccess() {
                            Logger.d("回调登录成功")
                            getUserAndCallBack(data, function)
                        }
                    }
                )
                ActivityUtils.startLoginActivity(this@HdWebActivity)
            }

            // Uses the same callbacks as doUserLogin but does not call
            // ActivityUtils.startLoginActivity.
            registerHandler("doReLogin") { data, function ->
                Logger.d("doReLogin$data")
                LoginDialogActivity.requestLogin(
                    mContext,
                    object : LoginDialogActivity.LoginRequest {
                        override fun onLoginCancel() {
                            Logger.d("回调登录失败")
                            function.onCallBack(gson.toJson(State(0)))
                        }

                        override fun onLoginSuccess() {
                            Logger.d("回调登录成功")
                            getUserAndCallBack(data, function)
                        }
                    }
                )
            }

            // Sends no reply. The data is parsed as Share, and the dialog opens only for a
            // non-null result, so an empty string, which Gson parses to null, shows nothing.
            registerHandler("doSharePanel") { data, _ ->
                Logger.d("doSharePanel$data")
                gson.fromJson(data, Share::class.java)?.let {
                    ShareBottomDialog.with(mContext)
                        .title(it.title)
                        .content(it.content)
                        .shareImg(it.image)
                        .shareUrl(it.url)
                        .show()
                }
            }
        }
    }

    /**
     * JavaScript must be enabled for the page to reach the bridge handlers.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun initProgressHUD() {
        super.initProgressHUD()
        setToolBarConfig(binding.viewTop, this, "", true)
        binding.run {
            url?.let { webViewJsContainer.loadUrl(it) }
            val webSettings: WebSettings = binding.webViewJsContainer.settings
            webSettings.run {
                // LOAD_NO_CACHE loads resources from the network instead of the cache. File access
                // and DOM storage are also turned on for the page.
                cacheMode = WebSettings.LOAD_NO_CACHE
                allowFileAccess = true
                domStorageEnabled = true
                javaScriptEnabled = true
                defaultTextEncodingName = "utf-8"
                javaScriptCanOpenWindowsAutomatically = true
            }
        }
        initCallBack()
    }

    /**
     * Answers State(0) when AccountHelperUtils.memberSMStr is null or empty, and otherwise answers
     * UserInfo(1, memberSMStr). For example, an empty string gives State(0).
     */
    fun getUserAndCallBack(data: String, function: CallBackFunction) {
        val memberSMStr = AccountHelperUtils.memberSMStr
        if (memberSMStr.isNullOrEmpty()) {
            function.onCallBack(Gson().toJson(State(0)))
        } else {
            function.onCallBack(Gson().toJson(UserInfo(1, memberSMStr)))
        }
    }
}
