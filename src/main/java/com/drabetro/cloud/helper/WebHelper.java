package com.drabetro.cloud.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.drabetro.cloud.webview.CmsWebView;

/**
 * Opens the addresses of an article page that belong to other apps (phone, SMS, mail, maps) in
 * those apps.
 */
public class WebHelper {

    private final Activity activity;

    /**
     * @param webView the article page whose addresses are handled
     */
    public WebHelper(Activity activity, CmsWebView webView) {
        this.activity = activity;
    }

    /**
     * @return true when the address was handed to another app
     */
    public boolean handleUrl(String url) {
        if (url == null) {
            return false;
        }
        Intent intent;
        if (url.startsWith("tel:")) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        } else if (url.startsWith("sms:") || url.startsWith("mailto:") || url.startsWith("geo:")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            return false;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }
}
