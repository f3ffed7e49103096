/*
 * Binds the view_empty_layout resource, a LinearLayout holding one TextView. Both inflate
 * overloads inflate the view detached, optionally add it to parent, and pass it to bind. bind
 * resolves the TextView by ID or throws with that ID's resource name.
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

/**
 * ViewEmptyLayoutBinding
 */
public final class ViewEmptyLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvErrorLayout;

    private ViewEmptyLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvErrorLayout) {
        this.rootView = rootView;
        this.tvErrorLayout = tvErrorLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. Attachment happens through addView below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_empty_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEmptyLayoutBinding bind(@NonNull View rootView) {
        // There is a single required child, so a plain null check suffices and the message names
        // tv_error_layout directly.
        int id = R.id.tv_error_layout;
        TextView tvErrorLayout = ViewBindings.findChildViewById(rootView, id);
        if (tvErrorLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The LinearLayout cast runs after the lookup. A root of another type therefore fails with
        // ClassCastException, not with the missing-ID error.
        return new ViewEmptyLayoutBinding((LinearLayout) rootView, tvErrorLayout);
    }
}
