/*
 * Stores typed values in one private preferences file and layers three sources on every read: a
 * stored value first, then the same key in the JSON bundled as a raw resource, then the caller's
 * default. The bundled JSON is parsed once per instance, and getInstance keeps one instance,
 * rebuilt whenever the application context changes.
 */
package com.cytero.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wondertek.cj_yun.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * SharedPreferences 存取: one preferences file for the app ("cloud_config"). A key the file does
 * not hold reads as the start configuration shipped with the app (the asset cloud_config.json,
 * objects as their JSON text), else as the default given.
 */
public class XmlUtils {

    private static final String PREFS_NAME = "cloud_config";

    /**
     * The shared instance; getInstance reads and writes it under the class lock.
     */
    private static XmlUtils instance;

    private final Context application;
    private final SharedPreferences preferences;
    private final JSONObject shipped;

    private XmlUtils(Context application) {
        this.application = application;
        preferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        shipped = readShipped(application);
    }

    /** The instance of the context's application (a new application gets its own). */
    public static synchronized XmlUtils getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Comparing application contexts means a different application gets a fresh instance with
        // its own preferences and bundled JSON.
        if (instance == null || instance.application != application) {
            instance = new XmlUtils(application);
        }
        return instance;
    }

    private static JSONObject readShipped(Context context) {
        // The raw resource is read whole as UTF-8 text and parsed as one JSON object.
        try (InputStream in = context.getResources().openRawResource(R.raw.cloud_config)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // A missing or unparsable resource becomes an empty object, so every lookup falls
            // through to the caller's default.
            return new JSONObject();
        }
    }

    public void saveKey(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a save already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void saveKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveKey(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveKey(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getKeyStringValue(String key, String defValue) {
        // opt(key).toString() turns any bundled value into text: a number 5 gives "5", and a
        // nested object gives its JSON text.
        return preferences.getString(key, shipped.has(key) ? shipped.opt(key).toString() : defValue);
    }

    public boolean getKeyBooleanValue(String key, boolean defValue) {
        // The bundled value only fills in when the preferences hold no boolean under this key; a
        // key without a usable bundled value gives defValue.
        return preferences.getBoolean(key, shipped.optBoolean(key, defValue));
    }

    public int getKeyIntValue(String key, int defValue) {
        // The bundled number is coerced to an int; a missing or non-numeric bundled value gives
        // defValue.
        return preferences.getInt(key, shipped.optInt(key, defValue));
    }

    public long getKeyLongValue(String key, long defValue) {
        return preferences.getLong(key, shipped.optLong(key, defValue));
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
