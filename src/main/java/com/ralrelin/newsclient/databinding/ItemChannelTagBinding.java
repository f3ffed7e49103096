/*
 * Wraps the item_channel_tag layout, whose root is a single CheckBox. getRoot and tvChannel return
 * that same view. bind does no child lookups; it only rejects a null root and casts.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelin.newsclient.R;

public final class ItemChannelTagBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox tvChannel;

  private ItemChannelTagBinding(@NonNull CheckBox rootView, @NonNull CheckBox tvChannel) {
    this.rootView = rootView;
    this.tvChannel = tvChannel;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_channel_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelTagBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this guard is what keeps a null root from producing
    // a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields share this one cast view. A root of another type throws ClassCastException.
    CheckBox tvChannel = (CheckBox) rootView;

    return new ItemChannelTagBinding((CheckBox) rootView, tvChannel);
  }
}
