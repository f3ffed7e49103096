/*
 * Keeps app-wide data in one eagerly created instance, shared by every caller. Stored JSON is read
 * through XmlUtils and parsed with one Gson instance: the start configuration, the menus, and
 * news-feed lists cached per menu. Any stored value that is missing, empty or fails to parse comes
 * back as null. Two plain maps hold the detail page's media players and audio views by string key;
 * their clear methods only remove the entries.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.media.MediaPlayer;

import com.cytero.librarys.utils.StringUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.views.AudioTimeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用数据: the start configuration and menus the start step stored (as JSON under
 * "splash_start" and "splash_menu"; until it does, the ones shipped with the app, see XmlUtils),
 * the cached news-feed lists, and the audio players of the news-tip detail page.
 */
public class AppData {

    public static final String KEY_SPLASH_START = "splash_start";
    public static final String KEY_SPLASH_MENU = "splash_menu";

    /**
     * Created when the class loads, so getInstance never returns null and never builds a second
     * instance.
     */
    private static final AppData INSTANCE = new AppData();

    private final Gson gson = new Gson();
    private final Map<String, MediaPlayer> playerMap = new HashMap<>();
    private final Map<String, AudioTimeView> brokeAudioViewMap = new HashMap<>();

    private AppData() {
    }

    public static AppData getInstance() {
        return INSTANCE;
    }

    public SplashStartEntity getSplashStartEntity(Context context) {
        return read(context, KEY_SPLASH_START, SplashStartEntity.class);
    }

    public SplashMenuEntity getSplashMenuEntity(Context context) {
        return read(context, KEY_SPLASH_MENU, SplashMenuEntity.class);
    }

    /**
     * Callers must check for null: a missing or empty value gives null, and so does bad JSON,
     * because Gson's parse errors are RuntimeExceptions and are caught here.
     */
    private <T> T read(Context context, String key, Class<T> cls) {
        String json = XmlUtils.getInstance(context).getKeyStringValue(key, null);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The news-feed list cached for the menu under the key, or null when none is.
     */
    public List<NNFNewsInfo> getYouliaoData(Context context, String menuId, String key) {
        // The stored key is key, "_" and menuId, so "news" and "12" read "news_12"; setYouliaoData
        // builds it the same way and both must keep matching.
        String json = XmlUtils.getInstance(context).getKeyStringValue(key + "_" + menuId, null);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The TypeToken keeps the element type that erasure would drop, so the result is an
            // ArrayList of NNFNewsInfo rather than of Gson maps.
            return gson.fromJson(json, new TypeToken<ArrayList<NNFNewsInfo>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void setYouliaoData(Context context, String menuId, List<NNFNewsInfo> list, String key) {
        // Replaces the whole list under the key; a null list is stored as the text "null", which
        // reads back as null.
        XmlUtils.getInstance(context).saveKey(key + "_" + menuId, gson.toJson(list));
    }

    /**
     * The live map is returned, so every caller sees changes made by any other.
     */
    public Map<String, MediaPlayer> getPlayerMap() {
        return playerMap;
    }

    public void addPlayerMap(String key, MediaPlayer player) {
        playerMap.put(key, player);
    }

    public void clearPlayerMap() {
        playerMap.clear();
    }

    public Map<String, AudioTimeView> getBrokeAudioViewMap() {
        return brokeAudioViewMap;
    }

    public void addBrokeAudioViewMap(String key, AudioTimeView view) {
        brokeAudioViewMap.put(key, view);
    }

    public void clearBrokeAudioViewMap() {
        brokeAudioViewMap.clear();
    }
}
