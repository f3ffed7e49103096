/*
 * Binds the view_topbar_layout layout to typed fields: four ImageViews and three TextViews found
 * by id beneath a RelativeLayout root, plus lrRoot, which is the root itself. The inflate
 * overloads build the tree and pass it to bind. bind walks the ids in a fixed order, takes lrRoot
 * by casting the root without any search, and throws with the first id that has no match.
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

public final class ViewTopbarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBarBack;

  @NonNull
  public final ImageView ivLoginClose;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivRightDownload;

  /**
   * lrRoot is the same instance as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final RelativeLayout lrRoot;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvWebClose;

  /**
   * Private; bind is the only caller and checks every child before calling it.
   */
  private ViewTopbarLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBarBack,
      @NonNull ImageView ivLoginClose, @NonNull ImageView ivMore,
      @NonNull ImageView ivRightDownload, @NonNull RelativeLayout lrRoot,
      @NonNull TextView tvBarTitle, @NonNull TextView tvRight, @NonNull TextView tvWebClose) {
    this.rootView = rootView;
    this.ivBarBack = ivBarBack;
    this.ivLoginClose = ivLoginClose;
    this.ivMore = ivMore;
    this.ivRightDownload = ivRightDownload;
    this.lrRoot = lrRoot;
    this.tvBarTitle = tvBarTitle;
    this.tvRight = tvRight;
    this.tvWebClose = tvWebClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the branch below attaches the view only on request and needs
    // a non-null parent to do so.
    View root = inflater.inflate(R.layout.view_topbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopbarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_bar_back;
      // The search runs beneath the root, so a matching id on the root view itself is not found.
      ImageView ivBarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBarBack == null) {
        break missingId;
      }

      id = R.id.iv_login_close;
      ImageView ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginClose == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_right_download;
      ImageView ivRightDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivRightDownload == null) {
        break missingId;
      }

      // Because lrRoot comes from a cast rather than a lookup, it can never be reported as
      // missing, and a root that is not a RelativeLayout throws ClassCastException here, midway
      // through the lookups.
      RelativeLayout lrRoot = (RelativeLayout) rootView;

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_web_close;
      TextView tvWebClose = ViewBindings.findChildViewById(rootView, id);
      if (tvWebClose == null) {
        break missingId;
      }

      // Only reached once all seven id lookups have succeeded.
      return new ViewTopbarLayoutBinding((RelativeLayout) rootView, ivBarBack, ivLoginClose, ivMore,
          ivRightDownload, lrRoot, tvBarTitle, tvRight, tvWebClose);
    }
    // id names the first failure. For example, with the four ImageViews and tv_bar_title present
    // but tv_right absent, the message names tv_right and tv_web_close is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
