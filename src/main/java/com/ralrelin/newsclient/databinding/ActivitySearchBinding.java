/*
 * Keeps typed references to the four required views of the search screen layout: a state view, a
 * list, a refresh container and a search bar container. inflate parses the layout and passes the
 * root to bind, which looks up each id in turn and builds the holder. A missing id ends binding
 * with a NullPointerException naming that id, and the root must be a LinearLayout because bind
 * casts it.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateView loadingLayout;

  /**
   * Must be a RecyclerView in the layout; bind casts each lookup to its field type and throws
   * ClassCastException on a mismatch.
   */
  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout viewSearch;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull StateView loadingLayout,
      @NonNull RecyclerView myRecyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout viewSearch) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.myRecyclerView = myRecyclerView;
    this.refreshLayout = refreshLayout;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not the parent;
    // attaching, when asked, is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Order matters only for which id is reported: with both refreshLayout and view_search
      // missing, the exception names refreshLayout because it is checked first.
      id = R.id.loading_layout;
      StateView loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.my_recyclerView;
      RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.view_search;
      LinearLayout viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      return new ActivitySearchBinding((LinearLayout) rootView, loadingLayout, myRecyclerView,
          refreshLayout, viewSearch);
    }
    // id holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
