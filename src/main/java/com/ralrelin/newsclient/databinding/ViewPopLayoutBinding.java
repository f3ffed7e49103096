/*
 * Binds the view_pop_layout layout, whose root is a single TextView that is also exposed as
 * tvReplay. bind performs no id lookups; it only checks for null and casts the root.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelin.newsclient.R;

public final class ViewPopLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvReplay;

  private ViewPopLayoutBinding(@NonNull TextView rootView, @NonNull TextView tvReplay) {
    this.rootView = rootView;
    this.tvReplay = tvReplay;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopLayoutBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the missing-id path, since there are no child
    // lookups that could fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvReplay and rootView are the same object; a root of any other type throws
    // ClassCastException here.
    TextView tvReplay = (TextView) rootView;

    return new ViewPopLayoutBinding((TextView) rootView, tvReplay);
  }
}
