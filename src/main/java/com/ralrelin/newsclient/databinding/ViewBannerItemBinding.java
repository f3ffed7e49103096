/*
 * Exposes the ImageView and two TextViews of the view_banner_item layout, whose root is a
 * RelativeLayout. inflate builds the tree and forwards it to bind. bind finds iv_banner_image,
 * tv_banner_describe and tv_banner_tag in that order and fails on the first one missing. Each
 * instance keeps the same view objects for its lifetime.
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

public final class ViewBannerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBannerImage;

  @NonNull
  public final TextView tvBannerDescribe;

  @NonNull
  public final TextView tvBannerTag;

  private ViewBannerItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBannerImage,
      @NonNull TextView tvBannerDescribe, @NonNull TextView tvBannerTag) {
    this.rootView = rootView;
    this.ivBannerImage = ivBannerImage;
    this.tvBannerDescribe = tvBannerDescribe;
    this.tvBannerTag = tvBannerTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the last argument, the inflater returns the inflated root itself, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.view_banner_item, parent, false);
    if (attachToParent) {
      // A null parent combined with a true attachToParent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_banner_image;
      ImageView ivBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerImage == null) {
        break missingId;
      }

      id = R.id.tv_banner_describe;
      TextView tvBannerDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerDescribe == null) {
        break missingId;
      }

      id = R.id.tv_banner_tag;
      TextView tvBannerTag = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTag == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type makes this cast throw
      // ClassCastException.
      return new ViewBannerItemBinding((RelativeLayout) rootView, ivBannerImage, tvBannerDescribe,
          tvBannerTag);
    }
    // For example, if the image and describe views exist but tv_banner_tag does not, id still
    // holds tv_banner_tag and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
