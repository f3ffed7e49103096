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
 * Binds fragment_channel_platform (AhPlatformFragment): the "my subscriptions" and "more
 * subscriptions" entries above the news list, whose views ViewContentRecyclerBinding.bind finds
 * under the same LinearLayout root.
 */
public final class FragmentChannelPlatformBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMySub;

  @NonNull
  public final TextView tvSubMore;

  private FragmentChannelPlatformBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMySub,
      @NonNull TextView tvSubMore) {
    this.rootView = rootView;
    this.tvMySub = tvMySub;
    this.tvSubMore = tvSubMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is added to it below when asked.
    View root = inflater.inflate(R.layout.fragment_channel_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPlatformBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    missingId: {
      id = R.id.tv_my_sub;
      TextView tvMySub = ViewBindings.findChildViewById(rootView, id);
      if (tvMySub == null) {
        break missingId;
      }

      id = R.id.tv_sub_more;
      TextView tvSubMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMore == null) {
        break missingId;
      }

      return new FragmentChannelPlatformBinding((LinearLayout) rootView, tvMySub, tvSubMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
