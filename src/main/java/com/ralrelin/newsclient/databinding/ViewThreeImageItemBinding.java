/*
 * Wraps the view_three_image_item layout, whose root view is itself an ImageView, so callers can
 * reach that view through a typed field. Both inflate overloads build the layout and pass its root
 * to bind, which rejects null, casts the root and wraps it. The single-argument form never
 * attaches the result to a parent.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelin.newsclient.R;

public final class ViewThreeImageItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView moreImageItemThumb;

  private ViewThreeImageItemBinding(@NonNull ImageView rootView,
      @NonNull ImageView moreImageItemThumb) {
    this.rootView = rootView;
    this.moreImageItemThumb = moreImageItemThumb;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThreeImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThreeImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here so that attaching happens only through the explicit addView below; a
    // non-null parent still informs the inflated layout parameters.
    View root = inflater.inflate(R.layout.view_three_image_item, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThreeImageItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The exposed field and the root are the same object, because the layout holds only this one
    // view; a root of another type fails here with ClassCastException.
    ImageView moreImageItemThumb = (ImageView) rootView;

    return new ViewThreeImageItemBinding((ImageView) rootView, moreImageItemThumb);
  }
}
