package com.cytero.librarys.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 页面切换与控件进出场动画
 */
public class AnimationUtil {

    /**
     * Sets the transition of the activity that was just started or finished.
     *
     * @param type 0 页面打开, 1 页面关闭(返回), 5 自下而上弹出, 6 淡入; other values leave the
     *             default transition. A context that is not an Activity is ignored.
     */
    public static void setAcitiityAnimation(Context context, int type) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        switch (type) {
            case 0:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 1:
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case 5:
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                break;
            case 6:
                activity.overridePendingTransition(android.R.anim.fade_in, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the view and slides it down from above its own top edge in 300 ms.
     *
     * @param listener told when the slide starts and ends; may be null
     */
    public static void entryFromTopSpeed(Activity activity, View view, Animation.AnimationListener listener) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }
}
