/*
 * Wraps the view_topnews_linear layout, whose root is a SingleLineScrollingView that is also
 * exposed as the llNews field. The inflate overloads inflate the layout and pass its root to bind,
 * which rejects null and casts the root to that widget type. No child lookup takes place, so the
 * layout's root type alone decides whether binding succeeds.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.SingleLineScrollingView;

public final class ViewTopnewsLinearBinding implements ViewBinding {
  @NonNull
  private final SingleLineScrollingView rootView;

  @NonNull
  public final SingleLineScrollingView llNews;

  private ViewTopnewsLinearBinding(@NonNull SingleLineScrollingView rootView,
      @NonNull SingleLineScrollingView llNews) {
    this.rootView = rootView;
    this.llNews = llNews;
  }

  @Override
  @NonNull
  public SingleLineScrollingView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopnewsLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopnewsLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the explicit addView below is the only attach, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_topnews_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopnewsLinearBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout's root is any other view type, this cast throws ClassCastException before the
    // binding is built.
    SingleLineScrollingView singleLineScrollingView = (SingleLineScrollingView) rootView;

    // llNews and getRoot() hand out the same SingleLineScrollingView instance.
    return new ViewTopnewsLinearBinding((SingleLineScrollingView) rootView,
         singleLineScrollingView);
  }
}
