/*
 * Wraps the item layout, a thumbnail image and a title label inside a ConstraintLayout. Both
 * inflate forms finish in bind, which looks up iv_zb_thumb and then tv_zb_title, then either
 * returns a binding holding both or throws with the name of the first id not found.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewZbItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivZbThumb;

  @NonNull
  public final TextView tvZbTitle;

  /**
   * The constructor is private, so instances come only from bind once both child views are known
   * to be non-null.
   */
  private ViewZbItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivZbThumb, @NonNull TextView tvZbTitle) {
    this.rootView = rootView;
    this.ivZbThumb = ivZbThumb;
    this.tvZbTitle = tvZbTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZbItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZbItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_zb_item_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewZbItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.iv_zb_thumb;
      AppCompatImageView ivZbThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivZbThumb == null) {
        break missingId;
      }

      id = R.id.tv_zb_title;
      TextView tvZbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZbTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewZbItemLayoutBinding((ConstraintLayout) rootView, ivZbThumb, tvZbTitle);
    }
    // If both views are missing, only iv_zb_thumb is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
