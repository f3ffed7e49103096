/*
 * Wraps an inflated live-item row so callers reach its views through typed fields instead of
 * repeated lookups. The inflate overloads build the row from R.layout.view_list_live_item_layout
 * and hand it to bind. bind finds each child by id, wraps the bottom section in its own binding,
 * and only then calls the private constructor. The root view is both what getRoot returns and the
 * llLiveRoot field, so one instance holds every reference for the row.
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

@SuppressWarnings("all")
public final class ViewListLiveItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLiveCover;

  /**
   * This is the same object as rootView, because bind casts the root rather than looking up a
   * child, so anything changed here changes the whole row.
   */
  @NonNull
  public final ConstraintLayout llLiveRoot;

  @NonNull
  public final TextView tvLiveItemTitle;

  @NonNull
  public final TextView tvLiveStatus;

  /**
   * Holds the nested binding that ViewListBottomBinding.bind made from the view_bottom child, not
   * that child view itself.
   */
  @NonNull
  public final ViewListBottomBinding viewBottom;

  private ViewListLiveItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLiveCover, @NonNull ConstraintLayout llLiveRoot,
      @NonNull TextView tvLiveItemTitle, @NonNull TextView tvLiveStatus,
      @NonNull ViewListBottomBinding viewBottom) {
    this.rootView = rootView;
    this.ivLiveCover = ivLiveCover;
    this.llLiveRoot = llLiveRoot;
    this.tvLiveItemTitle = tvLiveItemTitle;
    this.tvLiveStatus = tvLiveStatus;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListLiveItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListLiveItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view while still letting it use parent,
    // when given, to build layout params; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.view_list_live_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListLiveItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so a break leaves the id of the first missing view
    // for the error path after the block; for example, with tv_live_item_title absent, id ends as
    // R.id.tv_live_item_title and the exception names that resource.
    missingId: {
      id = R.id.iv_live_cover;
      ImageView ivLiveCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveCover == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is used as llLiveRoot, and a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout llLiveRoot = (ConstraintLayout) rootView;

      id = R.id.tv_live_item_title;
      TextView tvLiveItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_live_status;
      TextView tvLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStatus == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }
      // The bottom section is bound before the constructor runs, so an exception from that bind
      // propagates out of this method.
      ViewListBottomBinding binding_viewBottom = ViewListBottomBinding.bind(viewBottom);

      return new ViewListLiveItemLayoutBinding((ConstraintLayout) rootView, ivLiveCover,
          llLiveRoot, tvLiveItemTitle, tvLiveStatus, binding_viewBottom);
    }
    // getResourceName gives the full name in the form package:id/entry, so the message shows
    // exactly which id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
