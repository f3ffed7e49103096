/*
 * Binds the view_list_big_img_item_layout item, one ImageView and three text views under a
 * ConstraintLayout root, to typed fields. Both inflate overloads inflate the layout and end in
 * bind. bind resolves the four children in a fixed order and returns an instance only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class ViewListBigImgItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind's cast guarantees that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imArticleCover;

  @NonNull
  public final TextView tvArticleItemTitle;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ViewListBigImgItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imArticleCover, @NonNull TextView tvArticleItemTitle,
      @NonNull TextView tvSource, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imArticleCover = imArticleCover;
    this.tvArticleItemTitle = tvArticleItemTitle;
    this.tvSource = tvSource;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListBigImgItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListBigImgItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below rather than by LayoutInflater, so the returned view is the
    // layout root in both cases.
    View root = inflater.inflate(R.layout.view_list_big_img_item_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListBigImgItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The image is the first lookup; if it is missing, the message names im_article_cover,
      // whatever else is absent.
      id = R.id.im_article_cover;
      ImageView imArticleCover = ViewBindings.findChildViewById(rootView, id);
      if (imArticleCover == null) {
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

      // A root that is not a ConstraintLayout fails this cast with ClassCastException even when
      // all four children exist.
      return new ViewListBigImgItemLayoutBinding((ConstraintLayout) rootView, imArticleCover,
          tvArticleItemTitle, tvSource, tvTime);
    }
    // Example: with the cover and title found but tv_source missing, id still holds
    // R.id.tv_source. getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
