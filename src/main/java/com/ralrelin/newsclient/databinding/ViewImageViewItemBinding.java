/*
 * Wraps the image item layout's root ConstraintLayout, the ImageView ivThubm and the TextView
 * tvImgInfo. inflate creates the views and hands them to bind, which resolves both children by ID,
 * failing on the first one absent, and only then builds the binding through the private
 * constructor.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewImageViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThubm;

  @NonNull
  public final TextView tvImgInfo;

  private ViewImageViewItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivThubm,
      @NonNull TextView tvImgInfo) {
    this.rootView = rootView;
    this.ivThubm = ivThubm;
    this.tvImgInfo = tvImgInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from any container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the root is only measured against the parent, and the explicit addView
    // below then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_image_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageViewItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_thubm;
      // If iv_thubm is missing, the break fires before tv_img_info is looked up, so the message
      // names iv_thubm.
      ImageView ivThubm = ViewBindings.findChildViewById(rootView, id);
      if (ivThubm == null) {
        break missingId;
      }

      id = R.id.tv_img_info;
      TextView tvImgInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvImgInfo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewImageViewItemBinding((ConstraintLayout) rootView, ivThubm, tvImgInfo);
    }
    // id still holds the ID whose lookup returned null, and getResourceName gives its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
