/*
 * Static view helpers: entry animations that make a view visible and play from a direction, leave
 * animations that hide the view with GONE when they end, layout size setting, a single-line
 * marquee for long titles, and a larger touch area for a child view through its parent's
 * TouchDelegate. The leave methods share goneOnEnd to attach the hiding listener.
 */
package com.ralrelin.newsclient.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ralrelin.newsclient.R;

public class ViewUtil {


    //从底部弹出到中间的动画
    public static void EntryFromButtom(Context context, View view) {
        // Any running animation is cleared, and the view is made visible before starting, since a
        // GONE view would not draw it.
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.option_entry_from_bottom));
    }

    //从左边移动到中间的动画
    public static void EntryFromLeft(Context context, View view) {
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.option_entry_from_left));
    }

    //从顶部弹出到中间的动画
    public static void EntryFromTop(Context context, View view) {
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.option_entry_from_top));
    }


    //从中间移动到底部的动画
    public static void LeaveFromButtom(Context context, View view) {
        view.clearAnimation();
        // The view stays visible while it animates out; goneOnEnd hides it at the end.
        view.startAnimation(goneOnEnd(view, AnimationUtils.loadAnimation(context, R.anim.option_leave_from_bottom)));
    }

    //通过动画从中间移动到顶部
    public static void LeaveFromTop(Context context, View view) {
        view.clearAnimation();
        view.startAnimation(goneOnEnd(view, AnimationUtils.loadAnimation(context, R.anim.option_leave_from_top)));
    }

    //动画结束后隐藏视图
    private static Animation goneOnEnd(final View view, Animation anim) {
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return anim;
    }


    /**
     * A null view is ignored; existing params keep their own subclass and margins with only width
     * and height changed, while a view without params gets plain ViewGroup.LayoutParams.
     */
    public static void setLayoutParams(View v, int width, int Height) {
        if (v == null) { // 判断下
            return;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, Height);
        } else {
            params.width = width;
            params.height = Height;
        }
        v.setLayoutParams(params);
    }


    /**
     * 适用于标题长度太长的情况
     */
    public static void setMarqueeText(TextView main_marquee) {
        // The marquee scrolls only while the text is single-line and selected, so all these
        // settings are needed together.
        if (main_marquee != null) {
            main_marquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            main_marquee.setSingleLine(true);
            main_marquee.setSelected(true);
            main_marquee.setFocusable(true);
            main_marquee.setFocusableInTouchMode(true);
        }
    }


    /**
     * 扩充子视图的点击区域
     *
     * @param target 子View
     * @param top    扩充区域的宽 高
     */
    public static void setTouchDelegate(View target, int top) {
        if (target == null) {
            return;
        }

        //必须等UI布局加载完成后调用：
        View parent = (View) target.getParent();
        if (parent == null) {
            return;
        }

        // Posting defers the work until after the parent's pending layout, so getHitRect returns
        // laid-out bounds; a parent holds one delegate, so each call replaces the previous child's
        // enlarged area.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                target.getHitRect(bounds);
                //扩充target区域的宽高为top
                bounds.top -= top;
                bounds.bottom += top;
                bounds.left -= top;
                bounds.right += top;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, target);
                parent.setTouchDelegate(touchDelegate);
            }
        });

    }
}
