package com.drabetro.cloud.invite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytero.librarys.utils.StringUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.ActivityUtils;

/**
 * 邀请有礼: a floating button on the home screen that opens the invite page. The page address is
 * the one the start step stored under "invite_url"; without it the button never shows.
 */
public class InviteManager {

    public static final String KEY_INVITE_URL = "invite_url";

    private static final InviteManager INSTANCE = new InviteManager();

    private Activity activity;
    private TextView button;
    private boolean showEnabled = true;
    private boolean onHomeTab = true;

    private InviteManager() {
    }

    public static InviteManager getInstance() {
        return INSTANCE;
    }

    /**
     * Places the (hidden) button at the bottom right of the home screen.
     */
    public void init(final Activity activity) {
        release();
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        button = new TextView(activity);
        button.setText("邀请有礼");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(ActivityUtils.getThemeColor(activity));
        int padding = (int) (8 * density);
        button.setPadding(padding, padding, padding, padding);
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LinkActivity.class);
                intent.putExtra("url", inviteUrl());
                intent.putExtra("title", "邀请有礼");
                activity.startActivity(intent);
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        lp.bottomMargin = (int) (80 * density);
        lp.rightMargin = (int) (16 * density);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, lp);
    }

    private String inviteUrl() {
        return activity == null ? null : XmlUtils.getInstance(activity).getKeyStringValue(KEY_INVITE_URL, null);
    }

    /** Whether the current screen state allows the button (top-level navigation). */
    public boolean isShowEnabled() {
        return showEnabled;
    }

    public void setShowEnabled(boolean showEnabled) {
        this.showEnabled = showEnabled;
    }

    public void setOnHomeTab(boolean onHomeTab) {
        this.onHomeTab = onHomeTab;
    }

    /**
     * On the home tab, allowed, and with an invite page.
     */
    public boolean shouldShow() {
        return showEnabled && onHomeTab && !StringUtils.isEmpty(inviteUrl());
    }

    /**
     * Shows the button when there is an invite page.
     */
    public void show() {
        if (button != null && !StringUtils.isEmpty(inviteUrl())) {
            button.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the button and forgets the screen.
     */
    public void release() {
        if (button != null && button.getParent() instanceof ViewGroup) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
        button = null;
        activity = null;
    }
}
