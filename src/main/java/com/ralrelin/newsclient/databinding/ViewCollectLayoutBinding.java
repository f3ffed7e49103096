/*
 * Binds the view_collect_layout layout, whose root is an ImageView exposed as both getRoot() and
 * ivCollect.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelin.newsclient.R;

public final class ViewCollectLayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivCollect;

  private ViewCollectLayoutBinding(@NonNull ImageView rootView, @NonNull ImageView ivCollect) {
    this.rootView = rootView;
    this.ivCollect = ivCollect;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached ImageView with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_collect_layout, parent, false);
    if (attachToParent) {
      // A null parent with a true attachToParent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollectLayoutBinding bind(@NonNull View rootView) {
    // Guards against null before the cast, because the cast would pass a null root silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivCollect is the root cast to ImageView, so it and getRoot() are one object; a root of any
    // other view type throws ClassCastException here.
    ImageView ivCollect = (ImageView) rootView;

    return new ViewCollectLayoutBinding((ImageView) rootView, ivCollect);
  }
}
