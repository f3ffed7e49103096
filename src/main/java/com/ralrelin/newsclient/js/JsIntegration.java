/*
 * Exposes an image download to page JavaScript: a non-empty URL shows a toast and is handed to
 * RalreLinService's download action, while an empty one is only logged.
 */
package com.ralrelin.newsclient.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.ralrelin.newsclient.service.RalreLinService;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.orhanobut.logger.Logger;

public class JsIntegration {
    private final Context context;

    public JsIntegration(Context context) {
        this.context = context;
    }

    /**
     * js触发下载图片
     */
    @JavascriptInterface
    public void downloadImage(String url) {
        // An empty URL only writes a log line; the page gets no answer in either case, because
        // this method returns nothing.
        if (StringUtil.isEmpty(url)) {
            Logger.d("downloadImage");
        } else {
            ToastUtil.show("开始下载");
            RalreLinService.startActionAdDownload(context, true, url);
        }
    }

}
