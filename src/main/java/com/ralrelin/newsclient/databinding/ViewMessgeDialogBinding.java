/*
 * Binds the message dialog layout to typed references. `inflate` turns the layout resource into a
 * view tree. `bind` then finds one plain View and four TextViews by id and wraps them, with the
 * LinearLayout root, in a holder whose fields are all final. Lookups happen only once, in `bind`,
 * so every reference stays tied to the tree that was passed in.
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

public final class ViewMessgeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertdialogCancel;

  @NonNull
  public final TextView alertdialogCertain;

  @NonNull
  public final View alertdialogLine;

  @NonNull
  public final TextView alertdialogMessage;

  @NonNull
  public final TextView alertdialogTitle;

  /**
   * Private, so instances come only from `bind`, which has already checked that each reference is
   * non-null before calling here.
   */
  private ViewMessgeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertdialogCancel, @NonNull TextView alertdialogCertain,
      @NonNull View alertdialogLine, @NonNull TextView alertdialogMessage,
      @NonNull TextView alertdialogTitle) {
    this.rootView = rootView;
    this.alertdialogCancel = alertdialogCancel;
    this.alertdialogCertain = alertdialogCertain;
    this.alertdialogLine = alertdialogLine;
    this.alertdialogMessage = alertdialogMessage;
    this.alertdialogTitle = alertdialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessgeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessgeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` lets the inflater build layout params from it. Passing false keeps the
    // returned view as the layout's own root rather than the parent, and attaching is done by hand
    // just below. With `attachToParent` true and a null `parent`, `addView` throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_messge_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessgeDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // The success path returns from inside this labeled block, so leaving it happens only through
    // a `break`, with `id` holding the failed lookup. Example: if `alertdialog_cancel` is found
    // but `alertdialog_certain` is not, the block exits with `id = R.id.alertdialog_certain`, and
    // the exception names that resource.
    missingId: {
      id = R.id.alertdialog_cancel;
      TextView alertdialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogCancel == null) {
        break missingId;
      }

      id = R.id.alertdialog_certain;
      TextView alertdialogCertain = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogCertain == null) {
        break missingId;
      }

      id = R.id.alertdialog_line;
      View alertdialogLine = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogLine == null) {
        break missingId;
      }

      id = R.id.alertdialog_message;
      TextView alertdialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogMessage == null) {
        break missingId;
      }

      id = R.id.alertdialog_title;
      TextView alertdialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertdialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a LinearLayout; none of the
      // lookups above check the root's type.
      return new ViewMessgeDialogBinding((LinearLayout) rootView, alertdialogCancel,
          alertdialogCertain, alertdialogLine, alertdialogMessage, alertdialogTitle);
    }
    // `getResourceName` gives the full package:type/entry form of the id, which makes the failing
    // layout entry easy to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
