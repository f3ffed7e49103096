/*
 * A bound Android service whose binder runs two background jobs: fetching the splash-screen ad and
 * its image, and storing the user's channel list (optionally uploading it). onBind always hands
 * back the same MyBinder, and each call to downloadAD or updateChannel starts a new Thread and
 * returns at once. The ad job writes the ad's type, id and link to preferences. It downloads the
 * image only when the stored adtime differs or the cached file is missing, and it records the new
 * adtime only after a successful download. onDestroy raises the binder's volatile stop flag, which
 * downloadSync checks before writing each buffer so a running image download ends early.
 */
package com.ralrelin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.channel.ChannelItem;
import com.ralrelin.utils.FileUtil;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.TreeMap;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

public class MyServices extends Service {

    /**
     * One binder per service instance, so every bound client shares the same stop flag and thread
     * fields.
     */
    private MyBinder mBinder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Raising the stop flag before the service is torn down makes an in-progress downloadSync
     * return false at its next buffer instead of finishing the write.
     */
    @Override
    public void onDestroy() {
        //停止下载
        mBinder.setStop(true);
        super.onDestroy();
    }

    /**
     * Its public methods only start worker threads and give no result back to the caller; results
     * land in preferences, the cache file or the database.
     */
    public class MyBinder extends Binder {

        /**
         * Only the most recently started thread is referenced; a second call overwrites the field
         * without affecting a thread already running.
         */
        private Thread mDownloadThread;
        private Thread mUpdateUserInfoThread;

        //停止Thread下载,下载太过耗时,需要监听
        private volatile boolean isStop = false;

        /**
         * In the shown code only onDestroy sets this, and nothing sets it back to false, so after
         * that any later download in this binder returns before writing its first buffer.
         */
        public void setStop(boolean isStop) {
            this.isStop = isStop;
        }

        /**
         * 开辟线程, 下载开屏页图片,
         */
        public void downloadAD() {
            mDownloadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // With no network the thread simply ends, leaving the previous image and ad
                    // preferences in place.
                    if (Util.isNetworkOpen()) {
                        HttpRequest request = new HttpRequest();
                        // getSync returns an Object; null is treated as no response, otherwise it
                        // is cast to the JSON text.
                        Object response = request.getSync("http://m.data.portal.example/v2/home/cover.html");
                        if (response != null) {
                            try {
                                String jsonReturn = (String) response;
                                JSONObject json = new JSONObject(jsonReturn);
                                // optString gives an empty string instead of throwing for a
                                // missing key, so only text that is not a JSON object reaches the
                                // catch below.
                                String updateTime = json.optString("adtime");
                                //广告页跳转的类型
                                String ad_type = json.optString("news_type");
                                // Type, id and link are saved on every response, before and
                                // regardless of the image download's outcome.
                                Util.writePreferences(getApplicationContext(), "ad_type", ad_type);

                                String id = json.optString("news_id");
                                Util.writePreferences(getApplicationContext(), "ad_id", id);
                                //http链接或空等等
                                String url = json.optString("news_link");
                                Util.writePreferences(getApplicationContext(), "outLink", url);
                                String imgUrl = json.optString("adfm");
                                /*
                                 * 展示图片永不删除，每天没有网络的话，展示的都是上次最后一次成功下载的图片
                                 * 判断是否需要重新下载，如果本地图片已经删除了，无论如何都需要重新下载文件
                                 */
                                String oldTime = Util.readPreferences(getApplicationContext(), "adtime", "");
                                // A fixed file name in the cache directory, so each successful
                                // download replaces the same image.
                                String path = Util.getCacheDir(getApplicationContext()) + File.separator + "ad_img.jpg";
                                boolean isExists = FileUtil.exists(path);

                                // Example: stored adtime "A" and response "B" downloads; both "A"
                                // but the file deleted also downloads; both "A" with the file
                                // present skips the download.
                                if (!oldTime.equals(updateTime) || !isExists) {
                                    boolean flag = downloadSync(imgUrl, path);
                                    // adtime is updated only on success, so a failed or stopped
                                    // download is attempted again on the next call.
                                    if (flag) {
                                        //已经下载成功，并且广告页时间不一致，保存下当前时间
                                        Util.writePreferences(getApplicationContext(), "adtime", updateTime);
                                    }
                                }

                            } catch (JSONException e) {
                                // A JSON error ends this run; preferences written before the
                                // failure stay written.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            mDownloadThread.start();
        }


        /**
         * 更新用户频道
         *
         */
        public void updateChannel(final List<ChannelItem> channelItems, final boolean needUpload) {
            mUpdateUserInfoThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Context context = getApplicationContext();

                    // A null or empty list does nothing: the stored channels are not cleared and
                    // nothing is uploaded.
                    if (channelItems != null && !channelItems.isEmpty()) {

                        // Saved before the login check so logged-out users still get a local copy;
                        // saveChannelToDB also sets channelOrder on these same item objects.
                        saveChannelToDB(channelItems);

                        /*
                         * 仅在用户已经登录并且needUpload == true的情况下才上传,
                         * 否则做个本地缓存就行
                        **/
                        boolean isUserLogin = Util.readPreferences(context, "isUserLogin", false);

                        if (needUpload && isUserLogin) {
                            try {
                                // A missing user_id reads as null, which TextUtils.isEmpty treats
                                // as empty, so no request is sent.
                                String userId = Util.readPreferences(context, "user_id", null);
                                if (!TextUtils.isEmpty(userId)) {

                                    HttpRequest request = new HttpRequest();
                                    //基本参数必须成功拼接,否则就不发出请求
                                    TreeMap<String, String> params = new TreeMap<>();
                                    params.put("user_id", userId);

                                    //currentTimeMillis表示时间戳，参数以秒为单位
                                    String user_date = String.valueOf(System.currentTimeMillis() / 1000);
                                    // Seconds since the epoch as text, e.g. 1234567890123 ms
                                    // becomes "1234567890".
                                    params.put("user_date", user_date);
                                    String recompiledParams = request.getParamsStringDesc(params);
                                    // HMAC-SHA1 of the parameter string with a fixed key,
                                    // Base64-encoded by Util, sent as user_sign.
                                    String user_sign = Util.hmacSHA1WithBase64("YOUR_USER_SECRET", recompiledParams);
                                    params.put("user_sign", user_sign);
                                    // The database already holds the list as given; these two
                                    // calls reshape it for the upload only, but they change the
                                    // caller's list and its items in place.
                                    changeLocalChannel(channelItems);
                                    //去除重复元素
                                    removeSame(channelItems);
                                    // The whole channel list is serialised to JSON and sent as the
                                    // userMenu parameter.
                                    String menu_id = Util.encodeJSON(channelItems);

                                    params.put("userMenu", menu_id);
                                    Object response = request.postSync("http://m.portal.example/v2/user/daohangSave.html", params);
                                    // A null response becomes the text "null", which JSONObject
                                    // rejects with a JSONException caught below; getString also
                                    // throws if "code" is absent.
                                    String result = String.valueOf(response);
                                    JSONObject resultJson = new JSONObject(result);
                                    String code = resultJson.getString("code");
                                    // The response code is only logged; nothing is retried or
                                    // stored.
                                    Util.logD("MyServices", "update user channel response code:" + code);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            mUpdateUserInfoThread.start();
        }

        /**
         * 本地频道数据与服务器数据不同步(客户端将32到47统一为合肥频道, 服务器不变), 需要更改本地的频道名称等数据
         * @param list 频道
         */
        public void changeLocalChannel(List<ChannelItem> list) {
            // Every channel with an id from 32 through 47 is rewritten as channel 32, e.g. id 40
            // gets id 32, lanmu_custom 1, the fixed name, picture and list path.
            for (int i = 0; i < list.size(); i++) {
                ChannelItem channelItem = list.get(i);
                if ((channelItem.getChannelId() < 48) && (channelItem.getChannelId() >= 32)) {
                    //更改合肥频道所有数据
                    channelItem.setChannelId(32);
                    channelItem.setLanmu_custom(1);
                    channelItem.setName("合肥");
                    //如果不修改图片, 那就需要自己写方法判断图片是否是默认图片, 来更改显示图片
                    channelItem.setChannelPic("http://m.data.portal.example/upload/2014/10/21/201410211652451.jpg");
                    channelItem.setNewsListInfix("/v2/news/list.html?chid=32");
                    // Removing and re-inserting at the index indexOf returns keeps the list size
                    // unchanged while the loop runs.
                    int index = list.indexOf(channelItem);
                    //删除该元素
                    list.remove(index);
                    //更新该同步元素
                    list.add(index, channelItem);
                }
            }
        }

        /**
         * 去除List中的重复元素
         */
        public void removeSame(List<ChannelItem> list) {
            // For each element i, removes every other element whose channel id equals i's; j--
            // re-checks the slot the removal shifted into. Example: ids [32, 32, 5] with i=0
            // removes index 1, giving [32, 5], and later passes remove nothing.
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (i != j) {
                        if (list.get(i).getChannelId() == list.get(j).getChannelId()) {
                            list.remove(j);
                            j--;
                        }
                    }
                }
            }
        }

        /**
         * 保存频道到数据库
         *
         * @param channelItems 频道
         */
        private void saveChannelToDB(List<ChannelItem> channelItems) {
            // All stored channels are deleted and then each item is saved, so the table holds
            // exactly the given list.
            FinalDb finalDb = MyDBHelper.createDB();
            //保存到数据库之前先删除已有数据
            finalDb.deleteAll(ChannelItem.class);

            // Order follows list position from 0, e.g. the third item gets channelOrder 2.
            int channelOrder = 0;
            int size = channelItems.size();
            for (int i = 0; i < size; i++) {
                ChannelItem item = channelItems.get(i);
                item.setChannelOrder(channelOrder);
                channelOrder++;
                finalDb.save(item);
            }
        }

        //下载图片, 可通过isStop在内部跳出
        private boolean downloadSync(String urlStr, String filePath) {
            InputStream is = null;
            OutputStream os = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(urlStr);
                conn = (HttpURLConnection) url.openConnection();

                //建立连接
                conn.connect();

                // Any status other than 200 returns false before a file is created.
                int rspCode = conn.getResponseCode();
                //如果不是200返回false, 跟服务器要的数据不一样
                if (rspCode != HttpURLConnection.HTTP_OK) {
                    return false;
                }

                is = conn.getInputStream();
                // Bytes go to a ".tmp" sibling and are renamed over the real path only after the
                // full read, so the displayed image file is replaced only after all bytes are
                // read; the rename's result is the method's result.
                File tmpFile = new File(filePath + ".tmp");
                os = new FileOutputStream(tmpFile);
                byte[] buffer = new byte[4096];
                int lenOfRead;
                // Reads 4096-byte chunks until end of stream; when the stop flag is set it returns
                // false and the existing image is left untouched.
                while ((lenOfRead = is.read(buffer)) != -1) {
                    //在写数据前, 判断是否stop了, 如果是自己断掉的就不正确了
                    if (isStop) {
                        is.close();
                        return false;
                    }
                    os.write(buffer, 0, lenOfRead);
                }
                // Closed before the rename so all written bytes are flushed; the finally block
                // closes it again without harm.
                os.close();
                return tmpFile.renameTo(new File(filePath));
            } catch (Exception e) {
            } finally {
                // Runs on every return path, closing both streams and disconnecting; any exception
                // in the try is swallowed and ends at the false below.
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return false;
        }
    }
}
