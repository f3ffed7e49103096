/*
 * Binds the style-1 article layout's root LinearLayout, its cover and audio-play ImageViews, and
 * title, pv, tag and time TextViews into final fields. It uses the same IDs and lookup order as
 * ViewListArticleItemLayoutBinding but has no three-image field, so this layout needs only these
 * six children. bind returns a binding once all six are found, and otherwise throws naming the
 * first missing ID.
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

public final class ViewListArticleStyle1LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArticleCover;

  @NonNull
  public final ImageView ivAudioPlay;

  @NonNull
  public final TextView tvArticleItemTitle;

  @NonNull
  public final TextView tvArticlePv;

  @NonNull
  public final TextView tvArticleTag;

  @NonNull
  public final TextView tvArticleTime;

  private ViewListArticleStyle1LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArticleCover, @NonNull ImageView ivAudioPlay,
      @NonNull TextView tvArticleItemTitle, @NonNull TextView tvArticlePv,
      @NonNull TextView tvArticleTag, @NonNull TextView tvArticleTime) {
    this.rootView = rootView;
    this.ivArticleCover = ivArticleCover;
    this.ivAudioPlay = ivAudioPlay;
    this.tvArticleItemTitle = tvArticleItemTitle;
    this.tvArticlePv = tvArticlePv;
    this.tvArticleTag = tvArticleTag;
    this.tvArticleTime = tvArticleTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListArticleStyle1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListArticleStyle1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params. Attaching is done separately, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_list_article_style1_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListArticleStyle1LayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_article_cover;
      // Every step writes id before searching, which keeps the exception message in step with
      // whichever lookup fails.
      ImageView ivArticleCover = ViewBindings.findChildViewById(rootView, id);
      if (ivArticleCover == null) {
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

      id = R.id.tv_article_pv;
      TextView tvArticlePv = ViewBindings.findChildViewById(rootView, id);
      if (tvArticlePv == null) {
        break missingId;
      }

      id = R.id.tv_article_tag;
      TextView tvArticleTag = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleTag == null) {
        break missingId;
      }

      id = R.id.tv_article_time;
      // This is the last required child. Passing this check means all six were found and the
      // constructor can run.
      TextView tvArticleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException, even
      // though every child was found.
      return new ViewListArticleStyle1LayoutBinding((LinearLayout) rootView, ivArticleCover,
          ivAudioPlay, tvArticleItemTitle, tvArticlePv, tvArticleTag, tvArticleTime);
    }
    // Only a break reaches this line, so id names a view whose lookup returned null. For example,
    // a missing tv_article_tag gives a message with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
