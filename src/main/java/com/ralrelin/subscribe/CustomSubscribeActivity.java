/*
 * Hosts the subscription browser: it sets the shared fragment-container layout, titles the top
 * bar, and places one CustomSubscribeFragment in the container.
 */
package com.ralrelin.subscribe;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;

/**
 * 自定义订阅主页面
 */
public class CustomSubscribeActivity extends BaseActivity implements OnFragmentInteractionListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);
        initView();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private void initView() {
        ((TextView)findViewById(R.id.tv_top_title_bar_title)).setText(R.string.subscribe);
        // The fragment manager restores its fragments when the activity is recreated, so a new
        // fragment is added only while the container is still empty; otherwise two would stack.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            Fragment subscribeFragment = CustomSubscribeFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, subscribeFragment);
            transaction.commit();
        }
    }
}
