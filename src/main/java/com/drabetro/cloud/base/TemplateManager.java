package com.drabetro.cloud.base;

import android.content.Context;

import com.cytero.librarys.utils.XmlUtils;

/**
 * The look and the API level the server configured for the app, as stored in the preferences
 * when the start configuration is loaded ("templates" and "api_version").
 */
public class TemplateManager {

    public static final String KEY_TEMPLATES = "templates";
    public static final String KEY_API_VERSION = "api_version";

    /**
     * 首页模板: 1 the tab home (default), 4 the card home.
     */
    public static int getTemplates(Context context) {
        return XmlUtils.getInstance(context).getKeyIntValue(KEY_TEMPLATES, 1);
    }

    /**
     * The version of the upload API, 1 unless configured.
     */
    public static int getApiVersion(Context context) {
        return XmlUtils.getInstance(context).getKeyIntValue(KEY_API_VERSION, 1);
    }
}
