/*
 * Wraps the head layout, a ConstraintLayout holding four AppCompatImageView views, so callers
 * reach them as the fields yhIv1 to yhIv4 without repeated lookups. Both inflate forms end in
 * bind, which checks yh_iv_1 through yh_iv_4 in that order and throws on the first one that is
 * absent.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewYhHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView yhIv1;

  @NonNull
  public final AppCompatImageView yhIv2;

  @NonNull
  public final AppCompatImageView yhIv3;

  @NonNull
  public final AppCompatImageView yhIv4;

  /**
   * The constructor is reachable only from bind, so every field is non-null once an instance
   * exists.
   */
  private ViewYhHeadBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView yhIv1,
      @NonNull AppCompatImageView yhIv2, @NonNull AppCompatImageView yhIv3,
      @NonNull AppCompatImageView yhIv4) {
    this.rootView = rootView;
    this.yhIv1 = yhIv1;
    this.yhIv2 = yhIv2;
    this.yhIv3 = yhIv3;
    this.yhIv4 = yhIv4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewYhHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left without a parent, so the layout params of the root element are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewYhHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the inflater returns the layout root rather than the
    // parent, and the add below happens only on request. A true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.view_yh_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewYhHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.yh_iv_1;
      AppCompatImageView yhIv1 = ViewBindings.findChildViewById(rootView, id);
      if (yhIv1 == null) {
        break missingId;
      }

      id = R.id.yh_iv_2;
      AppCompatImageView yhIv2 = ViewBindings.findChildViewById(rootView, id);
      if (yhIv2 == null) {
        break missingId;
      }

      id = R.id.yh_iv_3;
      AppCompatImageView yhIv3 = ViewBindings.findChildViewById(rootView, id);
      if (yhIv3 == null) {
        break missingId;
      }

      id = R.id.yh_iv_4;
      AppCompatImageView yhIv4 = ViewBindings.findChildViewById(rootView, id);
      if (yhIv4 == null) {
        break missingId;
      }

      // The inflated root must be a ConstraintLayout; otherwise this cast throws
      // ClassCastException even after all four lookups succeed.
      return new ViewYhHeadBinding((ConstraintLayout) rootView, yhIv1, yhIv2, yhIv3, yhIv4);
    }
    // The full resource name of the first id that failed goes into the message, for example
    // yh_iv_3 when the first two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
