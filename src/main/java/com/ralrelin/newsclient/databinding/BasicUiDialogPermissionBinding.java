/*
 * Gives typed access to the permission dialog layout: one image, a title, a description, and close
 * and next texts. inflate creates the layout and sends its root to bind. bind finds all five views
 * by ID in a fixed order and either returns an immutable binding holding them with the root or
 * throws on the first view it cannot find. getRoot returns the root for use as dialog content.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class BasicUiDialogPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every field below is final and set once in the private constructor, so a binding never points
   * at views from a different inflation.
   */
  @NonNull
  public final ImageView basicUiIvDialogPermission;

  @NonNull
  public final TextView basicUiTvDialogPermissionClose;

  @NonNull
  public final TextView basicUiTvDialogPermissionDescription;

  @NonNull
  public final TextView basicUiTvDialogPermissionNext;

  @NonNull
  public final TextView basicUiTvDialogPermissionTitle;

  private BasicUiDialogPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView basicUiIvDialogPermission,
      @NonNull TextView basicUiTvDialogPermissionClose,
      @NonNull TextView basicUiTvDialogPermissionDescription,
      @NonNull TextView basicUiTvDialogPermissionNext,
      @NonNull TextView basicUiTvDialogPermissionTitle) {
    this.rootView = rootView;
    this.basicUiIvDialogPermission = basicUiIvDialogPermission;
    this.basicUiTvDialogPermissionClose = basicUiTvDialogPermissionClose;
    this.basicUiTvDialogPermissionDescription = basicUiTvDialogPermissionDescription;
    this.basicUiTvDialogPermissionNext = basicUiTvDialogPermissionNext;
    this.basicUiTvDialogPermissionTitle = basicUiTvDialogPermissionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicUiDialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params come from no container, and the root must be
    // added somewhere by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicUiDialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the inflated root instead of the
    // parent; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.basic_ui_dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicUiDialogPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in order image, close, description, next, title. On the first null, control
    // jumps past the return with id still holding that view's ID. For example, a missing next text
    // means title is never searched for.
    missingId: {
      id = R.id.basic_ui_iv_dialog_permission;
      // findChildViewById searches below rootView and yields null rather than throwing when the ID
      // is absent.
      ImageView basicUiIvDialogPermission = ViewBindings.findChildViewById(rootView, id);
      if (basicUiIvDialogPermission == null) {
        break missingId;
      }

      id = R.id.basic_ui_tv_dialog_permission_close;
      TextView basicUiTvDialogPermissionClose = ViewBindings.findChildViewById(rootView, id);
      if (basicUiTvDialogPermissionClose == null) {
        break missingId;
      }

      id = R.id.basic_ui_tv_dialog_permission_description;
      TextView basicUiTvDialogPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (basicUiTvDialogPermissionDescription == null) {
        break missingId;
      }

      id = R.id.basic_ui_tv_dialog_permission_next;
      TextView basicUiTvDialogPermissionNext = ViewBindings.findChildViewById(rootView, id);
      if (basicUiTvDialogPermissionNext == null) {
        break missingId;
      }

      id = R.id.basic_ui_tv_dialog_permission_title;
      TextView basicUiTvDialogPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicUiTvDialogPermissionTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root must be a RelativeLayout or the
      // cast throws.
      return new BasicUiDialogPermissionBinding((RelativeLayout) rootView,
          basicUiIvDialogPermission, basicUiTvDialogPermissionClose,
          basicUiTvDialogPermissionDescription, basicUiTvDialogPermissionNext,
          basicUiTvDialogPermissionTitle);
    }
    // The numeric ID is turned into its resource name so the error names the view, for example
    // ending in basic_ui_tv_dialog_permission_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
