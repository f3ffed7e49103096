/*
 * Binds a platform item whose root is a CardView holding a SubscribeButton, an image and an
 * AutoScaleTextView. inflate creates R.layout.view_list_platform_item_layout and delegates to
 * bind. bind looks up btn_sub, iv_sub and tv_sub_account_name in that order, and the private
 * constructor runs only when all three exist.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.AutoScaleTextView;
import com.ralrelin.newsclient.widget.SubscribeButton;

@SuppressWarnings("all")
public final class ViewListPlatformItemLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this as a CardView, so callers can use CardView methods on the row without
   * casting.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The view with id btn_sub must be a SubscribeButton or a subclass; the assignment in bind casts
   * to that type.
   */
  @NonNull
  public final SubscribeButton btnSub;

  @NonNull
  public final ImageView ivSub;

  @NonNull
  public final AutoScaleTextView tvSubAccountName;

  private ViewListPlatformItemLayoutBinding(@NonNull CardView rootView,
      @NonNull SubscribeButton btnSub, @NonNull ImageView ivSub,
      @NonNull AutoScaleTextView tvSubAccountName) {
    this.rootView = rootView;
    this.btnSub = btnSub;
    this.ivSub = ivSub;
    this.tvSubAccountName = tvSubAccountName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListPlatformItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListPlatformItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the addView call below; parent only informs the layout
    // params.
    View root = inflater.inflate(R.layout.view_list_platform_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListPlatformItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so on a break it names the first missing view; for example, if
    // iv_sub is absent the message names iv_sub, and tv_sub_account_name is never checked.
    missingId: {
      id = R.id.btn_sub;
      SubscribeButton btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.iv_sub;
      ImageView ivSub = ViewBindings.findChildViewById(rootView, id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.tv_sub_account_name;
      AutoScaleTextView tvSubAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAccountName == null) {
        break missingId;
      }

      // Casting the root to CardView fails with ClassCastException if the layout's root is another
      // type.
      return new ViewListPlatformItemLayoutBinding((CardView) rootView, btnSub, ivSub,
          tvSubAccountName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
