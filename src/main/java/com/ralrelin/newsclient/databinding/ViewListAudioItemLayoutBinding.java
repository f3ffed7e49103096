/*
 * Binds the view_list_audio_item_layout item, two ImageViews and three text views under a
 * LinearLayout root, to public final fields. inflate builds the tree and forwards it to bind. bind
 * finds the five children in a fixed order and returns an instance only when every one exists.
 * Otherwise it throws a NullPointerException with the resource name of the first missing id.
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

public final class ViewListAudioItemLayoutBinding implements ViewBinding {
  /**
   * bind casts the supplied root to LinearLayout, so this field always holds that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imArticleCover;

  @NonNull
  public final ImageView ivAudioPlay;

  @NonNull
  public final TextView tvArticleItemTitle;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind constructs this class, and only after all five views were found, so callers can use
   * every field without a null check.
   */
  private ViewListAudioItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imArticleCover, @NonNull ImageView ivAudioPlay,
      @NonNull TextView tvArticleItemTitle, @NonNull TextView tvSource, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imArticleCover = imArticleCover;
    this.ivAudioPlay = ivAudioPlay;
    this.tvArticleItemTitle = tvArticleItemTitle;
    this.tvSource = tvSource;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListAudioItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false); the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListAudioItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never passed to LayoutInflater, so it returns the inflated root and not
    // the parent, and bind always receives the item's own root.
    View root = inflater.inflate(R.layout.view_list_audio_item_layout, parent, false);
    // A null parent with attachToParent true makes addView throw, so callers asking to attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListAudioItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The cover image comes first in the lookup order, then the play icon, then the three text
      // views; the first absent one decides the error.
      id = R.id.im_article_cover;
      ImageView imArticleCover = ViewBindings.findChildViewById(rootView, id);
      if (imArticleCover == null) {
        break missingId;
      }

      id = R.id.iv_audio_play;
      ImageView ivAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlay == null) {
        break missingId;
      }

      id = R.id.tv_article_item_title;
      TextView tvArticleItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // ClassCastException is thrown here if rootView is not a LinearLayout, after all five
      // lookups have passed.
      return new ViewListAudioItemLayoutBinding((LinearLayout) rootView, imArticleCover, ivAudioPlay,
          tvArticleItemTitle, tvSource, tvTime);
    }
    // Example: if im_article_cover and iv_audio_play exist but tv_article_item_title does not, id
    // is R.id.tv_article_item_title when the block ends. The message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
