/*
 * Binds the forgotten-password screen: three EditTexts for phone, code and password, a Material
 * TextInputLayout, a toolbar, a commit TextView and a CountDownTextView for requesting the code.
 * inflate builds the tree from activity_forget_password and passes its root to bind. bind fetches
 * the seven children by id and stores them with the LinearLayout root in final fields. If a child
 * is absent, bind stops at that child and throws a NullPointerException naming its id.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCodeNumber;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final TextInputLayout llPasswordLayout;

  @NonNull
  public final ToolBarLayout toolBarLayout;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final CountDownTextView tvGetCodeNumber;

  /**
   * Takes the seven checked children plus the root. Private, so instances come only from bind,
   * after every lookup has passed.
   */
  private ActivityForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCodeNumber, @NonNull EditText etPassword, @NonNull EditText etPhoneNumber,
      @NonNull TextInputLayout llPasswordLayout, @NonNull ToolBarLayout toolBarLayout,
      @NonNull TextView tvCommit, @NonNull CountDownTextView tvGetCodeNumber) {
    this.rootView = rootView;
    this.etCodeNumber = etCodeNumber;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.llPasswordLayout = llPasswordLayout;
    this.toolBarLayout = toolBarLayout;
    this.tvCommit = tvCommit;
    this.tvGetCodeNumber = tvGetCodeNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is created without a container's layout params and
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; when attachToParent
    // is true, it is added to the parent just below.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups go in declaration order: the code field, then the password and phone fields. With
    // several ids missing, only the first one met is reported.
    missingId: {
      id = R.id.et_code_number;
      EditText etCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCodeNumber == null) {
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

      id = R.id.ll_password_layout;
      // The password box's wrapper is fetched as its own field. The generic lookup casts to
      // TextInputLayout, so a different widget type with this id throws ClassCastException here.
      TextInputLayout llPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordLayout == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      ToolBarLayout toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_get_code_number;
      // The code-request control is typed as CountDownTextView, so callers can use that class's
      // own members through this field without casting.
      CountDownTextView tvGetCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCodeNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout; that is checked by this cast only after all seven
      // children are found.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, etCodeNumber, etPassword,
          etPhoneNumber, llPasswordLayout, toolBarLayout, tvCommit, tvGetCodeNumber);
    }
    // id still holds the lookup that failed, since every failure leaves the block right after
    // setting it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
