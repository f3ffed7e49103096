/*
 * Binds a header layout that holds a Banner from the com.youth.banner library and a title TextView
 * inside a ConstraintLayout, so callers reach both through fields. inflate leads to bind, which
 * checks the banner first and the title second. It throws a NullPointerException naming whichever
 * of the two is missing first.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.youth.banner.Banner;

public final class ViewLiveHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner liveBanner;

  @NonNull
  public final TextView tvLiveItemTitle;

  private ViewLiveHeadBinding(@NonNull ConstraintLayout rootView, @NonNull Banner liveBanner,
      @NonNull TextView tvLiveItemTitle) {
    this.rootView = rootView;
    this.liveBanner = liveBanner;
    this.tvLiveItemTitle = tvLiveItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the result is the layout's own root. The addView below
    // attaches it when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_live_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveHeadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.live_banner;
      Banner liveBanner = ViewBindings.findChildViewById(rootView, id);
      if (liveBanner == null) {
        break missingId;
      }

      id = R.id.tv_live_item_title;
      TextView tvLiveItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveItemTitle == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ViewLiveHeadBinding((ConstraintLayout) rootView, liveBanner, tvLiveItemTitle);
    }
    // The message carries the resource name, not the raw integer, so a missing banner is reported
    // as live_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
