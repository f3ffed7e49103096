/*
 * Binds the view_list_atlas_item_layout item, a ThreeImageViewLayout with a title, count, pv and
 * time text views under a ConstraintLayout root, to typed fields. The inflate overloads create the
 * view tree and hand it to bind. bind searches for the five children in a fixed order and returns
 * an instance only if all of them exist. Otherwise it throws a NullPointerException naming the
 * first id it failed to find.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ThreeImageViewLayout;

public final class ViewListAtlasItemLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAtlasCount;

  @NonNull
  public final TextView tvAtlasItemTitle;

  @NonNull
  public final TextView tvAtlasPv;

  @NonNull
  public final TextView tvAtlasTime;

  @NonNull
  public final ThreeImageViewLayout viewAtlas;

  /**
   * Private; bind is the single caller, and it passes only views it has already found, so no field
   * is null.
   */
  private ViewListAtlasItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAtlasCount, @NonNull TextView tvAtlasItemTitle,
      @NonNull TextView tvAtlasPv, @NonNull TextView tvAtlasTime,
      @NonNull ThreeImageViewLayout viewAtlas) {
    this.rootView = rootView;
    this.tvAtlasCount = tvAtlasCount;
    this.tvAtlasItemTitle = tvAtlasItemTitle;
    this.tvAtlasPv = tvAtlasPv;
    this.tvAtlasTime = tvAtlasTime;
    this.viewAtlas = viewAtlas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListAtlasItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListAtlasItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from attaching and makes it return the root itself;
    // attachToParent is honoured by hand below.
    View root = inflater.inflate(R.layout.view_list_atlas_item_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListAtlasItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The count view is checked first. A layout that lacks several of these ids is therefore
      // always reported by the earliest one in this order.
      id = R.id.tv_atlas_count;
      TextView tvAtlasCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAtlasCount == null) {
        break missingId;
      }

      id = R.id.tv_atlas_item_title;
      TextView tvAtlasItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAtlasItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_atlas_pv;
      TextView tvAtlasPv = ViewBindings.findChildViewById(rootView, id);
      if (tvAtlasPv == null) {
        break missingId;
      }

      id = R.id.tv_atlas_time;
      TextView tvAtlasTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAtlasTime == null) {
        break missingId;
      }

      id = R.id.view_atlas;
      ThreeImageViewLayout viewAtlas = ViewBindings.findChildViewById(rootView, id);
      if (viewAtlas == null) {
        break missingId;
      }

      // Throws ClassCastException here if rootView is not a ConstraintLayout, even though every
      // child was found.
      return new ViewListAtlasItemLayoutBinding((ConstraintLayout) rootView, tvAtlasCount,
          tvAtlasItemTitle, tvAtlasPv, tvAtlasTime, viewAtlas);
    }
    // Example: if only view_atlas is missing, all four text views are found first. The block is
    // then left with id equal to R.id.view_atlas, and that resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
