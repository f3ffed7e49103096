/*
 * Binds the four text views of the view_list_bottom layout under its LinearLayout root to public
 * final fields. inflate builds the tree and passes it to bind. bind finds the children in a fixed
 * order and returns an instance only when all four exist, otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class ViewListBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, after checking each view, so no field is ever null.
   */
  private ViewListBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLike,
      @NonNull TextView tvSource, @NonNull TextView tvTag, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvLike = tvLike;
    this.tvSource = tvSource;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so LayoutInflater always returns the root itself; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_list_bottom, parent, false);
    // A null parent here makes addView throw, so attachToParent true needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // tv_like is checked first, so a layout missing several ids reports this one ahead of the
      // rest.
      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout.
      return new ViewListBottomBinding((LinearLayout) rootView, tvLike, tvSource, tvTag, tvTime);
    }
    // Example: if tv_tag is missing, the block ends after the third lookup with id equal to
    // R.id.tv_tag, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
