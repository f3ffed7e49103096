/*
 * Wraps the root of the loading layout and exposes nothing else, so callers use getRoot to place
 * or show it. Both inflate overloads end in bind, which only checks and casts the root.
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

public final class BaseLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BaseLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but attachment waits for the
    // attachToParent check so the layout root is what gets returned.
    View root = inflater.inflate(R.layout.base_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLoadingBinding bind(@NonNull View rootView) {
    // A null root is reported by parameter name here, rather than surfacing as a failure inside
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BaseLoadingBinding((LinearLayout) rootView);
  }
}
