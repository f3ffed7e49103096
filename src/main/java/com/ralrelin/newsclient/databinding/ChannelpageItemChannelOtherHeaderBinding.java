/*
 * Wraps the other-channel header layout of the channel page. inflate builds
 * channelpage_item_channel_other_header, and bind finds the heading text tv_head_name and the
 * tv_more text under a RelativeLayout root, keeping them in final fields.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

/**
 * 频道页 其他频道 头布局
 */

public final class ChannelpageItemChannelOtherHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvHeadName;

  @NonNull
  public final TextView tvMore;

  private ChannelpageItemChannelOtherHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvHeadName, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.tvHeadName = tvHeadName;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelpageItemChannelOtherHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelpageItemChannelOtherHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for layout parameters and is added by hand below. That
    // step requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.channelpage_item_channel_other_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelpageItemChannelOtherHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and goes straight to the exception. The
    // block never falls through its end, because its last statement returns.
    missingId: {
      id = R.id.tv_head_name;
      TextView tvHeadName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadName == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new ChannelpageItemChannelOtherHeaderBinding((RelativeLayout) rootView, tvHeadName,
          tvMore);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact
    // layout id that the inflated tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
