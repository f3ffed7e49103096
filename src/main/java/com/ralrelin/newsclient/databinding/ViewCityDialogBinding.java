/*
 * Binds the view_city_dialog layout: a ScrollView root holding a Button and a TagFlowLayout.
 * inflate creates the tree and calls bind. bind requires btn_ok and then id_flowlayout, and throws
 * NullPointerException naming the first one absent.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.flowlayout.TagFlowLayout;

public final class ViewCityDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TagFlowLayout idFlowlayout;

  private ViewCityDialogBinding(@NonNull ScrollView rootView, @NonNull Button btnOk,
      @NonNull TagFlowLayout idFlowlayout) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.idFlowlayout = idFlowlayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the inflated ScrollView is neither attached nor given
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.view_city_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCityDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.id_flowlayout;
      TagFlowLayout idFlowlayout = ViewBindings.findChildViewById(rootView, id);
      if (idFlowlayout == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws.
      return new ViewCityDialogBinding((ScrollView) rootView, btnOk, idFlowlayout);
    }
    // Both required ids are looked up in order, so with both missing the message names btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
