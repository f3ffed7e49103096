/*
 * Binds a recommended-article item: a LinearLayout root with a cover ImageView and an
 * AutoScaleTextView title. inflate creates R.layout.view_list_recommend_item_layout, optionally
 * attaches it, and calls bind. bind finds iv_article_cover and then tv_article_item_title,
 * returning the binding only when both exist.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.AutoScaleTextView;

@SuppressWarnings("all")
public final class ViewListRecommendItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArticleCover;

  /**
   * Typed as AutoScaleTextView, so the tv_article_item_title view must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final AutoScaleTextView tvArticleItemTitle;

  private ViewListRecommendItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArticleCover, @NonNull AutoScaleTextView tvArticleItemTitle) {
    this.rootView = rootView;
    this.ivArticleCover = ivArticleCover;
    this.tvArticleItemTitle = tvArticleItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListRecommendItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListRecommendItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately lets the caller choose attaching without
    // the inflater doing it.
    View root = inflater.inflate(R.layout.view_list_recommend_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListRecommendItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The cover is checked before the title, so when both are missing the error reports
    // iv_article_cover.
    missingId: {
      id = R.id.iv_article_cover;
      ImageView ivArticleCover = ViewBindings.findChildViewById(rootView, id);
      if (ivArticleCover == null) {
        break missingId;
      }

      id = R.id.tv_article_item_title;
      AutoScaleTextView tvArticleItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleItemTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root element must be of that type.
      return new ViewListRecommendItemLayoutBinding((LinearLayout) rootView, ivArticleCover,
          tvArticleItemTitle);
    }
    // This is reached only after a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
