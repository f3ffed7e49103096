/*
 * Shows a search box over the list screen. A keyboard action queries the device's news table for
 * titles containing the typed text and shows the matches, each listed by its title. The list
 * starts empty. A tap passes the shown items and the tapped index to the news detail screen.
 */
package com.drabetro.cloud.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.database.DbManager;
import com.drabetro.cloud.database.EntityDao;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the news kept on the device by title; a tap opens the news.
 */
public class CardSearchNewsActivity extends ListScreen<NewItem> {

    @Override
    protected CharSequence title() {
        return getString(R.string.search);
    }

    @Override
    protected void afterViewInit() {
        searchInput.setVisibility(View.VISIBLE);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action runs the search; returning true consumes the event.
                show(search(v.getText().toString().trim()));
                return true;
            }
        });
    }

    @Override
    protected List<NewItem> load() {
        return new ArrayList<NewItem>();
    }

    private List<NewItem> search(String word) {
        // Blank input, after trimming, clears the results instead of matching every row.
        if (word.isEmpty()) {
            return new ArrayList<NewItem>();
        }
        // The word is bound as a parameter inside %, so "rain" matches any title containing it; a
        // % or _ typed by the user still acts as a wildcard.
        List<NewItem> items = DbManager.getInstance(this).query(new EntityDao<NewItem>(this), NewItem.class, "news",
                " where title like ?", new String[]{"%" + word + "%"});
        // A null query result is shown as an empty list.
        return items == null ? new ArrayList<NewItem>() : items;
    }

    @Override
    protected String nameOf(NewItem item) {
        return item.getTitle();
    }

    @Override
    protected void open(NewItem item) {
        // The copy keeps the order of the shown entries, so the index from indexOf points at the
        // tapped item.
        List<NewItem> list = new ArrayList<NewItem>(entries);
        ActivityUtils.startNewsDetailActivity(this, entries.indexOf(item), list);
    }
}
