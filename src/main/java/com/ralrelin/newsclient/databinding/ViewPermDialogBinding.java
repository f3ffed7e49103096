/*
 * Wraps the view_perm_dialog layout so callers get typed references to its RelativeLayout root and
 * four child views instead of looking each one up by id. Either inflate overload builds the view
 * tree and hands it to bind, which resolves every child and builds the immutable holder. bind can
 * also be called directly on a tree inflated elsewhere. A missing child stops binding with an
 * exception naming the absent id.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewPermDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView permMessage;

  @NonNull
  public final TextView permTitle;

  private ViewPermDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout ll,
      @NonNull Button next, @NonNull TextView permMessage, @NonNull TextView permTitle) {
    this.rootView = rootView;
    this.ll = ll;
    this.next = next;
    this.permMessage = permMessage;
    this.permTitle = permTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPermDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPermDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the parent still supplies layout
    // params while attaching is done separately below. When attachToParent is true the parent must
    // be non-null, or addView throws.
    View root = inflater.inflate(R.layout.view_perm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPermDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break out of this block therefore leaves id at
    // the first child not found, and the children after it are never looked up.
    missingId: {
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.perm_message;
      TextView permMessage = ViewBindings.findChildViewById(rootView, id);
      if (permMessage == null) {
        break missingId;
      }

      id = R.id.perm_title;
      TextView permTitle = ViewBindings.findChildViewById(rootView, id);
      if (permTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ViewPermDialogBinding((RelativeLayout) rootView, ll, next, permMessage,
          permTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
