package com.ralrelin.newsclient.video.gsy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.view.ImageNumberButton;

/**
 * Full-page player of the vertical video feed (RvVideoHolder). Besides the playback time counting
 * of TimeStandVideo it shows a cover image, the video's text and source, and the like, collect,
 * comment and share buttons, which the holder binds and listens to.
 */
public class SampleCoverVideo extends TimeStandVideo {

    // 视频封面图
    private ImageView mCoverImage;

    // 简介和来源
    private TextView mContent, mSource;

    // 点赞、收藏、评论、分享按钮
    private ImageNumberButton mLike, mCollect, mComment, mShare;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mCoverImage = findViewById(R.id.thumbImage);
        mContent = findViewById(R.id.tv_content);
        mSource = findViewById(R.id.tv_source);
        mLike = findViewById(R.id.video_like);
        mCollect = findViewById(R.id.video_collect);
        mComment = findViewById(R.id.video_comment);
        mShare = findViewById(R.id.video_share);
    }

    public void loadCoverImage(String url) {
        // The application context keeps the request from being tied to the hosting activity.
        GlideUtil.createGlideEngine().loadVideoImg(getContext().getApplicationContext(), url, mCoverImage);
    }

    public ImageNumberButton getLike() {
        return mLike;
    }

    public ImageNumberButton getCollect() {
        return mCollect;
    }

    public ImageNumberButton getComment() {
        return mComment;
    }

    public ImageNumberButton getShare() {
        return mShare;
    }

    public TextView getContent() {
        return mContent;
    }

    public TextView getSource() {
        return mSource;
    }
}
