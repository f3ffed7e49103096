/*
 * Holds the like layout's root LinearLayout, the like ImageView and two TextViews for the count
 * and tag. bind resolves iv_like, tv_like_count and tv_tag in that order, throwing on the first
 * one absent. llRoot is not looked up: it is the root itself, exposed a second time.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewLikeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvTag;

  private ViewLikeLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLike,
      @NonNull LinearLayout llRoot, @NonNull TextView tvLikeCount, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivLike = ivLike;
    this.llRoot = llRoot;
    this.tvLikeCount = tvLikeCount;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLikeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLikeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater only borrows the parent's layout params. The later addView
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_like_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLikeLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      // No ID lookup is done here, so llRoot can never be missing, and llRoot and getRoot() refer
      // to the same view. A root that is not a LinearLayout throws ClassCastException at this
      // cast.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // All three children were found, so the constructor receives only non-null views.
      return new ViewLikeLayoutBinding((LinearLayout) rootView, ivLike, llRoot, tvLikeCount, tvTag);
    }
    // id still holds the lookup that broke out, so with iv_like present but tv_like_count absent
    // the message names tv_like_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
