/*
 * Gives typed access to the activity_binding form layout: a finish button, a SmoothCheckBox with
 * its notice text, three EditTexts, an HttpImageView, a phone row, a CountDownTextView and a top
 * toolbar. inflate builds the tree and passes its top view to bind. bind checks all ten views in
 * declaration order before building the holder, so every view it expects needs a matching id in
 * the layout, or every bind call throws a NullPointerException naming the first one absent.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.CountDownTextView;
import com.ralrelin.newsclient.view.HttpImageView;
import com.ralrelin.newsclient.widget.SmoothCheckBox;
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivityBindingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final SmoothCheckBox ckNotice;

  /**
   * One of three separate EditText fields; edBinding, edVerCode and etCodeNumber are each found by
   * a distinct id, so a swap of ids in the layout swaps which field a caller reads.
   */
  @NonNull
  public final EditText edBinding;

  @NonNull
  public final EditText edVerCode;

  @NonNull
  public final EditText etCodeNumber;

  @NonNull
  public final HttpImageView ivVerImg;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final CountDownTextView tvGetCodeNumber;

  @NonNull
  public final TextView tvMyNotice;

  @NonNull
  public final ToolBarLayout viewTop;

  /**
   * Private: instances come only from bind, which passes here only after every lookup returned
   * non-null, so every public field is set.
   */
  private ActivityBindingBinding(@NonNull LinearLayout rootView, @NonNull Button btnFinish,
      @NonNull SmoothCheckBox ckNotice, @NonNull EditText edBinding, @NonNull EditText edVerCode,
      @NonNull EditText etCodeNumber, @NonNull HttpImageView ivVerImg,
      @NonNull LinearLayout llPhone, @NonNull CountDownTextView tvGetCodeNumber,
      @NonNull TextView tvMyNotice, @NonNull ToolBarLayout viewTop) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.ckNotice = ckNotice;
    this.edBinding = edBinding;
    this.edVerCode = edVerCode;
    this.etCodeNumber = etCodeNumber;
    this.ivVerImg = ivVerImg;
    this.llPhone = llPhone;
    this.tvGetCodeNumber = tvGetCodeNumber;
    this.tvMyNotice = tvMyNotice;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed at false so that bind receives the layout's top view. Attaching
    // happens through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the exception below.
    int id;
    missingId: {
      // Ten lookups follow, each a search among the root's descendants. If the button is absent,
      // the block exits at once and none of the other nine ids is checked.
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.ck_notice;
      SmoothCheckBox ckNotice = ViewBindings.findChildViewById(rootView, id);
      if (ckNotice == null) {
        break missingId;
      }

      id = R.id.ed_binding;
      EditText edBinding = ViewBindings.findChildViewById(rootView, id);
      if (edBinding == null) {
        break missingId;
      }

      id = R.id.ed_ver_code;
      EditText edVerCode = ViewBindings.findChildViewById(rootView, id);
      if (edVerCode == null) {
        break missingId;
      }

      id = R.id.et_code_number;
      EditText etCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCodeNumber == null) {
        break missingId;
      }

      id = R.id.iv_ver_img;
      HttpImageView ivVerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivVerImg == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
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

      id = R.id.view_top;
      ToolBarLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // All ten views were found. The root cast throws ClassCastException if activity_binding's
      // top element is not a LinearLayout.
      return new ActivityBindingBinding((LinearLayout) rootView, btnFinish, ckNotice, edBinding,
          edVerCode, etCodeNumber, ivVerImg, llPhone, tvGetCodeNumber, tvMyNotice, viewTop);
    }
    // Example: if every view up to tv_get_code_number is found but tv_my_notice is absent, id is
    // R.id.tv_my_notice, and view_top is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
