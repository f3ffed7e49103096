/*
 * Gives typed access to the four text views of the view_list_article_style3_layout item under its
 * LinearLayout root. Both inflate overloads inflate the layout and pass the root to bind. bind
 * finds the four children in a fixed order and either returns an instance holding all of them or
 * throws NullPointerException naming the first id it could not find.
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

public final class ViewListArticleStyle3LayoutBinding implements ViewBinding {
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

  /**
   * Only bind calls this, after every argument has been checked, so the public fields are never
   * null.
   */
  private ViewListArticleStyle3LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvArticleItemTitle, @NonNull TextView tvArticlePv,
      @NonNull TextView tvArticleTag, @NonNull TextView tvArticleTime) {
    this.rootView = rootView;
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
  public static ViewListArticleStyle3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root has no parent to take layout params
    // from and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListArticleStyle3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so LayoutInflater returns the inflated root itself; attaching,
    // when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.view_list_article_style3_layout, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListArticleStyle3LayoutBinding bind(@NonNull View rootView) {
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

      // The cast fails with ClassCastException if rootView is not a LinearLayout, even after all
      // four lookups succeed.
      return new ViewListArticleStyle3LayoutBinding((LinearLayout) rootView, tvArticleItemTitle,
          tvArticlePv, tvArticleTag, tvArticleTime);
    }
    // Example: a root lacking tv_article_pv leaves the block after the second lookup with id still
    // holding R.id.tv_article_pv. The message therefore names that resource and not a later one
    // that may also be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
