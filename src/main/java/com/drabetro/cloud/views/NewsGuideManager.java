package com.drabetro.cloud.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.wondertek.cj_yun.R;

/**
 * The one-time guide of the news lists. It belongs to the channel menuId under parentId, and is
 * shown there once per install.
 */
public class NewsGuideManager {

    private static final String PREFS = "news_guide";
    private static NewsGuideManager instance;

    public int menuId;
    public int parentId;

    public static synchronized NewsGuideManager getInstance() {
        if (instance == null) {
            instance = new NewsGuideManager();
        }
        return instance;
    }

    public void showGuide(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "shown_" + parentId + "_" + menuId;
        if (prefs.getBoolean(key, false)) {
            return;
        }
        prefs.edit().putBoolean(key, true).apply();
        new AlertDialog.Builder(context)
                .setMessage(R.string.news_guide)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
