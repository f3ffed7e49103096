/*
 * Binds the pop-up layout, a ConstraintLayout holding a single TextView. Both inflate overloads
 * inflate the view detached, optionally attach it to parent, and pass it to bind, which resolves
 * the TextView or throws.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

/**
 * ViewCompopLayoutBinding
 */
public final class ViewCompopLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvPopCommit;

    private ViewCompopLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvPopCommit) {
        this.rootView = rootView;
        this.tvPopCommit = tvPopCommit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCompopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCompopLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. When attachToParent is true the addView below needs
        // parent to be non-null.
        View root = inflater.inflate(R.layout.view_compop_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCompopLayoutBinding bind(@NonNull View rootView) {
        // There is one required child, so a direct null check replaces the labeled block. The
        // message carries the resource name of tv_pop_commit.
        int id = R.id.tv_pop_commit;
        TextView tvPopCommit = ViewBindings.findChildViewById(rootView, id);
        if (tvPopCommit == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast to ConstraintLayout happens only after the child lookup. A wrong root type
        // therefore surfaces as ClassCastException rather than as the missing-ID error.
        return new ViewCompopLayoutBinding((ConstraintLayout) rootView, tvPopCommit);
    }
}
