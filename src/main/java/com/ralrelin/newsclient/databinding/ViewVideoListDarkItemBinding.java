/*
 * Binds the dark video list item, a ConstraintLayout, to typed fields for its player container,
 * its cover image, the album frame, four texts and a LikeView. inflate builds
 * R.layout.view_video_list_dark_item and passes the root to bind. bind looks up eight ids in
 * order, and it also exposes the root a second time as itemRoot without looking it up. If any of
 * the eight is absent it throws, naming the first one missing. Because itemRoot and getRoot()
 * return the same object, changes made through either one affect the whole item.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.LikeView;

public final class ViewVideoListDarkItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adapterVideoListContainer;

  @NonNull
  public final ImageView adapterVideoListImage;

  @NonNull
  public final FrameLayout albumLayout;

  /**
   * Refers to the same view as rootView; it is set from the root in bind and not found by id.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final TextView tvVideoComment;

  @NonNull
  public final TextView tvVideoItemTitle;

  @NonNull
  public final LikeView tvVideoLike;

  @NonNull
  public final TextView tvVideoShare;

  @NonNull
  public final TextView tvVideoTip;

  private ViewVideoListDarkItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adapterVideoListContainer, @NonNull ImageView adapterVideoListImage,
      @NonNull FrameLayout albumLayout, @NonNull ConstraintLayout itemRoot,
      @NonNull TextView tvVideoComment, @NonNull TextView tvVideoItemTitle,
      @NonNull LikeView tvVideoLike, @NonNull TextView tvVideoShare, @NonNull TextView tvVideoTip) {
    this.rootView = rootView;
    this.adapterVideoListContainer = adapterVideoListContainer;
    this.adapterVideoListImage = adapterVideoListImage;
    this.albumLayout = albumLayout;
    this.itemRoot = itemRoot;
    this.tvVideoComment = tvVideoComment;
    this.tvVideoItemTitle = tvVideoItemTitle;
    this.tvVideoLike = tvVideoLike;
    this.tvVideoShare = tvVideoShare;
    this.tvVideoTip = tvVideoTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoListDarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root starts with no container layout params until the caller
    // adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoListDarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the item root; when attachToParent is true, the
    // root is added to parent here, which must then be non-null.
    View root = inflater.inflate(R.layout.view_video_list_dark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoListDarkItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id it is about to search for, so at a break id names the failed
      // lookup.
      id = R.id.adapter_video_list_container;
      FrameLayout adapterVideoListContainer = ViewBindings.findChildViewById(rootView, id);
      if (adapterVideoListContainer == null) {
        break missingId;
      }

      id = R.id.adapter_video_list_image;
      ImageView adapterVideoListImage = ViewBindings.findChildViewById(rootView, id);
      if (adapterVideoListImage == null) {
        break missingId;
      }

      id = R.id.album_layout;
      FrameLayout albumLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumLayout == null) {
        break missingId;
      }

      // The root itself fills itemRoot, so it needs no lookup or null check; a root that is not a
      // ConstraintLayout fails here with ClassCastException, but only after the first three
      // lookups have passed.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.tv_video_comment;
      TextView tvVideoComment = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoComment == null) {
        break missingId;
      }

      id = R.id.tv_video_item_title;
      TextView tvVideoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_like;
      // tv_video_like must be a LikeView in the layout, not a plain TextView like its neighbours.
      LikeView tvVideoLike = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLike == null) {
        break missingId;
      }

      id = R.id.tv_video_share;
      TextView tvVideoShare = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoShare == null) {
        break missingId;
      }

      id = R.id.tv_video_tip;
      TextView tvVideoTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTip == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as itemRoot, so both fields point at
      // one object.
      return new ViewVideoListDarkItemBinding((ConstraintLayout) rootView,
          adapterVideoListContainer, adapterVideoListImage, albumLayout, itemRoot, tvVideoComment,
          tvVideoItemTitle, tvVideoLike, tvVideoShare, tvVideoTip);
    }
    // Example: if tv_video_share is missing, the three texts and LikeView before it are found, id
    // is R.id.tv_video_share, and tv_video_tip is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
