/*
 * Gives typed access to the views of the activity_login layout, rooted in a LinearLayout. inflate
 * creates the view tree and passes it to bind, which resolves eighteen required children by id in
 * the same order as the fields. Only after all of them are found does bind call the private
 * constructor. Any absent id stops the search and raises a NullPointerException naming that id, so
 * callers either get a binding with every field set or no binding at all. The fields are public
 * and final, so screen code reads them directly instead of calling findViewById.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.CountDownTextView;
import com.ralrelin.newsclient.widget.ToolBarLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows ViewBinding's View return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edCodeNumber;

  @NonNull
  public final EditText edVerCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivQqLogin;

  @NonNull
  public final ImageView ivVerImg;

  @NonNull
  public final ImageView ivWbLogin;

  @NonNull
  public final ImageView ivWxLogin;

  @NonNull
  public final LinearLayout llNumberCodeLayout;

  /**
   * Typed as TextInputLayout, a Material Components container, so the matching view in the layout
   * must be of that class or a subclass.
   */
  @NonNull
  public final TextInputLayout llPasswordLayout;

  @NonNull
  public final ToolBarLayout toolBarLayout;

  @NonNull
  public final TextView tvFgPd;

  /**
   * A project view type; bind assigns the looked-up view to this type, so the layout must declare
   * a CountDownTextView here.
   */
  @NonNull
  public final CountDownTextView tvGetCodeNumber;

  @NonNull
  public final TextView tvLoginCommit;

  @NonNull
  public final TextView tvNumCodeLogin;

  @NonNull
  public final TextView tvPasswoedLogin;

  @NonNull
  public final TextView tvPhoneQuickRegister;

  @NonNull
  public final TextView tvTermsOfService;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText edCodeNumber,
      @NonNull EditText edVerCode, @NonNull EditText etPassword, @NonNull EditText etPhoneNumber,
      @NonNull ImageView ivQqLogin, @NonNull ImageView ivVerImg, @NonNull ImageView ivWbLogin,
      @NonNull ImageView ivWxLogin, @NonNull LinearLayout llNumberCodeLayout,
      @NonNull TextInputLayout llPasswordLayout, @NonNull ToolBarLayout toolBarLayout,
      @NonNull TextView tvFgPd, @NonNull CountDownTextView tvGetCodeNumber,
      @NonNull TextView tvLoginCommit, @NonNull TextView tvNumCodeLogin,
      @NonNull TextView tvPasswoedLogin, @NonNull TextView tvPhoneQuickRegister,
      @NonNull TextView tvTermsOfService) {
    this.rootView = rootView;
    this.edCodeNumber = edCodeNumber;
    this.edVerCode = edVerCode;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.ivQqLogin = ivQqLogin;
    this.ivVerImg = ivVerImg;
    this.ivWbLogin = ivWbLogin;
    this.ivWxLogin = ivWxLogin;
    this.llNumberCodeLayout = llNumberCodeLayout;
    this.llPasswordLayout = llPasswordLayout;
    this.toolBarLayout = toolBarLayout;
    this.tvFgPd = tvFgPd;
    this.tvGetCodeNumber = tvGetCodeNumber;
    this.tvLoginCommit = tvLoginCommit;
    this.tvNumCodeLogin = tvNumCodeLogin;
    this.tvPasswoedLogin = tvPasswoedLogin;
    this.tvPhoneQuickRegister = tvPhoneQuickRegister;
    this.tvTermsOfService = tvTermsOfService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent supplied for layout-param generation but not attached.
    // Attaching separately lets one path serve both the one-argument overload, which passes null,
    // and callers that want the view added.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // Lookups run in a fixed order; if both ed_ver_code and iv_qq_login are absent, only
    // ed_ver_code is reported, because the block exits at its check.
    missingId: {
      id = R.id.ed_code_number;
      EditText edCodeNumber = ViewBindings.findChildViewById(rootView, id);
      // A null here means no descendant of rootView carries this id.
      if (edCodeNumber == null) {
        break missingId;
      }

      id = R.id.ed_ver_code;
      EditText edVerCode = ViewBindings.findChildViewById(rootView, id);
      if (edVerCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_qq_login;
      ImageView ivQqLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivQqLogin == null) {
        break missingId;
      }

      id = R.id.iv_ver_img;
      ImageView ivVerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivVerImg == null) {
        break missingId;
      }

      id = R.id.iv_wb_login;
      ImageView ivWbLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivWbLogin == null) {
        break missingId;
      }

      id = R.id.iv_wx_login;
      ImageView ivWxLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivWxLogin == null) {
        break missingId;
      }

      id = R.id.ll_number_code_layout;
      LinearLayout llNumberCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNumberCodeLayout == null) {
        break missingId;
      }

      id = R.id.ll_password_layout;
      // Assigning to TextInputLayout casts the generic lookup result, so a differently typed view
      // with this id throws ClassCastException here rather than taking the missing-view path.
      TextInputLayout llPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordLayout == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      ToolBarLayout toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_fg_pd;
      TextView tvFgPd = ViewBindings.findChildViewById(rootView, id);
      if (tvFgPd == null) {
        break missingId;
      }

      id = R.id.tv_get_code_number;
      CountDownTextView tvGetCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCodeNumber == null) {
        break missingId;
      }

      id = R.id.tv_login_commit;
      TextView tvLoginCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginCommit == null) {
        break missingId;
      }

      id = R.id.tv_num_code_login;
      TextView tvNumCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvNumCodeLogin == null) {
        break missingId;
      }

      id = R.id.tv_passwoed_login;
      TextView tvPasswoedLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswoedLogin == null) {
        break missingId;
      }

      id = R.id.tv_phone_quick_register;
      TextView tvPhoneQuickRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneQuickRegister == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_service;
      TextView tvTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfService == null) {
        break missingId;
      }

      // Reached only after all eighteen checks pass; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, edCodeNumber, edVerCode, etPassword,
          etPhoneNumber, ivQqLogin, ivVerImg, ivWbLogin, ivWxLogin, llNumberCodeLayout,
          llPasswordLayout, toolBarLayout, tvFgPd, tvGetCodeNumber, tvLoginCommit, tvNumCodeLogin,
          tvPasswoedLogin, tvPhoneQuickRegister, tvTermsOfService);
    }
    // getResourceName turns the numeric id back into a full name such as
    // com.ralrelin.newsclient:id/tv_terms_of_service, which makes the failure readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
