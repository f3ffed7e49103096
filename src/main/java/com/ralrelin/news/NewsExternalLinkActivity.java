/*
 * Shows a web page in a WebViewFragment under a title bar, and sets up sharing unless the intent
 * marks the page as an ad. The page loaded comes from the "url" extra, while the share text and
 * link come from the "news_*" extras, and a positive "news_id" is passed to updateReadNewsItem. In
 * ad mode the share button is hidden, and back, whether from the title bar or the key, opens
 * MainActivity and finishes this screen. Otherwise back key presses and activity results go to the
 * fragment first.
 */
package com.ralrelin.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrelin.BaseWithShareActivity;
import com.ralrelin.MainActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;
import com.umeng.analytics.MobclickAgent;

public class NewsExternalLinkActivity extends BaseWithShareActivity implements OnFragmentInteractionListener,
        View.OnClickListener {


    private WebViewFragment mFragment;
    /**
     * Read from the "isAD" extra in initView, which runs before onCreate reads it again.
     */
    private boolean isAD = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_external_link);
        initView();

        Intent intent = getIntent();
        long newsId = intent.getLongExtra("news_id", -1);
        isAD = intent.getBooleanExtra("isAD", false);

        String title = intent.getStringExtra("news_title");
        String summary = intent.getStringExtra("news_summary");
        String mUrl = intent.getStringExtra("news_url");

        String picUrl = intent.getStringExtra("news_icon");

        // The default of -1 means no id was given; only positive ids are recorded.
        if (newsId > 0) {
            updateReadNewsItem(newsId);
        }
        if (!isAD) {
            initUmengShare(title, summary, mUrl, picUrl);
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session hooks in onResume and onPause must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void doBack(View view) {
        if (isAD) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For ad pages the back key opens MainActivity and is consumed.
        if (isAD && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && mFragment != null) {
            // The fragment gets the key first, and the activity's default handling runs only if
            // the fragment returns false.
            return mFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // Read here because initView runs before onCreate sets isAD, and the button setup below
        // depends on it.
        isAD = intent.getBooleanExtra("isAD", false);
        ((TextView) findViewById(R.id.tv_top_title_bar_title)).setText(R.string.news_detail);

        Button shareBtn = (Button) findViewById(R.id.btn_top_title_bar_right);
        if (isAD) {
            shareBtn.setVisibility(View.GONE);
            shareBtn.setEnabled(false);
        } else {
            shareBtn.setVisibility(View.VISIBLE);
            shareBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.news_share_selector, 0, 0, 0);
            shareBtn.setOnClickListener(this);
        }

        // Reuses the fragment already restored in the container after recreation, so a second copy
        // is not added.
        mFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (mFragment == null) {
            mFragment = WebViewFragment.newInstance(url);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, mFragment);
            transaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_title_bar_right:
                showShareDialog(true);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the fragment, which initView sets during onCreate.
        mFragment.onActivityResult(requestCode,resultCode,data);
    }

}
