/*
 * Shows the full news list of one topic section. The title comes from the title extra, and the id
 * and news_block extras are passed to a NewsTopicMoreFragment, which does the loading.
 */
package com.ralrelin.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;

public class NewsTopicMoreActivity extends BaseActivity implements OnFragmentInteractionListener {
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
        Intent intent = getIntent();
        TextView tv_top_title_bar_title = (TextView) findViewById(R.id.tv_top_title_bar_title);
        tv_top_title_bar_title.setText(intent.getStringExtra("title"));
        String id = intent.getStringExtra("id");
        String news_block = intent.getStringExtra("news_block");
        // The fragment is added only when the container is empty, so after recreation the one the
        // fragment manager restored is reused instead of a second one being stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            Fragment fragment = NewsTopicMoreFragment.newInstance(id , news_block);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_fragment_container, fragment);
            transaction.commit();
        }
    }
}
