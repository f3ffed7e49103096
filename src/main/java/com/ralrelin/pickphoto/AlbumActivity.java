/*
 * Opens the PictureSelector gallery on the first creation only, limited by the count from the
 * intent, and turns the selector's callback into this activity's result before finishing. The
 * nested Glide engine is handed to the selector, and the selector loads every image through it.
 * The activity sets no content view, so it finishes in both callbacks.
 */
package com.ralrelin.pickphoto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * Picks up to "explode_image_count" photos from the phone's albums (with PictureSelector) and
 * returns their file paths as the string list "list" with result code 30; cancelling returns
 * RESULT_CANCELED. An AndroidX activity, as PictureSelector needs one.
 */
public class AlbumActivity extends AppCompatActivity {

    /** The result code the callers read for picked photos. */
    private static final int RESULT_PICKED = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a first creation opens the picker, so a re-creation, such as after a rotation, does
        // not stack a second gallery over the first.
        if (savedInstanceState != null) {
            // the picker is still on screen after a re-creation
            return;
        }
        // Without the extra the default of 1 allows a single photo.
        int maxCount = getIntent().getIntExtra("explode_image_count", 1);
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(maxCount)
                .isDisplayCamera(false)
                .setImageEngine(new GlideImageEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Paths keep the order of the selector's result, one per picked item; an
                        // empty result still returns code 30 with an empty list.
                        ArrayList<String> paths = new ArrayList<String>();
                        for (LocalMedia media : result) {
                            paths.add(media.getRealPath());
                        }
                        Intent data = new Intent();
                        data.putStringArrayListExtra("list", paths);
                        // Callers tell a pick from a cancel by this 30, not by RESULT_OK.
                        setResult(RESULT_PICKED, data);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
    }

    /**
     * Shows the picker's thumbnails and previews with Glide.
     */
    private static class GlideImageEngine implements ImageEngine {

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            // With no size given, Glide sizes the load to the target view.
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            // The override bounds the decoded size to the selector's limits, so a large photo is
            // not decoded at full resolution for a preview.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            // Center-crop fills the cover view without gaps and trims the overflow.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            // Pausing holds back this context's pending Glide loads until resumeRequests is
            // called.
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    }
}
