/*
 * Registers named handlers on a BridgeWebView so page JavaScript can ask the app for device,
 * client-state and user data, and can trigger login, sharing, navigation, refresh events, closing
 * the screen and album permission checks. Each handler parses the JSON data string with one Gson
 * instance created per registration call and acts on the captured activity. Where a handler
 * answers, it sends a JSON reply through its CallBackFunction. The login handlers and getUserInfo
 * share getUserAndCallBack, so all three report user data in the same shape. The album handler
 * goes through toOpen for the runtime permission request.
 */
package com.ralrelin.newsclient.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.ralrelin.newsclient.activity.channel.ChannelActivity
import com.ralrelin.newsclient.activity.user.LoginDialogActivity
import com.ralrelin.newsclient.activity.web.AlbumAccess
import com.ralrelin.newsclient.activity.web.AppChannel
import com.ralrelin.newsclient.activity.web.DeviceInfo
import com.ralrelin.newsclient.activity.web.GoWeb
import com.ralrelin.newsclient.activity.web.MyDeviceInfo
import com.ralrelin.newsclient.activity.web.Share
import com.ralrelin.newsclient.activity.web.State
import com.ralrelin.newsclient.activity.web.UserInfo
import com.ralrelin.newsclient.activity.web.WX
import com.ralrelin.newsclient.entity.ShowVideoEvent
import com.ralrelin.newsclient.util.AccountHelperUtils
import com.ralrelin.newsclient.util.ActivityUtils
import com.ralrelin.newsclient.util.AppUtil
import com.ralrelin.newsclient.util.EventUtil
import com.ralrelin.newsclient.view.dialog.PermissionDialog
import com.ralrelin.newsclient.view.dialog.ShareBottomDialog
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.orhanobut.logger.Logger
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlin.jvm.JvmStatic

//js bridge注册
object BaseJsBridgeHandler {

    @JvmStatic
    fun initJsBridgeCallbacks(webView: BridgeWebView, activity: FragmentActivity?, channelId: Int = -1) {
        Logger.d("加载互动堂配置=====================")
        // This single Gson is captured by every handler lambda below, so all replies and parses
        // share it.
        val gson = Gson()

        webView.apply {
            //获取设备信息
            registerHandler(
                "getDeviceInfo"
            ) { data, function ->
                Logger.d("getDeviceInfo$data")
                // Replies with status 1 and a freshly built MyDeviceInfo on every call; the
                // incoming data is only logged.
                function?.onCallBack(
                    gson.toJson(
                        DeviceInfo(1, MyDeviceInfo())
                    )
                )
            }
            //判断是否在客户端内
            registerHandler(
                "getIsClientState"
            ) { data, function ->
                Logger.d("getIsClientState$data")
                // Always answers State(1), which lets the page tell that it is running inside the
                // app.
                function?.onCallBack(gson.toJson(State(1)))
            }
            //获取用户信息
            registerHandler(
                "getUserInfo"
            ) { data, function ->
                Logger.d("getUserInfo$data")
                getUserAndCallBack(data, function, gson)
            }
            //登录
            registerHandler(
                "doUserLogin"
            ) { data, function ->
                Logger.d("doReLogin$data")
                // Unlike doReLogin, this handler registers the login request and also calls
                // ActivityUtils.startLoginActivity. The page gets State(0) on cancel, or the user
                // payload from getUserAndCallBack on success.
                LoginDialogActivity.requestLogin(
                    activity,
                    object : LoginDialogActivity.LoginRequest {
                        override fun onLoginCancel() {
                            Logger.d("回调登录失败")
                            function?.onCallBack(gson.toJson(State(0)))
                        }

                        override fun onLoginSuccess() {
                            Logger.d("回调登录成功")
                            getUserAndCallBack(data, function, gson)
                        }

                    })
                // Runs right after requestLogin, so the listener is already registered before the
                // login screen is started.
                ActivityUtils.startLoginActivity(activity)

            }
            //重新登录
            registerHandler(
                "doReLogin"
            ) { data, function ->
                Logger.d("doReLogin$data")
                // Registers the same cancel and success callbacks as doUserLogin, but does not
                // call startLoginActivity here.
                LoginDialogActivity.requestLogin(
                    activity,
                    object : LoginDialogActivity.LoginRequest {
                        override fun onLoginCancel() {
                            Logger.d("回调登录失败")
                            function?.onCallBack(gson.toJson(State(0)))
                        }

                        override fun onLoginSuccess() {
                            Logger.d("回调登录成功")
                            getUserAndCallBack(data, function, gson)
                        }

                    })
            }
            //分享面板
            registerHandler(
                "doSharePanel"
            ) { data, function ->
                Logger.d("doSharePanel$data")
                // Gson returns null for null or empty input, which the check below guards against.
                // No reply is sent to the page in either case.
                val share = gson.fromJson(data, Share::class.java)

                if (share != null) {
                    ShareBottomDialog.with(activity)
                        .title(share?.title)
                        .content(share?.content)
                        .shareImg(share?.image)
                        .shareUrl(share?.url)
                        .show()
                }

            }

            //文章详情
            registerHandler(
                "goWebview"
            ) { data, function ->
                var web = gson.fromJson(data, GoWeb::class.java)
                Logger.d("goWebview$web")

                try {
                    if (!AppUtil.isFastClick()) {
                        // The page sends a URL-encoded address. Decoding with UTF-8 can only raise
                        // UnsupportedEncodingException if that charset were unavailable.
                        var url = URLDecoder.decode(web.url, "UTF-8")
                        // URLs with this article-content prefix open the native article screen
                        // with the id parsed from the URL. Every other URL opens the generic web
                        // activity.
                        if (url.startsWith("https://api.app.portal.example/appcontent")) {
                            // extractIdFromUrl can throw NumberFormatException for a non-numeric
                            // last path segment. That exception is caught below and only logged,
                            // so nothing opens.
                            ActivityUtils.startArticle(
                                activity, extractIdFromUrl(url),
                                url, web.title, false
                            )
                        } else {

                            ActivityUtils.startWebActivity(
                                activity,
                                web.title, url, false, true
                            )
                        }
                    }
                } catch (e: UnsupportedEncodingException) {
                    Logger.e("UnsupportedEncodingException" + e)
                } catch (e: NumberFormatException) {
                    Logger.e("NumberFormatException" + e)
                }


            }
            //刷新
            registerHandler(
                "doRefresh"
            ) { data, function ->
                Logger.d("doRefresh$data")
                // Turns the page's JSON straight into a ShowVideoEvent and posts it on the app's
                // event bus. No reply is sent back.
                EventUtil.post(gson.fromJson(data, ShowVideoEvent::class.java))
            }

            //跳小程序
            registerHandler(
                "goWx"
            ) { data, function ->
                Logger.d("goWxMin$data")

                val wx = gson.fromJson(data, WX::class.java)
                // Forwards the id and path fields from the parsed WX payload to AppUtil.toWX.
                AppUtil.toWX(activity, wx.id, wx.path)

            }
            //美文频道
            registerHandler(
                "goAppChannel"
            ) { data, function ->
                Logger.d("goAppChannel$data")
                // The activity is required here because it is used as the Intent's context and to
                // start the screen. Calls are skipped when AppUtil.isFastClick() returns true.
                if (!AppUtil.isFastClick() && activity != null) {
                    val appChannel = gson.fromJson(data, AppChannel::class.java)
                    val bundle = Bundle()
                    // ChannelActivity receives the page-supplied channel id and a fixed title
                    // under these bundle keys.
                    bundle.putInt("key_channel_id", appChannel.channel_id)
                    bundle.putString("key_title", "精选美文")
                    val intent = Intent()
                    intent.setClass(activity, ChannelActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
            }

            registerHandler(
                "goApp"
            ) { data, function ->
                Logger.d("goAPP===$data")
                // The raw data string is passed through unparsed.
                AppUtil.toWstAPP(activity, data)
            }

            //关闭webview
            registerHandler(
                "dofinishWeb"
            ) { data, function ->
                Logger.d("doFinishWeb===$data")
                // Finishes immediately, whereas dofinish below waits 500 ms.
                activity?.finish()
            }
            //关闭activity
            registerHandler(
                "dofinish"
            ) { data, function ->
                Logger.d("finish===$data")
                // Posting to the main looper makes finish run on the UI thread even though the
                // bridge callback thread is not assumed. The 500 ms delay holds off closing the
                // activity by that long.
                Handler(Looper.getMainLooper()).postDelayed({
                    activity?.finish()
                }, 500)


            }
            //是否允许访问相册接口
            registerHandler(
                "getAlbumAccess"
            ) { data, function ->
                Logger.d("getAlbumAccess===$data")
                activity?.let {
                    // If storage read permission is already granted, the dialog is skipped and the
                    // request goes straight to toOpen.
                    if (!XXPermissions.isGrantedPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        PermissionDialog.with(activity)
                            .setGroupType(PermissionDialog.GroupType.STORAGE)
                            .setText("示例资讯访问您的相册，用于获取图片/视频")
                            .setOnNextListener {
                                // Choosing to continue in the explanation dialog leads to the
                                // system permission request. Closing the dialog answers
                                // AlbumAccess(false) at once.
                                toOpen(activity, function)
                            }
                            .setOnCloseListener {
                                function?.onCallBack(
                                    Gson().toJson(
                                        AlbumAccess(false)
                                    )
                                )
                            }.show()
                    } else {
                        toOpen(activity, function)
                    }
                }
            }

        }
    }

    /**
     * Sends AlbumAccess(true) only when onGranted reports that all requested permissions were
     * granted. onDenied always sends false, whether or not doNotAskAgain is set.
     */
    private fun toOpen(
        activity: Activity,
        function: CallBackFunction?
    ) {
        XXPermissions.with(activity)
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (!allGranted) return
                    function?.onCallBack(
                        Gson().toJson(
                            AlbumAccess(true)
                        )
                    )
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {

                    function?.onCallBack(
                        Gson().toJson(
                            AlbumAccess(false)
                        )
                    )

                }
            })
    }

    /**
     * Reply shape is State(0) when AccountHelperUtils.memberSMStr is null or empty. Otherwise it
     * is UserInfo(1, memberSMStr). A null callback means nothing is sent. The data argument is not
     * read.
     */
    private fun getUserAndCallBack(
        data: String,
        function: CallBackFunction?,
        gson: Gson
    ) {
        val memberSMStr = AccountHelperUtils.memberSMStr
        if (memberSMStr.isNullOrEmpty()) {
            if (function != null) {

                function.onCallBack(
                    gson.toJson(
                        State(0)
                    )
                )
            }
        } else {
            if (function != null) {

                function.onCallBack(
                    gson.toJson(
                        UserInfo(1, memberSMStr)
                    )
                )
            }

        }
    }

    /**
     * The id is taken after the last slash with every ".html" removed. For example,
     * ".../appcontent/123.html" gives "123.html", then "123", then 123. With no slash, lastIndexOf
     * returns -1, so the whole URL is used. A non-numeric remainder throws NumberFormatException.
     */
    fun extractIdFromUrl(url: String): Int {
        val lastSlashIndex = url.lastIndexOf("/")
        val idWithHtml = url.substring(lastSlashIndex + 1)
        val idString = idWithHtml.replace(".html", "")
        return idString.toInt()
    }

}
