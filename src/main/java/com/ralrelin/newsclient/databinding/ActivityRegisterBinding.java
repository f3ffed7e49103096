/*
 * Keeps typed references to the views of the registration screen layout so callers reach them
 * without repeated id lookups. Either inflate overload parses the layout and hands the new tree to
 * bind, and bind can also be called directly on a tree inflated elsewhere. bind looks up each of
 * the twelve required child views by id and builds the holder only when all are present. If any is
 * absent it throws a NullPointerException naming the first missing id, so a layout edit that drops
 * or renames one of these ids fails at bind time.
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

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Top of the inflated tree; getRoot returns it, and it is the view a caller sets as content or
   * adds to a container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edCodeNumber;

  @NonNull
  public final EditText edPhoneNumber;

  @NonNull
  public final EditText edVerCode;

  @NonNull
  public final EditText etInvitationCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivVerImg;

  @NonNull
  public final LinearLayout llNumberCodeLayout;

  /**
   * The view under ll_password_layout must really be a TextInputLayout, because the typed lookup
   * in bind casts to the field type and throws ClassCastException on a mismatch.
   */
  @NonNull
  public final TextInputLayout llPasswordLayout;

  @NonNull
  public final ToolBarLayout toolBarLayout;

  /**
   * Same rule as the other fields: the layout must declare this id as a CountDownTextView or the
   * cast in bind fails.
   */
  @NonNull
  public final CountDownTextView tvGetCodeNumber;

  @NonNull
  public final TextView tvRegisterCommit;

  @NonNull
  public final TextView tvTermsOfService;

  /**
   * Private, so instances come only from bind, after every view has been checked as non-null.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull EditText edCodeNumber,
      @NonNull EditText edPhoneNumber, @NonNull EditText edVerCode,
      @NonNull EditText etInvitationCode, @NonNull EditText etPassword,
      @NonNull ImageView ivVerImg, @NonNull LinearLayout llNumberCodeLayout,
      @NonNull TextInputLayout llPasswordLayout, @NonNull ToolBarLayout toolBarLayout,
      @NonNull CountDownTextView tvGetCodeNumber, @NonNull TextView tvRegisterCommit,
      @NonNull TextView tvTermsOfService) {
    this.rootView = rootView;
    this.edCodeNumber = edCodeNumber;
    this.edPhoneNumber = edPhoneNumber;
    this.edVerCode = edVerCode;
    this.etInvitationCode = etInvitationCode;
    this.etPassword = etPassword;
    this.ivVerImg = ivVerImg;
    this.llNumberCodeLayout = llNumberCodeLayout;
    this.llPasswordLayout = llPasswordLayout;
    this.toolBarLayout = toolBarLayout;
    this.tvGetCodeNumber = tvGetCodeNumber;
    this.tvRegisterCommit = tvRegisterCommit;
    this.tvTermsOfService = tvTermsOfService;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes from the XML are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent, which is the tree bind must search; the parent, when given, still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // Attaching needs a non-null parent; attachToParent true with a null parent makes this call
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first failure: if only tv_register_commit were
   * missing, the ten lookups before it succeed and the exception names tv_register_commit.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.ed_code_number;
      // findChildViewById returns null rather than throwing when no view has the id, which is what
      // lets each check below branch out of the block.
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

      id = R.id.et_invitation_code;
      EditText etInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (etInvitationCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_ver_img;
      ImageView ivVerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivVerImg == null) {
        break missingId;
      }

      id = R.id.ll_number_code_layout;
      LinearLayout llNumberCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNumberCodeLayout == null) {
        break missingId;
      }

      id = R.id.ll_password_layout;
      TextInputLayout llPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordLayout == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      ToolBarLayout toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_get_code_number;
      CountDownTextView tvGetCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCodeNumber == null) {
        break missingId;
      }

      id = R.id.tv_register_commit;
      TextView tvRegisterCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterCommit == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_service;
      TextView tvTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfService == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout with another root type throws ClassCastException
      // here even when every child was found.
      return new ActivityRegisterBinding((LinearLayout) rootView, edCodeNumber, edPhoneNumber,
          edVerCode, etInvitationCode, etPassword, ivVerImg, llNumberCodeLayout, llPasswordLayout,
          toolBarLayout, tvGetCodeNumber, tvRegisterCommit, tvTermsOfService);
    }
    // id still holds the id that failed, because each step assigns id before its lookup;
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
