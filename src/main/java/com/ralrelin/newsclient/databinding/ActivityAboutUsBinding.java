/*
 * Gives typed access to the views of the about-us layout. inflate builds the view tree and passes
 * its top view to bind. bind looks up the toolbar, the update-check text and the version text
 * among the root's descendants and wraps them, with the root, in one holder whose fields never
 * change. Lookups run in a fixed order and stop at the first absent view, which is reported by
 * resource name in a NullPointerException.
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
import com.ralrelin.newsclient.view.BorderTextView;
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Private, and returned only through getRoot. bind casts the inflated top view to
   * ConstraintLayout, so a layout with a different root type fails with a ClassCastException
   * instead of returning a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolBarLayout toolBarLayout2;

  @NonNull
  public final BorderTextView tvCheckUpdate;

  @NonNull
  public final TextView version;

  private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolBarLayout toolBarLayout2, @NonNull BorderTextView tvCheckUpdate,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.toolBarLayout2 = toolBarLayout2;
    this.tvCheckUpdate = tvCheckUpdate;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters are not applied until the caller adds the
    // returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the returned view is the layout's own root,
    // which bind needs, and not the parent; the parent still supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the exception below.
    int id;
    missingId: {
      id = R.id.toolBarLayout2;
      ToolBarLayout toolBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_check_update;
      BorderTextView tvCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, so every field of the new binding
      // is set.
      return new ActivityAboutUsBinding((ConstraintLayout) rootView, toolBarLayout2, tvCheckUpdate,
          version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
