/*
 * Binds the retry layout, whose root view is itself the only exposed view, idRetry. inflate builds
 * the layout, adds it to a parent only when asked, and passes the root to bind, which checks it
 * for null and casts it.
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

public final class BaseRetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same LinearLayout as rootView, so work done on it, such as setting a click
   * handler, acts on the whole retry layout.
   */
  @NonNull
  public final LinearLayout idRetry;

  private BaseRetryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout idRetry) {
    this.rootView = rootView;
    this.idRetry = idRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseRetryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root carries this role. A root that is not a
    // LinearLayout throws ClassCastException here.
    LinearLayout idRetry = (LinearLayout) rootView;

    return new BaseRetryBinding((LinearLayout) rootView, idRetry);
  }
}
