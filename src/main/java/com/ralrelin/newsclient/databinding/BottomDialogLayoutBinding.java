/*
 * Gives typed access to the bottom sheet layout: five share targets, a share row, a size row with
 * a custom seek bar, a cancel text, a report-style text and a top text. inflate creates the layout
 * and passes its root to bind. bind resolves eleven views by ID in a fixed order and builds the
 * binding only if each is present. Otherwise it throws naming the first absent view. Callers then
 * attach listeners through the public fields and show the layout via getRoot.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.DrawableCenterTextView;
import com.ralrelin.newsclient.view.SizeSeekBar;

public final class BottomDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The share targets below are typed as TextView even though their IDs start with iv_, so code
   * using them must treat them as text views.
   */
  @NonNull
  public final TextView ivCopy;

  @NonNull
  public final TextView ivQq;

  @NonNull
  public final TextView ivWechat;

  @NonNull
  public final TextView ivWechatmoments;

  @NonNull
  public final TextView ivWeibo;

  /**
   * llShare and llSize are containers for the share and size rows, so callers can show or hide a
   * whole row through one field.
   */
  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llSize;

  /**
   * SizeSeekBar and DrawableCenterTextView are project view classes. Any renamed class or type
   * change in the layout must match these field types, or the lookup assignment fails with
   * ClassCastException.
   */
  @NonNull
  public final SizeSeekBar sizeSeebar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final DrawableCenterTextView tvJubao;

  @NonNull
  public final TextView tvTop;

  private BottomDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView ivCopy,
      @NonNull TextView ivQq, @NonNull TextView ivWechat, @NonNull TextView ivWechatmoments,
      @NonNull TextView ivWeibo, @NonNull LinearLayout llShare, @NonNull LinearLayout llSize,
      @NonNull SizeSeekBar sizeSeebar, @NonNull TextView tvCancel,
      @NonNull DrawableCenterTextView tvJubao, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.ivQq = ivQq;
    this.ivWechat = ivWechat;
    this.ivWechatmoments = ivWechatmoments;
    this.ivWeibo = ivWeibo;
    this.llShare = llShare;
    this.llSize = llSize;
    this.sizeSeebar = sizeSeebar;
    this.tvCancel = tvCancel;
    this.tvJubao = tvJubao;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params, so the caller decides where the
    // sheet goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only shapes the layout params, since attachToRoot is false. The root is
    // added below when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order from iv_copy to tv_top. On the first null, id keeps that ID and
    // the later views are never searched. For example, if ll_size is missing, size_seebar,
    // tv_cancel, tv_jubao and tv_top are skipped.
    missingId: {
      id = R.id.iv_copy;
      TextView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      TextView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      TextView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.iv_wechatmoments;
      TextView ivWechatmoments = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatmoments == null) {
        break missingId;
      }

      id = R.id.iv_weibo;
      TextView ivWeibo = ViewBindings.findChildViewById(rootView, id);
      if (ivWeibo == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_size;
      LinearLayout llSize = ViewBindings.findChildViewById(rootView, id);
      if (llSize == null) {
        break missingId;
      }

      id = R.id.size_seebar;
      // The generic findChildViewById return is assigned to the custom type here, so a view of a
      // different class under this ID fails at this line rather than returning null.
      SizeSeekBar sizeSeebar = ViewBindings.findChildViewById(rootView, id);
      if (sizeSeebar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_jubao;
      DrawableCenterTextView tvJubao = ViewBindings.findChildViewById(rootView, id);
      if (tvJubao == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded. The root must be a LinearLayout for the
      // cast to pass.
      return new BottomDialogLayoutBinding((LinearLayout) rootView, ivCopy, ivQq, ivWechat,
          ivWechatmoments, ivWeibo, llShare, llSize, sizeSeebar, tvCancel, tvJubao, tvTop);
    }
    // The resource name of the last ID tried goes into the message, showing which required view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
