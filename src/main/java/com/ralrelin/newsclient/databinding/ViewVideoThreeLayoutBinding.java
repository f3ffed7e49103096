/*
 * Binds a ConstraintLayout item with a title, a "more" text and a MoreViewLayout to typed final
 * fields. inflate builds R.layout.view_video_three_layout and passes the root to bind. bind looks
 * up the three ids in order and builds the binding only if all are found; otherwise it throws with
 * the name of the first missing id.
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
import com.ralrelin.newsclient.widget.MoreViewLayout;

public final class ViewVideoThreeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvVideoItemTitle;

  @NonNull
  public final MoreViewLayout viewVideoMore;

  private ViewVideoThreeLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMore,
      @NonNull TextView tvVideoItemTitle, @NonNull MoreViewLayout viewVideoMore) {
    this.rootView = rootView;
    this.tvMore = tvMore;
    this.tvVideoItemTitle = tvVideoItemTitle;
    this.viewVideoMore = viewVideoMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoThreeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root has no container layout params until it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoThreeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; when attachToParent is true it is
    // added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_video_three_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoThreeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if tv_more is missing, id stays R.id.tv_more, the other two ids are never looked
      // up, and only tv_more appears in the message.
      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_video_item_title;
      TextView tvVideoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoItemTitle == null) {
        break missingId;
      }

      id = R.id.view_video_more;
      // view_video_more must be a MoreViewLayout in the layout.
      MoreViewLayout viewVideoMore = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoMore == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the root of the layout.
      return new ViewVideoThreeLayoutBinding((ConstraintLayout) rootView, tvMore, tvVideoItemTitle,
          viewVideoMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
