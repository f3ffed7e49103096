/*
 * Displays one video from the user's reports as a still image. The video object comes from the
 * intent's videoItem extra, and its URL goes to the app's image loader to fill the thumbnail view.
 * The title bar only carries a themed back button that finishes the activity, and no playback is
 * started here.
 */
package com.drabetro.cloud.activities.broken;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.BrokeItemMediaData;
import com.cytero.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

/**
 * @Description:我的爆料，播放视频界面
 */
public class BrokeVideoActivity extends BaseActivity {

    private RelativeLayout titleLayout;
    private TextView backButton;

    private RelativeLayout videoLayout;

    private BrokeItemMediaData.Video video;
    private ImageView thumbImage;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tx_indicatorleft) {
            finish();

        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Stays null when the extra is missing, and initView then skips the image load.
            // initView reads this field, so initData has to run before it.
            video = (BrokeItemMediaData.Video) getIntent().getSerializableExtra("videoItem");
        }

    }

    @Override
    protected void initView() {
        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        backButton = (TextView) findView(R.id.tx_indicatorleft);
        BgTool.setTextBgIcon(this, backButton, R.string.txicon_top_back_48);
        backButton.setOnClickListener(this);

        videoLayout = (RelativeLayout) findView(R.id.broke_video_layout);
        thumbImage = (ImageView) findView(R.id.broke_video_thumb);

        if (video != null) {
            // The video URL is passed to the loader together with list image options built from
            // argument 1 and a drawable resource.
            AppImageUtils.setNewsItemImage(BrokeVideoActivity.this, video.getUrl(), thumbImage, ImageOptionsUtils.getListOptions(1), R.drawable.loadfail_more_default_bg);
        }
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.broke_video_layout;
    }
}
