/*
 * Keeps typed references to the fifteen required views of the settings screen layout, among them a
 * logout button, a switch, a toolbar and several text rows. inflate parses the layout and hands
 * the root to bind, which finds each id in a fixed order and builds the holder only when all
 * fifteen are present. The first missing id aborts binding with a NullPointerException naming it,
 * and a root that is not a LinearLayout fails at the cast. Every field is final and set once in
 * the private constructor.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivitySettingLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Button in the layout; bind casts each lookup to the declared field type, so a view of
   * another class under this id throws ClassCastException.
   */
  @NonNull
  public final Button btnLoginOut;

  @NonNull
  public final TextView rlMyAboutAs;

  @NonNull
  public final TextView rlMyFeedback;

  @NonNull
  public final TextView rlMyPolice;

  @NonNull
  public final TextView rlMySelectTag;

  @NonNull
  public final TextView sdkCollect;

  /**
   * Must be a SwitchCompat in the layout, so callers get its checked-state API directly without a
   * cast.
   */
  @NonNull
  public final SwitchCompat swithTag;

  @NonNull
  public final ToolBarLayout topBar;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvLogoff;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Declared as a LinearLayout, not a TextView, so callers reach it through the ViewGroup API; the
   * layout must use that class for this id.
   */
  @NonNull
  public final LinearLayout tvUserPhone;

  @NonNull
  public final TextView tvUserPointRule;

  @NonNull
  public final TextView tvUserUpdate;

  @NonNull
  public final TextView userInfoCollect;

  /**
   * Private, so the only way to get an instance is through bind, which passes views already
   * checked as non-null.
   */
  private ActivitySettingLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoginOut,
      @NonNull TextView rlMyAboutAs, @NonNull TextView rlMyFeedback, @NonNull TextView rlMyPolice,
      @NonNull TextView rlMySelectTag, @NonNull TextView sdkCollect,
      @NonNull SwitchCompat swithTag, @NonNull ToolBarLayout topBar,
      @NonNull TextView tvClearCache, @NonNull TextView tvLogoff,
      @NonNull TextView tvUserAgreement, @NonNull LinearLayout tvUserPhone,
      @NonNull TextView tvUserPointRule, @NonNull TextView tvUserUpdate,
      @NonNull TextView userInfoCollect) {
    this.rootView = rootView;
    this.btnLoginOut = btnLoginOut;
    this.rlMyAboutAs = rlMyAboutAs;
    this.rlMyFeedback = rlMyFeedback;
    this.rlMyPolice = rlMyPolice;
    this.rlMySelectTag = rlMySelectTag;
    this.sdkCollect = sdkCollect;
    this.swithTag = swithTag;
    this.topBar = topBar;
    this.tvClearCache = tvClearCache;
    this.tvLogoff = tvLogoff;
    this.tvUserAgreement = tvUserAgreement;
    this.tvUserPhone = tvUserPhone;
    this.tvUserPointRule = tvUserPointRule;
    this.tvUserUpdate = tvUserUpdate;
    this.userInfoCollect = userInfoCollect;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes in the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root, which bind needs; the parent,
    // when given, only supplies layout params until it is added below.
    View root = inflater.inflate(R.layout.activity_setting_layout, parent, false);
    // Needs a non-null parent; attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With fifteen lookups in order, only the first missing one is reported: if tv_clear_cache
   * (ninth) and tv_logoff (tenth) were both absent, the message names tv_clear_cache and tv_logoff
   * is never looked up.
   */
  @NonNull
  public static ActivitySettingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btn_login_out;
      // findChildViewById returns null for an absent id instead of throwing, which is what the
      // null checks below rely on.
      Button btnLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginOut == null) {
        break missingId;
      }

      id = R.id.rl_my_about_as;
      TextView rlMyAboutAs = ViewBindings.findChildViewById(rootView, id);
      if (rlMyAboutAs == null) {
        break missingId;
      }

      id = R.id.rl_my_feedback;
      TextView rlMyFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlMyFeedback == null) {
        break missingId;
      }

      id = R.id.rl_my_police;
      TextView rlMyPolice = ViewBindings.findChildViewById(rootView, id);
      if (rlMyPolice == null) {
        break missingId;
      }

      id = R.id.rl_my_select_tag;
      TextView rlMySelectTag = ViewBindings.findChildViewById(rootView, id);
      if (rlMySelectTag == null) {
        break missingId;
      }

      id = R.id.sdk_collect;
      TextView sdkCollect = ViewBindings.findChildViewById(rootView, id);
      if (sdkCollect == null) {
        break missingId;
      }

      id = R.id.swith_tag;
      SwitchCompat swithTag = ViewBindings.findChildViewById(rootView, id);
      if (swithTag == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ToolBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      TextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tv_logoff;
      TextView tvLogoff = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoff == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      LinearLayout tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      id = R.id.tv_user_point_rule;
      TextView tvUserPointRule = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPointRule == null) {
        break missingId;
      }

      id = R.id.tv_user_update;
      TextView tvUserUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUserUpdate == null) {
        break missingId;
      }

      id = R.id.user_info_collect;
      TextView userInfoCollect = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCollect == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root class throws ClassCastException here even
      // when all children were found.
      return new ActivitySettingLayoutBinding((LinearLayout) rootView, btnLoginOut, rlMyAboutAs,
          rlMyFeedback, rlMyPolice, rlMySelectTag, sdkCollect, swithTag, topBar, tvClearCache,
          tvLogoff, tvUserAgreement, tvUserPhone, tvUserPointRule, tvUserUpdate, userInfoCollect);
    }
    // id is assigned before each lookup, so it holds the id that failed; getResourceName gives its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
