/*
 * Binds view_episode_item_layout, a ConstraintLayout root holding an AppCompatImageView and a
 * TextView. It uses the same iv_zb_thumb and tv_zb_title IDs as ViewDjItemLayoutBinding but
 * inflates a different layout resource. Both inflate overloads end in bind. bind resolves the two
 * children in order and either builds the binding or throws naming the first missing ID.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

/**
 * ViewEpisodeItemLayoutBinding
 */
public final class ViewEpisodeItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivZbThumb;

    @NonNull
    public final TextView tvZbTitle;

    private ViewEpisodeItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivZbThumb, @NonNull TextView tvZbTitle) {
        this.rootView = rootView;
        this.ivZbThumb = ivZbThumb;
        this.tvZbTitle = tvZbTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEpisodeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEpisodeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is created detached, and the addView below adds it to parent only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.view_episode_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEpisodeItemLayoutBinding bind(@NonNull View rootView) {
        // id keeps the first required child that was not found, for the error message.
        int id;
        // Lookups search only under the rootView passed in, so the IDs it shares with the other
        // item layout resolve within this view alone. The thumbnail is checked first, so when both
        // children are absent only iv_zb_thumb is reported.
        missingId: {
            id = R.id.iv_zb_thumb;
            AppCompatImageView ivZbThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivZbThumb == null) {
                break missingId;
            }

            id = R.id.tv_zb_title;
            TextView tvZbTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvZbTitle == null) {
                break missingId;
            }

            // Both children were found here, and the root cast to ConstraintLayout is the last
            // step that can fail.
            return new ViewEpisodeItemLayoutBinding((ConstraintLayout) rootView, ivZbThumb,
                    tvZbTitle);
        }
        // Example: with the thumbnail present but the title missing, id holds R.id.tv_zb_title and
        // the exception message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
