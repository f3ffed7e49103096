/*
 * Binds the view_city_item layout, a lone TextView root exposed only through getRoot().
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelin.newsclient.R;

public final class ViewCityItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewCityItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if any, is used only for layout params.
    View root = inflater.inflate(R.layout.view_city_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCityItemBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, because casting null to TextView would succeed silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewCityItemBinding((TextView) rootView);
  }
}
