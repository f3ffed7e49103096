/*
 * Binds the view_add_sub layout, whose root is itself the AutoScaleTextView. Because there are no
 * child views, bind performs no id lookup: it casts the root and stores it twice, as the root and
 * as tvAddSub.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.AutoScaleTextView;

public final class ViewAddSubBinding implements ViewBinding {
  @NonNull
  private final AutoScaleTextView rootView;

  /**
   * The same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final AutoScaleTextView tvAddSub;

  private ViewAddSubBinding(@NonNull AutoScaleTextView rootView,
      @NonNull AutoScaleTextView tvAddSub) {
    this.rootView = rootView;
    this.tvAddSub = tvAddSub;
  }

  @Override
  @NonNull
  public AutoScaleTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind gets the text view itself rather than the parent.
    View root = inflater.inflate(R.layout.view_add_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddSubBinding bind(@NonNull View rootView) {
    // An explicit check stands in for the missing-id path, since no child lookup could fail here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not an AutoScaleTextView.
    AutoScaleTextView tvAddSub = (AutoScaleTextView) rootView;

    return new ViewAddSubBinding((AutoScaleTextView) rootView, tvAddSub);
  }
}
