/*
 * Wraps the view_three_layout layout, whose root is a LinearLayout, and exposes that root a second
 * time as the recommendLl field. Both inflate overloads inflate the layout and hand the root to
 * bind, which checks for null, casts it and builds the binding. No child views are looked up, so
 * any content added under the root stays reachable only through the root.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelin.newsclient.R;

public final class ViewThreeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout recommendLl;

  private ViewThreeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recommendLl) {
    this.rootView = rootView;
    this.recommendLl = recommendLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThreeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThreeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView call below, so the view is added to the parent at most
    // once.
    View root = inflater.inflate(R.layout.view_three_layout, parent, false);
    if (attachToParent) {
      // The caller must supply a non-null parent when asking to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThreeLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // recommendLl and getRoot() return the same LinearLayout instance; passing a view of another
    // type throws ClassCastException here.
    LinearLayout linearLayout = (LinearLayout) rootView;

    return new ViewThreeLayoutBinding((LinearLayout) rootView, linearLayout);
  }
}
