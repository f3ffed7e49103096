/*
 * Shows one subscribed channel's news. It reads the channel's title, id, URL infix, icon, remark
 * and mobile link from the launching intent, titles the top bar, adds a NewsSubscribeFragment
 * built from those values, and sets up sharing. It reports screen resume and pause to the
 * analytics agent and answers any fragment interaction by opening the share dialog.
 */
package com.ralrelin.subscribe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.ralrelin.BaseWithShareActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;
import com.umeng.analytics.MobclickAgent;

public class NewsSubscribeActivity extends BaseWithShareActivity
        implements OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        showShareDialog();
    }

    private void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String urlInfix = intent.getStringExtra("news_url");
        // An intent without news_id yields -1, which is passed to the fragment unchanged.
        long subscribeId = intent.getLongExtra("news_id", -1);
        // The full list URL is the fixed host followed by the infix; a missing extra appends the
        // text null.
        String url = "http://m.data.portal.example/" + urlInfix;
        String icon = intent.getStringExtra("news_icon");
        String remark = intent.getStringExtra("news_remark");

        String murl = intent.getStringExtra("news_murl");

        ((TextView)findViewById(R.id.tv_top_title_bar_title)).setText(title);
        // A restored fragment is reused rather than stacked with a new one.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            Fragment subscribeFragment = NewsSubscribeFragment
                    .newInstance(url, subscribeId, icon, remark);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, subscribeFragment);
            transaction.commit();
        }

        initUmengShare(title, remark, murl, icon);
    }
}
