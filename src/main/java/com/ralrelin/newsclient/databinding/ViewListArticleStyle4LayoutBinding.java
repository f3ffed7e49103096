/*
 * Binds the view_list_article_style4_layout item, an ImageView plus four text views under a
 * ConstraintLayout root, to public final fields. inflate creates the view tree and bind resolves
 * the children from any root of this layout. bind checks the five ids in a fixed order, starting
 * with the image, and builds an instance only when all five are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewListArticleStyle4LayoutBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout, so getRoot returns that type and callers can use its API without
   * casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArticle;

  @NonNull
  public final TextView tvArticleItemTitle;

  @NonNull
  public final TextView tvArticlePv;

  @NonNull
  public final TextView tvArticleTag;

  @NonNull
  public final TextView tvArticleTime;

  /**
   * Reachable only through bind, which has null-checked all five views before calling it.
   */
  private ViewListArticleStyle4LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArticle, @NonNull TextView tvArticleItemTitle,
      @NonNull TextView tvArticlePv, @NonNull TextView tvArticleTag,
      @NonNull TextView tvArticleTime) {
    this.rootView = rootView;
    this.ivArticle = ivArticle;
    this.tvArticleItemTitle = tvArticleItemTitle;
    this.tvArticlePv = tvArticlePv;
    this.tvArticleTag = tvArticleTag;
    this.tvArticleTime = tvArticleTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListArticleStyle4LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListArticleStyle4LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to LayoutInflater, so the returned view is always the layout root;
    // the parent, if any, only supplies layout params here.
    View root = inflater.inflate(R.layout.view_list_article_style4_layout, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListArticleStyle4LayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The image is looked up first. When it is missing, the text views are never searched and
      // the error names iv_article.
      id = R.id.iv_article;
      ImageView ivArticle = ViewBindings.findChildViewById(rootView, id);
      if (ivArticle == null) {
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

      // rootView must really be a ConstraintLayout; otherwise this cast throws ClassCastException
      // after the lookups have passed.
      return new ViewListArticleStyle4LayoutBinding((ConstraintLayout) rootView, ivArticle,
          tvArticleItemTitle, tvArticlePv, tvArticleTag, tvArticleTime);
    }
    // Example: with iv_article and tv_article_item_title present but tv_article_pv missing, id
    // holds R.id.tv_article_pv when the block ends. Its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
