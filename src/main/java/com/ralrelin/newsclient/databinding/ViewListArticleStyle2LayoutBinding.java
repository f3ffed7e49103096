/*
 * Binds the children of the view_list_article_style2_layout item to typed fields, so callers reach
 * the title, the four smaller text views and the ThreeImageViewLayout without their own lookups.
 * Both inflate overloads inflate the layout and end in bind, and bind can also take a root that
 * was inflated elsewhere. bind looks up all six children in a fixed order. It either returns an
 * instance holding every one of them or throws, so a constructed object never holds a null view.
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
import com.ralrelin.newsclient.widget.ThreeImageViewLayout;

public final class ViewListArticleStyle2LayoutBinding implements ViewBinding {
  /**
   * Held as LinearLayout because bind casts the given root to that type, so getRoot hands it back
   * without a cast at the call site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvArticleItemTitle;

  @NonNull
  public final TextView tvArticlePv;

  @NonNull
  public final TextView tvArticleTag;

  @NonNull
  public final TextView tvArticleTime;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ThreeImageViewLayout viewThreeImage;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ViewListArticleStyle2LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvArticleItemTitle, @NonNull TextView tvArticlePv,
      @NonNull TextView tvArticleTag, @NonNull TextView tvArticleTime, @NonNull TextView tvCount,
      @NonNull ThreeImageViewLayout viewThreeImage) {
    this.rootView = rootView;
    this.tvArticleItemTitle = tvArticleItemTitle;
    this.tvArticlePv = tvArticlePv;
    this.tvArticleTag = tvArticleTag;
    this.tvArticleTime = tvArticleTime;
    this.tvCount = tvCount;
    this.viewThreeImage = viewThreeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListArticleStyle2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no layout params from
    // a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListArticleStyle2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here, so LayoutInflater returns the inflated root itself
    // rather than the parent. Passing parent still lets the inflater build layout params for the
    // root.
    View root = inflater.inflate(R.layout.view_list_article_style2_layout, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListArticleStyle2LayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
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

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.view_three_image;
      ThreeImageViewLayout viewThreeImage = ViewBindings.findChildViewById(rootView, id);
      if (viewThreeImage == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a LinearLayout, even when all six
      // children were found.
      return new ViewListArticleStyle2LayoutBinding((LinearLayout) rootView, tvArticleItemTitle,
          tvArticlePv, tvArticleTag, tvArticleTime, tvCount, viewThreeImage);
    }
    // Example: if tv_article_time is absent, the block is left after the fourth lookup with id set
    // to R.id.tv_article_time. getResourceName then turns that id into its full resource name for
    // the message, and the three views already found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
