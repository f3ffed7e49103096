/*
 * Binds the view_comment_floor_item layout, exposing a CommentFloorView and two TextViews beneath
 * a ConstraintLayout root. Callers inflate the layout or pass an existing tree to bind, and both
 * paths reach the same id checks. bind looks up comment_replay, tv_comment_content and
 * tv_comment_num in that order, builds the binding once all three are found, and otherwise throws
 * naming the first missing id.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.CommentFloorView;

public final class ViewCommentFloorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommentFloorView commentReplay;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvCommentNum;

  private ViewCommentFloorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommentFloorView commentReplay, @NonNull TextView tvCommentContent,
      @NonNull TextView tvCommentNum) {
    this.rootView = rootView;
    this.commentReplay = commentReplay;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentNum = tvCommentNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentFloorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentFloorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, so the returned view is this layout's own
    // ConstraintLayout root.
    View root = inflater.inflate(R.layout.view_comment_floor_item, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentFloorItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.comment_replay;
      // The lookup's generic return type is inferred from the assignment, so a view with this id
      // but of another class would fail with ClassCastException rather than return null.
      CommentFloorView commentReplay = ViewBindings.findChildViewById(rootView, id);
      if (commentReplay == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      TextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_num;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw.
      return new ViewCommentFloorItemBinding((ConstraintLayout) rootView, commentReplay,
          tvCommentContent, tvCommentNum);
    }
    // Built from the id of the first failed lookup; for example, a tree lacking only
    // tv_comment_num gets a message ending in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
