/*
 * Binds the view_alertdialog layout, a CardView holding four required children: a cancel image, a
 * confirm text, an editable message field and a title. inflate builds the tree and hands its root
 * to bind. bind looks up the four ids in turn and only builds the binding when all are present;
 * otherwise it throws, naming the first missing id.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewAlertdialogBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot as a CardView.
   */
  @NonNull
  private final CardView rootView;
  @NonNull
  public final ImageView alertdialogCancel;
  @NonNull
  public final TextView alertdialogCertain;
  /**
   * An EditText, so the message field accepts input; its id must resolve to that class, or the
   * lookup throws ClassCastException.
   */
  @NonNull
  public final EditText alertdialogMessage;
  @NonNull
  public final TextView alertdialogTitle;
  /**
   * Reached only from bind, with all four children already checked for null.
   */
  private ViewAlertdialogBinding(@NonNull CardView rootView, @NonNull ImageView alertdialogCancel,
      @NonNull TextView alertdialogCertain, @NonNull EditText alertdialogMessage,
      @NonNull TextView alertdialogTitle) {
    this.rootView = rootView;
    this.alertdialogCancel = alertdialogCancel;
    this.alertdialogCertain = alertdialogCertain;
    this.alertdialogMessage = alertdialogMessage;
    this.alertdialogTitle = alertdialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's CardView root as the view passed to
    // bind, while a non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.view_alertdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertdialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in the order cancel, certain, message, title, and id is updated before each, so
    // a break reports the first absent one.
    missingId: {
      id = R.id.alertdialog_cancel;
      ImageView alertdialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogCancel == null) {
        break missingId;
      }

      id = R.id.alertdialog_certain;
      TextView alertdialogCertain = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogCertain == null) {
        break missingId;
      }

      id = R.id.alertdialog_message;
      EditText alertdialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogMessage == null) {
        break missingId;
      }

      id = R.id.alertdialog_title;
      TextView alertdialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogTitle == null) {
        break missingId;
      }

      // The CardView cast fails with ClassCastException if the root of the tree is some other
      // type.
      return new ViewAlertdialogBinding((CardView) rootView, alertdialogCancel, alertdialogCertain,
          alertdialogMessage, alertdialogTitle);
    }
    // Converts the failing id to its resource name so the exception message identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
