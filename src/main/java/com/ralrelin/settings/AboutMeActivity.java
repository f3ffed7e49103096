/*
 * Hosts the about screen. It sets the shared fragment layout, prepares a share title, summary,
 * link and image through the inherited initUmengShare, and shows the launching intent's "title"
 * extra in the top bar. It then adds AboutMeFragment to the container once. Any interaction
 * reported by the fragment opens the inherited share dialog.
 */
package com.ralrelin.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.ralrelin.BaseWithShareActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;

public class AboutMeActivity extends BaseWithShareActivity implements OnFragmentInteractionListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_with_fragment);

        initView();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        // Every Uri the fragment sends opens the same dialog; its contents are not inspected.
        showShareDialog();
    }

    private void initView() {
        String title = getString(R.string.about_me_share_title);
        String text = getString(R.string.about_me_share_summary);

        initUmengShare(title, text, "http://app.news.example/m/",
                "http://m.data.news.example/down/images/1_1.png");

        Intent intent = getIntent();

        TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        // With no "title" extra, getStringExtra returns null and the TextView shows empty text.
        titleTextView.setText(intent.getStringExtra("title"));

        // After a recreation the fragment manager has already restored the old fragment, so this
        // check keeps a second copy from being stacked in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            AboutMeFragment aboutMeFragment = new AboutMeFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, aboutMeFragment);
            transaction.commit();
        }
    }
}
