/*
 * Hosts the volunteer news list: it loads a generic fragment-container layout, sets the title bar
 * to the news string and places one VolunteerNewsFragment in the container. Fragment interaction
 * callbacks are accepted and ignored.
 */
package com.ralrelin.volunteer;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;

public class VolunteerNewsActivity extends BaseActivity implements OnFragmentInteractionListener {
    private VolunteerNewsFragment mFragment;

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
        TextView titleText = (TextView) findViewById(R.id.tv_top_title_bar_title);
        titleText.setText(R.string.news);

        // The container is checked first so that when the activity is recreated and the fragment
        // is restored, a second copy is not added.
        mFragment = (VolunteerNewsFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (mFragment == null) {
            mFragment = VolunteerNewsFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, mFragment);
            transaction.commit();
        }
    }
}
