/*
 * Binds an image list item built on a CardView. `inflate` builds the tree from the layout
 * resource. `bind` locates the thumbnail ImageView and two TextViews by id, stopping at the first
 * one that is absent. The resulting holder exposes those views as final fields and the card
 * through `getRoot`.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewMoreImageItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView moreImageItemThumb;

  @NonNull
  public final TextView moreImageItemTime;

  @NonNull
  public final TextView moreImageItemTitle;

  /**
   * Only `bind` calls this, and only after all three lookups have returned non-null views.
   */
  private ViewMoreImageItemBinding(@NonNull CardView rootView,
      @NonNull ImageView moreImageItemThumb, @NonNull TextView moreImageItemTime,
      @NonNull TextView moreImageItemTitle) {
    this.rootView = rootView;
    this.moreImageItemThumb = moreImageItemThumb;
    this.moreImageItemTime = moreImageItemTime;
    this.moreImageItemTitle = moreImageItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` is used only for layout params here; passing false keeps the returned view as the
    // card itself. A true `attachToParent` with a null `parent` makes the `addView` below throw.
    View root = inflater.inflate(R.layout.view_more_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreImageItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Lookups run thumb, then time, then title, and only the first missing id is reported. A
    // layout lacking both time and title therefore names only `more_image_item_time`.
    missingId: {
      id = R.id.more_image_item_thumb;
      ImageView moreImageItemThumb = ViewBindings.findChildViewById(rootView, id);
      if (moreImageItemThumb == null) {
        break missingId;
      }

      id = R.id.more_image_item_time;
      TextView moreImageItemTime = ViewBindings.findChildViewById(rootView, id);
      if (moreImageItemTime == null) {
        break missingId;
      }

      id = R.id.more_image_item_title;
      TextView moreImageItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreImageItemTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a CardView, even when all three
      // children were found.
      return new ViewMoreImageItemBinding((CardView) rootView, moreImageItemThumb,
          moreImageItemTime, moreImageItemTitle);
    }
    // Turns the numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
