/*
 * Holds typed references to the views of the video comment layout. inflate builds the tree from
 * R.layout.fragment_video_comment, and bind finds the five required children by id below a
 * LinearLayout root. A binding is created only when all five are found, so its fields are never
 * null; a missing id makes bind throw instead.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class FragmentVideoCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentCommentRecycler;

  @NonNull
  public final FrameLayout fragmentCommentVideoContainer;

  @NonNull
  public final ImageView ivVideoCommentShare;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvVideoComment;

  /**
   * Private, so only bind calls it, after every view has been found.
   */
  private FragmentVideoCommentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentCommentRecycler,
      @NonNull FrameLayout fragmentCommentVideoContainer, @NonNull ImageView ivVideoCommentShare,
      @NonNull TextView tvClose, @NonNull TextView tvVideoComment) {
    this.rootView = rootView;
    this.fragmentCommentRecycler = fragmentCommentRecycler;
    this.fragmentCommentVideoContainer = fragmentCommentVideoContainer;
    this.ivVideoCommentShare = ivVideoCommentShare;
    this.tvClose = tvClose;
    this.tvVideoComment = tvVideoComment;
  }

  /**
   * Narrows getRoot to LinearLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get layout params but attaches only when asked. attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCommentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A failed lookup breaks out with id naming that view. If both tv_close and tv_video_comment
    // were absent, only tv_close would be reported, because it is tried first.
    missingId: {
      id = R.id.fragment_comment_recycler;
      RecyclerView fragmentCommentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCommentRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_comment_video_container;
      FrameLayout fragmentCommentVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCommentVideoContainer == null) {
        break missingId;
      }

      id = R.id.iv_video_comment_share;
      ImageView ivVideoCommentShare = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCommentShare == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_video_comment;
      TextView tvVideoComment = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoComment == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top element is not a
      // LinearLayout fails here with ClassCastException.
      return new FragmentVideoCommentBinding((LinearLayout) rootView, fragmentCommentRecycler,
          fragmentCommentVideoContainer, ivVideoCommentShare, tvClose, tvVideoComment);
    }
    // Reached only through a break; the resource name of the missing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
