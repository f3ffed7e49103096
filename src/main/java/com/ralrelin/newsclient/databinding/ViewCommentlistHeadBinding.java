/*
 * Binds the hot-comment header layout, a LinearLayout that wraps one RecyclerView. Both inflate
 * overloads inflate the view detached, optionally add it to parent, and hand it to bind. bind
 * resolves the list by ID or throws.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

/**
 * ViewCommentlistHeadBinding
 */
public final class ViewCommentlistHeadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvHotComment;

    private ViewCommentlistHeadBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvHotComment) {
        this.rootView = rootView;
        this.rvHotComment = rvHotComment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCommentlistHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCommentlistHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. Attachment happens through addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_commentlist_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCommentlistHeadBinding bind(@NonNull View rootView) {
        // With a single required child no labeled block is needed, and a missing rv_hot_comment
        // throws at once with its resource name in the message. A root that is not a LinearLayout
        // passes this check and fails later at the cast.
        int id = R.id.rv_hot_comment;
        RecyclerView rvHotComment = ViewBindings.findChildViewById(rootView, id);
        if (rvHotComment == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ViewCommentlistHeadBinding((LinearLayout) rootView, rvHotComment);
    }
}
