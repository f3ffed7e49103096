/*
 * An activity receives WeChat SDK callbacks by extending the Umeng callback activity, whose
 * handling runs first through super. For a request that shows a message and carries extra info, it
 * URL-decodes that text as UTF-8 and parses it as JSON with url, title and imgurl fields. A
 * nonempty url opens a web page. A bad escape sequence, bad JSON or a missing field opens the main
 * activity instead. Whenever extra info is present the activity finishes afterwards.
 */
package com.ralrelin.newsclient.wxapi

import android.os.Bundle

import com.ralrelin.newsclient.util.ActivityUtils
import com.ralrelin.newsclient.util.ext.isNotNullAndEmpty
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.umeng.socialize.weixin.view.WXCallbackActivity

import java.net.URLDecoder
import java.nio.charset.StandardCharsets

import org.json.JSONException
import org.json.JSONObject

class WXEntryActivity : WXCallbackActivity(),
    IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onReq(req: BaseReq) {
        // Calls super first so the inherited Umeng handling still runs for every request.
        super.onReq(req)
        // 4: message shown from WeChat
        if (req.type == 4) {
            if (req is ShowMessageFromWX.Req) {
                Logger.d(
                    "onReq: $req"
                )
                val msg = req.message
                val extInfo = msg.messageExt
                // Without extra info nothing is opened and finish is not called here.
                if (extInfo != null) {
                    try {
                        // decode throws IllegalArgumentException on a malformed percent escape,
                        // which is caught below.
                        val str = URLDecoder.decode(extInfo, StandardCharsets.UTF_8.toString())
                        Logger.d(
                            "str: $str"
                        )
                        val json = JSONObject(str)
                        // getString throws JSONException when a key is missing, so url, title and
                        // imgurl must all be present or the main activity opens.
                        val url = json.getString("url")
                        val title = json.getString("title")
                        val imgUrl = json.getString("imgurl")
                        if (url.isNotNullAndEmpty()) {
                            ActivityUtils.startWebActivity(this, -1, url, imgUrl, true, title, title)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Logger.e(
                            "$e"
                        )
                        ActivityUtils.startMainActivity(this, 0)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                        Logger.e(
                            "$e"
                        )
                        ActivityUtils.startMainActivity(this, 0)
                    }
                    // Runs after the page opens, after either catch, and also after an empty url,
                    // which opens nothing.
                    finish()
                }
            }
        }
    }

}
