package com.ralrelin.newsclient.widget.SvProgress;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.databinding.LayoutSvprogresshudBinding;
import com.ralrelin.newsclient.databinding.ViewSvprogressdefaultBinding;

/**
 * Progress and status HUD shown over the whole window of an activity: a dark box in the middle with
 * a spinner or a status icon and a message. It is laid on the activity's decor view, so it covers
 * the content and its toolbar. While it shows it takes every touch on the window.
 * <p>
 * The loading state stays until dismiss(); success, error and info dismiss themselves after
 * STATUS_DURATION_MS (1.5 s). Each show replaces what was shown before.
 */
public class SVProgressHUD {

    /**
     * Mask behind the HUD box. Without one the window behind stays as it is.
     */
    public enum SVProgressHUDMaskType {
        /**
         * Dims the window with a radial shade, darker towards the edges; a tap anywhere dismisses
         * the HUD.
         */
        GradientCancel
    }

    /**
     * How long success, error and info stay on screen.
     */
    private static final long STATUS_DURATION_MS = 1500;

    private final Activity activity;

    private final LayoutSvprogresshudBinding hudBinding;

    private final ViewSvprogressdefaultBinding contentBinding;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable dismissRunnable = this::dismiss;

    /**
     * @param context the activity to show over, or a context wrapping it. With no activity behind
     *                it the HUD never shows.
     */
    public SVProgressHUD(Context context) {
        activity = findActivity(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        hudBinding = LayoutSvprogresshudBinding.inflate(inflater);
        contentBinding = ViewSvprogressdefaultBinding.inflate(inflater, hudBinding.svOutmostContainer, true);
    }

    /**
     * Shows the spinner with the message until dismiss() is called.
     */
    public void showWithStatus(String status) {
        show(status, 0, null);
    }

    public void showSuccessWithStatus(String status) {
        show(status, R.drawable.views_hud_ic_success, null);
    }

    public void showErrorWithStatus(String status) {
        show(status, R.drawable.views_hud_ic_error, null);
    }

    public void showErrorWithStatus(String status, SVProgressHUDMaskType maskType) {
        show(status, R.drawable.views_hud_ic_error, maskType);
    }

    public void showInfoWithStatus(String status) {
        show(status, R.drawable.views_hud_ic_info, null);
    }

    public boolean isShowing() {
        return hudBinding.getRoot().getParent() != null;
    }

    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        View root = hudBinding.getRoot();
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /**
     * @param iconRes  status icon, or 0 for the spinner (which stays until dismissed)
     * @param maskType mask behind the box, or null for none
     */
    private void show(String status, int iconRes, SVProgressHUDMaskType maskType) {
        handler.removeCallbacks(dismissRunnable);
        if (iconRes == 0) {
            contentBinding.circleProgressBar.setVisibility(View.VISIBLE);
            contentBinding.ivBigLoading.setVisibility(View.GONE);
        } else {
            contentBinding.circleProgressBar.setVisibility(View.GONE);
            contentBinding.ivBigLoading.setImageResource(iconRes);
            contentBinding.ivBigLoading.setVisibility(View.VISIBLE);
        }
        contentBinding.tvMsg.setText(status);
        contentBinding.tvMsg.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
        applyMask(maskType);
        attach();
        if (iconRes != 0) {
            handler.postDelayed(dismissRunnable, STATUS_DURATION_MS);
        }
    }

    private void applyMask(SVProgressHUDMaskType maskType) {
        FrameLayout container = hudBinding.svOutmostContainer;
        if (maskType == SVProgressHUDMaskType.GradientCancel) {
            DisplayMetrics metrics = container.getResources().getDisplayMetrics();
            GradientDrawable shade = new GradientDrawable();
            shade.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            shade.setColors(new int[]{0x33000000, 0xB3000000});
            shade.setGradientRadius(Math.max(metrics.widthPixels, metrics.heightPixels) / 2f);
            container.setBackground(shade);
            container.setOnClickListener(v -> dismiss());
        } else {
            container.setBackgroundColor(Color.TRANSPARENT);
            // Still clickable (set in the layout), so touches do not reach the screen behind.
            container.setOnClickListener(null);
            container.setClickable(true);
        }
    }

    private void attach() {
        if (activity == null || isShowing()) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (decor instanceof ViewGroup) {
            ((ViewGroup) decor).addView(hudBinding.getRoot(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
