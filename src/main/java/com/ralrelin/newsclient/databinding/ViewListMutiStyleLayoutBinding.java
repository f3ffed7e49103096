/*
 * Binds the multi-style list item, whose LinearLayout root holds views such as a normal cover, a
 * big cover, a three-image strip, a video player, title, status, delete and count/time labels, two
 * barriers and a nested bottom binding. The two inflate overloads create
 * R.layout.view_list_muti_style_layout and route it through bind. bind resolves all thirteen ids
 * in a fixed order and returns a binding only when every one is present. Every field is required,
 * so a layout variant that lacks any of these views cannot be bound with this class; a view set to
 * GONE is still found and does not break binding.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.video.gsy.ListVideo;
import com.ralrelin.newsclient.widget.ThreeImageViewLayout;

@SuppressWarnings("all")
public final class ViewListMutiStyleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that draws nothing, yet it is looked up like any other
   * child, so its id must exist in the layout.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final ConstraintLayout clItemLayout;

  @NonNull
  public final ImageView ivBigCover;

  /**
   * Typed as AppCompatImageView, unlike ivBigCover, so the iv_normal_cover view must be that class
   * or a subclass or the cast in bind fails.
   */
  @NonNull
  public final AppCompatImageView ivNormalCover;

  @NonNull
  public final ConstraintLayout leftContent;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVideoCountTime;

  /**
   * ListVideo is the concrete type required for video_item_player; the assignment in bind casts to
   * it.
   */
  @NonNull
  public final ListVideo videoItemPlayer;

  /**
   * Holds the binding built from the view_bottom child, not the raw child view.
   */
  @NonNull
  public final ViewListBottomBinding viewBottom;

  @NonNull
  public final ThreeImageViewLayout viewThreeImage;

  private ViewListMutiStyleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Barrier barrierBottom, @NonNull Barrier barrierTop,
      @NonNull ConstraintLayout clItemLayout, @NonNull ImageView ivBigCover,
      @NonNull AppCompatImageView ivNormalCover, @NonNull ConstraintLayout leftContent,
      @NonNull TextView tvDelete, @NonNull TextView tvItemTitle, @NonNull TextView tvStatus,
      @NonNull TextView tvVideoCountTime, @NonNull ListVideo videoItemPlayer,
      @NonNull ViewListBottomBinding viewBottom, @NonNull ThreeImageViewLayout viewThreeImage) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.barrierTop = barrierTop;
    this.clItemLayout = clItemLayout;
    this.ivBigCover = ivBigCover;
    this.ivNormalCover = ivNormalCover;
    this.leftContent = leftContent;
    this.tvDelete = tvDelete;
    this.tvItemTitle = tvItemTitle;
    this.tvStatus = tvStatus;
    this.tvVideoCountTime = tvVideoCountTime;
    this.videoItemPlayer = videoItemPlayer;
    this.viewBottom = viewBottom;
    this.viewThreeImage = viewThreeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListMutiStyleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListMutiStyleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the explicit addView below, while a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_list_muti_style_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListMutiStyleLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in field order, from barrier_bottom to view_three_image, and id is rewritten
    // before each one. If both tv_status and view_three_image are missing, only tv_status is
    // reported, because the block exits at the first null.
    missingId: {
      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.cl_item_layout;
      ConstraintLayout clItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (clItemLayout == null) {
        break missingId;
      }

      id = R.id.iv_big_cover;
      ImageView ivBigCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBigCover == null) {
        break missingId;
      }

      id = R.id.iv_normal_cover;
      AppCompatImageView ivNormalCover = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalCover == null) {
        break missingId;
      }

      id = R.id.left_content;
      ConstraintLayout leftContent = ViewBindings.findChildViewById(rootView, id);
      if (leftContent == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_video_count_time;
      TextView tvVideoCountTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCountTime == null) {
        break missingId;
      }

      id = R.id.video_item_player;
      ListVideo videoItemPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoItemPlayer == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      // The raw view is only needed long enough to be wrapped by ViewListBottomBinding.bind; only
      // the wrapper is kept.
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }
      ViewListBottomBinding binding_viewBottom = ViewListBottomBinding.bind(viewBottom);

      // This check comes after the bottom binding is built, so if view_three_image is missing, the
      // nested bind has already run before the error is thrown.
      id = R.id.view_three_image;
      ThreeImageViewLayout viewThreeImage = ViewBindings.findChildViewById(rootView, id);
      if (viewThreeImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all thirteen lookups succeed, so a wrong root
      // type throws ClassCastException at this point.
      return new ViewListMutiStyleLayoutBinding((LinearLayout) rootView, barrierBottom, barrierTop,
          clItemLayout, ivBigCover, ivNormalCover, leftContent, tvDelete, tvItemTitle, tvStatus,
          tvVideoCountTime, videoItemPlayer, binding_viewBottom, viewThreeImage);
    }
    // Converts the int id left by the failing step into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
