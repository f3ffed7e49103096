/*
 * Binds the activity_tab_layout layout: it inflates or wraps the root LinearLayout, finds the
 * SlidingTabLayout and ViewPager by id, and keeps them as final fields.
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
import androidx.viewpager.widget.ViewPager;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.tablayout.SlidingTabLayout;

public final class ActivityTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout slidTab;

  @NonNull
  public final ViewPager vpTab;

  private ActivityTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout slidTab, @NonNull ViewPager vpTab) {
    this.rootView = rootView;
    this.slidTab = slidTab;
    this.vpTab = vpTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the result is not attached anywhere until the caller
    // adds getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tab_layout, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true; parent must then be non-null, since it is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // slid_tab is looked up before vp_tab; when slid_tab is absent the break happens with id still
    // R.id.slid_tab, and vp_tab is never searched.
    missingId: {
      id = R.id.slid_tab;
      SlidingTabLayout slidTab = ViewBindings.findChildViewById(rootView, id);
      if (slidTab == null) {
        break missingId;
      }

      id = R.id.vp_tab;
      ViewPager vpTab = ViewBindings.findChildViewById(rootView, id);
      if (vpTab == null) {
        break missingId;
      }

      return new ActivityTabLayoutBinding((LinearLayout) rootView, slidTab, vpTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
