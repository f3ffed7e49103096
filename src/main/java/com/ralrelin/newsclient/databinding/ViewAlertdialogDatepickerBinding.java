/*
 * Wraps the view_alertdialog_datepicker layout so callers reach its DatePicker and two TextViews
 * as typed fields instead of looking them up by id. Callers either inflate the layout, which then
 * hands the new tree to bind, or pass an existing tree straight to bind. bind finds every required
 * child before it calls the private constructor, so a returned instance never holds a null field.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewAlertdialogDatepickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker alertdialogDatepicker;

  @NonNull
  public final TextView alertdialogDatepickerCancel;

  @NonNull
  public final TextView alertdialogDatepickerCertain;

  private ViewAlertdialogDatepickerBinding(@NonNull LinearLayout rootView,
      @NonNull DatePicker alertdialogDatepicker, @NonNull TextView alertdialogDatepickerCancel,
      @NonNull TextView alertdialogDatepickerCertain) {
    this.rootView = rootView;
    this.alertdialogDatepicker = alertdialogDatepicker;
    this.alertdialogDatepickerCancel = alertdialogDatepickerCancel;
    this.alertdialogDatepickerCertain = alertdialogDatepickerCertain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertdialogDatepickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertdialogDatepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from its attributes, while
    // false keeps it detached; attaching by hand below means bind receives the layout's own root
    // rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.view_alertdialog_datepicker, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertdialogDatepickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.alertdialog_datepicker;
      DatePicker alertdialogDatepicker = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogDatepicker == null) {
        break missingId;
      }

      id = R.id.alertdialog_datepicker_cancel;
      TextView alertdialogDatepickerCancel = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogDatepickerCancel == null) {
        break missingId;
      }

      id = R.id.alertdialog_datepicker_certain;
      TextView alertdialogDatepickerCertain = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogDatepickerCertain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound tree's root is not a LinearLayout.
      return new ViewAlertdialogDatepickerBinding((LinearLayout) rootView, alertdialogDatepicker,
          alertdialogDatepickerCancel, alertdialogDatepickerCertain);
    }
    // Reached only through a break, with id holding the first lookup that failed; getResourceName
    // turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
