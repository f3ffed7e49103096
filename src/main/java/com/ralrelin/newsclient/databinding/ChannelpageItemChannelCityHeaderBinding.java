/*
 * Wraps the local-channel header layout of the channel page. inflate builds
 * channelpage_item_channel_city_header and passes the root to bind. bind requires one child,
 * tv_more, and keeps it with the root in final fields.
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

/**
 * 频道页 地方频道 头布局
 */

public final class ChannelpageItemChannelCityHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout channelpageOtherchannelheaderTipcontainer;

  @NonNull
  public final TextView tvMore;

  private ChannelpageItemChannelCityHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout channelpageOtherchannelheaderTipcontainer, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.channelpageOtherchannelheaderTipcontainer = channelpageOtherchannelheaderTipcontainer;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelpageItemChannelCityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelpageItemChannelCityHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent's layout parameters still apply, and is added
    // only when asked. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.channelpage_item_channel_city_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelpageItemChannelCityHeaderBinding bind(@NonNull View rootView) {
    // The tip container is the root itself, not a child, so this field and rootView refer to the
    // same LinearLayout. A root of any other type fails this cast with a ClassCastException.
    LinearLayout channelpageOtherchannelheaderTipcontainer = (LinearLayout) rootView;

    int id = R.id.tv_more;
    TextView tvMore = ViewBindings.findChildViewById(rootView, id);
    // With only one required child no labeled block is needed, and the id is turned into its
    // resource name for the exception message.
    if (tvMore == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ChannelpageItemChannelCityHeaderBinding((LinearLayout) rootView, channelpageOtherchannelheaderTipcontainer, tvMore);
  }
}
