/*
 * Base for media screens. initView sets up the title bar from title() and binds the media area,
 * the status line and both buttons, with the screen as the buttons' listener. onClick routes each
 * button to onAction1 or onAction2, which do nothing unless a subclass overrides them. Subclasses
 * fill the media area and the button labels in afterViewInit.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.wondertek.cj_yun.R;

/**
 * A screen showing one picture, sound or video in its media area, with a status line and up to
 * two buttons below.
 */
public abstract class MediaScreen extends BaseActivity {

    protected FrameLayout media;
    protected TextView status;
    protected Button action1;
    protected Button action2;

    @Override
    protected int getLayoutId() {
        return R.layout.c_activity_media;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ScreenBar.setUp(this, title());
        media = findView(R.id.c_media);
        status = findView(R.id.c_status);
        action1 = findView(R.id.c_action1);
        action2 = findView(R.id.c_action2);
        action1.setOnClickListener(this);
        action2.setOnClickListener(this);
    }

    protected abstract CharSequence title();

    @Override
    public void onClick(View v) {
        // Buttons are compared by identity, so only the two bound in initView are routed.
        if (v == action1) {
            onAction1();
        } else if (v == action2) {
            onAction2();
        }
    }

    /**
     * By default the tap is ignored.
     */
    protected void onAction1() {
    }

    protected void onAction2() {
    }
}
