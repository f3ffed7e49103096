/*
 * Binds the views of the video list layout: a recycler, a back image, a top bar and two frame
 * containers, all reached from a FrameLayout root. inflate builds the layout and hands it to bind,
 * which looks up the children in a fixed order and fails on the first one that is absent. The root
 * is bound twice, once as the private field behind getRoot and once as the public
 * fragmentVideoListRoot, so both names refer to the same view object.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ActivityVideoSuberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView fragmentSuberRecycler;

  @NonNull
  public final ImageView fragmentVideoListBack;

  @NonNull
  public final FrameLayout fragmentVideoListCommentContainer;

  /**
   * Same object as the one getRoot returns; it is never looked up by id, so it cannot trigger the
   * missing-view exception.
   */
  @NonNull
  public final FrameLayout fragmentVideoListRoot;

  @NonNull
  public final LinearLayout fragmentVideoListTopLayout;

  @NonNull
  public final FrameLayout listPlayContainer;

  private ActivityVideoSuberBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fragmentSuberRecycler, @NonNull ImageView fragmentVideoListBack,
      @NonNull FrameLayout fragmentVideoListCommentContainer,
      @NonNull FrameLayout fragmentVideoListRoot,
      @NonNull LinearLayout fragmentVideoListTopLayout, @NonNull FrameLayout listPlayContainer) {
    this.rootView = rootView;
    this.fragmentSuberRecycler = fragmentSuberRecycler;
    this.fragmentVideoListBack = fragmentVideoListBack;
    this.fragmentVideoListCommentContainer = fragmentVideoListCommentContainer;
    this.fragmentVideoListRoot = fragmentVideoListRoot;
    this.fragmentVideoListTopLayout = fragmentVideoListTopLayout;
    this.listPlayContainer = listPlayContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoSuberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoSuberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the addView below so that
    // bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_video_suber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoSuberBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which goes into the exception message.
    int id;
    missingId: {
      id = R.id.fragment_suber_recycler;
      RecyclerView fragmentSuberRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuberRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_video_list_back;
      ImageView fragmentVideoListBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoListBack == null) {
        break missingId;
      }

      id = R.id.fragment_video_list_comment_container;
      FrameLayout fragmentVideoListCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoListCommentContainer == null) {
        break missingId;
      }

      // Taken by casting the root instead of by a child lookup, so a root that is not a
      // FrameLayout throws ClassCastException here, before the remaining lookups run.
      FrameLayout fragmentVideoListRoot = (FrameLayout) rootView;

      id = R.id.fragment_video_list_top_layout;
      LinearLayout fragmentVideoListTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoListTopLayout == null) {
        break missingId;
      }

      // The reported name uses this id exactly as declared, listPlayContainer.
      id = R.id.listPlayContainer;
      FrameLayout listPlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (listPlayContainer == null) {
        break missingId;
      }

      return new ActivityVideoSuberBinding((FrameLayout) rootView, fragmentSuberRecycler,
          fragmentVideoListBack, fragmentVideoListCommentContainer, fragmentVideoListRoot,
          fragmentVideoListTopLayout, listPlayContainer);
    }
    // id still holds the last lookup attempted, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
