/*
 * Shows one picture at a time, from a list of paths or urls, in an ImageView in the media area,
 * with "n/total" in the status line. The first button advances and wraps around. In edit mode the
 * second button deletes the current picture from photos and every mediaList entry with the same
 * path. When editing, finish returns the remaining lists.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.BrokeMediaIndex;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

/**
 * Shows the pictures "photoList" from "index"; the buttons step through them. Opened from the tip
 * editor ("isFromNewsBrokeEdit"), the second button deletes the picture shown, and closing sends
 * back the pictures left ("selectPhotos", "mediaList").
 */
public class PicPreviewActivity extends MediaScreen {

    /**
     * The pictures left; deletions shrink this list in place.
     */
    private ArrayList<String> photos;
    private ArrayList<BrokeMediaIndex> mediaList;
    /**
     * True only when the screen was opened from the tip editor. It turns on the delete button and
     * the returned result.
     */
    private boolean editing;
    private int index;
    private ImageView imageView;

    @Override
    protected CharSequence title() {
        return "";
    }

    @Override
    protected void afterViewInit() {
        photos = getIntent().getStringArrayListExtra("photoList");
        if (photos == null) {
            photos = new ArrayList<String>();
        }
        // May stay null. Deletes then touch only photos, and the result carries a null mediaList.
        mediaList = getIntent().getParcelableArrayListExtra("mediaList");
        editing = getIntent().getBooleanExtra("isFromNewsBrokeEdit", false);
        index = getIntent().getIntExtra("index", 0);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        media.addView(imageView);
        action1.setText(R.string.next);
        action2.setText(R.string.delete);
        action2.setVisibility(editing ? View.VISIBLE : View.GONE);
        show();
    }

    private void show() {
        if (photos.isEmpty()) {
            imageView.setImageDrawable(null);
            status.setText("");
            return;
        }
        // Clamps index into range. For example, a starting index of 7 with 3 pictures shows the
        // third, and after the last picture is deleted the index falls back to the new last one.
        index = Math.max(0, Math.min(index, photos.size() - 1));
        String path = photos.get(index);
        AppImageUtils.setNewsItemImage(this, path.startsWith("/") ? "file://" + path : path, imageView,
                ImageOptionsUtils.getListOptions(1), R.drawable.loadfail_more_default_bg);
        // One-based for display: index 0 of 4 pictures shows 1/4.
        status.setText((index + 1) + "/" + photos.size());
    }

    @Override
    protected void onAction1() {
        if (!photos.isEmpty()) {
            // Wraps to the first picture after the last: with 3 pictures, index 2 goes to 0.
            index = (index + 1) % photos.size();
            show();
        }
    }

    @Override
    protected void onAction2() {
        if (photos.isEmpty()) {
            return;
        }
        // index is left unchanged, so show() moves to the picture that slid into this place, or
        // clamps back if the last one was removed.
        String removed = photos.remove(index);
        if (mediaList != null) {
            // Walks backward so removals skip no entries. Every entry with this path is removed,
            // whatever its type.
            for (int i = mediaList.size() - 1; i >= 0; i--) {
                if (removed.equals(mediaList.get(i).getPath())) {
                    mediaList.remove(i);
                }
            }
        }
        show();
    }

    @Override
    public void finish() {
        // Because finish is overridden, closing through the title bar's back or through the back
        // key both return the edits.
        if (editing) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", photos)
                    .putParcelableArrayListExtra("mediaList", mediaList));
        }
        super.finish();
    }
}
