/*
 * Search screen that hosts a NewsSearchFragment in a single container and gives it the search
 * endpoint URL. It keeps a reference to the fragment so that Back first restores the hot-word
 * panel, and closes the screen only when that panel is already showing.
 */
package com.ralrelin.news;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;

public class NewsSearchActivity extends BaseActivity implements OnFragmentInteractionListener {

    // 增加搜索结果展示
    private NewsSearchFragment mFragment;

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
        TextView titleView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        titleView.setText(R.string.search);

        String url = "http://m.data.news.example/v2/home/search.html";


        // Reuses a fragment restored after recreation, so the Back handling keeps working against
        // the instance on screen.
        mFragment = (NewsSearchFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (mFragment == null) {
            mFragment = NewsSearchFragment.newInstance(url);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_fragment_container, mFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 捕获Back键事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 搜索热词列表被隐藏时，重新显示热词列表并消费该事件
            if (mFragment != null && mFragment.showSearchHotLayout()) {
                // showSearchHotLayout returns true only when it had to reveal the panel, so this
                // Back press is consumed instead of closing the screen.
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
