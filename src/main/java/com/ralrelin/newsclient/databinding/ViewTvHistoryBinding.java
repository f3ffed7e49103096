/*
 * Wraps the view_tv_history layout, whose only view is a BorderTextView root, and exposes it
 * through getRoot() with no other fields. The inflate overloads inflate the layout and hand it to
 * bind, which throws on null and casts the root to BorderTextView. Text and styling are set on
 * that returned root.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.BorderTextView;

public final class ViewTvHistoryBinding implements ViewBinding {
  @NonNull
  private final BorderTextView rootView;

  private ViewTvHistoryBinding(@NonNull BorderTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BorderTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTvHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTvHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the explicit addView below attaches it once, and only when a non-null
    // parent is given.
    View root = inflater.inflate(R.layout.view_tv_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTvHistoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than BorderTextView or its subclasses fails here with
    // ClassCastException.
    return new ViewTvHistoryBinding((BorderTextView) rootView);
  }
}
