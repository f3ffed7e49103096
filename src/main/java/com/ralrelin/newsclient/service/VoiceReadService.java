/*
 * Reads text aloud through CustomSpeech and reports its state over the event bus. Each start
 * command stores the "content" and "info" extras in static fields, starts reading at once and
 * posts a visibility event with the info. Later EBAudioVoiceActionEntity events with the matching
 * type drive the player: 1 restarts, 2 toggles play and pause, 3 pauses, 4 stops the service. Each
 * change is announced as EBAudioVoiceStatusEntity with 1 for reading, 2 for paused and 3 for
 * stopped. The static fields isSpeaking, info and content can be read by other classes without a
 * binding.
 */
package com.ralrelin.newsclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.entity.evenbus.voice.EBAudioVoiceActionEntity;
import com.ralrelin.newsclient.entity.evenbus.voice.EBAudioVoiceStatusEntity;
import com.ralrelin.newsclient.entity.evenbus.voice.EBAudioVoiceVisiEntity;
import com.ralrelin.newsclient.util.CustomSpeech;
import com.ralrelin.newsclient.util.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 朗读
 */

public class VoiceReadService extends Service {

  /**
   * Label text from the "info" extra; it is posted with the visibility event and cleared in
   * onDestroy.
   */
  public static String info;
  /**
   * Text to read, taken from the "content" extra and used every time reading restarts from the
   * beginning.
   */
  public static String content;
  /**
   * Mirrors whether reading is in progress and is set after every action.
   */
  public static boolean isSpeaking = false;
  /**
   * Tag that action events must carry to be handled here; each status event this service posts
   * carries it too.
   */
  public static final int type = 0x66;
  private CustomSpeech customSpeech;

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The bus is registered only after CustomSpeech is built, so no event can reach
    // onVoiceReadAction while customSpeech is still null.
    initSpeech();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering comes before the speech engine is released, so no later action event can reach
    // the destroyed engine.
    EventUtil.unregister(this);
    customSpeech.onDestory();
    isSpeaking = false;
    info = null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The intent can be null when the system restarts the service; in that case nothing is read
    // and the stored fields stay as they were.
    if (intent != null) {
      content = intent.getStringExtra("content");
      info = intent.getStringExtra("info");
      // Called directly rather than posted, so reading starts on the calling thread before the
      // visibility event goes out.
      onVoiceReadAction(new EBAudioVoiceActionEntity(1, type));
      EventUtil.post(new EBAudioVoiceVisiEntity(3, info));
    }
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * 初始化朗读
   */
  private void initSpeech() {
    customSpeech = new CustomSpeech(this);
    EventUtil.register(this);
  }

  /**
   * BACKGROUND mode runs the handler on a bus background thread when the event is posted from the
   * main thread, or on the posting thread otherwise.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onVoiceReadAction(EBAudioVoiceActionEntity entity) {
    if (entity.type != type) return;
    switch (entity.action) {
      case 1: //开始
        customSpeech.resetCurrentIndex();//重置朗读索引
        customSpeech.setSpeechContentList(content); //设置朗读文本
        customSpeech.startSpeaking(); //开始朗读
        EventUtil.post(
            new EBAudioVoiceStatusEntity(1, type));//开始朗读事件
        isSpeaking = true;
        break;

      case 2: //播放/暂停
        // Starts again from the beginning when the engine is not prepared or has finished the
        // text; otherwise it toggles between pause and resume.
        if (!customSpeech.isPrepared() || customSpeech.isEnded()) {
          customSpeech.resetCurrentIndex();//重置朗读索引
          customSpeech.setSpeechContentList(content);//设置朗读文本
          customSpeech.startSpeaking();//开始朗读
          EventUtil.post(new EBAudioVoiceStatusEntity(1,
              type));//开始朗读事件
          isSpeaking = true;
        } else {
          if (customSpeech.isSpeaking()) {
            customSpeech.pauseSpeaking();//暂停朗读
            EventUtil.post(new EBAudioVoiceStatusEntity(2,
                type));//暂停朗读事件
          } else {
            customSpeech.resumeSpeaking();//恢复朗读
            EventUtil.post(new EBAudioVoiceStatusEntity(1,
                type));//开始朗读事件
          }
          // Read back from the engine instead of assumed, so the flag reflects the state that
          // pause or resume actually produced.
          isSpeaking = customSpeech.isSpeaking();
        }
        break;

      case 3: //暂停
        if (customSpeech.isPrepared() && customSpeech.isSpeaking()) {
          customSpeech.pauseSpeaking(); //暂停朗读
          EventUtil.post(new EBAudioVoiceStatusEntity(2,
              type)); //暂停朗读事件
        }
        // Cleared even when nothing was playing, so callers never see a stale true after a pause
        // request.
        isSpeaking = false;
        break;

      case 4: //停止
        // stopSelf leads to onDestroy, which releases the engine and clears the state; the two
        // events tell listeners to hide the player (1) and that reading stopped (3).
        stopSelf();
        EventUtil.post(new EBAudioVoiceVisiEntity(1));
        EventUtil.post(new EBAudioVoiceStatusEntity(3, type));
        isSpeaking = false;
        break;
    }
  }
}
