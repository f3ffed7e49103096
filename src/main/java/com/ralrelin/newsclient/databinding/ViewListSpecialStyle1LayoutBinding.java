/*
 * Wraps one inflated list-item layout and gives typed references to its image and title views, so
 * callers do not look them up by ID again. Both inflate overloads inflate the layout and pass the
 * root to bind. bind finds both children, checks that neither is missing and builds the holder.
 * bind can also be called directly on a view that was already inflated elsewhere.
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

public final class ViewListSpecialStyle1LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSpecial;

  @NonNull
  public final TextView tvSpecialItemTitle;

  /**
   * Private so that every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private ViewListSpecialStyle1LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSpecial, @NonNull TextView tvSpecialItemTitle) {
    this.rootView = rootView;
    this.ivSpecial = ivSpecial;
    this.tvSpecialItemTitle = tvSpecialItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListSpecialStyle1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListSpecialStyle1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachment off lets the inflater build layout params for the parent
    // while returning the layout's own root instead of the parent. Attachment then happens
    // explicitly below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_list_special_style1_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListSpecialStyle1LayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_special;
      ImageView ivSpecial = ViewBindings.findChildViewById(rootView, id);
      if (ivSpecial == null) {
        break missingId;
      }

      id = R.id.tv_special_item_title;
      TextView tvSpecialItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialItemTitle == null) {
        break missingId;
      }

      return new ViewListSpecialStyle1LayoutBinding((ConstraintLayout) rootView, ivSpecial,
          tvSpecialItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
