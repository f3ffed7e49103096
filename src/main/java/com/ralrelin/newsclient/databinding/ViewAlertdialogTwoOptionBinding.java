/*
 * Gives typed access to the three TextViews of the view_alertdialog_two_option layout, rooted in a
 * LinearLayout. Both inflate overloads end in bind, which resolves the children in a fixed order:
 * cancel, one, two. bind stops at the first one it cannot find and throws instead of returning a
 * partly filled binding.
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

public final class ViewAlertdialogTwoOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertdialogOptionCancel;

  @NonNull
  public final TextView alertdialogOptionOne;

  @NonNull
  public final TextView alertdialogOptionTwo;

  private ViewAlertdialogTwoOptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertdialogOptionCancel, @NonNull TextView alertdialogOptionOne,
      @NonNull TextView alertdialogOptionTwo) {
    this.rootView = rootView;
    this.alertdialogOptionCancel = alertdialogOptionCancel;
    this.alertdialogOptionOne = alertdialogOptionOne;
    this.alertdialogOptionTwo = alertdialogOptionTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertdialogTwoOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the new view tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertdialogTwoOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be derived; attachment is left false here and
    // done separately below.
    View root = inflater.inflate(R.layout.view_alertdialog_two_option, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertdialogTwoOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.alertdialog_option_cancel;
      TextView alertdialogOptionCancel = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogOptionCancel == null) {
        break missingId;
      }

      id = R.id.alertdialog_option_one;
      TextView alertdialogOptionOne = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogOptionOne == null) {
        break missingId;
      }

      id = R.id.alertdialog_option_two;
      TextView alertdialogOptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogOptionTwo == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast fails even though all three children were
      // found.
      return new ViewAlertdialogTwoOptionBinding((LinearLayout) rootView, alertdialogOptionCancel,
          alertdialogOptionOne, alertdialogOptionTwo);
    }
    // If both option_one and option_two were absent, the message names only option_one, because
    // the lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
