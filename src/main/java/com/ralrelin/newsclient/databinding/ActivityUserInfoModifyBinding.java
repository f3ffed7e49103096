/*
 * Inflates the activity_user_info_modify layout, or wraps a view already inflated from it, and
 * binds twenty-two child views plus the LinearLayout root to final fields: checkboxes, text
 * fields, images, row layouts, a ToolBarLayout and labels. The inflate overloads lead to bind,
 * which looks up each id in turn and calls the private constructor only when all were found, so a
 * built instance has no null field. Adding a view means a field, a constructor parameter, a lookup
 * and a constructor argument, kept in the same order.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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

public final class ActivityUserInfoModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbMan;

  @NonNull
  public final CheckBox cbWoman;

  @NonNull
  public final EditText edAddress;

  @NonNull
  public final EditText edIdCard;

  @NonNull
  public final EditText edLoginName;

  @NonNull
  public final EditText edName;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final LinearLayout lyAddress;

  @NonNull
  public final LinearLayout lyBirthday;

  @NonNull
  public final LinearLayout lyIdCard;

  @NonNull
  public final LinearLayout lyName;

  @NonNull
  public final LinearLayout lyRegion;

  @NonNull
  public final RelativeLayout ryAvatar;

  @NonNull
  public final ToolBarLayout topBar;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvEditAccount;

  @NonNull
  public final TextView tvInputInvaite;

  @NonNull
  public final TextView tvRegion;

  /**
   * Declared as a LinearLayout despite the tv prefix, and bind looks it up with that type, so
   * TextView calls such as setText on it would not compile.
   */
  @NonNull
  public final LinearLayout tvUserGender;

  /**
   * Also a LinearLayout, like tvUserGender.
   */
  @NonNull
  public final LinearLayout tvUserLoginName;

  /**
   * The parameter order mirrors the field order and the argument list in bind; since many
   * parameters share a type, swapping two of the same type still compiles but binds the wrong
   * views.
   */
  private ActivityUserInfoModifyBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbMan,
      @NonNull CheckBox cbWoman, @NonNull EditText edAddress, @NonNull EditText edIdCard,
      @NonNull EditText edLoginName, @NonNull EditText edName, @NonNull ImageView ivArrow,
      @NonNull ImageView ivUserAvatar, @NonNull LinearLayout lyAddress,
      @NonNull LinearLayout lyBirthday, @NonNull LinearLayout lyIdCard,
      @NonNull LinearLayout lyName, @NonNull LinearLayout lyRegion,
      @NonNull RelativeLayout ryAvatar, @NonNull ToolBarLayout topBar,
      @NonNull TextView tvAvatar, @NonNull TextView tvBirthday,
      @NonNull TextView tvEditAccount, @NonNull TextView tvInputInvaite,
      @NonNull TextView tvRegion, @NonNull LinearLayout tvUserGender,
      @NonNull LinearLayout tvUserLoginName) {
    this.rootView = rootView;
    this.cbMan = cbMan;
    this.cbWoman = cbWoman;
    this.edAddress = edAddress;
    this.edIdCard = edIdCard;
    this.edLoginName = edLoginName;
    this.edName = edName;
    this.ivArrow = ivArrow;
    this.ivUserAvatar = ivUserAvatar;
    this.lyAddress = lyAddress;
    this.lyBirthday = lyBirthday;
    this.lyIdCard = lyIdCard;
    this.lyName = lyName;
    this.lyRegion = lyRegion;
    this.ryAvatar = ryAvatar;
    this.topBar = topBar;
    this.tvAvatar = tvAvatar;
    this.tvBirthday = tvBirthday;
    this.tvEditAccount = tvEditAccount;
    this.tvInputInvaite = tvInputInvaite;
    this.tvRegion = tvRegion;
    this.tvUserGender = tvUserGender;
    this.tvUserLoginName = tvUserLoginName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and so no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent;
    // the root is added to parent by hand when requested, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_user_info_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoModifyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The twenty-two lookups run in field order and the first null breaks out; for example, with
    // cb_man through ed_name present and iv_arrow missing, six views are found, id is
    // R.id.iv_arrow at the break, and that name appears in the message.
    missingId: {
      id = R.id.cb_man;
      // findChildViewById is generic, so the cast to CheckBox happens on assignment; a view with
      // this id but another type throws ClassCastException here instead of breaking out.
      CheckBox cbMan = ViewBindings.findChildViewById(rootView, id);
      if (cbMan == null) {
        break missingId;
      }

      id = R.id.cb_woman;
      CheckBox cbWoman = ViewBindings.findChildViewById(rootView, id);
      if (cbWoman == null) {
        break missingId;
      }

      id = R.id.ed_address;
      EditText edAddress = ViewBindings.findChildViewById(rootView, id);
      if (edAddress == null) {
        break missingId;
      }

      id = R.id.ed_id_card;
      EditText edIdCard = ViewBindings.findChildViewById(rootView, id);
      if (edIdCard == null) {
        break missingId;
      }

      id = R.id.ed_login_name;
      EditText edLoginName = ViewBindings.findChildViewById(rootView, id);
      if (edLoginName == null) {
        break missingId;
      }

      id = R.id.ed_name;
      EditText edName = ViewBindings.findChildViewById(rootView, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ly_address;
      LinearLayout lyAddress = ViewBindings.findChildViewById(rootView, id);
      if (lyAddress == null) {
        break missingId;
      }

      id = R.id.ly_birthday;
      LinearLayout lyBirthday = ViewBindings.findChildViewById(rootView, id);
      if (lyBirthday == null) {
        break missingId;
      }

      id = R.id.ly_id_card;
      LinearLayout lyIdCard = ViewBindings.findChildViewById(rootView, id);
      if (lyIdCard == null) {
        break missingId;
      }

      id = R.id.ly_name;
      LinearLayout lyName = ViewBindings.findChildViewById(rootView, id);
      if (lyName == null) {
        break missingId;
      }

      id = R.id.ly_region;
      LinearLayout lyRegion = ViewBindings.findChildViewById(rootView, id);
      if (lyRegion == null) {
        break missingId;
      }

      id = R.id.ry_avatar;
      RelativeLayout ryAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ryAvatar == null) {
        break missingId;
      }

      // The search is confined to this rootView, so the top_bar id also used by the other
      // bindings' layouts only matches the toolbar inside this layout.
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

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_edit_account;
      TextView tvEditAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvEditAccount == null) {
        break missingId;
      }

      id = R.id.tv_input_invaite;
      TextView tvInputInvaite = ViewBindings.findChildViewById(rootView, id);
      if (tvInputInvaite == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_user_gender;
      LinearLayout tvUserGender = ViewBindings.findChildViewById(rootView, id);
      if (tvUserGender == null) {
        break missingId;
      }

      id = R.id.tv_user_login_name;
      LinearLayout tvUserLoginName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLoginName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast to LinearLayout throws
      // ClassCastException if the root element has another type.
      return new ActivityUserInfoModifyBinding((LinearLayout) rootView, cbMan, cbWoman, edAddress,
          edIdCard, edLoginName, edName, ivArrow, ivUserAvatar, lyAddress, lyBirthday, lyIdCard,
          lyName, lyRegion, ryAvatar, topBar, tvAvatar, tvBirthday, tvEditAccount, tvInputInvaite,
          tvRegion, tvUserGender, tvUserLoginName);
    }
    // Runs only after a break; getResourceName gives the package:type/entry name of the last id
    // tried, so the message names the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
