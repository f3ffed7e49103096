/*
 * Wraps the my-channel item layout of the channel page. inflate builds
 * channelpage_item_channel_my, then bind finds the edit image and the AutoScaleTextView channel
 * label under the FrameLayout root and stores all three in final fields. Both entry points run the
 * same lookup, so both throw the same way when a view is missing.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.AutoScaleTextView;

/**
 * 频道页 我的频道  布局
 */

public final class ChannelpageItemChannelMyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final AutoScaleTextView tvChannel;

  private ChannelpageItemChannelMyBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgEdit, @NonNull AutoScaleTextView tvChannel) {
    this.rootView = rootView;
    this.imgEdit = imgEdit;
    this.tvChannel = tvChannel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelpageItemChannelMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelpageItemChannelMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters. Adding the root to it happens afterwards and
    // only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.channelpage_item_channel_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelpageItemChannelMyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      // The assignment types the lookup, so tv_channel must be an AutoScaleTextView in the layout.
      // Otherwise this line fails with a ClassCastException rather than returning null.
      AutoScaleTextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      return new ChannelpageItemChannelMyBinding((FrameLayout) rootView, imgEdit, tvChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
