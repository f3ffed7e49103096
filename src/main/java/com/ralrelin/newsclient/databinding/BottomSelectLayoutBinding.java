/*
 * Binds the bottom selection layout: a confirm button, a tag list, a skip text and a title.
 * inflate creates the layout and hands its root to bind. bind resolves the four child views by ID
 * and returns an immutable binding, or throws naming the first one it could not find. The root
 * appears twice, as the private rootView_ returned by getRoot and as the public rootView field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class BottomSelectLayoutBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root apart from the public rootView field. Both end
   * up holding the same object.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final Button btnConfirm;

  /**
   * Public handle to the layout root, filled by bind with the root view itself rather than a
   * looked-up child.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitle;

  private BottomSelectLayoutBinding(@NonNull LinearLayout rootView_, @NonNull Button btnConfirm,
      @NonNull LinearLayout rootView, @NonNull RecyclerView rvTag, @NonNull TextView tvSkip,
      @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.btnConfirm = btnConfirm;
    this.rootView = rootView;
    this.rvTag = rvTag;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view as the public rootView field.
    return rootView_;
  }

  @NonNull
  public static BottomSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSelectLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The root is cast as soon as the first lookup succeeds. If it is not a LinearLayout,
      // ClassCastException is thrown before the remaining lookups run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rv_tag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, once cast here for rootView_ and once as rootLayout for the
      // public field, so both fields refer to one view.
      return new BottomSelectLayoutBinding((LinearLayout) rootView, btnConfirm, rootLayout, rvTag,
          tvSkip, tvTitle);
    }
    // id holds the ID of the lookup that returned null. For example, a missing tv_skip gives a
    // message ending in tv_skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
