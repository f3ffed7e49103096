/*
 * Binds a layout whose root is itself an AutoHorizontalScrollView holding a LinearLayout. `bind`
 * uses the root both as the holder's root and as `recommendHs`, then finds the LinearLayout by id.
 * `inflate` produces the tree and hands it to `bind`.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.AutoHorizontalScrollView;

public final class ViewMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoHorizontalScrollView rootView;

  /**
   * Same instance as the private root; `bind` casts rather than looks it up.
   */
  @NonNull
  public final AutoHorizontalScrollView recommendHs;

  @NonNull
  public final LinearLayout recommendLl;

  private ViewMoreLayoutBinding(@NonNull AutoHorizontalScrollView rootView,
      @NonNull AutoHorizontalScrollView recommendHs, @NonNull LinearLayout recommendLl) {
    this.rootView = rootView;
    this.recommendHs = recommendHs;
    this.recommendLl = recommendLl;
  }

  @Override
  @NonNull
  public AutoHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` supplies layout params only; attaching is done separately so that `bind` receives
    // the scroll view root and not the parent.
    View root = inflater.inflate(R.layout.view_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    AutoHorizontalScrollView recommendHs = (AutoHorizontalScrollView) rootView;

    int id;
    // `recommendHs` is cast before this block, so a root of the wrong type throws
    // ClassCastException before any lookup. The only id this block can report missing is
    // `recommend_ll`.
    missingId: {
      id = R.id.recommend_ll;
      LinearLayout recommendLl = ViewBindings.findChildViewById(rootView, id);
      if (recommendLl == null) {
        break missingId;
      }

      // `rootView` and `recommendHs` are the same object, so a change made through either field
      // acts on one view.
      return new ViewMoreLayoutBinding((AutoHorizontalScrollView) rootView, recommendHs, recommendLl
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
