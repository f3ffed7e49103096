/*
 * Keeps typed references to the four required views of the special-topic screen layout: a top
 * image, a list, a tab strip and a toolbar. inflate parses the layout and passes the root to bind,
 * which looks up each id in order and builds the holder only when all are found. The first missing
 * id ends binding with a NullPointerException naming it, and the root must be a LinearLayout
 * because bind casts it.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ToolBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivitySpecialLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RecyclerView rySpecial;

  /**
   * Must be a TabLayout in the layout; bind casts each lookup to the field type and throws
   * ClassCastException on a mismatch.
   */
  @NonNull
  public final TabLayout tlSpecial;

  @NonNull
  public final ToolBarLayout viewTop;

  private ActivitySpecialLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTop,
      @NonNull RecyclerView rySpecial, @NonNull TabLayout tlSpecial,
      @NonNull ToolBarLayout viewTop) {
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.rySpecial = rySpecial;
    this.tlSpecial = tlSpecial;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this layout's root; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_special_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Checked in order iv_top, ry_special, tl_special, view_top; if both ry_special and view_top
      // were absent, only ry_special is named.
      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ry_special;
      RecyclerView rySpecial = ViewBindings.findChildViewById(rootView, id);
      if (rySpecial == null) {
        break missingId;
      }

      id = R.id.tl_special;
      TabLayout tlSpecial = ViewBindings.findChildViewById(rootView, id);
      if (tlSpecial == null) {
        break missingId;
      }

      id = R.id.view_top;
      ToolBarLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      return new ActivitySpecialLayoutBinding((LinearLayout) rootView, ivTop, rySpecial, tlSpecial,
          viewTop);
    }
    // id holds the last id assigned, which is the failed lookup's, and getResourceName gives its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
