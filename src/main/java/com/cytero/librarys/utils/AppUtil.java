/*
 * Answers connectivity questions, measures the status bar, marks news items as read and caches any
 * object as a local JSON file. The cache methods work as a pair: saveDataToLocate writes the
 * object's class name, a newline and its Gson JSON to a file named from the key, and
 * loadDataFromLocate reads that name back to tell Gson which class to build from the rest of the
 * file.
 */
package com.cytero.librarys.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.List;

/**
 * 网络状态、状态栏、已读标记与本地缓存
 */
public class AppUtil {

    /**
     * Subfolder of the app's files directory that holds every cached object file.
     */
    private static final String CACHE_DIR = "locate_cache";

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A null context, a missing connectivity service or no active network all read as offline.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The system service can be null, so that case is passed on as null rather than
        // dereferenced.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * The height of the system status bar in pixels, 0 when the platform does not say.
     */
    public static int getStatusBarHeight(Context context) {
        // The identifier is 0 when the platform defines no such dimension, which is why only a
        // positive id is looked up.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Marks (isReaded = 1) every item whose content id is among the read items, and returns the
     * same list.
     */
    public static List<NewItem> setReadedProperty(Context context, List<NewItem> items) {
        if (items == null || items.isEmpty()) {
            return items;
        }
        // The read ids come back as one string, so each item is tested by a substring search in
        // it.
        String allRead = ReadedItemUtils.getInstance().getAllReadStrings(context);
        for (NewItem item : items) {
            // Items that are null or whose content id StringUtils treats as empty (including the
            // text "null") are left unmarked.
            if (item != null && !StringUtils.isEmpty(item.getContentid()) && allRead.contains(item.getContentid())) {
                item.setIsReaded(1);
            }
        }
        return items;
    }

    /**
     * Caches an object under the key in the app's files, as its class name and its JSON.
     */
    public static void saveDataToLocate(Context context, String key, Object data) {
        if (data == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), CACHE_DIR);
        // If the cache folder is missing and cannot be created, nothing is written and no error is
        // reported.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName(key))), "UTF-8")) {
            // The class name goes first, on its own line, so the loader knows which type to
            // deserialize into.
            writer.write(data.getClass().getName());
            writer.write('\n');
            new Gson().toJson(data, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The object cached under the key, or null when there is none or it cannot be read.
     */
    public static Object loadDataFromLocate(Context context, String key) {
        File file = new File(new File(context.getFilesDir(), CACHE_DIR), fileName(key));
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            StringBuilder className = new StringBuilder();
            int c;
            // Reads the class name one char at a time up to the first newline, leaving the reader
            // positioned at the start of the JSON.
            while ((c = reader.read()) != -1 && c != '\n') {
                className.append((char) c);
            }
            // Any failure, such as an unknown class name or malformed JSON, falls to the catch
            // below and yields null.
            return new Gson().fromJson(reader, Class.forName(className.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String fileName(String key) {
        // String.valueOf turns a null key into "null", so it still maps to a file; for example the
        // key "a" hashes to 97 and becomes "61.json".
        return Integer.toHexString(String.valueOf(key).hashCode()) + ".json";
    }
}
