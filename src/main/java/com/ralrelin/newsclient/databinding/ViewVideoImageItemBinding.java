/*
 * Gives typed access to the five child views of the video-image item layout, whose root is a
 * ConstraintLayout. inflate builds the view tree from R.layout.view_video_image_item and passes
 * the root to bind. bind resolves the cover image, the comment, title and share texts, and the
 * LikeView in a fixed order. It returns a binding only when all five are found, and otherwise
 * throws with the name of the first id that is missing. Holders that reuse one root can call bind
 * once and then keep the returned fields.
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
import com.ralrelin.newsclient.widget.LikeView;

public final class ViewVideoImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVideoImageCover;

  @NonNull
  public final TextView tvVideoImageComment;

  @NonNull
  public final TextView tvVideoImageItemTitle;

  @NonNull
  public final LikeView tvVideoImageLike;

  @NonNull
  public final TextView tvVideoImageShare;

  private ViewVideoImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVideoImageCover, @NonNull TextView tvVideoImageComment,
      @NonNull TextView tvVideoImageItemTitle, @NonNull LikeView tvVideoImageLike,
      @NonNull TextView tvVideoImageShare) {
    this.rootView = rootView;
    this.ivVideoImageCover = ivVideoImageCover;
    this.tvVideoImageComment = tvVideoImageComment;
    this.tvVideoImageItemTitle = tvVideoImageItemTitle;
    this.tvVideoImageLike = tvVideoImageLike;
    this.tvVideoImageShare = tvVideoImageShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root has no parent-derived
    // layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root itself; when attachToParent is
    // true, the root is added to parent afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.view_video_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoImageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, and each one overwrites id first, so at a break id is exactly
      // the view that failed.
      id = R.id.iv_video_image_cover;
      ImageView ivVideoImageCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoImageCover == null) {
        break missingId;
      }

      id = R.id.tv_video_image_comment;
      TextView tvVideoImageComment = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoImageComment == null) {
        break missingId;
      }

      id = R.id.tv_video_image_item_title;
      TextView tvVideoImageItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoImageItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_image_like;
      // The view found under tv_video_image_like must be a LikeView; a view of another type with
      // this id would fail on assignment, not with the missing-view message.
      LikeView tvVideoImageLike = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoImageLike == null) {
        break missingId;
      }

      id = R.id.tv_video_image_share;
      TextView tvVideoImageShare = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoImageShare == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the inflated root to be a
      // ConstraintLayout.
      return new ViewVideoImageItemBinding((ConstraintLayout) rootView, ivVideoImageCover,
          tvVideoImageComment, tvVideoImageItemTitle, tvVideoImageLike, tvVideoImageShare);
    }
    // Runs only after a break; id still holds the failed lookup, and getResourceName turns it into
    // the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
