/*
 * Shows a topic page: the screen hosts a NewsTopicFragment for the URL passed in the launch
 * intent, under a title bar with share and favorite controls. onCreate records a page view, then
 * initView adds the fragment and calls initFavoriteAndShare, which turns the intent extras into a
 * NewsItem used both by the favorite check box and for the share content. Favorites live in a
 * local database reached through getFinalDb, and checking or unchecking the box saves or deletes
 * rows keyed by news_id. When launched with isAD set, both back paths open MainActivity instead of
 * simply closing.
 */
package com.ralrelin.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelin.BaseWithShareActivity;
import com.ralrelin.MainActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class NewsTopicActivity extends BaseWithShareActivity implements OnFragmentInteractionListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox mFavoriteCheckBox;

    /**
     * Built once from the intent in initFavoriteAndShare; onCheckedChanged saves this exact object
     * or deletes rows by its news_id.
     */
    private NewsItem mFavoriteNewsItem;

    private Button mShareBtn;

    /**
     * Stays null until first use; go through getFinalDb so the database is created lazily and
     * shared by the favorite lookup and the check-box handler.
     */
    private FinalDb mFinalDb;
    private NewsTopicFragment fragment;

    /**
     * Read from the isAD extra; when true the favorite box is hidden and back navigation goes to
     * MainActivity.
     */
    private boolean isAD = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_topic);
        Intent intent = getIntent();
        long news_id = intent.getLongExtra("news_id", -1);
        isAD = intent.getBooleanExtra("isAD",false);
        String news_column_id = getIntent().getStringExtra("news_column_id");
        // -1 marks a missing news_id, and only then is the page-view post skipped. The post has no
        // listener, so its result and any failure are ignored.
        if (news_id != -1) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("news_id", String.valueOf(news_id));
            map.put("news_column_id", news_column_id);
            new HttpRequest().post("http://m.data.newsapp.example/data/pv.html", map);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With isAD, back starts MainActivity and finishes this screen, so the user lands on the
        // main screen rather than on whatever launched this one; returning true consumes the key.
        if (isAD && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this , MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Title-bar back button; it mirrors onKeyDown so both back paths behave the same for isAD
     * launches.
     */
    @Override
    public void doBack(View view) {
        if (isAD) {
            Intent intent = new Intent(this , MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    private FinalDb getFinalDb() {
        if (mFinalDb == null) {
            mFinalDb = MyDBHelper.createDB();
        }
        return mFinalDb;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private void initView() {
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBar.setOnClickListener(this);
        TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        mShareBtn = (Button) findViewById(R.id.btn_title_bar_share);
        mFavoriteCheckBox = (CheckBox) findViewById(R.id.cb_title_bar_favorite);

        Intent intent = getIntent();
        // Runs before the checked-change listener is attached at the end of initView, so the
        // setChecked calls inside it show the stored state without saving a row or showing a
        // toast.
        initFavoriteAndShare(intent);
        String url = intent.getStringExtra("url");
        String news_column_id = getIntent().getStringExtra("news_column_id");
        // After recreation the fragment manager already holds the fragment, so a new one is added
        // only when the container is empty; otherwise a second fragment would be stacked on the
        // first.
        fragment = (NewsTopicFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (fragment == null) {
            fragment = NewsTopicFragment.newInstance(url , news_column_id);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_fragment_container, fragment);
            transaction.commit();
        }
        titleTextView.setText(R.string.topic);
        if (isAD) {
            mFavoriteCheckBox.setVisibility(View.GONE);
        } else {
            mFavoriteCheckBox.setVisibility(View.VISIBLE);
        }
        mShareBtn.setVisibility(View.VISIBLE);
        mShareBtn.setOnClickListener(this);
        mFavoriteCheckBox.setOnCheckedChangeListener(this);
    }

    public void initFavoriteAndShare(Intent intent) {
        // Defaults to 0 when absent; this value is the key for both the stored item and the
        // favorite lookup below.
        long news_id = intent.getLongExtra("news_id", 0);
        String news_column_id = getIntent().getStringExtra("news_column_id");
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("news_title");
        String news_summary = intent.getStringExtra("news_summary");
        String picUrl = intent.getStringExtra("news_icon");
        String mUrl = intent.getStringExtra("news_url");
        mFavoriteNewsItem = new NewsItem();
        mFavoriteNewsItem.setNews_id(news_id);
        mFavoriteNewsItem.setStyle(intent.getIntExtra("news_style", 0));
        mFavoriteNewsItem.setType(1);
        mFavoriteNewsItem.setNews_column_id(news_column_id);
        mFavoriteNewsItem.setSummary(news_summary);
        mFavoriteNewsItem.getRemark();
        mFavoriteNewsItem.setTitle(title);
        Gson gson = new Gson();
        // The image URL list is stored as a single JSON string; if the extra is absent Gson writes
        // the literal text null.
        String img = gson.toJson(intent.getStringArrayListExtra("news_img"));
        mFavoriteNewsItem.setImgs(img);
        FinalDb finalDb = getFinalDb();
        // Any stored row with this news_id counts as a favorite, whatever its other fields hold.
        List<NewsItem> favoriteList = finalDb.findAllByWhere(NewsItem.class, "news_id=" + news_id);
        if (favoriteList != null && favoriteList.size() > 0) {
            mFavoriteCheckBox.setChecked(true);
        } else {
            mFavoriteCheckBox.setChecked(false);
        }
        // Sets share content from the intent; NewsTopicFragment.onSuccess later calls
        // initUmengShare again with the values returned by the server.
        super.initUmengShare(title, news_summary, mUrl, picUrl);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.title_bar:
                // Tapping the title bar scrolls the topic list to the top; fragment is assigned in
                // initView, which runs in onCreate before any click can arrive.
                fragment.scrollToTop();
                break;
            case R.id.btn_title_bar_share:
                showShareDialog();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();
        switch (viewId) {
            case R.id.cb_title_bar_favorite:
                FinalDb finalDb = getFinalDb();
                if (isChecked) {
                    // add to db
                    finalDb.save(mFavoriteNewsItem);
                    ToastHelper.showToast(R.string.favorite_save);
                } else {
                    // delete from db
                    finalDb.deleteByWhere(NewsItem.class, "news_id=" + mFavoriteNewsItem.getNews_id());
                    ToastHelper.showToast(R.string.favorite_cancel);
                }
                break;
            default:
                break;
        }
    }
}
