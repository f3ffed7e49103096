/*
 * Gives typed access to the user_info_collect layout: a LinearLayout root with an avatar image,
 * its container, a ToolBarLayout bar and three text views. The inflate overloads build the tree
 * and pass it to bind. bind looks up six child IDs in a fixed order and builds the holder only
 * when all six are present; otherwise it throws for the first one that is absent.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ToolBarLayout;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class UserInfoCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final RelativeLayout ryAvatar;

  /**
   * Holds the app's own ToolBarLayout widget; the layout must declare top_bar as that class or a
   * subclass, or the assignment in bind fails.
   */
  @NonNull
  public final ToolBarLayout topBar;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvLoginName;

  @NonNull
  public final TextView tvLoginPhone;

  /**
   * Reached only from bind, with six non-null child views.
   */
  private UserInfoCollectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUserAvatar,
      @NonNull RelativeLayout ryAvatar, @NonNull ToolBarLayout topBar, @NonNull TextView tvAvatar,
      @NonNull TextView tvLoginName, @NonNull TextView tvLoginPhone) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.ryAvatar = ryAvatar;
    this.topBar = topBar;
    this.tvAvatar = tvAvatar;
    this.tvLoginName = tvLoginName;
    this.tvLoginPhone = tvLoginPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root stays detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added by hand, which keeps root as the layout's own
    // root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.user_info_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoCollectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its ID.
    int id;
    // The search starts at iv_user_avatar and ends at tv_login_phone; if both ry_avatar and
    // tv_login_name are missing, only ry_avatar is reported, because it is checked first.
    missingId: {
      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ry_avatar;
      RelativeLayout ryAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ryAvatar == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ToolBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_login_name;
      TextView tvLoginName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginName == null) {
        break missingId;
      }

      id = R.id.tv_login_phone;
      TextView tvLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPhone == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all six lookups succeed.
      return new UserInfoCollectBinding((LinearLayout) rootView, ivUserAvatar, ryAvatar, topBar,
          tvAvatar, tvLoginName, tvLoginPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported through this exception with its full resource name, so no field
    // of a returned holder is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
