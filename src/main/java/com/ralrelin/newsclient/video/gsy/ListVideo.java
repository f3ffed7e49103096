package com.ralrelin.newsclient.video.gsy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.util.GlideUtil;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/**
 * Inline player of a news list item (MultipleItemAdapter). setInfo gives it the item's video and
 * cover, tagged with MultipleItemAdapter.TAG and the item's position, which the list fragments
 * compare to release a video that scrolled away. Its fullscreen button opens a fullscreen copy,
 * and the copy's button closes it again.
 */
public class ListVideo extends StandardGSYVideoPlayer {

    // 视频封面图
    private ImageView mCoverImage;

    public ListVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ListVideo(Context context) {
        super(context);
    }

    public ListVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gsy_video_layout_cover;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mCoverImage = findViewById(R.id.thumbImage);
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnClickListener(v -> {
                if (mIfCurrentIsFullscreen) {
                    clearFullscreenLayout();
                } else {
                    startWindowFullscreen(getContext(), false, true);
                }
            });
        }
        // Inside a list item there is nothing to go back from; only the fullscreen copy keeps it.
        if (!mIfCurrentIsFullscreen) {
            setViewShowState(mBackButton, GONE);
        }
    }

    /**
     * Sets up the player for a list item: its video URL and title, its first picture as cover,
     * and the play tag and position the list uses to find the playing item.
     *
     * @param position the item's position in the adapter's data
     */
    public void setInfo(NewsListBean info, int position) {
        List<String> pics = info.getListpics();
        String cover = pics != null && !pics.isEmpty() ? pics.get(0) : null;
        GlideUtil.createGlideEngine().loadVideoImg(getContext().getApplicationContext(), cover, mCoverImage);
        new GSYVideoOptionBuilder()
                .setUrl(info.getAttachvideo())
                .setVideoTitle(info.getListtitle())
                .setCacheWithPlay(true)
                .setPlayTag(MultipleItemAdapter.TAG)
                .setPlayPosition(position)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .build(this);
    }
}
