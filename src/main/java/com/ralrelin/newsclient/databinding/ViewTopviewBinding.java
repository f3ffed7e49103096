/*
 * Wraps the view_topview layout with a LinearLayout root and exposes only that root; no child view
 * gets a field. The inflate overloads inflate the layout and delegate to bind, which rejects null
 * and casts the root. Callers reach any content through getRoot().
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

public final class ViewTopviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewTopviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the branch below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_topview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the view's shape, so a root that is not a LinearLayout throws
    // ClassCastException.
    return new ViewTopviewBinding((LinearLayout) rootView);
  }
}
