package com.ralrelin.newsclient.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrelin.newsclient.MyApplication;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * Device, version, network and hand-off helpers.
 */
public class AppUtil {

    private static final String KEY_UNIQUE_ID = "key_unique_id";

    /**
     * Time of the last click that isFastClick let through.
     */
    private static long lastClickTime;

    private AppUtil() {
    }

    /**
     * True when this click comes less than Constants.DEFAULT_CLICK_THROTTLE_MS after the last
     * accepted one, anywhere in the app; the caller then drops it. Only accepted clicks restart
     * the interval.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < Constants.DEFAULT_CLICK_THROTTLE_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Id of this install on this device, sent as device_id: the system's ANDROID_ID, or, where
     * there is none, a random id made once and kept in the app's preferences.
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences preferences =
                context.getSharedPreferences(AppConfig.Pref_Name, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_UNIQUE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_UNIQUE_ID, id).apply();
        }
        return id;
    }

    /**
     * The installed version name, e.g. "3.2.1"; "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers: positive when version1 is newer, negative
     * when older, 0 when equal. Missing parts count as 0 ("1.2" equals "1.2.0"), and a part's
     * leading digits are its value ("2b" is 2). Null counts as "".
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] parts2 = version2 == null ? new String[0] : version2.trim().split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            long part1 = i < parts1.length ? leadingNumber(parts1[i]) : 0;
            long part2 = i < parts2.length ? leadingNumber(parts2[i]) : 0;
            if (part1 != part2) {
                return part1 > part2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }

    /**
     * Opens a WeChat mini program (release version) through the WeChat OpenSDK.
     *
     * @param userName the mini program's original id
     * @param path     the page to open, or null for its home page
     */
    public static void toWX(Context context, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppInfo.WX_KEY);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("请先安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * Opens another app from a web page's request: data is the link to open (an app scheme or a
     * web address) and goes to whatever app handles it.
     */
    public static void toWstAPP(Context context, String data) {
        if (context == null || TextUtils.isEmpty(data)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e("No app opens " + data);
            ToastUtil.show("未安装对应应用");
        }
    }

    /**
     * Whether the app's context has a connected network.
     */
    public static boolean hasInternet() {
        return isNetworkAvailable(MyApplication.getInstance());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g", "mobile" (a cellular network of another kind), "other" (e.g.
     * ethernet) or "none" when not connected.
     */
    public static String GetNetworkType() {
        NetworkInfo info = activeNetwork(MyApplication.getInstance());
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "other";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Whether the app may start installing a package; from Android 8.0 the user grants this per
     * app ("install unknown apps").
     */
    public static boolean canPackageInstall(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Downloads the picture at the URL (or a "data:image" URL) into the gallery and tells the user
     * how it went.
     */
    public static void saveImg(Context context, String url) {
        new ImageDownloader(context).downloadAndSaveToGallery(url, null,
                new ImageDownloader.DownloadListener() {
                    @Override
                    public void onSuccess(@NonNull Uri uri) {
                        ToastUtil.show("保存成功");
                    }

                    @Override
                    public void onFailure(@NonNull String error) {
                        Logger.e("saveImg " + error);
                        ToastUtil.show("保存失败");
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }
}
