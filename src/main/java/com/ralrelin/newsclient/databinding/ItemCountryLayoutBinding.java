/*
 * Wraps the item_country_layout layout, whose root is a single AppCompatTextView. getRoot and
 * tvCountry return that same view. bind performs no child lookups; it rejects a null root and
 * casts the root to AppCompatTextView.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ralrelin.newsclient.R;

public final class ItemCountryLayoutBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvCountry;

  private ItemCountryLayoutBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvCountry) {
    this.rootView = rootView;
    this.tvCountry = tvCountry;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_country_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryLayoutBinding bind(@NonNull View rootView) {
    // A cast of null would not fail, so this check is what prevents a binding with null fields. It
    // throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The single cast view fills both fields. A root of another type throws ClassCastException.
    AppCompatTextView tvCountry = (AppCompatTextView) rootView;

    return new ItemCountryLayoutBinding((AppCompatTextView) rootView, tvCountry);
  }
}
