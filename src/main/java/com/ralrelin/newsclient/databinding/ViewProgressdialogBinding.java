/*
 * Binds the view_progressdialog layout, a LinearLayout root with one TextView child for the
 * message. Either inflate overload passes the new tree to bind, which resolves that child or
 * throws an exception naming its id.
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

public final class ViewProgressdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and non-null once bind succeeds; it is resolved by id below the root.
   */
  @NonNull
  public final TextView progressdialogMessage;

  private ViewProgressdialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView progressdialogMessage) {
    this.rootView = rootView;
    this.progressdialogMessage = progressdialogMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView afterwards gives the same tree either
    // way. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_progressdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressdialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressdialog_message;
      TextView progressdialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressdialogMessage == null) {
        break missingId;
      }

      // Reached only when the message view was found. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ViewProgressdialogBinding((LinearLayout) rootView, progressdialogMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
