package com.drabetro.cloud.activities;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.wondertek.cj_yun.R;

/**
 * The title bar of the c_ screen layouts: theme colour, title, and back closing the screen.
 */
final class ScreenBar {

    private ScreenBar() {
    }

    static void setUp(final Activity activity, CharSequence title) {
        View bar = activity.findViewById(R.id.c_title_bar);
        bar.setBackgroundColor(ActivityUtils.getThemeColor(activity));
        ((TextView) activity.findViewById(R.id.c_title)).setText(title);
        activity.findViewById(R.id.c_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
