/*
 * Hosts the font size picker. It shows the launching intent's "title" extra in the top bar and
 * adds SelectFontSizeFragment to the container once. It implements the fragment interaction
 * listener but does nothing with its callbacks, because the fragment writes the chosen size to
 * preferences itself.
 */
package com.ralrelin.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;

public class SelectFontSizeActivity extends BaseActivity implements OnFragmentInteractionListener {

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

        TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        titleTextView.setText(intent.getStringExtra("title"));

        // Skipped when the fragment manager has restored the fragment after recreation, so only
        // one picker is ever stacked in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            SelectFontSizeFragment selectFontSizeFragment = new SelectFontSizeFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, selectFontSizeFragment);
            transaction.commit();
        }
    }
}
