/*
 * Detects a shake with the accelerometer and plays a response of about one second: two vibrations,
 * then the top and bottom layouts sliding apart to show their line images and sliding back. The
 * sensor listener is registered in onResume and removed in onPause, so detection runs only while
 * the screen is in front. A background thread paces the sequence with sleeps and posts every view
 * change to the UI thread. The shaking flag holds off new sequences until the current one ends.
 */
package com.drabetro.cloud.activities;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.cytero.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

public class ShakeActivity extends BaseActivity implements SensorEventListener {

    private TextView titleView, backView;
    private RelativeLayout titleLayout;
    private LinearLayout topLayout, bottomLayout;
    private ImageView topLine, bottomLine;

    /**
     * Obtained in afterViewInit, which must run before onResume registers the listener with it.
     */
    private SensorManager sensorManager = null;
    private Vibrator vibrator = null;

    /**
     * Set when a sequence starts and cleared by its last UI step about a second later, so readings
     * taken during the sequence are ignored.
     */
    private boolean shaking = false;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_shake;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_indicatorright:
                finishActi(this, 1);
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        backView = (TextView) findView(R.id.tx_indicatorright);
        backView.setOnClickListener(this);
        titleView = (TextView) findView(R.id.tx_indicatorcentra);
        titleView.setText(R.string.shake);
        BgTool.setTextBgIcon(this, backView, R.string.txicon_top_back_48);
        topLayout = (LinearLayout) findView(R.id.shake_top_layout);
        topLine = (ImageView) findView(R.id.shake_top_line);
        bottomLayout = (LinearLayout) findView(R.id.shake_bottom_layout);
        bottomLine = (ImageView) findView(R.id.shake_bottom_line);
        // The lines stay hidden until a shake slides the layouts apart.
        topLine.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);

    }

    @Override
    protected void afterViewInit() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sersorType = event.sensor.getType();
        float[] values = event.values;
        // Readings are in m/s² and include gravity of about 9.8, so a phone lying still stays well
        // below the threshold on every axis.
        if (sersorType == Sensor.TYPE_ACCELEROMETER) {
            // An acceleration above 17 on any axis counts as a shake
            if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17)) {
                // Only the first reading over the threshold starts a sequence; the flag blocks the
                // readings that follow.
                if (!shaking) {
                    shaking = true;
                    // A separate thread keeps the sleeps off the UI thread, and each vibrator and
                    // view call is posted back with runOnUiThread.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        vibrator.vibrate(300);
                                        topLine.setVisibility(View.VISIBLE);
                                        bottomLine.setVisibility(View.VISIBLE);
                                        playShakeAnimation(false);
                                    }
                                });
                                // Timeline: at 0 ms it vibrates for 300 ms and starts the 200 ms
                                // slide apart. At about 500 ms it vibrates again, and at about
                                // 1000 ms it clears the flag and slides back.
                                Thread.sleep(500);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        vibrator.vibrate(300);
                                    }
                                });
                                Thread.sleep(500);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag is cleared on the UI thread just before the
                                        // closing slide, so a new shake can start while the
                                        // layouts are still sliding back.
                                        shaking = false;
                                        playShakeAnimation(true);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }
        }
    }

    /**
     * With false, the top layout slides up and the bottom layout down by half their own heights; a
     * 200-pixel top layout ends 100 pixels higher. With true, the reverse runs from those offsets
     * back to rest. Each slide takes 200 ms, and fillAfter keeps the end position, so the layouts
     * stay apart between the two calls.
     */
    private void playShakeAnimation(boolean isOpen) {
        float topFromY, topToY, bottomFromY, bottomToY;
        if (isOpen) {
            topFromY = -0.5f;
            topToY = 0.0f;
            bottomFromY = 0.5f;
            bottomToY = 0.0f;
        } else {
            topFromY = 0.0f;
            topToY = -0.5f;
            bottomFromY = 0.0f;
            bottomToY = 0.5f;
        }
        Animation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                topFromY, TranslateAnimation.RELATIVE_TO_SELF, topToY);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        Animation translateAnimation2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                bottomFromY, TranslateAnimation.RELATIVE_TO_SELF, bottomToY);
        translateAnimation2.setDuration(200);
        translateAnimation2.setFillAfter(true);
        // Only the slide back hides the lines, and the listener sits on the bottom animation
        // alone; both animations last 200 ms, so they end together.
        if (isOpen) {
            translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    topLine.setVisibility(View.GONE);
                    bottomLine.setVisibility(View.GONE);
                }
            });
        }
        bottomLayout.startAnimation(translateAnimation2);
        topLayout.startAnimation(translateAnimation);
    }

}
