/*
 * Shows a single news channel list under a title taken from the "title" extra, by hosting a
 * NewsChannelFragment for channel 68 inside the shared fragment container layout.
 */
package com.ralrelin.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.news.NewsChannelFragment;
import com.ralrelin.newsclient.R;

public class ActivityActivity extends BaseActivity implements OnFragmentInteractionListener {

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
        Intent intent = this.getIntent();
        TextView titleTextView = (TextView)this.findViewById(R.id.tv_top_title_bar_title);
        titleTextView.setText(intent.getStringExtra("title"));
        // The channel list base URL is passed to the fragment together with channel id 68 and 0.
        String input_url = "http://m.data.newsportal.example/jsonnew/lanmu/list_68_";

        /*添加新闻频道Fragment*/
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            Fragment newsChannelFragment = NewsChannelFragment.newInstance(68, input_url, 0);

            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();

            fragmentTransaction.add(R.id.fl_fragment_container, newsChannelFragment);
            fragmentTransaction.commit();
        }
    }
}
