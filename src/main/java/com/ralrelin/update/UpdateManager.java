/*
 * Checks a server for a newer app version and downloads it when the user agrees. checkUpdate
 * stores the context in a static field and posts the installed versionCode. When the response has
 * code "0" it shows a confirmation dialog, and confirming starts a DownLoadTask into
 * "ralrelinDownload" and also opens the download URL in a viewing activity. download takes another
 * route through the system DownloadManager: it saves the enqueued id in preferences and registers
 * a static receiver. On completion the receiver queries the status and either opens the installer
 * or removes the failed entry. mContext and download are shared static state read by every later
 * step.
 */
package com.ralrelin.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.ralrelin.model.HttpRequest;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class UpdateManager
{
    /**
     * Assigned only in download(); queryDownloadStatus and openFile dereference it, so they depend
     * on download() having run first.
     */
    private static DownloadManager download;

    /**
     * Overwritten by every checkUpdate call and read by all the other static methods, so one of
     * them must have set it before they run.
     */
    private static Context mContext;

    public static void checkUpdate(final Context context)
    {
        mContext = context;

        try
        {
            // The installed versionCode is sent as "code" together with type "android";
            // versionName is read but not sent.
            int code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

            final HttpRequest httpRequest = new HttpRequest();
            Map<String, String> map = new HashMap<String, String>();
            map.put("code", "" + code);
            map.put("type", "android");

            httpRequest.post("https://m.data.newsportal.example/v2/home/update.html", map);
            httpRequest.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
                @Override
                public void onSuccess(String url, String response) {
                    // Any code other than "0" ends here silently, with no dialog and no toast.
                    final UpdateBean bean = Util.decodeJSON(response, UpdateBean.class);
                    if (bean.getCode().equals("0"))
                    {
                        showPop(bean);
                    }
                }

                @Override
                public void onFailure(String url, int errorNo, String msg) {
                	Toast.makeText(mContext, "请求数据失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    protected static void showPop(final UpdateBean bean)
    {
        // The title and button labels are fixed; the body text comes from the server's message.
        AskDialog askDialog = new AskDialog(mContext, "发现新版本", bean.getMessage(), "更新", "取消");
        askDialog.setListener(new AskDialog.OnAskDialogClickListener()
        {
            @Override
            public void onAskDialogConfirm() {
            	ToastHelper.showToast("开始更新。。。");

            	DownLoadTask DLT=new DownLoadTask(mContext);
            	// The parameter order matches DownLoadTask: the URL first, then the folder name
            	// under external storage.
            	String[] params={bean.getUrl(),"ralrelinDownload"};
            	
            	DLT.execute(params);

            	// Besides the background task, the same URL is also handed to whatever activity
            	// handles ACTION_VIEW for it, so both start together.
            	Intent intent = new Intent();
        		intent.setAction("android.intent.action.VIEW");
        		Uri content_url = Uri.parse(bean.getUrl());
        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		intent.setData(content_url);
        		mContext.startActivity(intent);

            }

            @Override
            public void onAskDialogCancel() 
            {

            }
        });
        // The dialog can only be closed with its buttons; cancel does nothing.
        askDialog.setCanceledOnTouchOutside(false);
        askDialog.show();
    }


    public static void download(String url)
    {
    	// When the system download provider is unavailable, the URL is opened with ACTION_VIEW
    	// instead and nothing is enqueued.
    	if (!UpdateManager.isDownloadManagerAvailable(mContext))
    	{
    		Intent intent = new Intent();
    		intent.setAction("android.intent.action.VIEW");
    		Uri content_url = Uri.parse(url);
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		intent.setData(content_url);
    		mContext.startActivity(intent);
    		return;
    	}

    	download = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    	Uri uri = Uri.parse(url);
    	DownloadManager.Request request = new DownloadManager.Request(uri);

    	// 设置下载网络
    	request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
    	// 设置能否用于漫游网络下载
    	request.setAllowedOverRoaming(false);

    	// 设置下载时使用的MIME
    	MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
    	// The MIME type is derived from the URL's file extension, so a URL without a known
    	// extension yields no type.
    	String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
    	request.setMimeType(mimeString);

    	// 设置是否在通知栏中显示下载进度
    	request.setShowRunningNotification(true);
    	// 设置下载存放目录
    	request.setDestinationInExternalFilesDir(mContext,"/RalrelinDownload/","Ralrelin.apk");
    	// 设置下载时出现的notification
    	request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);  //任务进行中显示通知
    	// 设置显示下载界面
    	request.setVisibleInDownloadsUi(true);
    	// 设置下载标题
    	request.setTitle("新闻客户端更新中。。。");
    	long id = download.enqueue(request);
    	// The id is persisted so that queryDownloadStatus and openFile can look the same download
    	// up later.
    	Util.writePreferences(mContext, "downloadID", id);

    	try {
    		// Unregistering first stops the receiver from being registered twice. The
    		// IllegalArgumentException thrown when it was not registered yet is ignored. The
    		// application context keeps the receiver alive beyond any single activity.
    		mContext.getApplicationContext().unregisterReceiver(receiver);
    	} catch (IllegalArgumentException e) {
    	}
    	mContext.getApplicationContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    /**
     * Returns false below Gingerbread, when the lookup throws (for example if the provider package
     * is absent), or for any of the three disabled states; the default and enabled states count as
     * available.
     */
    public static boolean isDownloadManagerAvailable(Context context) {
    	boolean available = false;
    	try {
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
    			int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
    			// 下载管理器被禁用时不可用
    			available = state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
    					&& state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
    					&& state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
    		}
    	} catch (Exception e) {
    	}
    	return available;
    }


    private static void queryDownloadStatus()
    {
    	DownloadManager.Query query = new DownloadManager.Query();

    	query.setFilterById(Util.readPreferences(mContext, "downloadID", Long.valueOf("0")));

    	Cursor cursor = download.query(query);
    	if (cursor.moveToFirst())
    	{
    		int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
    		switch (status)
    		{
    		// PAUSED and PENDING have no break, so they fall through into RUNNING. A paused
    		// download therefore logs three lines and a pending one logs two before the break.
    		case DownloadManager.STATUS_PAUSED:
    			Log.v("down", "STATUS_PAUSED");
    		case DownloadManager.STATUS_PENDING:
    			Log.v("down", "STATUS_PENDING");
    		case DownloadManager.STATUS_RUNNING:
    			//正在下载，不做任何事情
    			Log.v("down", "STATUS_RUNNING");
    			break;
    		case DownloadManager.STATUS_SUCCESSFUL:
    			//完成
    			mContext.getApplicationContext().unregisterReceiver(receiver);
    			openFile();
    			Log.v("down", "下载完成");
    			break;
    		case DownloadManager.STATUS_FAILED:
    			//清除已下载的内容
    			Log.v("down", "STATUS_FAILED");
    			mContext.getApplicationContext().unregisterReceiver(receiver);
    			// The failed entry is removed from DownloadManager and the stored id is reset to
    			// 0.
    			download.remove(Util.readPreferences(mContext, "downloadID", Long.valueOf("0")));
    			Util.writePreferences(mContext, "downloadID", 0);
    			break;
    		}
    	}
    	cursor.close();
    }


    private static void openFile()
    {
        // Resolves the stored id to the URI of the finished file; the id defaults to 0 when none
        // is stored.
        Uri data = download.getUriForDownloadedFile(Util.readPreferences(mContext, "downloadID", Long.valueOf("0")));

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(data, "application/vnd.android.package-archive");

        mContext.startActivity(intent);
    }


    /**
     * The id in the broadcast is only logged; the status is looked up by the id stored in
     * preferences.
     */
    private static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            Log.v("intent", downId + "");
            queryDownloadStatus();
        }
    };
}
