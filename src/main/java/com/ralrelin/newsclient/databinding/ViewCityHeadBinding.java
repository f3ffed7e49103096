/*
 * Binds the view_city_head layout, whose root is a TextView, so the binding's tvCityHead field and
 * getRoot() return the same view.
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

public final class ViewCityHeadBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvCityHead;

  private ViewCityHeadBinding(@NonNull TextView rootView, @NonNull TextView tvCityHead) {
    this.rootView = rootView;
    this.tvCityHead = tvCityHead;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCityHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCityHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_city_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCityHeadBinding bind(@NonNull View rootView) {
    // An explicit guard, since the cast below would let a null root through without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the named view, so no child lookup is done and a missing-id error cannot
    // occur.
    TextView tvCityHead = (TextView) rootView;

    return new ViewCityHeadBinding((TextView) rootView, tvCityHead);
  }
}
