/*
 * Wraps the my-channel header layout of the channel page. inflate builds
 * channelpage_item_channel_my_header, and bind picks out two TextViews under a RelativeLayout
 * root: tv and the edit button tv_btn_edit. The fields are final, so binding a different tree
 * means calling bind again.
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
 * 频道页 我的频道 头布局
 */

public final class ChannelpageItemChannelMyHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvBtnEdit;

  private ChannelpageItemChannelMyHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tv, @NonNull TextView tvBtnEdit) {
    this.rootView = rootView;
    this.tv = tv;
    this.tvBtnEdit = tvBtnEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelpageItemChannelMyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelpageItemChannelMyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToParent false gives the root proper layout parameters
    // without adding it. The explicit addView below adds it only on request.
    View root = inflater.inflate(R.layout.channelpage_item_channel_my_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelpageItemChannelMyHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv first, then tv_btn_edit. If both are missing, the exception names only tv,
    // since the block is left at the first null.
    missingId: {
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_btn_edit;
      TextView tvBtnEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnEdit == null) {
        break missingId;
      }

      return new ChannelpageItemChannelMyHeaderBinding((RelativeLayout) rootView, tv, tvBtnEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
