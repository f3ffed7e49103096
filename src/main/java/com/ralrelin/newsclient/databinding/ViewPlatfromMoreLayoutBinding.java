/*
 * Binds the view_platfrom_more_layout layout, whose LinearLayout root holds an
 * AutoHorizontalScrollView, a nested LinearLayout and a TextView. Inflation goes through bind,
 * which resolves the three children in order and fails on the first one that is absent.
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
import com.ralrelin.newsclient.widget.AutoHorizontalScrollView;

public final class ViewPlatfromMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoHorizontalScrollView recommendHs;

  @NonNull
  public final LinearLayout recommendLl;

  @NonNull
  public final TextView tvSubMore;

  private ViewPlatfromMoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AutoHorizontalScrollView recommendHs, @NonNull LinearLayout recommendLl,
      @NonNull TextView tvSubMore) {
    this.rootView = rootView;
    this.recommendHs = recommendHs;
    this.recommendLl = recommendLl;
    this.tvSubMore = tvSubMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlatfromMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlatfromMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached in every case. With attachToParent true the view is added
    // to the parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_platfrom_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlatfromMoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below the root rather than the root itself, so these ids must
      // belong to descendants. A child of the wrong type fails with ClassCastException at its own
      // lookup line.
      id = R.id.recommend_hs;
      AutoHorizontalScrollView recommendHs = ViewBindings.findChildViewById(rootView, id);
      if (recommendHs == null) {
        break missingId;
      }

      id = R.id.recommend_ll;
      LinearLayout recommendLl = ViewBindings.findChildViewById(rootView, id);
      if (recommendLl == null) {
        break missingId;
      }

      id = R.id.tv_sub_more;
      TextView tvSubMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMore == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout; otherwise
      // ClassCastException is thrown after all three children were found.
      return new ViewPlatfromMoreLayoutBinding((LinearLayout) rootView, recommendHs, recommendLl,
          tvSubMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
