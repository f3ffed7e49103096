/*
 * Gives the article list item layout typed fields for its root LinearLayout, a cover image, an
 * audio-play image, four TextViews (title, pv, tag, time) and a ThreeImageViewLayout. inflate
 * builds the tree and calls bind. bind resolves the seven children one by one in a fixed order and
 * aborts at the first ID whose lookup returns null. Every field is required, so the layout must
 * contain all seven views, including view_three_image, or bind throws instead of returning a
 * partial binding.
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
import com.ralrelin.newsclient.widget.ThreeImageViewLayout;

public final class ViewListArticleItemLayoutBinding implements ViewBinding {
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

  @NonNull
  public final ThreeImageViewLayout viewThreeImage;

  private ViewListArticleItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArticleCover, @NonNull ImageView ivAudioPlay,
      @NonNull TextView tvArticleItemTitle, @NonNull TextView tvArticlePv,
      @NonNull TextView tvArticleTag, @NonNull TextView tvArticleTime,
      @NonNull ThreeImageViewLayout viewThreeImage) {
    this.rootView = rootView;
    this.ivArticleCover = ivArticleCover;
    this.ivAudioPlay = ivAudioPlay;
    this.tvArticleItemTitle = tvArticleItemTitle;
    this.tvArticlePv = tvArticlePv;
    this.tvArticleTag = tvArticleTag;
    this.tvArticleTime = tvArticleTime;
    this.viewThreeImage = viewThreeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListArticleItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListArticleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the parent only provides layout params. The manual addView below
    // assumes a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_list_article_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListArticleItemLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in declaration order: cover, audio play, title, pv, tag, time, then the
      // three-image view. When several are missing, only the first in this order is reported.
      id = R.id.iv_article_cover;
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
      TextView tvArticleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleTime == null) {
        break missingId;
      }

      id = R.id.view_three_image;
      // ViewBindings.findChildViewById is generic, so the result is typed as ThreeImageViewLayout
      // here. A view with this ID of an unrelated type would fail with ClassCastException rather
      // than be reported as missing.
      ThreeImageViewLayout viewThreeImage = ViewBindings.findChildViewById(rootView, id);
      if (viewThreeImage == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast to LinearLayout throws
      // ClassCastException if the layout's root has another type.
      return new ViewListArticleItemLayoutBinding((LinearLayout) rootView, ivArticleCover,
          ivAudioPlay, tvArticleItemTitle, tvArticlePv, tvArticleTag, tvArticleTime,
          viewThreeImage);
    }
    // The break leaves id at the failed lookup. For example, a layout lacking only
    // view_three_image passes six checks and reports view_three_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
