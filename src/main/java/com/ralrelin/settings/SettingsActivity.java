/*
 * Shows the settings screen: a version line and a menu list. The menu items are parsed from a raw
 * JSON resource into MenuItem objects and drawn by SettingsMenuListAdapter. Items are recognised
 * by numeric id, and ids 1 and 7 get live subtitles, the cache size and the current font size
 * label, which are recomputed on every resume. Clicks dispatch by id to an Umeng version check,
 * background cache clearing, a call dialog, or the about, font size and feedback screens. This
 * activity and the adapter share one List instance, so refreshes change that list in place instead
 * of replacing it.
 */
package com.ralrelin.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.news.MenuItem;
import com.ralrelin.newsclient.R;
import com.ralrelin.usercenter.FeedbackActivity;
import com.ralrelin.utils.FileUtil;
import com.ralrelin.utils.GetFileSizeUtil;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.ralrelin.view.CustomDialog;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mDrawerList;
    /**
     * Assigned once in setup; after that it is only mutated, because the adapter holds this same
     * instance.
     */
    private List<MenuItem> mMenuItems = new ArrayList<MenuItem>();
    private SettingsMenuListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes subtitles after returning from another screen, for example after a new font
        // size is picked. Because onResume also runs right after onCreate, the first pass repeats
        // work setup has just done.
        updateMenuItem(mMenuItems);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setup() {
        TextView headTitle = (TextView) findViewById(R.id.tv_top_title_bar_title);
        headTitle.setText(R.string.settings);

        TextView versionTextView = (TextView) findViewById(R.id.tv_settings_version);
        // The current_version string must contain one format specifier, which receives the
        // version.
        String versionString = String.format(getString(R.string.current_version), Util.getVersion(this));
        versionTextView.setText(versionString);

        mDrawerList = (ListView) findViewById(R.id.lv_settings_menu);
        mMenuItems = getSettingsMenuItems();
        mAdapter = new SettingsMenuListAdapter(this, mMenuItems);
        mDrawerList.setAdapter(mAdapter);

        mDrawerList.setOnItemClickListener(SettingsActivity.this);

    }

    private List<MenuItem> getSettingsMenuItems() {
        List<MenuItem> list = new ArrayList<MenuItem>();
        String jsonString = Util.getFromRaw(this, R.raw.settings_menu_items);
        Type typeOfT = new TypeToken<List<MenuItem>>() {
        }.getType();
        // If decoding throws JsonSyntaxException, the empty list created above is kept and the
        // menu shows no items.
        try {
            list = (List<MenuItem>) Util.decodeJSON(jsonString, typeOfT);
        } catch (JsonSyntaxException e) {
        }

        return updateMenuItem(list);
    }

    /**
     * Sets subtitles on the given items and returns the same list, so it serves both the initial
     * build and the in-place refresh.
     */
    private List<MenuItem> updateMenuItem(List<MenuItem> list) {
        for (MenuItem menuItem : list) {
            int id = menuItem.getId();
            switch (id) {
                case 1: // clear cache
                    menuItem.setSubtitle(cacheSizeString());
                    break;
                case 7: // font size
                    menuItem.setSubtitle(fontSizeString());
                    break;
                default:
                    break;
            }
        }

        return list;
    }

    private String cacheSizeString() {
        String path = Util.getCacheDir(this);
        GetFileSizeUtil fileSizeUtil = GetFileSizeUtil.getInstance();

        long size = 0;
        // A failed directory walk is only printed, and the size stays 0, so the subtitle shows a
        // zero size.
        try {
            size += fileSizeUtil.getFileSize(new File(path));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String sizeString = fileSizeUtil.FormetFileSize(size);
        return sizeString;
    }

    private String fontSizeString() {
        int fontSizeIndex = Util.readPreferences(this, "newsContentFontSizeIndex", 1);
        String[] fontSizeStrings = getResources().getStringArray(R.array.news_content_font_strings);
        // The modulo wraps an out-of-range stored index: with 4 labels, a stored 5 shows label 1.
        return fontSizeStrings[fontSizeIndex % fontSizeStrings.length];
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mMenuItems directly because the adapter draws that same list one
        // row per item. Divider rows report themselves disabled, so the ListView does not deliver
        // clicks for them.
        MenuItem item = mMenuItems.get(position);
        if (item != null) {
            // Ids without a case here do nothing when clicked.
            switch (item.getId()) {
                case 3: // check version
                    checkVersion();
                    break;
                case 1: // clear cache
                    clearCacheAsync();
                    break;
                case 6: // call
                    reportCallPhone();
                    break;
                case 5: // about
                    Intent aboutMeIntent = new Intent(this, AboutMeActivity.class);
                    aboutMeIntent.putExtra("title", item.getTitle());
                    aboutMeIntent.putExtra("url", "http://m.data.news.example/about.shtml");
                    startActivity(aboutMeIntent);
                    break;
                case 7: // font size
                    Intent fontSizeIntent = new Intent(this, SelectFontSizeActivity.class);
                    fontSizeIntent.putExtra("title", item.getTitle());
                    startActivity(fontSizeIntent);
                    break;
                case 2: // feedback
                    Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
                    feedbackIntent.putExtra("title", item.getTitle());
                    startActivity(feedbackIntent);
                    break;
                default:
                    break;
            }
        }
    }

    private void reportCallPhone() {
        // Dashes are stripped before dialling, so this becomes tel:01234567890.
        final String number = "012-34567890";

        final CustomDialog mCustomDialog = new CustomDialog(this, R.style.DialogTheme);
        mCustomDialog.show();

        TextView dialogTitle = (TextView) mCustomDialog.findViewById(R.id.layout_content);
        dialogTitle.setText(number);
        Button positive = (Button) mCustomDialog.findViewById(R.id.positive);
        positive.setText(R.string.call);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomDialog != null) {
                    mCustomDialog.dismiss();
                }
                String callNumber = "tel:" + number.replaceAll("-", "");
                // ACTION_CALL places the call without a dialer confirmation step and needs the
                // CALL_PHONE permission.
                Intent callIntent = new Intent(
                        "android.intent.action.CALL", Uri
                        .parse(callNumber));
                startActivity(callIntent);
            }
        });

        Button negative = (Button) mCustomDialog.findViewById(R.id.negative);
        negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCustomDialog != null) {
                    mCustomDialog.dismiss();
                }
            }
        });
    }

    private void clearCacheAsync() {
        String path = Util.getCacheDir(this);
        // Deletion runs on a background thread. The toasts and the list rebuild in onPreExecute
        // and onPostExecute run on the main thread.
        AsyncTask<String, Integer, Object> task = new AsyncTask<String, Integer, Object>() {

            @Override
            protected void onPreExecute() {
                ToastHelper.showToast(R.string.clear_cache_ing, Toast.LENGTH_LONG);
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(String... params) {
                // params[0] is the cache path passed to execute below.
                FileUtil.deleteFile(params[0]);
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                ToastHelper.showToast(R.string.clear_cache_finished);
                if (mAdapter != null) {
                    // Rebuilding from the raw resource recomputes the cache size subtitle from the
                    // emptied directory. clear and addAll keep the list instance the adapter
                    // holds.
                    mMenuItems.clear();
                    mMenuItems.addAll(getSettingsMenuItems());
                    mAdapter.notifyDataSetChanged();
                }
                super.onPostExecute(result);
            }
        };

        task.execute(path);
    }

    private void checkVersion() {
        // Automatic popup is turned off, so the listener below decides what to show for each
        // status.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Status 2 shows the same already-latest toast as status 1; any other status shows
                // nothing.
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(SettingsActivity.this, updateInfo);
                        break;
                    case 1: // has no update
                        ToastHelper.showToast(R.string.already_lastest_version);
                        break;
                    case 2: // none wifi
                        ToastHelper.showToast(R.string.already_lastest_version);
                        break;
                }
            }
        });
        // The listener was registered on the agent just above, before this check starts, so the
        // result reaches it.
        UmengUpdateAgent.forceUpdate(getApplicationContext());
    }
}
