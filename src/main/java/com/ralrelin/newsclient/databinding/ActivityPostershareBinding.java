/*
 * Binds the activity_postershare layout to typed references: four TextViews and two nested
 * LinearLayouts under a LinearLayout root. inflate loads the layout and hands its root to bind.
 * bind looks up all six children by id, stopping at the first missing one to throw with its
 * resource name. Only a fully resolved layout yields a binding, so every public field is non-null.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ActivityPostershareBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * ivQq, ivWechat and ivWechatmoments are TextViews, and bind assigns each lookup to that type,
     * so a differently typed view with one of these ids throws ClassCastException.
     */
    @NonNull
    public final TextView ivQq;

    @NonNull
    public final TextView ivWechat;

    @NonNull
    public final TextView ivWechatmoments;

    /**
     * llPoster and llShare are children found by id, separate from the root LinearLayout.
     */
    @NonNull
    public final LinearLayout llPoster;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final TextView tvCancel;

    private ActivityPostershareBinding(@NonNull LinearLayout rootView, @NonNull TextView ivQq,
            @NonNull TextView ivWechat, @NonNull TextView ivWechatmoments,
            @NonNull LinearLayout llPoster, @NonNull LinearLayout llShare,
            @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.ivQq = ivQq;
        this.ivWechat = ivWechat;
        this.ivWechatmoments = ivWechatmoments;
        this.llPoster = llPoster;
        this.llShare = llShare;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPostershareBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPostershareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so layout params still come from parent; the view is added only
        // when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_postershare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPostershareBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it identifies which child was
        // missing.
        int id;
        missingId: {
            // Order of checks: ivQq, ivWechat, ivWechatmoments, llPoster, llShare, tvCancel; only
            // the first missing one is reported.
            id = R.id.iv_qq;
            TextView ivQq = ViewBindings.findChildViewById(rootView, id);
            if (ivQq == null) {
                break missingId;
            }

            id = R.id.iv_wechat;
            TextView ivWechat = ViewBindings.findChildViewById(rootView, id);
            if (ivWechat == null) {
                break missingId;
            }

            id = R.id.iv_wechatmoments;
            TextView ivWechatmoments = ViewBindings.findChildViewById(rootView, id);
            if (ivWechatmoments == null) {
                break missingId;
            }

            id = R.id.ll_poster;
            LinearLayout llPoster = ViewBindings.findChildViewById(rootView, id);
            if (llPoster == null) {
                break missingId;
            }

            id = R.id.ll_share;
            LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
            if (llShare == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // The root is cast only here, after all six lookups succeed; a non-LinearLayout root
            // throws ClassCastException.
            return new ActivityPostershareBinding((LinearLayout) rootView, ivQq, ivWechat,
                    ivWechatmoments, llPoster, llShare, tvCancel);
        }
        // Reachable only through a break; getResourceName names the failing id in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
