/*
 * Hosts the exchange history screen. It sets the title, leaves the segmented title group hidden
 * and places a MyCartFragment for the intent's "user_id" into the fragment container.
 */
package com.ralrelin.usercenter;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;
import com.ralrelin.view.SegmentedGroup;

import java.util.Map;
import java.util.TreeMap;

/**
 * 我的兑换历史记录
 */
public class MyCartActivity extends BaseActivity implements
        OnFragmentInteractionListener,
        RadioGroup.OnCheckedChangeListener {

    private Fragment mcurrentFragment;
    private Map<Integer, Fragment> mFragments = new TreeMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);

        initView();
    }

    /**
     * Empty, so nothing a fragment reports through this listener has any effect.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private void initView() {
        TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        SegmentedGroup mTitleSegmentedGroup = (SegmentedGroup) findViewById(R.id.sg_main_title_segment);

        mTitleSegmentedGroup.setVisibility(View.VISIBLE);
        mTitleSegmentedGroup.setVisibility(View.GONE);
        titleTextView.setText(R.string.exchange_history);
        mTitleSegmentedGroup.setOnCheckedChangeListener(this);
        // After a configuration change the FragmentManager restores the earlier fragment into the
        // container. The first fragment is therefore added only when the container is empty;
        // otherwise a second list would be stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            onCheckedChanged(mTitleSegmentedGroup, R.id.rb_subscribe_left_btn);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String userId = getIntent().getStringExtra("user_id");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = MyCartFragment.newInstance(userId);
        transaction.add(R.id.fl_fragment_container, fragment);
        transaction.commit();
    }
}
