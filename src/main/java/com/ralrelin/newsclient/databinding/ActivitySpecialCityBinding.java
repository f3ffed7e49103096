/*
 * Wraps the special-city screen layout, whose only referenced view is its ConstraintLayout root,
 * so no child ids are looked up. inflate parses the layout and passes the root to bind, which
 * checks it for null and casts it.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrelin.newsclient.R;

public final class ActivitySpecialCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySpecialCityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.activity_special_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialCityBinding bind(@NonNull View rootView) {
    // No child lookups follow, so this explicit check is the only null guard on the argument; a
    // root of another class fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySpecialCityBinding((ConstraintLayout) rootView);
  }
}
