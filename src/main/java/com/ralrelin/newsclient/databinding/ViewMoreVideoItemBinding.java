/*
 * Binds a video list item whose CardView root holds one ImageView. `inflate` builds the tree from
 * the layout resource, and `bind` finds that ImageView by id.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewMoreVideoItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView moreVideoItemThumb;

  private ViewMoreVideoItemBinding(@NonNull CardView rootView,
      @NonNull ImageView moreVideoItemThumb) {
    this.rootView = rootView;
    this.moreVideoItemThumb = moreVideoItemThumb;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` is used only for layout params. With `attachToParent` true, the card is added to
    // `parent` afterwards, and a null `parent` then throws NullPointerException.
    View root = inflater.inflate(R.layout.view_more_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreVideoItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // There is a single lookup, so whenever control reaches the throw, `id` is
    // `more_video_item_thumb`.
    missingId: {
      id = R.id.more_video_item_thumb;
      ImageView moreVideoItemThumb = ViewBindings.findChildViewById(rootView, id);
      if (moreVideoItemThumb == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView, even though the thumbnail was
      // found.
      return new ViewMoreVideoItemBinding((CardView) rootView, moreVideoItemThumb);
    }
    // Converts the id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
