/*
 * Downloads a file from a URL into a folder on external storage on a background thread and then
 * opens it with the package installer. doInBackground first builds the notification, then streams
 * the response into the file in 100 KB chunks, calling publishProgress after each chunk. It
 * returns the file, or null after an I/O error. onProgressUpdate runs on the UI thread and redraws
 * notification id 1 with the percentage, and onPostExecute opens the returned file. The fields are
 * shared between these callbacks, so showNotification has to run before any progress is published,
 * because it creates the builder and manager.
 */
package com.ralrelin.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadTask extends AsyncTask<String, Integer, File>
{
    private Context mContext;
    private File file;
    private InputStream input;
    private FileOutputStream output;
    private NotificationManager manager;
    private NotificationCompat.Builder mBuilder;

    public DownLoadTask(Context context)
    {
        this.mContext = context;
    }


    /**
     * Creates the builder and manager that onProgressUpdate reads, so it must be called before the
     * first publishProgress.
     */
    public void showNotification()
    {
        mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setSmallIcon(
                    R.drawable.ic_launcher).setContentTitle(mContext.getString(R.string.app_name));

        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * strings[0] is the download URL and strings[1] is a folder name under external storage, so
     * the target is <storage>/<folder>/Ahn.apk.
     */
    @Override
    protected File doInBackground(String... strings)
    {
        showNotification();

        try {
            URL url = new URL(strings[0]);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            //获得存储卡的路径
            String sdpath = Environment.getExternalStorageDirectory() + "";
            String path   = sdpath + "/" + strings[1] + "/Ahn.apk";

            // An existing file at the target path is deleted, so each download replaces the
            // previous one instead of appending to it.
            file = new File(path);
            // 如果目标文件已经存在，则删除。产生覆盖旧文件的效果
            if(file.exists())
            {
                file.delete();
                file = new File(path);
            }

            input = connection.getInputStream();

            System.out.println(connection.getContentLength());

            //这里先将数据下载到手机指定位置

            String SD1 = sdpath + "/" + strings[1] ;

            // Only the last directory level is created, and it must exist before createNewFile,
            // which throws IOException when the parent directory is missing.
            File setfile = new File(SD1);

            setfile.mkdir();

            file.createNewFile();//创建文件
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 100];
            int len = 0;
            int readl = 0;

            // 第一次调用进度初始化为0
            publishProgress(0);

            while ((len = input.read(buffer,0,1024*100)) != -1)
            {
                try
                {
                    output.write(buffer, 0, len);
                    readl += len;

                    int total = connection.getContentLength();
                    // The long multiplication keeps readl * 100 from overflowing an int once more
                    // than about 21 MB has been read. For example, 512000 bytes of 1024000 gives
                    // 51200000 / 1024000 = 50. An unknown length (-1) reports 0.
                    int progress = total > 0 ? (int) (readl * 100L / total) : 0;
                    publishProgress(progress);
                    // An interrupt here is only logged and the loop keeps reading.
                    Thread.sleep(10);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

            }

            // 下载完成后进度设置为100
            publishProgress(100);
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            // The partial file is deleted and file is set to null, so onPostExecute will not try
            // to install an incomplete package.
            e.printStackTrace();
            if (file != null) {
                file.delete();
            }
            file = null;
        }
        finally
        {
            // The streams are closed on every path: success, malformed URL or I/O failure.
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        manager.cancel(1);

        return file;
    }

    @Override
    protected void onPostExecute(File file)
    {
  		// A null result means the download failed, so the installer is not opened.
  		if (file != null) {
  			openFile(file);
  		}
    }


    /***
     *   打开文件
     * @param file 下载的安装包
     */
   private void openFile(File file)
   {
       // FLAG_ACTIVITY_NEW_TASK is needed because mContext is not guaranteed to be an Activity.
       Intent intent = new Intent();
       intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
       intent.setAction(Intent.ACTION_VIEW);
       //Android设置apk格式
       intent.setDataAndType( Uri.fromFile(file), "application/vnd.android.package-archive");
       mContext.startActivity(intent);
   }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        super.onProgressUpdate(values);
        int pro = values[0];
        mBuilder.setContentText("已下载" + pro + "%");
        // At 100 the text changes to "download complete" and a PendingIntent is attached, so
        // tapping the notification opens the installer on the same file.
        if(pro>=100){
        	ToastHelper.showToast("下载完成");
        	mBuilder.setContentText("下载完成");
        	
        	   Intent intent = new Intent();
        	   intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        	   intent.setAction(Intent.ACTION_VIEW);
        	   //Android设置apk格式
        	   intent.setDataAndType( Uri.fromFile(file), "application/vnd.android.package-archive");
        	   mBuilder.setContentIntent(PendingIntent.getActivity(mContext, 1, intent, 0));
        }
        mBuilder.setProgress(100, pro, false);
        // Using the same id 1 makes each update replace the previous notification instead of
        // adding a new one.
        manager.notify(1, mBuilder.build());
    }
    
}
