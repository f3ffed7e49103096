/*
 * Holds typed references to the views of the user login layout, so code can reach them without
 * repeated id lookups. A binding is made by inflating the layout through either inflate method,
 * both of which end in bind, or by calling bind on a view tree that is already inflated. bind
 * finds each child view once, in a fixed order, and passes them all to the private constructor, so
 * a built binding never holds a null view. If any required view is absent, bind throws instead of
 * returning a partial binding.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityUserLoginBinding implements ViewBinding {
  /**
   * The inflated root is kept private and is reached only through getRoot. bind casts it to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoginCommit;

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
  public final ImageView ivVerImg;

  @NonNull
  public final LinearLayout loginTypeView;

  @NonNull
  public final LinearLayout loginView;

  @NonNull
  public final CountDownTextView tvGetCodeNumber;

  @NonNull
  public final TextView tvLoginPhone;

  @NonNull
  public final TextView tvLoginQq;

  @NonNull
  public final TextView tvLoginWechat;

  @NonNull
  public final TextView tvLoginWeibo;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view,
   * which is what backs the NonNull marks on the public fields.
   */
  private ActivityUserLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoginCommit,
      @NonNull EditText edCodeNumber, @NonNull EditText edPhoneNumber, @NonNull EditText edVerCode,
      @NonNull ImageView ivLoginBack, @NonNull ImageView ivLoginClose, @NonNull ImageView ivVerImg,
      @NonNull LinearLayout loginTypeView, @NonNull LinearLayout loginView,
      @NonNull CountDownTextView tvGetCodeNumber, @NonNull TextView tvLoginPhone,
      @NonNull TextView tvLoginQq, @NonNull TextView tvLoginWechat, @NonNull TextView tvLoginWeibo) {
    this.rootView = rootView;
    this.btnLoginCommit = btnLoginCommit;
    this.edCodeNumber = edCodeNumber;
    this.edPhoneNumber = edPhoneNumber;
    this.edVerCode = edVerCode;
    this.ivLoginBack = ivLoginBack;
    this.ivLoginClose = ivLoginClose;
    this.ivVerImg = ivVerImg;
    this.loginTypeView = loginTypeView;
    this.loginView = loginView;
    this.tvGetCodeNumber = tvGetCodeNumber;
    this.tvLoginPhone = tvLoginPhone;
    this.tvLoginQq = tvLoginQq;
    this.tvLoginWechat = tvLoginWechat;
    this.tvLoginWeibo = tvLoginWeibo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is still passed so the root gets
    // layout params generated for that container, and attaching is done by the explicit addView
    // below. Passing true here would make the inflater return the parent instead of the layout
    // root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_user_login, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserLoginBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which goes into the exception message.
    int id;
    // The labelled block lets any failed lookup jump past the return to the error path, with id
    // already set to the view that was missing.
    missingId: {
      id = R.id.btn_login_commit;
      // Lookups run in this fixed order and stop at the first miss, so if both ed_code_number and
      // tv_login_qq are absent, only ed_code_number is reported.
      Button btnLoginCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginCommit == null) {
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

      id = R.id.iv_ver_img;
      ImageView ivVerImg = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_login_phone;
      TextView tvLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPhone == null) {
        break missingId;
      }

      id = R.id.tv_login_qq;
      TextView tvLoginQq = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginQq == null) {
        break missingId;
      }

      id = R.id.tv_login_wechat;
      TextView tvLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWechat == null) {
        break missingId;
      }

      id = R.id.tv_login_weibo;
      TextView tvLoginWeibo = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWeibo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast throws ClassCastException
      // if the layout's top element is not a LinearLayout.
      return new ActivityUserLoginBinding((LinearLayout) rootView, btnLoginCommit, edCodeNumber,
          edPhoneNumber, edVerCode, ivLoginBack, ivLoginClose, ivVerImg, loginTypeView, loginView,
          tvGetCodeNumber, tvLoginPhone, tvLoginQq, tvLoginWechat, tvLoginWeibo);
    }
    // Turns the numeric id into its full resource name, for example one ending in id/ed_ver_code
    // when that view is missing, so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
