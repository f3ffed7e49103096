/*
 * Gives typed access to a thumbnail ImageView, a title, three text views and a bottom LinearLayout
 * in one inflated list-item layout rooted at a ConstraintLayout. Control always ends in bind. The
 * one-argument inflate forwards with no parent, and the three-argument inflate inflates and
 * optionally attaches. bind then searches the root for each ID before calling the private
 * constructor. The fields are final and set once, so a binding stays tied to the view tree it was
 * built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewListVedioNormalLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the interface's View return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVideoThumb;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final TextView tvPv;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVideoItemTitle;

  private ViewListVedioNormalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVideoThumb, @NonNull LinearLayout llBottomLayout,
      @NonNull TextView tvPv, @NonNull TextView tvTag, @NonNull TextView tvTime,
      @NonNull TextView tvVideoItemTitle) {
    this.rootView = rootView;
    this.ivVideoThumb = ivVideoThumb;
    this.llBottomLayout = llBottomLayout;
    this.tvPv = tvPv;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
    this.tvVideoItemTitle = tvVideoItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListVedioNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListVedioNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation without attaching, so this call returns
    // this layout's root. attachToParent then decides whether addView joins the root to the
    // parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.view_list_vedio_normal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListVedioNormalLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup overwrites id before searching, so whenever a break leaves this block, id names
    // the view that was not found. All six lookups share one exit and one error path.
    missingId: {
      id = R.id.iv_video_thumb;
      ImageView ivVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumb == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_pv;
      TextView tvPv = ViewBindings.findChildViewById(rootView, id);
      if (tvPv == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_video_item_title;
      TextView tvVideoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoItemTitle == null) {
        break missingId;
      }

      return new ViewListVedioNormalLayoutBinding((ConstraintLayout) rootView, ivVideoThumb,
          llBottomLayout, tvPv, tvTag, tvTime, tvVideoItemTitle);
    }
    // Turns the numeric ID into its resource name for the message. For example, a layout lacking
    // the thumbnail yields an error ending in a name of the form package:id/iv_video_thumb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
