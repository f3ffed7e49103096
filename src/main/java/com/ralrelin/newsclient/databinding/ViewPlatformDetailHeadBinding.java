/*
 * Binds the view_platform_detail_head layout, exposing its RelativeLayout root plus a
 * SubscribeButton, an ImageView and four TextViews as final fields. The inflate overloads build
 * the tree from the layout resource and pass it to bind. bind looks up the six children in a fixed
 * order and constructs the holder only when all of them are found. The first absent id aborts
 * binding with a NullPointerException carrying that id's resource name.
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

public final class ViewPlatformDetailHeadBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the interface's return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SubscribeButton buttonSub;

  @NonNull
  public final ImageView ivSubLogoAvatar;

  @NonNull
  public final TextView tvAccountContent;

  @NonNull
  public final TextView tvSubAccountName;

  @NonNull
  public final TextView tvSubConfirm;

  @NonNull
  public final TextView tvSubPv;

  private ViewPlatformDetailHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull SubscribeButton buttonSub, @NonNull ImageView ivSubLogoAvatar,
      @NonNull TextView tvAccountContent, @NonNull TextView tvSubAccountName,
      @NonNull TextView tvSubConfirm, @NonNull TextView tvSubPv) {
    this.rootView = rootView;
    this.buttonSub = buttonSub;
    this.ivSubLogoAvatar = ivSubLogoAvatar;
    this.tvAccountContent = tvAccountContent;
    this.tvSubAccountName = tvSubAccountName;
    this.tvSubConfirm = tvSubConfirm;
    this.tvSubPv = tvSubPv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlatformDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlatformDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater apply the parent's layout
    // parameters, while the caller's flag decides whether addView runs.
    View root = inflater.inflate(R.layout.view_platform_detail_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlatformDetailHeadBinding bind(@NonNull View rootView) {
    int id;
    // The order of these checks decides which id is reported. If both tv_sub_confirm and tv_sub_pv
    // were absent, the break at tv_sub_confirm leaves id holding that id, and tv_sub_pv is never
    // searched.
    missingId: {
      id = R.id.button_sub;
      SubscribeButton buttonSub = ViewBindings.findChildViewById(rootView, id);
      if (buttonSub == null) {
        break missingId;
      }

      id = R.id.iv_sub_logo_avatar;
      ImageView ivSubLogoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSubLogoAvatar == null) {
        break missingId;
      }

      id = R.id.tv_account_content;
      TextView tvAccountContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountContent == null) {
        break missingId;
      }

      id = R.id.tv_sub_account_name;
      TextView tvSubAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAccountName == null) {
        break missingId;
      }

      id = R.id.tv_sub_confirm;
      TextView tvSubConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvSubConfirm == null) {
        break missingId;
      }

      id = R.id.tv_sub_pv;
      TextView tvSubPv = ViewBindings.findChildViewById(rootView, id);
      if (tvSubPv == null) {
        break missingId;
      }

      return new ViewPlatformDetailHeadBinding((RelativeLayout) rootView, buttonSub, ivSubLogoAvatar,
          tvAccountContent, tvSubAccountName, tvSubConfirm, tvSubPv);
    }
    // Runs only after a break. getResourceName turns the int id into a readable package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
