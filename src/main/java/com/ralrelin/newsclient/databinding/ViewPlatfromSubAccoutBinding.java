/*
 * Binds the view_platfrom_sub_accout layout: a RelativeLayout root with a SubscribeButton, an
 * ImageView and two TextViews. bind resolves the four children in order through the labelled
 * block. It also exposes the root a second time as rootRl, so rootRl and getRoot() return the same
 * object. Construction happens only in bind, reached directly or through either inflate overload.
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
import com.ralrelin.newsclient.widget.SubscribeButton;

public final class ViewPlatfromSubAccoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SubscribeButton btnSub;

  @NonNull
  public final ImageView ivSubLogoAvatar;

  /**
   * Not a separate child: bind assigns the root view here, so changes made through rootRl also
   * affect what getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rootRl;

  @NonNull
  public final TextView tvSubAccountName;

  @NonNull
  public final TextView tvSubPv;

  private ViewPlatfromSubAccoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SubscribeButton btnSub, @NonNull ImageView ivSubLogoAvatar,
      @NonNull RelativeLayout rootRl, @NonNull TextView tvSubAccountName,
      @NonNull TextView tvSubPv) {
    this.rootView = rootView;
    this.btnSub = btnSub;
    this.ivSubLogoAvatar = ivSubLogoAvatar;
    this.rootRl = rootRl;
    this.tvSubAccountName = tvSubAccountName;
    this.tvSubPv = tvSubPv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlatfromSubAccoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlatfromSubAccoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true the root is added to the parent by
    // hand, and the parent must not be null.
    View root = inflater.inflate(R.layout.view_platfrom_sub_accout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlatfromSubAccoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_sub;
      SubscribeButton btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.iv_sub_logo_avatar;
      ImageView ivSubLogoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSubLogoAvatar == null) {
        break missingId;
      }

      // rootRl is taken from the root without an id lookup or null check, so it can never trigger
      // the missing-id path. The cast throws ClassCastException before the remaining lookups if
      // the root is not a RelativeLayout.
      RelativeLayout rootRl = (RelativeLayout) rootView;

      id = R.id.tv_sub_account_name;
      TextView tvSubAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAccountName == null) {
        break missingId;
      }

      id = R.id.tv_sub_pv;
      TextView tvSubPv = ViewBindings.findChildViewById(rootView, id);
      if (tvSubPv == null) {
        break missingId;
      }

      return new ViewPlatfromSubAccoutBinding((RelativeLayout) rootView, btnSub, ivSubLogoAvatar,
          rootRl, tvSubAccountName, tvSubPv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
