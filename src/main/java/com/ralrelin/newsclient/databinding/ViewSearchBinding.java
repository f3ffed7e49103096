/*
 * Holds typed references to the views of the view_search layout: the search field, its close and
 * clear icons, the history area with its tag layout and clear label, and the hot-word list with
 * its container. A caller gets an instance either from inflate, which builds the layout and then
 * hands the root to bind, or by calling bind on a view tree built elsewhere. bind looks up each
 * required child by id in a fixed order. It builds the binding only when all eight are found;
 * otherwise it throws an exception naming the first absent id.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.flowlayout.TagFlowLayout;

public final class ViewSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edBarSearch;

  @NonNull
  public final ImageView ivBarClose;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final RelativeLayout llHistoryContent;

  @NonNull
  public final RecyclerView ryHotWord;

  @NonNull
  public final TagFlowLayout tagHistory;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final LinearLayout viewHot;

  /**
   * Private, so instances come only from bind, which returns early on any null lookup before
   * reaching this call.
   */
  private ViewSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText edBarSearch,
      @NonNull ImageView ivBarClose, @NonNull ImageView ivClearSearch,
      @NonNull RelativeLayout llHistoryContent, @NonNull RecyclerView ryHotWord,
      @NonNull TagFlowLayout tagHistory, @NonNull TextView tvClearHistory,
      @NonNull LinearLayout viewHot) {
    this.rootView = rootView;
    this.edBarSearch = edBarSearch;
    this.ivBarClose = ivBarClose;
    this.ivClearSearch = ivClearSearch;
    this.llHistoryContent = llHistoryContent;
    this.ryHotWord = ryHotWord;
    this.tagHistory = tagHistory;
    this.tvClearHistory = tvClearHistory;
    this.viewHot = viewHot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout params from parent
    // while leaving attachment to the next step. When attachToParent is true, parent must not be
    // null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout lacking a required id fails the same way as a
    // direct bind call.
    return bind(root);
  }

  @NonNull
  public static ViewSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found. For example, if ed_bar_search and iv_bar_close exist but iv_clear_search does not,
      // id equals R.id.iv_clear_search when the block exits, and the later five lookups never run.
      id = R.id.ed_bar_search;
      EditText edBarSearch = ViewBindings.findChildViewById(rootView, id);
      if (edBarSearch == null) {
        break missingId;
      }

      id = R.id.iv_bar_close;
      ImageView ivBarClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBarClose == null) {
        break missingId;
      }

      id = R.id.iv_clear_search;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.ll_history_content;
      RelativeLayout llHistoryContent = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryContent == null) {
        break missingId;
      }

      id = R.id.ry_hot_word;
      RecyclerView ryHotWord = ViewBindings.findChildViewById(rootView, id);
      if (ryHotWord == null) {
        break missingId;
      }

      id = R.id.tag_history;
      TagFlowLayout tagHistory = ViewBindings.findChildViewById(rootView, id);
      if (tagHistory == null) {
        break missingId;
      }

      id = R.id.tv_clear_history;
      TextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      id = R.id.view_hot;
      LinearLayout viewHot = ViewBindings.findChildViewById(rootView, id);
      if (viewHot == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; a root of another class fails this cast
      // with a ClassCastException instead.
      return new ViewSearchBinding((LinearLayout) rootView, edBarSearch, ivBarClose, ivClearSearch,
          llHistoryContent, ryHotWord, tagHistory, tvClearHistory, viewHot);
    }
    // Turns the numeric id into its full resource name, so the exception message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
