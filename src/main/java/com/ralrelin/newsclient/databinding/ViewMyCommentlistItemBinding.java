/*
 * Binds a comment list row. `inflate` builds the tree from the row layout, and `bind` looks up
 * eight child views by id: a CardView, two ImageViews and five TextViews. The private constructor
 * stores them with the LinearLayout root. Lookups run in sequence and stop at the first absent id,
 * which is named in a NullPointerException. Once built, the holder's fields are final and point
 * into the tree given to `bind`.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewMyCommentlistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardCommentArticle;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivCommentAvatar;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvCommentName;

  @NonNull
  public final TextView tvCommentTime;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvReplayContent;

  /**
   * Reached only from `bind`, after all eight lookups succeed; the argument order must match the
   * order `bind` passes them.
   */
  private ViewMyCommentlistItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardCommentArticle, @NonNull ImageView ivComment,
      @NonNull ImageView ivCommentAvatar, @NonNull TextView tvCommentContent,
      @NonNull TextView tvCommentName, @NonNull TextView tvCommentTime,
      @NonNull TextView tvCommentTitle, @NonNull TextView tvReplayContent) {
    this.rootView = rootView;
    this.cardCommentArticle = cardCommentArticle;
    this.ivComment = ivComment;
    this.ivCommentAvatar = ivCommentAvatar;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentName = tvCommentName;
    this.tvCommentTime = tvCommentTime;
    this.tvCommentTitle = tvCommentTitle;
    this.tvReplayContent = tvReplayContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyCommentlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached and without parent layout params. A list adapter that needs params
    // sized to its container should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyCommentlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` with false yields the row root with layout params taken from `parent`,
    // rather than returning the parent itself.
    View root = inflater.inflate(R.layout.view_my_commentlist_item, parent, false);
    // A true `attachToParent` with a null `parent` throws NullPointerException at `addView`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyCommentlistItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // The eight lookups run in the order listed, and the first null ends the block. Example: a
    // layout missing only `tv_replay_content` passes seven lookups, then throws naming
    // `tv_replay_content`, and the seven views already found are dropped.
    missingId: {
      id = R.id.card_comment_article;
      // The target type comes from the assignment. If the view with this id is not a CardView,
      // this line throws ClassCastException instead of the missing-view error.
      CardView cardCommentArticle = ViewBindings.findChildViewById(rootView, id);
      if (cardCommentArticle == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_comment_avatar;
      ImageView ivCommentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentAvatar == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      TextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_name;
      TextView tvCommentName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentName == null) {
        break missingId;
      }

      id = R.id.tv_comment_time;
      TextView tvCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTime == null) {
        break missingId;
      }

      id = R.id.tv_comment_title;
      TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_replay_content;
      TextView tvReplayContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayout, after all children have
      // been found.
      return new ViewMyCommentlistItemBinding((LinearLayout) rootView, cardCommentArticle,
          ivComment, ivCommentAvatar, tvCommentContent, tvCommentName, tvCommentTime,
          tvCommentTitle, tvReplayContent);
    }
    // Builds the package:type/entry name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
