/*
 * Plays one video with GSYVideoPlayer, taking its URL and title from the "key_url" and "key_title"
 * extras. initWidget creates the OrientationUtils with rotation off and then calls initVideo,
 * which configures the player, sends a referer header and starts playback; rotation is enabled
 * only when onPrepared reports the video is ready. isPlay and isPause, set by that callback and by
 * onPause and onResume, decide whether a configuration change reaches the player. Back first
 * returns to portrait and leaves window full screen if one is active, and onDestroy releases the
 * player and the orientation listener.
 */
package com.ralrelin.newsclient.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.ViewDetailLayoutBinding;
import com.ralrelin.newsclient.util.StatusUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.HashMap;
import java.util.Map;

public class DetailPlayActivity extends BaseVbActivity {

    private ViewDetailLayoutBinding binding;

    private String url;

    private String title;


    /**
     * Created in initWidget before initVideo; the player callbacks still check it for null.
     */
    private OrientationUtils orientationUtils;

    /**
     * Set once onPrepared fires and never cleared; it gates both rotation handling and the release
     * in onDestroy.
     */
    private boolean isPlay;

    /**
     * 是否暂停
     */
    private boolean isPause;

    @Override
    public View getLayoutId() {
        binding = ViewDetailLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        url = bundle.getString("key_url", "");
        title = bundle.getString("key_title", "");
    }


    /**
     * 初始化播放器
     */
    private void initVideo() {
        // With the full-screen button hidden, full screen comes only from the rotation path in
        // onConfigurationChanged.
        binding.detailPlayer.getFullscreenButton().setVisibility(View.GONE);
        // The back button releases the current player before finishing, so playback stops even
        // before onDestroy runs.
        binding.detailPlayer.getBackButton().setOnClickListener(view -> {
            binding.detailPlayer.getCurrentPlayer().release();
            finish();
        });
        // This map is passed to setMapHeadData so the referer travels with the video request.
        Map<String, String> header = new HashMap<>();
        header.put("referer", "https://api.app.newsclient.example/");
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setNeedShowWifiTip(true)
                .setCacheWithPlay(false)
                .setMapHeadData(header)
                .setVideoTitle(title)
                .setUrl(url)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                //配合下方的onConfigurationChanged
                orientationUtils.setEnable(!lock);
            }
        }).build(binding.detailPlayer);
        // Playback starts only after build has applied the options to the player view.
        binding.detailPlayer.startPlayLogic();
    }


    @Override
    public void onBackPressed() {
        // Orientation goes back to portrait first; if backFromWindowFull then reports it handled a
        // full-screen window, the back press is consumed and the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            binding.detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.INSTANCE.setDarkStatus(getWindow(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only if playback ever started, and the binding is cleared
        // afterwards.
        if (isPlay) {
            binding.detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        binding = null;
    }

    @Override
    public void onPause() {
        // The player is paused before the superclass, and isPause then blocks rotation handling
        // until onResume clears it.
        binding.detailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        binding.detailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Rotation starts disabled because onPrepared enables it once the video is ready and the
        // lock listener toggles it.
        orientationUtils = new OrientationUtils(this, binding.detailPlayer);
        //初始时不可旋转
        orientationUtils.setEnable(false);
        initVideo();

    }
}
