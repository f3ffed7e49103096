/*
 * Binds the view_bottom_layout tree and exposes five views: a CommentBadgeView, an ImageView, a
 * TextView, a CollectView, and the LinearLayout root. Both inflate variants funnel into bind. bind
 * looks up four children by id and takes llBottomLayout from the root directly. llBottomLayout and
 * getRoot() therefore refer to one object, and a missing child aborts construction with the name
 * of the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.CommentBadgeView;
import com.ralrelin.newsclient.widget.CollectView;

public final class ViewBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommentBadgeView commentList;

  @NonNull
  public final ImageView ivCommentShare;

  /**
   * Holds the same LinearLayout that getRoot() returns.
   */
  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final CollectView viewCollect;

  private ViewBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CommentBadgeView commentList, @NonNull ImageView ivCommentShare,
      @NonNull LinearLayout llBottomLayout, @NonNull TextView tvComment,
      @NonNull CollectView viewCollect) {
    this.rootView = rootView;
    this.commentList = commentList;
    this.ivCommentShare = ivCommentShare;
    this.llBottomLayout = llBottomLayout;
    this.tvComment = tvComment;
    this.viewCollect = viewCollect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params; the view is attached, if asked, by addView below.
    View root = inflater.inflate(R.layout.view_bottom_layout, parent, false);
    if (attachToParent) {
      // Throws if parent is null and attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.comment_list;
      CommentBadgeView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.iv_comment_share;
      ImageView ivCommentShare = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentShare == null) {
        break missingId;
      }

      // Assigned from the root rather than searched for, so id keeps R.id.iv_comment_share until
      // the next lookup sets it.
      LinearLayout llBottomLayout = (LinearLayout) rootView;

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      // The last required child; once it is found, every field is non-null.
      id = R.id.view_collect;
      CollectView viewCollect = ViewBindings.findChildViewById(rootView, id);
      if (viewCollect == null) {
        break missingId;
      }

      // Both the root and llBottomLayout come from casting rootView, so a non-LinearLayout root
      // throws before construction.
      return new ViewBottomLayoutBinding((LinearLayout) rootView, commentList, ivCommentShare,
          llBottomLayout, tvComment, viewCollect);
    }
    // id is whichever of the four lookups failed first, in the order comment_list,
    // iv_comment_share, tv_comment, view_collect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
