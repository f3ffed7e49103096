/*
 * Wraps the item_right_title layout, a single TextView used both as the root and as tvRightTitle,
 * so setting text through tvRightTitle changes the root view itself.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelin.newsclient.R;

public final class ItemRightTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvRightTitle;

  private ItemRightTitleBinding(@NonNull TextView rootView, @NonNull TextView tvRightTitle) {
    this.rootView = rootView;
    this.tvRightTitle = tvRightTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRightTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRightTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_right_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRightTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused rather than searched, so tvRightTitle and getRoot() return the same
    // object; a root of another type throws ClassCastException at this cast.
    TextView tvRightTitle = (TextView) rootView;

    return new ItemRightTitleBinding((TextView) rootView, tvRightTitle);
  }
}
