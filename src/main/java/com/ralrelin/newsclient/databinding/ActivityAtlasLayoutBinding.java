/*
 * Gives typed access to the atlas layout: a top toolbar, a bottom bar and the vp_image pager, a
 * PreviewerViewPager. inflate produces the tree, and bind resolves the three views under the root
 * in a fixed order and returns a holder of final fields. The first missing view stops binding with
 * a NullPointerException that names it.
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
import com.ralrelin.newsclient.widget.BottomBarLayout;
import com.ralrelin.newsclient.widget.PreviewerViewPager;
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivityAtlasLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolBarLayout topBar;

  @NonNull
  public final BottomBarLayout viewBottomBarLayout;

  @NonNull
  public final PreviewerViewPager vpImage;

  /**
   * Private, so the only way to get an instance is through bind, after all three views have been
   * found.
   */
  private ActivityAtlasLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ToolBarLayout topBar, @NonNull BottomBarLayout viewBottomBarLayout,
      @NonNull PreviewerViewPager vpImage) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.viewBottomBarLayout = viewBottomBarLayout;
    this.vpImage = vpImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAtlasLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAtlasLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that root is the layout's top view and not the parent; addView
    // then attaches it, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_atlas_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAtlasLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the exception below.
    int id;
    missingId: {
      id = R.id.top_bar;
      ToolBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.view_bottomBarLayout;
      BottomBarLayout viewBottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBarLayout == null) {
        break missingId;
      }

      // Example: if both bars are found but vp_image is absent, the block exits here and the
      // message names vp_image through getResourceName's package:type/entry form.
      id = R.id.vp_image;
      PreviewerViewPager vpImage = ViewBindings.findChildViewById(rootView, id);
      if (vpImage == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout's root has any other type.
      return new ActivityAtlasLayoutBinding((LinearLayout) rootView, topBar, viewBottomBarLayout,
          vpImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
