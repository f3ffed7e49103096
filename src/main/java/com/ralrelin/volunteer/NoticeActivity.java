/*
 * Shows the notice list for one volunteer by setting the title and adding a NoticeFragment built
 * from this activity's intent extras, from which the fragment reads volunteerCode.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;

/**
 * 志愿者组织通知
 */
public class NoticeActivity extends BaseActivity implements OnFragmentInteractionListener {
    private NoticeFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);
        initView();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the notice fragment before the base handling; mFragment is assigned
        // in onCreate, so it is set here.
        mFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        Intent intent = getIntent();
        titleTextView.setText(R.string.volunteer_notice);
        // Reuses a restored fragment; only when none exists is a new one created from the current
        // extras and added.
        mFragment = (NoticeFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (mFragment == null) {
            mFragment = NoticeFragment.newInstance(intent.getExtras());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, mFragment);
            transaction.commit();
        }
    }
}
