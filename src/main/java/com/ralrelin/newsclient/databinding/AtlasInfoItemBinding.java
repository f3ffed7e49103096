/*
 * Binds one atlas item layout: a PhotoView and three text views under a FrameLayout root. inflate
 * takes an optional parent so the item can be built with that container's layout params, then bind
 * resolves all four children or throws.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class AtlasInfoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the photoview library's PhotoView, so callers get its own API without a cast.
   */
  @NonNull
  public final PhotoView ivAtlas;

  @NonNull
  public final TextView tvAtlasItemInfo;

  @NonNull
  public final TextView tvImgNmb;

  @NonNull
  public final TextView tvImgTitle;

  private AtlasInfoItemBinding(@NonNull FrameLayout rootView, @NonNull PhotoView ivAtlas,
      @NonNull TextView tvAtlasItemInfo, @NonNull TextView tvImgNmb, @NonNull TextView tvImgTitle) {
    this.rootView = rootView;
    this.ivAtlas = ivAtlas;
    this.tvAtlasItemInfo = tvAtlasItemInfo;
    this.tvImgNmb = tvImgNmb;
    this.tvImgTitle = tvImgTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtlasInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtlasInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call keeps attaching off so that bind receives the item root; a parent that is
    // passed but not attached still gives the root its layout params.
    View root = inflater.inflate(R.layout.atlas_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtlasInfoItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which goes into the exception message.
    int id;
    missingId: {
      // The four lookups run in the order iv_atlas, tv_atlas_item_info, tv_img_nmb, tv_img_title,
      // and the first one missing is reported.
      id = R.id.iv_atlas;
      PhotoView ivAtlas = ViewBindings.findChildViewById(rootView, id);
      if (ivAtlas == null) {
        break missingId;
      }

      id = R.id.tv_atlas_item_info;
      TextView tvAtlasItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAtlasItemInfo == null) {
        break missingId;
      }

      id = R.id.tv_img_nmb;
      TextView tvImgNmb = ViewBindings.findChildViewById(rootView, id);
      if (tvImgNmb == null) {
        break missingId;
      }

      id = R.id.tv_img_title;
      TextView tvImgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImgTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the item layout's top element is not a
      // FrameLayout.
      return new AtlasInfoItemBinding((FrameLayout) rootView, ivAtlas, tvAtlasItemInfo, tvImgNmb,
          tvImgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
