/*
 * Binds a FrameLayout root that holds a ToolBarLayout and a ViewPager2. inflate passes the new
 * layout to bind, which either resolves both children or throws.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivityViewPagerLandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ToolBarLayout topBar;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Called only from bind, after both lookups have succeeded.
   */
  private ActivityViewPagerLandBinding(@NonNull FrameLayout rootView, @NonNull ToolBarLayout topBar,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPagerLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPagerLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that bind gets the layout's own root; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_view_pager_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPagerLandBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which goes into the exception message.
    int id;
    missingId: {
      // top_bar is checked first, so if both views are absent the message names top_bar.
      id = R.id.top_bar;
      ToolBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The same id name appears in the ViewPager2 binding, but each binding searches only its own
      // view tree, so the shared name does not clash.
      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a FrameLayout.
      return new ActivityViewPagerLandBinding((FrameLayout) rootView, topBar, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
