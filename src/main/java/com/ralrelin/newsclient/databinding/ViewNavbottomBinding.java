/*
 * Binds a bottom navigation bar. `inflate` builds it from the layout resource. `bind` resolves
 * five RelativeLayouts, five ImageViews and five AutoScaleTextViews by id, while `llBottom` is the
 * LinearLayout root itself. The three kinds share the suffixes 0, 1, 3, 4 and center, with one
 * view of each kind per suffix. The holder keeps all of them as final fields alongside the root.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.AutoScaleTextView;

public final class ViewNavbottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv0;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView ivCenter;

  /**
   * Not looked up by id: `bind` assigns the root here, so `llBottom` and `getRoot` return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout nb0;

  @NonNull
  public final RelativeLayout nb1;

  @NonNull
  public final RelativeLayout nb3;

  @NonNull
  public final RelativeLayout nb4;

  @NonNull
  public final RelativeLayout nbCenter;

  @NonNull
  public final AutoScaleTextView tv0;

  @NonNull
  public final AutoScaleTextView tv1;

  @NonNull
  public final AutoScaleTextView tv3;

  @NonNull
  public final AutoScaleTextView tv4;

  @NonNull
  public final AutoScaleTextView tvCenter;

  /**
   * Takes the root and `llBottom` as separate parameters, though `bind` passes the same object for
   * both. Argument order must follow `bind`'s call exactly, since several parameters share a type.
   */
  private ViewNavbottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv0,
      @NonNull ImageView iv1, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull ImageView ivCenter, @NonNull LinearLayout llBottom, @NonNull RelativeLayout nb0,
      @NonNull RelativeLayout nb1, @NonNull RelativeLayout nb3, @NonNull RelativeLayout nb4,
      @NonNull RelativeLayout nbCenter, @NonNull AutoScaleTextView tv0,
      @NonNull AutoScaleTextView tv1, @NonNull AutoScaleTextView tv3, @NonNull AutoScaleTextView tv4,
      @NonNull AutoScaleTextView tvCenter) {
    this.rootView = rootView;
    this.iv0 = iv0;
    this.iv1 = iv1;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.ivCenter = ivCenter;
    this.llBottom = llBottom;
    this.nb0 = nb0;
    this.nb1 = nb1;
    this.nb3 = nb3;
    this.nb4 = nb4;
    this.nbCenter = nbCenter;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvCenter = tvCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavbottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached bar with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavbottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` supplies layout params only, and the returned view stays the bar's root. Attaching
    // happens just below, only when asked.
    View root = inflater.inflate(R.layout.view_navbottom, parent, false);
    // A null `parent` with `attachToParent` true throws NullPointerException at `addView`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNavbottomBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Lookups go images first, then the RelativeLayouts, then the labels, and the first null ends
    // the block. Example: a layout missing both `nb3` and `tv_center` passes the five image
    // lookups and `nb0` and `nb1`, then breaks at `nb3`, so only `nb3` is reported.
    missingId: {
      id = R.id.iv0;
      ImageView iv0 = ViewBindings.findChildViewById(rootView, id);
      if (iv0 == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      // A cast, not a lookup. A root that is not a LinearLayout throws ClassCastException here,
      // after the image lookups succeed and before any RelativeLayout is searched.
      LinearLayout llBottom = (LinearLayout) rootView;

      id = R.id.nb0;
      RelativeLayout nb0 = ViewBindings.findChildViewById(rootView, id);
      if (nb0 == null) {
        break missingId;
      }

      id = R.id.nb1;
      RelativeLayout nb1 = ViewBindings.findChildViewById(rootView, id);
      if (nb1 == null) {
        break missingId;
      }

      id = R.id.nb3;
      RelativeLayout nb3 = ViewBindings.findChildViewById(rootView, id);
      if (nb3 == null) {
        break missingId;
      }

      id = R.id.nb4;
      RelativeLayout nb4 = ViewBindings.findChildViewById(rootView, id);
      if (nb4 == null) {
        break missingId;
      }

      id = R.id.nb_center;
      RelativeLayout nbCenter = ViewBindings.findChildViewById(rootView, id);
      if (nbCenter == null) {
        break missingId;
      }

      id = R.id.tv0;
      // If the view under this id is a plain TextView rather than an AutoScaleTextView, the
      // assignment throws ClassCastException, not the missing-view error.
      AutoScaleTextView tv0 = ViewBindings.findChildViewById(rootView, id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv1;
      AutoScaleTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv3;
      AutoScaleTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      AutoScaleTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_center;
      AutoScaleTextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      // `rootView` is cast again here, and `llBottom` is that same object.
      return new ViewNavbottomBinding((LinearLayout) rootView, iv0, iv1, iv3, iv4, ivCenter,
          llBottom, nb0, nb1, nb3, nb4, nbCenter, tv0, tv1, tv3, tv4, tvCenter);
    }
    // Gives the package:type/entry name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
