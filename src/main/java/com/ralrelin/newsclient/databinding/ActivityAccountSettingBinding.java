/*
 * Gives typed access to the account settings layout: a top bar, a LinearLayout for the phone row
 * and four account text views. inflate creates the tree, and bind resolves the six views in
 * declaration order and throws on the first one absent. They are then stored with the root in
 * final fields, so the holder does not change after construction. A caller reaches the root
 * through getRoot and the children through the public fields.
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
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivityAccountSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the account_phone id as a LinearLayout. tvAccountPhone is a separate view with its
   * own id, and neither lookup depends on the other.
   */
  @NonNull
  public final LinearLayout accountPhone;

  @NonNull
  public final ToolBarLayout topBar;

  @NonNull
  public final TextView tvAccountPhone;

  @NonNull
  public final TextView tvAccountQq;

  @NonNull
  public final TextView tvAccountWechat;

  @NonNull
  public final TextView tvAccountWeibo;

  /**
   * Private: instances come only from bind, which has already checked every argument against null.
   */
  private ActivityAccountSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountPhone, @NonNull ToolBarLayout topBar,
      @NonNull TextView tvAccountPhone, @NonNull TextView tvAccountQq,
      @NonNull TextView tvAccountWechat, @NonNull TextView tvAccountWeibo) {
    this.rootView = rootView;
    this.accountPhone = accountPhone;
    this.topBar = topBar;
    this.tvAccountPhone = tvAccountPhone;
    this.tvAccountQq = tvAccountQq;
    this.tvAccountWechat = tvAccountWechat;
    this.tvAccountWeibo = tvAccountWeibo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so that root is the layout's top view, then attaches by
    // hand when asked; a null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.activity_account_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the exception below.
    int id;
    missingId: {
      id = R.id.account_phone;
      LinearLayout accountPhone = ViewBindings.findChildViewById(rootView, id);
      if (accountPhone == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ToolBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_account_phone;
      TextView tvAccountPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountPhone == null) {
        break missingId;
      }

      id = R.id.tv_account_qq;
      TextView tvAccountQq = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountQq == null) {
        break missingId;
      }

      id = R.id.tv_account_wechat;
      TextView tvAccountWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountWechat == null) {
        break missingId;
      }

      id = R.id.tv_account_weibo;
      TextView tvAccountWeibo = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountWeibo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivityAccountSettingBinding((LinearLayout) rootView, accountPhone, topBar,
          tvAccountPhone, tvAccountQq, tvAccountWechat, tvAccountWeibo);
    }
    // Example: if top_bar and tv_account_phone are found but tv_account_qq is not, id equals
    // R.id.tv_account_qq here. The message names that view even if the WeChat and Weibo views are
    // also absent, because their ids were never assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
