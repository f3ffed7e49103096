/*
 * Binds the activity_preview_layout layout: a ToolBarLayout and a PreviewerViewPager under a
 * LinearLayout root. inflate loads the layout and passes the root to bind, which looks up both
 * children and throws with the resource name of whichever is missing first. A returned binding
 * holds both views.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.PreviewerViewPager;
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivityPreviewLayoutBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolBarLayout topBar;

    @NonNull
    public final PreviewerViewPager vpImage;

    private ActivityPreviewLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ToolBarLayout topBar, @NonNull PreviewerViewPager vpImage) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.vpImage = vpImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment for the inflated root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps layout params from parent; attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_preview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPreviewLayoutBinding bind(@NonNull View rootView) {
        // Set before each of the two lookups so the message after a break names the one that
        // failed, top bar checked first.
        int id;
        missingId: {
            id = R.id.top_bar;
            ToolBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.vp_image;
            PreviewerViewPager vpImage = ViewBindings.findChildViewById(rootView, id);
            if (vpImage == null) {
                break missingId;
            }

            // The cast runs only after both lookups succeed; a root of another type throws
            // ClassCastException.
            return new ActivityPreviewLayoutBinding((LinearLayout) rootView, topBar, vpImage);
        }
        // Only a break reaches this; the missing id is shown by resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
