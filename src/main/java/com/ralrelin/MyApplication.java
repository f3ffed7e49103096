/*
 * Sets up app-wide services when the process starts: feedback push, the push agent, the speech
 * utility, and handlers for push notifications. A tapped notification is first offered to feedback
 * push. Otherwise its extras are copied into an Intent, and its "type" picks the news, topic, link
 * or gallery screen to open. onCreate also stores the application context in a static field, which
 * getAppContext returns and the tap handler relies on.
 */
package com.ralrelin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ralrelin.news.ImagesViewPagerActivity3;
import com.ralrelin.news.NewsDetailActivity;
import com.ralrelin.news.NewsExternalLinkActivity;
import com.ralrelin.news.NewsTopicActivity;
import com.ralrelin.usercenter.FeedbackActivity;
import com.ralrelin.utils.Util;
import com.iflytek.cloud.SpeechUtility;
import com.umeng.fb.push.FBMessage;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;
import java.util.Set;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs; getAppContext returns it, so callers before then get null.
     */
    private static Context context = null;

    @Override
    public void onCreate() {
        super.onCreate();
        FeedbackPush.getInstance(this).init(FeedbackActivity.class, true);  //推送

        context = getApplicationContext();

        PushAgent mAgent = PushAgent.getInstance(getApplicationContext());
        mAgent.getRegistrationId();
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // 判断是否为反馈的通知消息。


                if (FeedbackPush.getInstance(context).dealFBMessage(new FBMessage(msg.custom))) {
                    return;
                }
                Intent intent = new Intent();

                // Copies every extra from the message into the intent so the opened screen can
                // read them; the renamed keys below are added on top.
                intent = addMessageToIntent( intent , msg );

                String newsId = intent.getStringExtra("id");
                String type = intent.getStringExtra("type");
                String linkUrl = intent.getStringExtra("outLink");

                // The "id" extra is exposed again as news_id, and "chid" as news_column_id, for
                // the opened screens.
                intent.putExtra("news_id",newsId);
                String news_clomn_id = intent.getStringExtra("chid");
                intent.putExtra("news_column_id",news_clomn_id);

                // Uses the same type mapping as the ad tap in LoadingActivity. Any other type
                // opens nothing.
                int typeValue;
                try {
                    // Integer.parseInt throws NumberFormatException for null as well as for
                    // non-numeric text, so a missing type also opens nothing.
                    typeValue = Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    return;
                }
                switch (typeValue) {
                    case 0:
                        // 新闻
                        intent.setClass(getAppContext(), NewsDetailActivity.class);
                        intent.putExtra("url", "" + newsId);
                        intent.putExtra("isFromRelationsNews", false);

                        break;
                    case 1:
                        // 专题
                        intent.setClass(getAppContext(), NewsTopicActivity.class);
                        intent.putExtra("url", "" + newsId);

                        break;
                    case 2:
                        // 外部链接
                        intent.setClass(getAppContext(), NewsExternalLinkActivity.class);
                        intent.putExtra("url", linkUrl);

                        break;
                    case 3:
                        // 图集
                        intent.setClass(getAppContext(), ImagesViewPagerActivity3.class);
                        intent.putExtra("url", Long.parseLong(newsId));

                        break;
                    default:
                        return;
                }
                // isPushMsg marks the launch as coming from a notification.
                intent.putExtra("isPushMsg", true);

                if ( msg!=null && msg.extra!=null ) {
                    Util.logD("MA", msg.extra.toString());
                }

                // The activity is started from the application context, which Android allows only
                // with FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
        mAgent.setNotificationClickHandler(notificationClickHandler);
        UmengMessageHandler mMessageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Custom messages are only passed to feedback push; its result is not acted on.
                if (FeedbackPush.getInstance(context).dealFBMessage(new FBMessage(msg.custom))) {
                }
            }
        };
        mAgent.setMessageHandler(mMessageHandler);
    }



    /**
     * Copies each extra entry with a non-null key as a string extra; values may be null. A null
     * intent, message or extra map returns the intent unchanged.
     */
    private Intent addMessageToIntent( Intent intent , UMessage msg ){
        if ( intent == null || msg == null || msg.extra == null )
            return intent ;
        Set<Map.Entry<String, String>> set = msg.extra.entrySet();
        for( Map.Entry<String, String> paramPair : set ) {
            String key = paramPair.getKey();
            String value = paramPair.getValue();
            if ( key != null ){
                intent.putExtra( key , value );
            }
        }
        return intent ;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static Context getAppContext() {
        return context;
    }
}
