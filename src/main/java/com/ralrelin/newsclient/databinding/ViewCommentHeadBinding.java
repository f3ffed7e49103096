/*
 * Wraps the comment-header layout, a RelativeLayout that holds two TextViews, and exposes those
 * children as public fields. Both inflate overloads end in bind. Callers can also call bind
 * directly on a view that is already inflated. bind looks up each required child by ID and then
 * either builds the binding or throws.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

/**
 * ViewCommentHeadBinding
 */
public final class ViewCommentHeadBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView header;

    @NonNull
    public final TextView tvMore;

    private ViewCommentHeadBinding(@NonNull RelativeLayout rootView, @NonNull TextView header,
            @NonNull TextView tvMore) {
        this.rootView = rootView;
        this.header = header;
        this.tvMore = tvMore;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCommentHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCommentHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build matching layout params, while false keeps the
        // view detached. Attachment then happens only through the explicit addView below, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.view_comment_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCommentHeadBinding bind(@NonNull View rootView) {
        // id keeps the first required child that was not found, for the error message.
        int id;
        // Each failed lookup breaks out of this block to the error path after it. Reaching the
        // return means both children were found.
        missingId: {
            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            return new ViewCommentHeadBinding((RelativeLayout) rootView, header, tvMore);
        }
        // Example: if header resolves but tv_more does not, id still holds R.id.tv_more.
        // getResourceName then gives a "package:id/tv_more" style name, which ends the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
