/*
 * Hosts a MyAttentionFragment under the "my consult" title; the title and the fragment are the
 * only two things this screen supplies.
 */
package com.drabetro.cloud.activities.consult;

import android.support.v4.app.Fragment;

import com.wondertek.cj_yun.R;

/**
 * The consult questions the member follows.
 */
public class MyConsultTwoActivity extends com.drabetro.cloud.activities.ServerActivity {

    @Override
    protected CharSequence titleOf() {
        return getString(R.string.my_consult);
    }

    @Override
    protected Fragment createFragment() {
        return new MyAttentionFragment();
    }
}
