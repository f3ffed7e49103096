/*
 * Binds the area-picker alert-dialog layout by inflating R.layout.view_alertdialog_areapicker,
 * then finding two buttons and three WheelViews by id and holding them as final fields next to the
 * LinearLayout root. Both inflate overloads end in bind, which checks each required child in turn
 * and throws if one is absent. So a binding that is returned has all five views non-null.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.wheelview.WheelView;

public final class ViewAlertdialogAreapickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button alertdialogAddresspickerCancel;

  @NonNull
  public final Button alertdialogAddresspickerConfirm;

  @NonNull
  public final WheelView city;

  @NonNull
  public final WheelView county;

  @NonNull
  public final WheelView province;

  private ViewAlertdialogAreapickerBinding(@NonNull LinearLayout rootView,
      @NonNull Button alertdialogAddresspickerCancel,
      @NonNull Button alertdialogAddresspickerConfirm, @NonNull WheelView city,
      @NonNull WheelView county, @NonNull WheelView province) {
    this.rootView = rootView;
    this.alertdialogAddresspickerCancel = alertdialogAddresspickerCancel;
    this.alertdialogAddresspickerConfirm = alertdialogAddresspickerConfirm;
    this.city = city;
    this.county = county;
    this.province = province;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertdialogAreapickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertdialogAreapickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root, which
    // bind expects. Attaching is then done explicitly below when asked.
    View root = inflater.inflate(R.layout.view_alertdialog_areapicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertdialogAreapickerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and breaks out of the labelled block it
    // still holds the id of the missing view for the error message.
    int id;
    missingId: {
      id = R.id.alertdialog_addresspicker_cancel;
      Button alertdialogAddresspickerCancel = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogAddresspickerCancel == null) {
        break missingId;
      }

      id = R.id.alertdialog_addresspicker_confirm;
      Button alertdialogAddresspickerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogAddresspickerConfirm == null) {
        break missingId;
      }

      id = R.id.city;
      WheelView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.county;
      WheelView county = ViewBindings.findChildViewById(rootView, id);
      if (county == null) {
        break missingId;
      }

      id = R.id.province;
      WheelView province = ViewBindings.findChildViewById(rootView, id);
      if (province == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Any other root type would
      // raise ClassCastException here.
      return new ViewAlertdialogAreapickerBinding((LinearLayout) rootView,
          alertdialogAddresspickerCancel, alertdialogAddresspickerConfirm, city, county, province);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
