/*
 * Wraps the other-channel item layout of the channel page. inflate builds
 * channelpage_item_channel_other, and bind fetches the edit image and the AutoScaleTextView label
 * beneath a RelativeLayout root. It holds the same pair of child views as the my-channel item
 * binding, but over a different layout and root type.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.AutoScaleTextView;

/**
 * 频道页 其他频道  布局
 */

public final class ChannelpageItemChannelOtherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final AutoScaleTextView tvChannel;

  private ChannelpageItemChannelOtherBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgEdit, @NonNull AutoScaleTextView tvChannel) {
    this.rootView = rootView;
    this.imgEdit = imgEdit;
    this.tvChannel = tvChannel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelpageItemChannelOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelpageItemChannelOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and then added manually, so the root gets parent's
    // layout parameters either way. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.channelpage_item_channel_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelpageItemChannelOtherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      AutoScaleTextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      // This is reached only when both lookups succeeded, and the cast needs the layout's root to
      // be a RelativeLayout.
      return new ChannelpageItemChannelOtherBinding((RelativeLayout) rootView, imgEdit, tvChannel);
    }
    // id still holds whichever lookup failed, for example tv_channel when the image was found but
    // the label was not. getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
