/*
 * Runs the splash screen: it binds MyServices, shows a cached ad image, refreshes the channel list
 * from the server, then counts down and opens MainActivity with the selected channels. onCreate
 * loads the stored channels into destChannelList. A background task then merges the server's list
 * into it, keeping each known channel's selection and order, and saves the result. Only after that
 * task finishes does dataInitIfNeed start the countdown in handler; its last tick calls toMain,
 * which posts to mHandler to launch MainActivity. Tapping the ad sets isClick and opens the ad
 * target instead, so mHandler skips the launch.
 */
package com.ralrelin;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.channel.ChannelItem;
import com.ralrelin.news.ImagesViewPagerActivity3;
import com.ralrelin.news.NewsDetailActivity;
import com.ralrelin.news.NewsExternalLinkActivity;
import com.ralrelin.news.NewsTopicActivity;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.FileUtil;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.core.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {

  /**
   * Set once the ad has opened another screen; mHandler then ignores the launch message from the
   * countdown.
   */
  private boolean isClick = false;
  private ImageView mLoadingAdImageView;
  private TextView textView;
  private static final String LOG_TAG = LoadingActivity.class.getSimpleName();

  private static final int LOADING_SHOW_TIME = 3000;

  /**
   * Working channel list: first the stored rows, then the merged server list, which toMain filters
   * at the end.
   */
  List<ChannelItem> destChannelList = new ArrayList<>();
  private MyServices.MyBinder myBinder;
  private ServiceConnection mConnection = new ServiceConnection() {
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      // Keeps the binder once MyServices connects; bindService in onCreate uses BIND_AUTO_CREATE,
      // so the service is created if it is not running.
      myBinder = (MyServices.MyBinder) service;
    }
  };
  // 倒计时，结束后进入主界面
  Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Each message shows the seconds left and posts the next value one second later. Starting
      // from 3, the screen shows 3s, 2s and 1s, and the message with 0 arrives about four seconds
      // after the first post and moves on.
      if(msg.what > 0){
        textView.setText(msg.what+"s");
        sendEmptyMessageDelayed(msg.what-1,1000);
      }else{



        // With no stored or merged channels, the bundled default_channel resource is decoded so
        // MainActivity still gets a list.
        if (destChannelList == null || destChannelList.size() == 0){
          destChannelList = Util.decodeJSONARRAY( Util.getFromRaw( getApplicationContext(), R.raw.default_channel), ChannelItem.class);
        }
        toMain((ArrayList<ChannelItem>) destChannelList);
      }
    }
  };


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_loading);

    // 绑定服务
    Intent bindIntent = new Intent(LoadingActivity.this, MyServices.class);
    bindService(bindIntent, mConnection, BIND_AUTO_CREATE);
    init();
    // Reads every stored channel before the background task starts, because the merge copies
    // selection and order from this list.
    destChannelList = MyDBHelper.createDB().findAll(ChannelItem.class);

    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        // Runs on the background thread; a response that is not a JSON object throws
        // JSONException, which is logged and leaves destChannelList as loaded from the database.
        Object object = new HttpRequest().getSync("http://m.data.anhuinews.com/v2/home/daohang.html");
        try {
          JSONObject object1 = new JSONObject(String.valueOf(object));
          List<ChannelItem> servicesList = Util.decodeJSONARRAY( object1.getJSONArray("data").toString(),ChannelItem.class);
          String updateTime = object1.optString("updateDime");
          String oldTime = Util.readPreferences( LoadingActivity.this, "channelUpdateTime", "" );

          // Skips the merge when the server's "updateDime" matches the stored value and there are
          // local channels; the stored list is then used as is.
          if (oldTime.equals(updateTime) && destChannelList != null && destChannelList.size() > 0){
            return null;
          }
          // The new time is stored before the empty check, so an empty server list also records it
          // while the local channels stay.
          Util.writePreferences(LoadingActivity.this, "channelUpdateTime", updateTime);
          if (servicesList == null || servicesList.size() == 0){
            return null;
          }
          // For each server channel, looks for a stored one with the same id and copies its
          // selected flag and order. For example, if stored channel 7 has selected 0 and order 4,
          // the server's channel 7 takes selected 0 and order 4, while channels absent locally
          // keep the server's values.
          for (int i = 0; i<servicesList.size(); i++){
            for (int j = 0; j<destChannelList.size(); j++){
              if (servicesList.get(i).getChannelId() == destChannelList.get(j).getChannelId()){
                servicesList.get(i).setSelected(destChannelList.get(j).getSelected());
                servicesList.get(i).setChannelOrder(destChannelList.get(j).getChannelOrder());
                break;
              }
            }
          }
          // Replaces the list in place and writes it to the database, so later launches read the
          // merged list.
          destChannelList.clear();
          destChannelList.addAll(servicesList);
          saveChannel((ArrayList<ChannelItem>) destChannelList);
        } catch (JSONException e) {
          e.printStackTrace();
        }


        return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // onPostExecute follows doInBackground, so the countdown starts only after the merge,
        // whether it ran, returned early or failed.
        dataInitIfNeed();
      }
    }.execute();
  }

  /**
   * Handler:跳转到不同界面
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // what 1 comes from toMain and carries the selected-channel bundle; what 2 comes from
      // showADImgTask.
      if (msg.what == 1 && isClick == false) {
        finish();
        Bundle data = msg.getData();
        Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
        intent.putExtras(data);
        startActivity(intent);
      } else if (msg.what == 2) {
        // The ad image is read from the cache directory under the fixed name ad_img.jpg; if the
        // file is absent nothing is shown.
        String path = Util.getCacheDir(getApplicationContext()) + File.separator + "ad_img.jpg";
        File imgFile = new File(path);
        if (imgFile.exists()) {
          Uri uri = Uri.fromFile(imgFile);
          if (mLoadingAdImageView != null) {
            mLoadingAdImageView.setImageURI(uri);
            animate(mLoadingAdImageView, 1000);

          }
        }
      }
    }

  };


  /**
   * mHandler is set to null before unbinding, so toMain and showADImgTask, which both check for
   * null, post nothing after destroy.
   */
  @Override
  protected void onDestroy() {
    // 解除绑定
    mHandler = null;
    unbindService(mConnection);
    super.onDestroy();

  }

  private void init() {

    // The screen metrics are only logged.
    DisplayMetrics dm = getResources().getDisplayMetrics();
    float density = dm.density;
    int width = dm.widthPixels;
    int height = dm.heightPixels;
    Log.i(LOG_TAG, "density:" + density + ", width:" + width + ", height" + height);

    mLoadingAdImageView = (ImageView) findViewById(R.id.iv_loading_ad);
    textView = (TextView)findViewById(R.id.iv_loading_time);

    mLoadingAdImageView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The ad's id, type and outLink come from preferences; a missing, empty or "null" id makes
        // the tap do nothing.
        String id = Util.readPreferences( getApplicationContext(), "ad_id", null );
        String type = Util.readPreferences( getApplicationContext(), "ad_type", "0" );
        String url = Util.readPreferences(getApplicationContext(),"outLink","");

        if (id == null || id.equals("") || id.equals("null")) {

        } else {

          Intent intent = new Intent();
          intent.putExtra("news_id", id);
          intent.putExtra("isAD", true);
          int typeValue;
          try {
            // A type that is not a number ends the tap without opening anything.
            typeValue = Integer.parseInt(type);
          } catch (NumberFormatException e) {
            return;
          }
          // Types map to screens: 0 news detail with the id as url, 1 topic, 2 external link using
          // outLink, 3 image gallery with the id parsed to a long. Any other type opens nothing.
          // Each path sets isClick before finishing so the countdown's launch is skipped.
          switch (typeValue) {
            case 0:
              // 新闻

              intent.setClass(getApplicationContext(), NewsDetailActivity.class);// 新闻详情
              intent.putExtra("url", "" + id);
              intent.putExtra("isFromRelationsNews", false);
              isClick = true;
              startActivity(intent);
              finish();
              break;
            case 1:
              //专题

              if(url.equals("")) {

              }
              intent.setClass(getApplicationContext(), NewsTopicActivity.class);
              intent.putExtra("url", "" + id);
              isClick = true;
              startActivity(intent);
              finish();

              break;
            case 2:
              // 外部链接
              intent.setClass(getApplicationContext(), NewsExternalLinkActivity.class);
              intent.putExtra("url", url);
              isClick = true;
              startActivity(intent);
              finish();
              break;
            case 3:
              // 图集
              intent.setClass(getApplicationContext(), ImagesViewPagerActivity3.class);
              intent.putExtra("url", Long.parseLong(id));
              isClick = true;
              startActivity(intent);
              finish();
              break;
          }

        }
      }
    });

    PushAgent mPushAgent = PushAgent.getInstance(this);
    // Push is on by default; only the "enable_push" preference turns it off.
    if(Util.readPreferences(this , "enable_push" , true )) {
      mPushAgent.enable();
    } else {
      mPushAgent.disable();
    }

    // Creates the cache directory that the ad image is later read from.
    String path = Util.getCacheDir( this );
    FileUtil.createPath(path);

    if (mHandler != null) {
      // The ad image appears half a second after init, through showADImgTask and mHandler.
      mHandler.postDelayed(showADImgTask, 500);
    }

  }

  Runnable showADImgTask = new Runnable() {
    @Override
    public void run() {
      Message msg = Message.obtain();
      msg.what = 2 ;
      if (mHandler != null){
        mHandler.sendMessage(msg);
      }
    }
  };

  private void dataInitIfNeed() {

    // Starts the countdown from a new thread. The Handler was created on the main thread, so its
    // messages still run there, while the camera cache cleanup stays off the main thread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        long startTime = System.currentTimeMillis();

        // 开始倒计时
        handler.sendEmptyMessageDelayed( 3, 1000 );
        Util.deleteAllCameraCacheFiles();

      }
    }).start();

  }

  private void deleteChannelOrNot() {
    // Wipes the stored channels on first use, or when the stored version code is more than 10
    // below the current one. For example, stored 5 with current 20 gives 5 < 10, so channels are
    // deleted; stored 12 gives 12 < 10, which is false. The flags are written before the delete.
    boolean isFristUse = Util.readPreferences( LoadingActivity.this, "is_frist_use", true );
    int oldVersionCode = Util.readPreferences( LoadingActivity.this, "VERSION_CODE", 0 );

    int currentVersionCode = Util.getVersionCode( LoadingActivity.this );
    if ( isFristUse || oldVersionCode < currentVersionCode - 10 ) {
      Util.writePreferences( LoadingActivity.this, "is_frist_use", false );
      Util.writePreferences( LoadingActivity.this, "VERSION_CODE", currentVersionCode );
      // 以前的数据库只需要保存一个版本，更新之后，就删除掉以前版本信息
      MyDBHelper.createDB().deleteAll( ChannelItem.class );
    }
  }

  /**
   * Keeps only non-null channels whose selected flag is 1 and posts them to mHandler as the
   * "channelSelectedList" parcelable list; a null list sends an empty one.
   */
  public void toMain(ArrayList<ChannelItem> list) {
    ArrayList<ChannelItem> destList = new ArrayList<>();
    if (list != null) {
      for (ChannelItem channelItem : list) {
        if (channelItem != null && channelItem.getSelected() == 1) {
          destList.add(channelItem);
        }
      }
    }

    Message msg = Message.obtain();
    msg.what = 1;
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList("channelSelectedList", destList);
    msg.setData(bundle);
    if (mHandler != null) {
      mHandler.sendMessage(msg);
    }
  }

  /**
   * Same fetch and merge as the task in onCreate, run on a plain thread, except that it returns
   * whenever the update time is unchanged, even when there are no local channels.
   */
  public void findDiff(){
    new Thread(new Runnable() {
      @Override
      public void run() {
        Object object = new HttpRequest().getSync("http://m.data.anhuinews.com/v2/home/daohang.html");
        try {
          JSONObject object1 = new JSONObject(String.valueOf(object));
          List<ChannelItem> servicesList = Util.decodeJSONARRAY( object1.getJSONArray("data").toString(),ChannelItem.class);
          String updateTime = object1.optString("updateDime");
          String oldTime = Util.readPreferences( LoadingActivity.this, "channelUpdateTime", "" );

          if (oldTime.equals(updateTime)){
            return;
          }
          Util.writePreferences(LoadingActivity.this, "channelUpdateTime", updateTime);
          if (servicesList == null || servicesList.size() == 0){
            return;
          }
          for (int i = 0; i<servicesList.size(); i++){
            for (int j = 0; j<destChannelList.size(); j++){
              if (servicesList.get(i).getChannelId() == destChannelList.get(j).getChannelId()){
                servicesList.get(i).setSelected(destChannelList.get(j).getSelected());
                servicesList.get(i).setChannelOrder(destChannelList.get(j).getChannelOrder());
                break;
              }
            }
          }
          destChannelList.clear();
          destChannelList.addAll(servicesList);
          saveChannel((ArrayList<ChannelItem>) destChannelList);
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }
    }).start();
  }

  /**
   * Fetches the channel list through a listener and replaces destChannelList with it, or with the
   * default_channel resource when the list is empty. The update time is stored unless it is
   * unchanged, the user is logged in and a user id exists.
   */
  private void syncGetChannel() {
    HttpRequest httpRequest = new HttpRequest();
    httpRequest.setOnHttpRequestListener( new HttpRequest.OnHttpRequestListener() {
      @Override
      public void onFailure(String url, int errorNo, String errorMsg) {
        ToastHelper.showToast( "failed" );
      }

      @Override
      public void onSuccess(String url, String result) {
        try {
          JSONObject object = new JSONObject(result);
          destChannelList = Util.decodeJSONARRAY( object.getJSONArray("data").toString(),ChannelItem.class);
          if (destChannelList == null || destChannelList.size() == 0){
            destChannelList = Util.decodeJSONARRAY( Util.getFromRaw( getApplicationContext(), R.raw.default_channel), ChannelItem.class);
          }
          String updateTime = object.optString("updateDime");
          String oldTime = Util.readPreferences( LoadingActivity.this, "channelUpdateTime", "" );
          String userId = Util.readPreferences( getApplicationContext(), "user_id", null);
          if (oldTime.equals(updateTime)
              && Util.readPreferences( getApplicationContext(), "isUserLogin", false )&& !TextUtils.isEmpty(userId))
            return;
          Util.writePreferences(LoadingActivity.this, "channelUpdateTime", updateTime);
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }
    } );

    httpRequest.get( "http://m.data.anhuinews.com/v2/home/daohang.html" );
  }

  /**
   * Deletes every stored channel row and saves the list in order, so the table ends up holding
   * exactly this list.
   */
  private void saveChannel(ArrayList<ChannelItem> list){
    ChannelItem channelItem1;
    FinalDb finalDb = MyDBHelper.createDB();
    finalDb.deleteAll(ChannelItem.class);
    for (int i = 0; i < list.size(); i++) {
      channelItem1 = list.get(i);
      finalDb.save(channelItem1);
    }
  }

  /**
   * Fades the view in from alpha 0 to 1 over durationMillis, slowing toward the end; a null view
   * is ignored.
   */
  public static void animate( View imageView, int durationMillis) {


    if (imageView != null) {

      AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
      fadeImage.setDuration(durationMillis);
      fadeImage.setInterpolator(new DecelerateInterpolator());
      imageView.startAnimation(fadeImage);
    }

  }
}
