/*
 * Gives typed access to the views of the item_video layout, a RelativeLayout root whose
 * descendants include image views, relative and frame containers, a linear container, a text view
 * and the custom DrawableCenterTextView and LikeView widgets. inflate creates the tree and hands
 * its root to bind. bind looks up each child by id in a fixed order and passes the results to the
 * private constructor, which stores them in public final fields so callers never search the tree
 * again. A missing child stops binding with an exception that names it.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.DrawableCenterTextView;
import com.ralrelin.newsclient.widget.LikeView;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final RelativeLayout albumLayout;

  @NonNull
  public final RelativeLayout layBox;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final LinearLayout option;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView playVolume;

  /**
   * Same object as rootView: bind assigns the root itself instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout ryRoot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final DrawableCenterTextView tvVideoComment;

  @NonNull
  public final LikeView tvVideoLike;

  @NonNull
  public final DrawableCenterTextView tvVideoShare;

  @NonNull
  public final ImageView tvVideoTip;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup found a
   * view; none of the fields can therefore be null.
   */
  private ItemVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView albumImage,
      @NonNull RelativeLayout albumLayout, @NonNull RelativeLayout layBox,
      @NonNull FrameLayout layoutContainer, @NonNull LinearLayout option,
      @NonNull ImageView playIcon, @NonNull ImageView playVolume, @NonNull RelativeLayout ryRoot,
      @NonNull TextView tvTitle, @NonNull DrawableCenterTextView tvVideoComment,
      @NonNull LikeView tvVideoLike, @NonNull DrawableCenterTextView tvVideoShare,
      @NonNull ImageView tvVideoTip) {
    this.rootView = rootView;
    this.albumImage = albumImage;
    this.albumLayout = albumLayout;
    this.layBox = layBox;
    this.layoutContainer = layoutContainer;
    this.option = option;
    this.playIcon = playIcon;
    this.playVolume = playVolume;
    this.ryRoot = ryRoot;
    this.tvTitle = tvTitle;
    this.tvVideoComment = tvVideoComment;
    this.tvVideoLike = tvVideoLike;
    this.tvVideoShare = tvVideoShare;
    this.tvVideoTip = tvVideoTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // id is set before each lookup, and a failed lookup breaks out of the labeled block with id
    // still naming that view. The code after the block turns it into a resource name for the
    // message.
    int id;
    missingId: {
      id = R.id.albumImage;
      ImageView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.id.album_layout;
      RelativeLayout albumLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.layBox;
      RelativeLayout layBox = ViewBindings.findChildViewById(rootView, id);
      if (layBox == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.option;
      LinearLayout option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.play_volume;
      ImageView playVolume = ViewBindings.findChildViewById(rootView, id);
      if (playVolume == null) {
        break missingId;
      }

      // The root doubles as ryRoot and needs no lookup, so id is left unchanged here. A root that
      // is not a RelativeLayout fails this cast with ClassCastException before the remaining
      // lookups run.
      RelativeLayout ryRoot = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The declared type comes from the assignment target, so this view must really be a
      // DrawableCenterTextView; a plain TextView under this id would fail the cast.
      id = R.id.tv_video_comment;
      DrawableCenterTextView tvVideoComment = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoComment == null) {
        break missingId;
      }

      id = R.id.tv_video_like;
      // Same rule for the custom LikeView: the view found under tv_video_like must be that class.
      LikeView tvVideoLike = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLike == null) {
        break missingId;
      }

      id = R.id.tv_video_share;
      DrawableCenterTextView tvVideoShare = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoShare == null) {
        break missingId;
      }

      id = R.id.tv_video_tip;
      ImageView tvVideoTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTip == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the first argument and ryRoot are the
      // same object.
      return new ItemVideoBinding((RelativeLayout) rootView, albumImage, albumLayout, layBox,
          layoutContainer, option, playIcon, playVolume, ryRoot, tvTitle, tvVideoComment,
          tvVideoLike, tvVideoShare, tvVideoTip);
    }
    // Runs only after a break; getResourceName gives the full package:type/entry form, so a
    // missing play_volume is reported by that entry name, not its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
