/*
 * Hosts a comment-list fragment for one item and shows its comment count in a text view. The item
 * id comes from the "data" map in the launching intent, taken from news_id or else shop_id, and is
 * later passed to updateCommentNewsItem. The fragment reports back through onFragmentInteraction
 * with small URIs, and the back key is offered to the fragment before the activity handles it.
 */
package com.ralrelin.news;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ralrelin.BaseWithShareActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;

import java.util.HashMap;

public class NewsCommentActivity extends BaseWithShareActivity implements OnFragmentInteractionListener {
    private TextView mCommentCountTextView;
    private NewsCommentFragment mNewsCommentFragment;
    private long id = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comment);
        initView();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment gets the back key first; if it returns true, the key is consumed and
            // the activity does not close.
            if (mNewsCommentFragment != null && mNewsCommentFragment.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void initView() {
        mCommentCountTextView = (TextView) findViewById(R.id.tv_news_comment_count);
        @SuppressWarnings("unchecked")
        HashMap<String, String> postData = (HashMap<String, String>) getIntent().getSerializableExtra("data");
        // news_id wins when present; shop_id is the fallback.
        if (postData.get("news_id") == null) {
            id = Long.parseLong(postData.get("shop_id"));
        } else {
            id = Long.parseLong(postData.get("news_id"));
        }
        mNewsCommentFragment = (NewsCommentFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // After re-creation, the fragment already in the container is reused, so a second copy is
        // not added.
        if (mNewsCommentFragment == null) {
            mNewsCommentFragment = NewsCommentFragment.newInstance(postData);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.fl_fragment_container, mNewsCommentFragment);
            ft.commit();
        }
    }

    private void updateCommentCountTextView(int count) {
        SpannableString ss = new SpannableString(String.format(
                getString(R.string.news_comment_count), count));
        // Colors as many leading characters as the count has digits (a count of 128 colors the
        // first 3), so it matches the number only when the format string begins with it.
        int len = String.valueOf(count).length();
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ah_news_color_half_red)), 0, len,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCommentCountTextView.setText(ss);
    }
    
    @Override
    public void onFragmentInteraction(Uri uri) {
        // For "news_total:12#NewsCommentFragment" the fragment is NewsCommentFragment, the scheme
        // is news_total and the scheme-specific part is "12", so the count shows 12; messages
        // tagged for other fragments are ignored.
        String fragmentTag = uri.getFragment();
        String scheme = uri.getScheme();
        String ssp = uri.getSchemeSpecificPart();
        if (NewsCommentFragment.class.getSimpleName().equals(fragmentTag)) {
            if ("news_total".equals(scheme)) {
                int count = Integer.valueOf(ssp);
                updateCommentCountTextView(count);
            } else if ("score_type".equals(scheme)) {
                // A score_type message refreshes the item with the id resolved in initView.
                updateCommentNewsItem(id);
            }
        }
    }
}
