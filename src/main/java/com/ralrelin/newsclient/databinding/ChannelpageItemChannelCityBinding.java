/*
 * Wraps the local-channel item layout of the channel page. inflate builds the tree from
 * channelpage_item_channel_city and passes its root to bind. bind looks up the edit image and the
 * city text by id and keeps them, with the RelativeLayout root, in final fields. A tree inflated
 * elsewhere can go straight to bind.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

/**
 * 频道页 地方频道  布局
 */

public final class ChannelpageItemChannelCityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final TextView tvCity;

  private ChannelpageItemChannelCityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgEdit, @NonNull TextView tvCity) {
    this.rootView = rootView;
    this.imgEdit = imgEdit;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelpageItemChannelCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelpageItemChannelCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that parent can still supply layout parameters, and is
    // then added by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.channelpage_item_channel_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelpageItemChannelCityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this block reports the first missing
    // view by its resource name, checking img_edit and then tv_city.
    missingId: {
      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      return new ChannelpageItemChannelCityBinding((RelativeLayout) rootView, imgEdit, tvCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
