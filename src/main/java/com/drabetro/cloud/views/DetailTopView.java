package com.drabetro.cloud.views;

import android.app.Activity;
import android.view.View;

import com.drabetro.cloud.base.ActivityUtils;
import com.wondertek.cj_yun.R;

/**
 * Sets up the top bar of a detail screen: the bar takes the theme colour, and its back and more
 * buttons report to the screen's click listener. Style 3 is the bar with both buttons; appId is
 * the kind of item shown (308 a platform article).
 */
public class DetailTopView {

    public DetailTopView(Activity activity, View.OnClickListener listener, int style, int appId) {
        View bar = activity.findViewById(R.id.newsdetail_top_layout);
        if (bar != null) {
            bar.setBackgroundColor(ActivityUtils.getThemeColor(activity));
            bar.setTag(appId);
        }
        View back = activity.findViewById(R.id.newsdetail_top_back);
        if (back != null) {
            back.setOnClickListener(listener);
        }
        View more = activity.findViewById(R.id.three_newsdetail_top_more);
        if (more != null) {
            more.setOnClickListener(listener);
            more.setVisibility(style == 3 ? View.VISIBLE : View.GONE);
        }
    }
}
