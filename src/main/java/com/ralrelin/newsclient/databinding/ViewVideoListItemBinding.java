/*
 * Binds the video list item, whose root is a LinearLayout, to four typed fields: the comment,
 * title and share texts plus a LikeView. inflate builds R.layout.view_video_list_item and passes
 * the root to bind. bind finds the four views in order and throws with the resource name of the
 * first one missing, so a binding exists only when all four are present.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.LikeView;

public final class ViewVideoListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVideoComment;

  @NonNull
  public final TextView tvVideoItemTitle;

  @NonNull
  public final LikeView tvVideoLike;

  @NonNull
  public final TextView tvVideoShare;

  private ViewVideoListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvVideoComment, @NonNull TextView tvVideoItemTitle,
      @NonNull LikeView tvVideoLike, @NonNull TextView tvVideoShare) {
    this.rootView = rootView;
    this.tvVideoComment = tvVideoComment;
    this.tvVideoItemTitle = tvVideoItemTitle;
    this.tvVideoLike = tvVideoLike;
    this.tvVideoShare = tvVideoShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the item root; the manual addView that follows
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // At each step id is set before the search, so a failure leaves the id of the missing view
      // in place for the message below.
      id = R.id.tv_video_comment;
      TextView tvVideoComment = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoComment == null) {
        break missingId;
      }

      id = R.id.tv_video_item_title;
      TextView tvVideoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_like;
      // tv_video_like must be a LikeView; the other three are plain TextViews.
      LikeView tvVideoLike = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLike == null) {
        break missingId;
      }

      id = R.id.tv_video_share;
      TextView tvVideoShare = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoShare == null) {
        break missingId;
      }

      // This line is reached only after all four lookups succeed; the cast requires the layout
      // root to be a LinearLayout.
      return new ViewVideoListItemBinding((LinearLayout) rootView, tvVideoComment, tvVideoItemTitle,
          tvVideoLike, tvVideoShare);
    }
    // Runs only after a break; getResourceName turns the failed id into its full name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
