/*
 * Sends the user's channel list to the server whenever a ChannelEvent arrives on the event bus.
 * The service registers with the bus in onCreate and unregisters in onDestroy, so events are only
 * received while it exists. For each event it rebuilds channelId from the first inner list of the
 * event data. ChannelMove then joins those ids and sends them, with the stored token, on an IO
 * thread. The only result is a log line for success or failure.
 */
package com.ralrelin.newsclient.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.base.BaseEntity;
import com.ralrelin.newsclient.entity.MenuEntity;
import com.ralrelin.newsclient.event.ChannelEvent;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelServices extends IntentService {

  /**
   * Rebuilt as a new list on every event, so ids from an earlier sync never carry over;
   * ChannelMove reads it after it has been filled.
   */
  private List<Integer> channelId;

  public ChannelServices() {
    super("ChannelServices");
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    EventUtil.register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventUtil.unregister(this);
  }

  @Override
  public void onHandleIntent(@Nullable Intent intent) {

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ChannelEvent event) {
    (channelId = new ArrayList<>()).clear();
    // Only the first inner list is used, so the outer list must have at least one entry when it is
    // not null.
    List<List<MenuEntity.DataBean>> data = event.getData();
    if (data != null) {
      //默认列表
      List<MenuEntity.DataBean> channelData = data.get(0);
      // Each channel id is parsed as an integer, so an id that is not numeric throws
      // NumberFormatException before anything is sent.
      for (MenuEntity.DataBean bean : channelData) {
        channelId.add(Integer.valueOf(bean.getChannelid()));
      }
      ChannelMove();
    }
  }

  /**
   * Sends nothing when the id list is empty; otherwise the ids are joined by
   * StringUtil.listToString with ',' as separator, and the same string is logged and sent.
   */
  private void ChannelMove() {
    if (StringUtil.isEmpty(channelId)) {
      return;
    }
    Logger.d("开始同步栏目=============" + StringUtil.listToString(channelId, ','));
    // subscribeOn(Schedulers.io()) keeps the request off the main thread that delivers the event;
    // with no observeOn, the observer callbacks also run on that IO thread. The token is read
    // under "key_token", with an empty string when none is stored.
    Network.getNewsApi()
        .setMenuMove(StringUtil.listToString(channelId, ','),
            SpUtils.INSTANCE.getString("key_token", ""))
        .subscribeOn(Schedulers.io())
        .subscribe(new Observer<BaseEntity>() {
          // Held from onSubscribe so the subscription can be released once the call has ended in
          // error or completion.
          public Disposable disposable;

          @Override
          public void onSubscribe(Disposable d) {
            disposable = d;
          }

          @Override
          public void onNext(BaseEntity t) {
            Logger.d("栏目同步成功");
          }

          @Override
          public void onError(Throwable e) {
            Logger.e("栏目同步失败");
            // onError is a terminal event, so the subscription is released here as well as in
            // onComplete.
            disposable.dispose();
          }

          @Override
          public void onComplete() {
            disposable.dispose();
          }
        });
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Returns START_NOT_STICKY without calling the IntentService implementation, so the system
    // does not recreate the service if it is killed.
    Logger.e("栏目服务开启=============");
    return START_NOT_STICKY;
  }
}
