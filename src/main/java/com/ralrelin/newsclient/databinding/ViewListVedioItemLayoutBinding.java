/*
 * Binds one list-item layout that combines a ListVideo player, a title, three text views and a
 * bottom LinearLayout, keeping a typed reference to each so callers can fill them without repeated
 * lookups. Both inflate overloads end in the three-argument version and then in bind. bind
 * resolves the six child views in the order they are declared and builds the holder only when all
 * of them are present. A layout missing any of them fails at once with a NullPointerException
 * naming that view's resource.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.video.gsy.ListVideo;

public final class ViewListVedioItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final ListVideo videoItemPlayer;

  private ViewListVedioItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBottomLayout, @NonNull TextView tvPv, @NonNull TextView tvTag,
      @NonNull TextView tvTime, @NonNull TextView tvVideoItemTitle,
      @NonNull ListVideo videoItemPlayer) {
    this.rootView = rootView;
    this.llBottomLayout = llBottomLayout;
    this.tvPv = tvPv;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
    this.tvVideoItemTitle = tvVideoItemTitle;
    this.videoItemPlayer = videoItemPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListVedioItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-specific layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListVedioItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_list_vedio_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListVedioItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run top to bottom and the first failure wins. For example, with both tv_tag and
    // tv_time absent, the break happens at tv_tag and only that name is reported.
    missingId: {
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

      id = R.id.video_item_player;
      ListVideo videoItemPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoItemPlayer == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level element is a ConstraintLayout; it runs only after
      // all six lookups succeed.
      return new ViewListVedioItemLayoutBinding((ConstraintLayout) rootView, llBottomLayout, tvPv,
          tvTag, tvTime, tvVideoItemTitle, videoItemPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
