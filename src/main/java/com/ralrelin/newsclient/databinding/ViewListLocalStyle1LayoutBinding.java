/*
 * Gives typed access to the two views of the first local-list item style: an image and a title
 * under a LinearLayout root. inflate builds R.layout.view_list_local_style1_layout without
 * attaching it and optionally adds it to parent. bind then finds both children by id and throws at
 * once if either is absent.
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

@SuppressWarnings("all")
public final class ViewListLocalStyle1LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLocalCover;

  @NonNull
  public final TextView tvLocalItemTitle;

  private ViewListLocalStyle1LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLocalCover, @NonNull TextView tvLocalItemTitle) {
    this.rootView = rootView;
    this.ivLocalCover = ivLocalCover;
    this.tvLocalItemTitle = tvLocalItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListLocalStyle1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListLocalStyle1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView call below; parent, when given, only shapes
    // the layout params.
    View root = inflater.inflate(R.layout.view_list_local_style1_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListLocalStyle1LayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so after a break it names the view that was not found; the
    // cover is checked first, so if both views are missing the error names iv_local_cover.
    missingId: {
      id = R.id.iv_local_cover;
      ImageView ivLocalCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalCover == null) {
        break missingId;
      }

      id = R.id.tv_local_item_title;
      TextView tvLocalItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalItemTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewListLocalStyle1LayoutBinding((LinearLayout) rootView, ivLocalCover,
          tvLocalItemTitle);
    }
    // This line is reached only through a break, and the exception message carries the full
    // resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
