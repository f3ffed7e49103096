/*
 * Inflates the activity_submore_layout layout, or wraps a view already inflated from it, and hands
 * out its LinearLayout root together with two RecyclerViews, a ToolBarLayout and a TextView as
 * final fields. Callers go through inflate or bind; the constructor is private, so every instance
 * comes from bind after all four views were found.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivitySubmoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLeft;

  @NonNull
  public final RecyclerView rvRight;

  @NonNull
  public final ToolBarLayout topBar;

  @NonNull
  public final TextView tvBarSearch;

  private ActivitySubmoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLeft, @NonNull RecyclerView rvRight, @NonNull ToolBarLayout topBar,
      @NonNull TextView tvBarSearch) {
    this.rootView = rootView;
    this.rvLeft = rvLeft;
    this.rvRight = rvRight;
    this.topBar = topBar;
    this.tvBarSearch = tvBarSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so the returned root has no parent and
    // was inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_submore_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmoreLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the order rv_left, rv_right, top_bar, tv_bar_search and stop at the first
    // miss, so only that one id is reported even if later ones are missing too.
    missingId: {
      id = R.id.rv_left;
      RecyclerView rvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvLeft == null) {
        break missingId;
      }

      id = R.id.rv_right;
      RecyclerView rvRight = ViewBindings.findChildViewById(rootView, id);
      if (rvRight == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ToolBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_bar_search;
      TextView tvBarSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvBarSearch == null) {
        break missingId;
      }

      // The cast throws ClassCastException rather than the NullPointerException below if the
      // layout's root element is not a LinearLayout.
      return new ActivitySubmoreLayoutBinding((LinearLayout) rootView, rvLeft, rvRight, topBar,
          tvBarSearch);
    }
    // getResourceName turns the integer id into its package:type/entry resource name, so the
    // message points at the id written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
