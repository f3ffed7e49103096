/*
 * Ties the views of the update layout to typed final fields so callers can reach them without
 * looking up ids. An instance comes either from inflate, which inflates
 * R.layout.view_update_layout and passes its root to bind, or from calling bind directly on a root
 * that is already inflated. bind finds all six child views in a fixed order and builds the object
 * only when every one is present; otherwise it throws. The private constructor sets each field
 * once, so a binding stays tied to the view tree it was built from.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewUpdateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpdateOk;

  @NonNull
  public final Button btnUpdateWeb;

  @NonNull
  public final AppCompatImageView icClose;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final TextView tvUpdateInfo;

  @NonNull
  public final TextView tvUpdateTitle;

  private ViewUpdateLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUpdateOk,
      @NonNull Button btnUpdateWeb, @NonNull AppCompatImageView icClose,
      @NonNull AppCompatImageView ivHead, @NonNull TextView tvUpdateInfo,
      @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.btnUpdateOk = btnUpdateOk;
    this.btnUpdateWeb = btnUpdateWeb;
    this.icClose = icClose;
    this.ivHead = ivHead;
    this.tvUpdateInfo = tvUpdateInfo;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout params be resolved against it, while attachToRoot
    // is always false so that inflate returns the layout root itself and not the parent; attaching
    // happens by hand below. When attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.view_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpdateLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if btn_update_ok is found but btn_update_web is not, id still holds
      // R.id.btn_update_web at the break, the remaining four ids are never looked up, and the
      // exception names btn_update_web alone.
      id = R.id.btn_update_ok;
      Button btnUpdateOk = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateOk == null) {
        break missingId;
      }

      id = R.id.btn_update_web;
      Button btnUpdateWeb = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateWeb == null) {
        break missingId;
      }

      id = R.id.ic_close;
      AppCompatImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_update_info;
      TextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type fails here with
      // ClassCastException instead of the missing-view exception.
      return new ViewUpdateLayoutBinding((ConstraintLayout) rootView, btnUpdateOk, btnUpdateWeb,
          icClose, ivHead, tvUpdateInfo, tvUpdateTitle);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name, so the message
    // shows a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
