/*
 * Stand-in for Alibaba Cloud Push: the base of the activity that a notification from a phone
 * maker's push channel opens. onCreate reads the starting Intent's extras push_title,
 * push_summary and push_extras (a JSON object; see MessageReceiver for the names) and passes
 * them to onSysNoticeOpened; the map is empty when push_extras is absent or not a JSON object.
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        onSysNoticeOpened(intent.getStringExtra(MessageReceiver.EXTRA_TITLE),
                intent.getStringExtra(MessageReceiver.EXTRA_SUMMARY),
                MessageReceiver.parseExtras(intent.getStringExtra(MessageReceiver.EXTRA_EXTRAS)));
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extras);
}
