/*
 * Handles callbacks from the push SDK's MessageReceiver. Five of the six callbacks only log what
 * arrived. onNotificationOpened reads the notification extras as a JSON news item. It opens that
 * item through NewsOnItemClickUtil, or falls back to HomeVpActivity when the extras can't be
 * turned into an item.
 */
package com.ralrelin.newsclient.push;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrelin.newsclient.HomeVpActivity;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.util.NewsOnItemClickUtil;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;

import java.util.Map;

/**
 * 消息接收服务, 继承自 MessageReceiver
 */
public class MyMessageReceiver extends MessageReceiver {

    /**
     * 推送通知的回调方法
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Logger.d("onNotification" + "Receive notification, " + "title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
    }

    /**
     * 应用处于前台时通知到达回调
     */

    @Override
    public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Logger.d("MyMessageReceiver" + "onNotificationReceivedInApp, " + "title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    /**
     * 推送通知被删除时的回调
     */
    @Override
    public void onNotificationRemoved(Context context, String s) {
        Logger.d("MyMessageReceiver" + "onNotificationRemoved");
    }

    /**
     * 应用处于后台时，通知被点击回调
     */
    @Override
    public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Logger.d("MyMessageReceiver" + "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    /**
     * 应用打开之后通知被点击回调
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Null or empty extras open nothing at all, not even the home screen.
        if (TextUtils.isEmpty(extraMap))
            return;
        Gson gson = new Gson();
        // The extras string is read as a JSON NewsListBean. Malformed JSON makes Gson throw, and
        // that is treated the same as a null result.
        NewsListBean jpushdata;
        try {
            jpushdata = gson.fromJson(extraMap, NewsListBean.class);
        } catch (JsonParseException e) {
            jpushdata = null;
        }
        // A receiver's context is no activity, so every screen opened from here starts a new task.
        Context starter = new ContextWrapper(context) {
            @Override
            public void startActivity(Intent intent) {
                // addFlags returns the same intent with the flag set, so every call to
                // starter.startActivity launches with FLAG_ACTIVITY_NEW_TASK.
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        // Null here covers both malformed extras and extras that parse to no object; either way
        // HomeVpActivity is shown.
        if (jpushdata == null) {
            Intent intent = new Intent(context, HomeVpActivity.class);
            starter.startActivity(intent);
        } else {
            // The flag-adding wrapper is passed in instead of the raw context, so screens opened
            // by the helper get the new-task flag.
            NewsOnItemClickUtil.onItemClick(starter, jpushdata);
        }

    }

    /**
     * 消息推送信息回调处理
     *
     * @param context 上下文参数
     * @param cPushMessage 消息实体类
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Logger.d("onMessageonMessage, " + "messageId: " + cPushMessage.getMessageId() + ", " + "title: " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }
}
