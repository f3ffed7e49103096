/*
 * Screen hosting one news channel list for one of two politics sections, chosen by the "title_id"
 * intent extra. The extra both sets the title-bar text and picks the list path appended to the
 * base address. The resulting URL and the "id" extra go to NewsChannelFragment, which is added to
 * the container only when the container is empty.
 */
package com.ralrelin.news;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;

public class NewsPoliticsDetailActivity extends BaseActivity implements OnFragmentInteractionListener {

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
        // The extra is a string resource id; when it is missing, the left-button section is shown.
        int titleId = getIntent().getIntExtra("title_id", R.string.news_politics_btn_left_text);

        TextView titleView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        titleView.setText(titleId);

        //根据不同的id取url的不同值
        String str = "";
        // Any other title id leaves the path empty, so the fragment receives only the base
        // address.
        if (titleId == R.string.news_politics_btn_left_text) {
            str = "jsonnew/lanmu/list_63_";
        } else if (titleId == R.string.news_politics_btn_right_text) {
            str = "jsonnew/lanmu/list_64_";
        }

        String URL161 = "http://m.data.news.example/";
        String url = URL161 + str;

        // Missing "id" extras become 0.
        int id = getIntent().getIntExtra("id", 0);
        // After a recreation the restored fragment is already in the container, so a second one is
        // not added.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            Fragment fragment = NewsChannelFragment.newInstance(id, url, 0);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_fragment_container, fragment);
            transaction.commit();
        }
    }

}
