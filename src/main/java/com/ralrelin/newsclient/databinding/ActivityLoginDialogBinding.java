/*
 * Gives typed access to the views of the activity_login_dialog layout, whose root is a ScrollView
 * rather than a LinearLayout. The two inflate overloads build the tree and defer to bind, which
 * resolves fifteen required children by id in the order the fields are declared. bind then passes
 * them all to the private constructor. A single absent id ends the search with a
 * NullPointerException naming it, so no partially filled binding is ever returned.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.CountDownTextView;
import com.ralrelin.newsclient.view.HttpImageView;
import com.ralrelin.newsclient.widget.SmoothCheckBox;

public final class ActivityLoginDialogBinding implements ViewBinding {
  /**
   * The root type differs from the activity bindings; getRoot returns it as a ScrollView, and bind
   * casts to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLoginCommit;

  /**
   * SmoothCheckBox is a project widget; bind requires the view with id ck_notice to be of that
   * class.
   */
  @NonNull
  public final SmoothCheckBox ckNotice;

  @NonNull
  public final EditText edCodeNumber;

  @NonNull
  public final EditText edPhoneNumber;

  @NonNull
  public final EditText edVerCode;

  @NonNull
  public final ImageView ivLoginBack;

  @NonNull
  public final ImageView ivLoginClose;

  @NonNull
  public final AppCompatImageView ivLoginQq;

  @NonNull
  public final AppCompatImageView ivLoginWechat;

  @NonNull
  public final AppCompatImageView ivLoginWeibo;

  /**
   * Typed as the project's HttpImageView, unlike the plain ImageView used for the same id name in
   * the activity_login binding, so each layout must declare its own matching class.
   */
  @NonNull
  public final HttpImageView ivVerImg;

  /**
   * loginTypeView and loginView are both required LinearLayout children; the binding only holds
   * them and contains no logic about which is shown.
   */
  @NonNull
  public final LinearLayout loginTypeView;

  @NonNull
  public final LinearLayout loginView;

  @NonNull
  public final CountDownTextView tvGetCodeNumber;

  @NonNull
  public final TextView tvMyNotice;

  private ActivityLoginDialogBinding(@NonNull ScrollView rootView,
      @NonNull Button btnLoginCommit, @NonNull SmoothCheckBox ckNotice,
      @NonNull EditText edCodeNumber, @NonNull EditText edPhoneNumber, @NonNull EditText edVerCode,
      @NonNull ImageView ivLoginBack, @NonNull ImageView ivLoginClose,
      @NonNull AppCompatImageView ivLoginQq, @NonNull AppCompatImageView ivLoginWechat,
      @NonNull AppCompatImageView ivLoginWeibo, @NonNull HttpImageView ivVerImg,
      @NonNull LinearLayout loginTypeView, @NonNull LinearLayout loginView,
      @NonNull CountDownTextView tvGetCodeNumber, @NonNull TextView tvMyNotice) {
    this.rootView = rootView;
    this.btnLoginCommit = btnLoginCommit;
    this.ckNotice = ckNotice;
    this.edCodeNumber = edCodeNumber;
    this.edPhoneNumber = edPhoneNumber;
    this.edVerCode = edVerCode;
    this.ivLoginBack = ivLoginBack;
    this.ivLoginClose = ivLoginClose;
    this.ivLoginQq = ivLoginQq;
    this.ivLoginWechat = ivLoginWechat;
    this.ivLoginWeibo = ivLoginWeibo;
    this.ivVerImg = ivVerImg;
    this.loginTypeView = loginTypeView;
    this.loginView = loginView;
    this.tvGetCodeNumber = tvGetCodeNumber;
    this.tvMyNotice = tvMyNotice;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater derive layout params from it; the
    // explicit addView keeps attachment under attachToParent.
    View root = inflater.inflate(R.layout.activity_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // Fifteen checks run in field order; the first null breaks out, so later views are never
    // looked up during that call.
    missingId: {
      id = R.id.btn_login_commit;
      Button btnLoginCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginCommit == null) {
        break missingId;
      }

      id = R.id.ck_notice;
      SmoothCheckBox ckNotice = ViewBindings.findChildViewById(rootView, id);
      if (ckNotice == null) {
        break missingId;
      }

      id = R.id.ed_code_number;
      EditText edCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (edCodeNumber == null) {
        break missingId;
      }

      id = R.id.ed_phone_number;
      EditText edPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ed_ver_code;
      EditText edVerCode = ViewBindings.findChildViewById(rootView, id);
      if (edVerCode == null) {
        break missingId;
      }

      id = R.id.iv_login_back;
      ImageView ivLoginBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginBack == null) {
        break missingId;
      }

      id = R.id.iv_login_close;
      ImageView ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginClose == null) {
        break missingId;
      }

      id = R.id.iv_login_qq;
      AppCompatImageView ivLoginQq = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginQq == null) {
        break missingId;
      }

      id = R.id.iv_login_wechat;
      AppCompatImageView ivLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginWechat == null) {
        break missingId;
      }

      id = R.id.iv_login_weibo;
      AppCompatImageView ivLoginWeibo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginWeibo == null) {
        break missingId;
      }

      id = R.id.iv_ver_img;
      // The generic lookup is cast to HttpImageView on assignment, so a plain ImageView under
      // iv_ver_img throws ClassCastException instead of reaching the missing-view report.
      HttpImageView ivVerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivVerImg == null) {
        break missingId;
      }

      id = R.id.login_type_view;
      LinearLayout loginTypeView = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeView == null) {
        break missingId;
      }

      id = R.id.login_view;
      LinearLayout loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.tv_get_code_number;
      CountDownTextView tvGetCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCodeNumber == null) {
        break missingId;
      }

      id = R.id.tv_my_notice;
      TextView tvMyNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvMyNotice == null) {
        break missingId;
      }

      // Only reached when all fifteen lookups returned views; a root that is not a ScrollView
      // fails at this cast.
      return new ActivityLoginDialogBinding((ScrollView) rootView, btnLoginCommit, ckNotice,
          edCodeNumber, edPhoneNumber, edVerCode, ivLoginBack, ivLoginClose, ivLoginQq, ivLoginWechat,
          ivLoginWeibo, ivVerImg, loginTypeView, loginView, tvGetCodeNumber, tvMyNotice);
    }
    // id holds the lookup that failed, so with only tv_my_notice absent the message ends in
    // :id/tv_my_notice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
