/*
 * Hosts the team activity list: it reads the group code from the starting intent and places a
 * VolunteerTeamAllActivityFragment, set to the group activity endpoint, into containerFL.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;

public class VolunteerTeamAllActivity extends BaseActivity implements OnFragmentInteractionListener{
    private VolunteerTeamAllActivityFragment volunteerTeamAllActivityFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_team_all_activity);
        initTitleBar();
        initView();
    }
    private void initTitleBar(){
        TextView titleTV= (TextView) findViewById(R.id.tv_top_title_bar_title);
        titleTV.setText(R.string.anhui_volunteer_team_activity);
    }
    private void initView(){
        String groupCode="";
        Intent intent=getIntent();
        if (intent!=null){
            groupCode=intent.getStringExtra("groupCode");
        }
        volunteerTeamAllActivityFragment=(VolunteerTeamAllActivityFragment) getSupportFragmentManager().findFragmentById(R.id.containerFL);
        // A fragment is created only when the container is empty, so after recreation the restored
        // fragment is reused instead of a second one being added.
        if (volunteerTeamAllActivityFragment==null){
            volunteerTeamAllActivityFragment=VolunteerTeamAllActivityFragment.newInstance("http://m.portal.example/ahzyz/group/activity.html",groupCode);
            getSupportFragmentManager().beginTransaction().add(R.id.containerFL,volunteerTeamAllActivityFragment).commit();
        }
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
