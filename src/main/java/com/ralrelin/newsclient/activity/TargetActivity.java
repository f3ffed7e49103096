/*
 * Relays a city change. It reads the city code extra from the launching intent, posts it as a
 * ChangeCityEvent through EventUtil and finishes at once, so the screen stays open only for that
 * step.
 */
package com.ralrelin.newsclient.activity;

import android.os.Bundle;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.base.BaseActivity;
import com.ralrelin.newsclient.entity.evenbus.ChangeCityEvent;
import com.ralrelin.newsclient.util.EventUtil;

/**
 * 转发城市切换事件后立即关闭
 */
public class TargetActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_target;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the extra is missing, and that null is posted unchanged.
        String targetCode = getIntent().getStringExtra("city_from_cut");
        EventUtil.post(new ChangeCityEvent(targetCode));
        finish();
    }
}
