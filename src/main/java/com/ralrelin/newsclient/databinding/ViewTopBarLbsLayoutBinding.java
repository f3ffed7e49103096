/*
 * Binds the view_top_bar_lbs_layout layout, which has a RelativeLayout root, to typed fields for
 * two ImageViews and one TextView that are found beneath that root by id. Inflating builds the
 * tree and passes it to bind. bind looks up each child in a fixed order and constructs the binding
 * only after all three are found; otherwise it throws and names the first id that has no match.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewTopBarLbsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLbsAdd;

  @NonNull
  public final ImageView ivLbsSearch;

  @NonNull
  public final TextView tvLbsTitle;

  private ViewTopBarLbsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLbsAdd,
      @NonNull ImageView ivLbsSearch, @NonNull TextView tvLbsTitle) {
    this.rootView = rootView;
    this.ivLbsAdd = ivLbsAdd;
    this.ivLbsSearch = ivLbsSearch;
    this.tvLbsTitle = tvLbsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopBarLbsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopBarLbsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the optional attach is done explicitly below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_top_bar_lbs_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopBarLbsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_lbs_add;
      // The lookup searches beneath the root rather than matching the root itself, so a root that
      // is not a ViewGroup finds nothing and stops at this first id.
      ImageView ivLbsAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivLbsAdd == null) {
        break missingId;
      }

      id = R.id.iv_lbs_search;
      ImageView ivLbsSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivLbsSearch == null) {
        break missingId;
      }

      id = R.id.tv_lbs_title;
      TextView tvLbsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLbsTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after every lookup succeeds, so a wrong root type
      // surfaces as ClassCastException rather than as a missing id.
      return new ViewTopBarLbsLayoutBinding((RelativeLayout) rootView, ivLbsAdd, ivLbsSearch,
          tvLbsTitle);
    }
    // id still holds the value assigned just before the break. For example, if iv_lbs_add is found
    // but iv_lbs_search is not, the message names iv_lbs_search and tv_lbs_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
