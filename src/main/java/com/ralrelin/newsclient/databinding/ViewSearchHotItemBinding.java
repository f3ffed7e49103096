/*
 * Binds the view_search_hot_item layout, whose root is itself a TextView, so the single field
 * tvHot and the root are the same object. inflate builds the layout and passes it to bind, which
 * does no child lookup, only a null check and a cast.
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

public final class ViewSearchHotItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvHot;

  private ViewSearchHotItemBinding(@NonNull TextView rootView, @NonNull TextView tvHot) {
    this.rootView = rootView;
    this.tvHot = tvHot;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchHotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_search_hot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchHotItemBinding bind(@NonNull View rootView) {
    // Even though the parameter is annotated non-null, a null argument is rejected here with a
    // NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the hot-word text, so no id search is needed; a root of any other class fails
    // this cast with a ClassCastException.
    TextView tvHot = (TextView) rootView;

    return new ViewSearchHotItemBinding((TextView) rootView, tvHot);
  }
}
