/*
 * Shows the volunteer group's activity screen, made of a title bar and one ActivityPagerFragment
 * in the shared fragment container. The title bar's right button leads to CreateActivityActivity
 * when the stored isUserLogin flag is true, and to LoginActivity otherwise.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;

/**
 * 志愿者组织活动
 */
public class ActivityActivity extends BaseActivity implements OnFragmentInteractionListener, View.OnClickListener {
    private ActivityPagerFragment mActivityPagerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        titleTextView.setText(R.string.activity);
        Button rightBtn = (Button) findViewById(R.id.btn_top_title_bar_right);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_volunteer_create_activity, 0, 0, 0);
        rightBtn.setOnClickListener(this);
    }

    private void initView() {
        // After a configuration change the fragment manager restores the fragment it already
        // holds, so a new one is added only when none is found; adding one every time would stack
        // two pagers in the container.
        mActivityPagerFragment = (ActivityPagerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (mActivityPagerFragment == null) {
            mActivityPagerFragment = ActivityPagerFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, mActivityPagerFragment).commit();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onClick(View v) {
        // The flag defaults to false, so a missing preference counts as logged out; it is read on
        // each click, so a login made elsewhere takes effect without recreating this screen.
        if (Util.readPreferences(this, "isUserLogin", false)) {
            Intent intent = new Intent(this, CreateActivityActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }
}
