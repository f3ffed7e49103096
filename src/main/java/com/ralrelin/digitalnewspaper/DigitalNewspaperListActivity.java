/*
 * Hosts the digital newspaper list screen: it shows the title passed in the starting intent and
 * places a DigitalNewspaperListFragment, pointed at the fixed newspaper index address, into the
 * fragment container.
 */
package com.ralrelin.digitalnewspaper;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;

public class DigitalNewspaperListActivity extends BaseActivity implements OnFragmentInteractionListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);
        initView();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private void initView(){
        TextView titleView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        titleView.setText(getIntent().getStringExtra("title"));
        // Adds the fragment only when the container is empty, because after recreation the
        // fragment manager restores the earlier fragment and a second add would stack a duplicate
        // list.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            Fragment fragment = DigitalNewspaperListFragment.newInstance("http://m.newsportal.example/jsonnew/szb/index.json");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container,fragment);
            transaction.commit();
        }
    }
}
