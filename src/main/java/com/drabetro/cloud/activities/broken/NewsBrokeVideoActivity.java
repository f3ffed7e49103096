/*
 * Plays a recorded video from a local path in a VideoDetailView and lets the user delete it,
 * returning RESULT_OK with the list position it was given. Orientation drives the layout:
 * onConfigurationChanged sets the fullscreen flag and hides or shows the title bar from the actual
 * orientation. The zoom, back-arrow and back-key paths force portrait or landscape and hand
 * control back to the sensor one second later. A lock button pins the current orientation and
 * blocks zoom, and while locked the back key only unlocks. Every exit path stops the video before
 * finishing.
 */
package com.drabetro.cloud.activities.broken;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.VideoDetailView;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

import java.lang.reflect.Method;

public class NewsBrokeVideoActivity extends BaseActivity {

    private RelativeLayout titleLayout;
    private TextView backButton;
    private TextView titleText;

    private VideoDetailView videoView;
    private int position;
    private String path;

    /**
     * Set by the lock button; while it is true, zoom taps are ignored and the back key unlocks
     * instead of leaving.
     */
    private boolean locked = false;
    private RelativeLayout videoTitleLayout;
    /**
     * Only written in onConfigurationChanged, so it follows the real orientation; the zoom and
     * back paths change the layout directly and rely on the configuration change that follows to
     * update this flag.
     */
    private boolean fullscreen = false;

    /**
     * Action 2 stops playback before the activity is finished.
     */
    private void exitActivity(){
        controlVideo(2);
        finishActi(this, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (!locked) {
                // Back in fullscreen returns to portrait instead of closing; a second back then
                // exits.
                if (fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    exitFullscreen();
                    resetOrientationDelayed();
                } else {
                    exitActivity();
                }
            } else {
                locked = false;
                findView(R.id.ib_lock_button).setBackgroundResource(R.drawable.ic_lock);
                // Unlocking hands orientation back to the sensor at once, with no delay.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                ToastUtils.show(getApplication(), getResources().getString(R.string.unlocked));
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_lock_button:
                if (!locked) {
                    locked = true;
                    v.setBackgroundResource(R.drawable.ic_locked);
                    // From API 18 the system can lock the current orientation directly; older
                    // versions need an explicit orientation computed from rotation and screen
                    // size.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    } else {
                        int orientation = computeTargetOrientation();
                        setRequestedOrientation(orientation);
                    }

                } else {
                    locked = false;
                    v.setBackgroundResource(R.drawable.ic_lock);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                break;
            case R.id.tx_indicatorright:
                exitActivity();
                break;

            case R.id.newsbrokevideo_delete:
                Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(RESULT_OK,intent);
                exitActivity();
                break;

            // The ids iv_videoback, ib_lock_button and viewzoom are not registered in this class;
            // they arrive here through the activity being set as the video view's listener in
            // initView.
            case R.id.iv_videoback:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                exitFullscreen();
                resetOrientationDelayed();
                break;
            case R.id.viewzoom:
                if (locked) {
                    break;
                }
                if (fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    exitFullscreen();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    enterFullscreen();
                }
                // Both branches force an orientation, and resetOrientationDelayed returns control
                // to the sensor after one second so the user can rotate freely again.
                resetOrientationDelayed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        position = getIntent().getIntExtra("position",0);
        path = getIntent().getStringExtra("path");
    }

    @Override
    protected void initView() {
        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        backButton = (TextView) findView(R.id.tx_indicatorright);
        backButton.setOnClickListener(this);
        BgTool.setTextBgIcon(this, backButton, R.string.txicon_top_back_48);
        titleText = (TextView) findView(R.id.tx_indicatorcentra);
        titleText.setVisibility(View.INVISIBLE);

        videoView = (VideoDetailView) findView(R.id.newsbrokevideo_videoplayview);
        videoView.setOnViewListenter(this);
        findView(R.id.newsbrokevideo_delete).setOnClickListener(this);

        videoTitleLayout = (RelativeLayout) findView(R.id.newsbrokevideo_title_layout);
    }

    @Override
    protected void afterViewInit() {
        // Hands the local path, an empty second argument and this activity to the video view.
        videoView.setVideo(path,"", this);
    }

    /**
     * Each call creates its own Handler and nothing cancels earlier posts, so a quick second tap
     * gets its own 1000 ms timer.
     */
    private void resetOrientationDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 1000);
    }

    /**
     * control the videoview by flag of action: 0 pause, 1 play, 2 stop
     *
     * @param action
     */
    public void controlVideo(int action) {
        // A null view, or any value other than 0, 1 and 2, does nothing.
        if (null != videoView) {
            if (action == 0) {
                videoView.pauseVideo();
            } else if (action == 1) {
                videoView.playVideo();
            } else if (action == 2) {
                videoView.stopVideo();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The orientation is read from the current resources rather than from newConfig; any other
        // value, such as undefined, leaves both the flag and the layout unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreen = true;
            enterFullscreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullscreen = false;
            exitFullscreen();
        }

        super.onConfigurationChanged(newConfig);
    }

    private void enterFullscreen() {
        if (null != videoView) {
            videoTitleLayout.setVisibility(View.GONE);
            videoView.showFullScreen();
            // setFlags changes only the bits in the mask, here turning fullscreen on.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void exitFullscreen() {
        if (null != videoView) {
            videoTitleLayout.setVisibility(View.VISIBLE);
            videoView.showNormalScreen();
            // Only bits inside the mask change, so this clears FLAG_FULLSCREEN and leaves
            // FLAG_LAYOUT_NO_LIMITS as it was.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Turns the current display rotation into a fixed orientation constant that keeps the screen
     * as it is now, by first working out the device's natural orientation. A phone held sideways
     * reports ROTATION_90 with width greater than height, so naturalLand becomes false and the
     * second switch returns LANDSCAPE. A naturally landscape tablet at ROTATION_0 also has width
     * greater than height, so naturalLand is true and the first switch returns LANDSCAPE. Below
     * API 9 the reverse constants are replaced by plain ones.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private int computeTargetOrientation() {
        int rotation = getDisplayRotation();

        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        boolean isOrientationLand = width > height;

        // whether the device's natural orientation is landscape
        boolean naturalLand = (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
                ? !isOrientationLand : isOrientationLand;

        // find target orientation
        if (naturalLand) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_180:
                    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                            ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_270:
                    return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                default:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
        switch (rotation) {
            case Surface.ROTATION_0:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case Surface.ROTATION_90:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case Surface.ROTATION_180:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case Surface.ROTATION_270:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                        ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            default:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * On API 8 and later getRotation is found by reflection and invoked, and any failure there
     * gives ROTATION_0; older versions use getOrientation.
     */
    private int getDisplayRotation() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            try {
                Method method = display.getClass().getDeclaredMethod("getRotation");
                return (Integer) method.invoke(display);
            } catch (Exception e) {
                return Surface.ROTATION_0;
            }
        }
        return display.getOrientation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_newsbrokevideo;
    }
}
