/*
 * Shows nearby activities with the same structure as the "my activities" screen: a title and one
 * VolunteerTeamAllActivityFragment, built from a fixed page address and an empty second argument,
 * in the fragment container.
 */
package com.ralrelin.volunteer;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;

/**
 * 周边活动
 */
public class ActivityNearbyActivity extends BaseActivity implements OnFragmentInteractionListener {
    private VolunteerTeamAllActivityFragment volunteerTeamAllActivityFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        titleTextView.setText(R.string.activity_nearby);
    }

    private void initView() {
        // The lookup returns the fragment the system restored after a configuration change;
        // creating one only when it is null prevents a second list from being added on top.
        volunteerTeamAllActivityFragment = (VolunteerTeamAllActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (volunteerTeamAllActivityFragment == null) {
            volunteerTeamAllActivityFragment = VolunteerTeamAllActivityFragment.newInstance("http://m.portal.example/ahzyz/home/activity_nearby.html", "");
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, volunteerTeamAllActivityFragment).commit();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
