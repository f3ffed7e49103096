/*
 * Collects videos for a news tip. The first button starts the camera or the device picker for one
 * video. Each returned video is added to both videos and mediaList, and the second button returns
 * both lists with RESULT_OK. The status line shows the count over the videoCount limit, which
 * defaults to 3. VideoEntity carries a path through parcels so the list can travel in intents.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.drabetro.cloud.entities.BrokeMediaIndex;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

/**
 * Adds a video to a news tip ("list", at most "videoCount"): recorded with the camera when
 * "isRecord", else picked from the device. Done sends back "list" and "mediaList" (video type 4).
 */
public class VideoUploadActivity extends MediaScreen {

    /**
     * Request code shared by recording and picking; both results come back through
     * onActivityResult.
     */
    private static final int PICK = 1;
    private ArrayList<VideoEntity> videos;
    private ArrayList<BrokeMediaIndex> mediaList;

    @Override
    protected CharSequence title() {
        return getString(R.string.add_video);
    }

    @Override
    protected void afterViewInit() {
        videos = getIntent().getParcelableArrayListExtra("list");
        if (videos == null) {
            videos = new ArrayList<VideoEntity>();
        }
        mediaList = getIntent().getParcelableArrayListExtra("mediaList");
        if (mediaList == null) {
            mediaList = new ArrayList<BrokeMediaIndex>();
        }
        action1.setText(R.string.add_video);
        action2.setText(R.string.submit);
        // For example, two incoming videos and no videoCount extra show 2/3.
        status.setText(videos.size() + "/" + getIntent().getIntExtra("videoCount", 3));
    }

    @Override
    protected void onAction1() {
        // At the limit the button does nothing.
        if (videos.size() >= getIntent().getIntExtra("videoCount", 3)) {
            return;
        }
        // isRecord chooses the camera; otherwise the system picker opens over external videos.
        Intent intent = getIntent().getBooleanExtra("isRecord", false)
                ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                : new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results add nothing.
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The resolved path goes into both lists, so the video joins the tip's media order as
            // a video entry.
            String path = pathOf(data.getData());
            videos.add(new VideoEntity(path));
            mediaList.add(new BrokeMediaIndex(BrokeMediaIndex.TYPE_VIDEO, path));
            status.setText(videos.size() + "/" + getIntent().getIntExtra("videoCount", 3));
        }
    }

    private String pathOf(Uri uri) {
        // A file uri already holds the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other uris are asked for their DATA column. A missing row or a null value falls through
        // to the end.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } finally {
                // The cursor is closed on both the return path and the fall-through path.
                cursor.close();
            }
        }
        // When no file path is found, the uri string itself is used as the path.
        return uri.toString();
    }

    @Override
    protected void onAction2() {
        // Returns the lists as they are, even when nothing was added.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("list", videos)
                .putParcelableArrayListExtra("mediaList", mediaList));
        finish();
    }

    /** A video added to a tip. */
    public static class VideoEntity implements Parcelable {
        private final String path;

        public VideoEntity(String path) {
            this.path = path;
        }

        /**
         * Reads the path back in the single-string layout that writeToParcel writes.
         */
        protected VideoEntity(Parcel in) {
            path = in.readString();
        }

        public String getPath() {
            return path;
        }

        /** A frame of the video, or null when it cannot be read. */
        public Bitmap getThumbnail() {
            // Decodes the frame from the path on each call; nothing is cached.
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
        }

        /**
         * Lets getParcelableArrayListExtra rebuild the entries from a parcel.
         */
        public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
            @Override
            public VideoEntity createFromParcel(Parcel in) {
                return new VideoEntity(in);
            }

            @Override
            public VideoEntity[] newArray(int size) {
                return new VideoEntity[size];
            }
        };
    }
}
