/*
 * Downloads an APK from a given URL into a folder on public external storage, shows an ongoing
 * notification and then opens the system installer. The two-argument constructor gets the
 * NotificationManager, creates the folder, deletes any earlier APK there and records the folder
 * path. startUpDateApk checks the network, posts the notification and streams the response into
 * the file through fileDownLoadObserver off the main thread. On success the notification is
 * cancelled and installApk launches the install intent. Only the two-argument constructor sets the
 * context, URL and path that startUpDateApk uses.
 */
package com.ralrelin.newsclient.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.net.Network;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class UpdateApkManager {

    /**
     * Name of the APK inside the download folder; initNewFile deletes it, the download writes it
     * and installApk reads it.
     */
    public static String DOWNLOAD_FILE_NAME = "anhuinews.apk";//更新文件名称
    public static String DOWNLOAD_FOLDER_NAME = "com.ralrelin.newsclient/APK";//下载文件夹
    /**
     * Authority passed to FileProvider when building the content URI for the APK.
     */
    private static final String FILE_PROVIDER = "com.ralrelin.newsclient.fileprovider";

    /**
     * Request code for the unknown-sources settings screen, so the activity's onActivityResult can
     * recognise that result.
     */
    public static int REQUEST_CODE_APP_INSTALL = 10080;
    private String APK_URL;
    /**
     * One id, so posting and every cancel act on the same notification.
     */
    private final int NOTIFY_ID = 0;
    /**
     * Absolute path of the download folder, not of the file; startUpDateApk skips the download
     * when StringUtil.isEmpty reports it empty.
     */
    private String saveFileName;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private FragmentActivity context;

    public UpdateApkManager(FragmentActivity context, String APK_URL) {
        this.context = context;
        this.APK_URL = APK_URL;
        initUpdate();
    }

    public UpdateApkManager() {
    }

    /**
     * Receives the download result; its saveBodyToFile is also called from the map step in
     * startUpDateApk.
     */
    private final FileDownLoadObserver<File> fileDownLoadObserver = new FileDownLoadObserver<File>() {

        @Override
        public void onDownLoadFail(Throwable throwable) {
            ToastUtil.show(R.string.update_fail);
            if (mNotificationManager != null) {
                mNotificationManager.cancel(NOTIFY_ID);
            }
        }

        @Override
        public void onProgress(int progress, long total) {
            // Progress is only logged.
            Logger.d("update" + progress + "===" + total);
        }

        @Override
        public void onDownLoadSuccess(File file) {
            if (mNotificationManager != null) {
                mNotificationManager.cancel(NOTIFY_ID);
            }
            ToastUtil.show("已下载至" + saveFileName);
            Logger.d("startUpDateApk=====" + saveFileName);
            // Full path is the folder plus "/" plus the file name, e.g.
            // ".../com.ralrelin.newsclient/APK/anhuinews.apk".
            installApk(saveFileName + "/" + DOWNLOAD_FILE_NAME, context);
        }
    };

    @SuppressLint("SimpleDateFormat")
    private void initFile() {
        // The folder is created when missing, and initNewFile then runs in both branches.
        final File file = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);
        if (file.exists() && file.isDirectory()) { // 目录
            initNewFile();
        } else {
            file.mkdirs();// 创建目录
            initNewFile();
        }
    }

    private void initNewFile() {
        File file = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);
        File oldApk = new File(file, DOWNLOAD_FILE_NAME);
        if (oldApk.exists()) {
            oldApk.delete();
        }
        saveFileName = file.getAbsolutePath();
    }

    private void initUpdate() {
        // Fetched before anything else, because setUpNotification and the observer's cancel calls
        // use it.
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        initFile();
    }

    private void setUpNotification() {
        final String NOTIFICATION_CHANNEL_ID = "notification_anhuinews";
        String updating = context.getString(R.string.updating_background);
        ToastUtil.show(updating);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(context.getResources().getString(R.string.app_name));
        mBuilder.setTicker(updating);
        // Notifications on Android 8 and later need a channel, created before notify posts it.
        NotificationUtils.createNotificationChannel(mNotificationManager, NOTIFICATION_CHANNEL_ID);
        final RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
        mRemoteViews.setTextViewText(R.id.update_title, context.getResources().getString(R.string.app_update_loading));
        mRemoteViews.setTextViewText(R.id.update_pro, "0%");
        // Custom layout showing the update title and a "0%" progress text.
        mBuilder.setContent(mRemoteViews);
        mBuilder.setOnlyAlertOnce(true);
        mNotification = mBuilder.build();
        // Ongoing keeps the notification from being swiped away until it is cancelled; assigning
        // replaces any flags the builder set.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    public void installApk(String filePathName, FragmentActivity context) {
        ToastUtil.show("开始安装");
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFY_ID);
        }
        File file = new File(filePathName);
        // With no file, only a toast and a log follow, and no intent is sent.
        if (!file.exists()) {
            ToastUtil.show("未检测到安装包请重新检查更新");
            Logger.e("未检测到安装包请重新检查更新");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER, file);
            Logger.d("1=====" + uri.toString());
        } else {
            uri = FileUtils.getSupportFileUri(context, FILE_PROVIDER, file);
            Logger.d("2=====" + uri.toString());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the installer read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // When this app may not install packages, Android 8 and later open its unknown-sources
        // settings for a result; below that nothing is launched.
        if (AppUtil.canPackageInstall(context)) {
            context.startActivity(intent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent1 = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
                context.startActivityForResult(intent1, REQUEST_CODE_APP_INSTALL);
            }
        }
    }

    public void startUpDateApk() {
        if (AppUtil.isNetworkAvailable(context)) {  //点击之后不需要弹出网络是否是WIFI的选择框，直接下载
            if (!StringUtil.isEmpty(saveFileName)) {
                setUpNotification();
                // The request subscribes on the io scheduler, the body is written to the file on
                // the computation scheduler, and the observer gets the result on the main thread,
                // where it can show toasts and start the install.
                Network.getNewsApi().downLoadFile(APK_URL)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map(responseBody -> fileDownLoadObserver.saveBodyToFile(responseBody, saveFileName, DOWNLOAD_FILE_NAME))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fileDownLoadObserver);
            }
        } else {
            ToastUtil.show("网络有问题,请检查");
        }
    }

}
