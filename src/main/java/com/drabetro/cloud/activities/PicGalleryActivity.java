/*
 * Lets the user choose device pictures for a news tip from a multiple-choice list of every image
 * path in the media store, newest first. The starting choice and the tip's media list come from
 * the intent. Taps add or remove paths in selected, up to max. The title acts as the done button:
 * it brings the picture entries of mediaList in line with selected and returns both lists with
 * RESULT_OK.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.BrokeMediaIndex;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

/**
 * Picks up to "max" pictures of the device for a news tip, starting from "selectPhotos". Done
 * sends back the choice ("selectPhotos") and the tip's media order ("mediaList", pictures type 2
 * added or removed).
 */
public class PicGalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * File paths of every picture found, in list order; list positions index into this.
     */
    private final ArrayList<String> paths = new ArrayList<String>();
    /**
     * The chosen paths, in the order they were chosen. This order decides where new pictures land
     * in mediaList.
     */
    private ArrayList<String> selected;
    private ArrayList<BrokeMediaIndex> mediaList;
    private ListView listView;
    private int max;

    @Override
    protected int getLayoutId() {
        return R.layout.c_activity_list;
    }

    @Override
    protected void initData(android.os.Bundle savedInstanceState) {
        // max defaults to 9 when the caller gives none.
        max = getIntent().getIntExtra("max", 9);
        selected = getIntent().getStringArrayListExtra("selectPhotos");
        if (selected == null) {
            selected = new ArrayList<String>();
        }
        mediaList = getIntent().getParcelableArrayListExtra("mediaList");
        if (mediaList == null) {
            mediaList = new ArrayList<BrokeMediaIndex>();
        }
    }

    @Override
    protected void initView() {
        ScreenBar.setUp(this, getString(R.string.select_photo));
        // The title view doubles as the done button, which is handled in onClick.
        View title = findView(R.id.c_title);
        title.setOnClickListener(this);
        listView = findView(R.id.c_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(this);
        listView.setEmptyView(findView(R.id.c_empty));
        ((android.widget.TextView) findView(R.id.c_empty)).setText(R.string.load_fail_null);
    }

    @Override
    protected void afterViewInit() {
        Cursor cursor = null;
        try {
            // Reads only the DATA column, the file path, sorted by DATE_ADDED descending so the
            // newest pictures come first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            // A failure while reading leaves the list empty rather than half filled.
            paths.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        // Restores the incoming choice: a row is checked only if its path was in selectPhotos.
        for (int i = 0; i < paths.size(); i++) {
            listView.setItemChecked(i, selected.contains(paths.get(i)));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = paths.get(position);
        // A second tap on a chosen path unchecks it.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < max) {
            selected.add(path);
        } else {
            // At the cap the list view has already checked the tapped row, so it is unchecked
            // again. For example, with max 9 and 9 pictures chosen, a tenth tap leaves the row
            // unchecked and shows the limit.
            listView.setItemChecked(position, false);
            showToast(getString(R.string.select_photo_max, max));
        }
    }

    /** The title is the done button. */
    @Override
    public void onClick(View v) {
        // Walks backward so that removing at i does not shift entries not yet visited. Drops image
        // entries that are no longer chosen and leaves every other type alone.
        for (int i = mediaList.size() - 1; i >= 0; i--) {
            BrokeMediaIndex index = mediaList.get(i);
            if (index.getType() == BrokeMediaIndex.TYPE_IMAGE && !selected.contains(index.getPath())) {
                mediaList.remove(i);
            }
        }
        // Appends each chosen path that mediaList does not yet hold. Existing entries keep their
        // place, and new pictures follow in choice order.
        for (String path : selected) {
            boolean known = false;
            for (BrokeMediaIndex index : mediaList) {
                // Matches on path alone, so an entry of another type with the same path also
                // counts as known.
                known |= path.equals(index.getPath());
            }
            if (!known) {
                mediaList.add(new BrokeMediaIndex(BrokeMediaIndex.TYPE_IMAGE, path));
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", selected)
                .putParcelableArrayListExtra("mediaList", mediaList));
        finish();
    }
}
