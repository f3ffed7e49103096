/*
 * Binds the view_policy_head_layout layout, a LinearLayout root with two ImageViews and a
 * RecommendPolicyLayout. The inflate overloads produce the tree, and bind resolves the three
 * children, returning the holder only when every one is present.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.RecommendPolicyLayout;

public final class ViewPolicyHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPolicyAd;

  @NonNull
  public final ImageView ivPolicyAd2;

  @NonNull
  public final RecommendPolicyLayout viewPolicyHead;

  private ViewPolicyHeadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPolicyAd, @NonNull ImageView ivPolicyAd2,
      @NonNull RecommendPolicyLayout viewPolicyHead) {
    this.rootView = rootView;
    this.ivPolicyAd = ivPolicyAd;
    this.ivPolicyAd2 = ivPolicyAd2;
    this.viewPolicyHead = viewPolicyHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPolicyHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPolicyHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The view is attached separately, so the
    // binding is built the same way in both cases. A null parent with attachToParent true fails in
    // addView.
    View root = inflater.inflate(R.layout.view_policy_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPolicyHeadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order ivPolicyAd, ivPolicyAd2, viewPolicyHead. For example, if only
    // ivPolicyAd2 is missing, the first lookup succeeds, the second breaks, and the message names
    // iv_policy_ad2.
    missingId: {
      id = R.id.iv_policy_ad;
      ImageView ivPolicyAd = ViewBindings.findChildViewById(rootView, id);
      if (ivPolicyAd == null) {
        break missingId;
      }

      id = R.id.iv_policy_ad2;
      ImageView ivPolicyAd2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPolicyAd2 == null) {
        break missingId;
      }

      id = R.id.view_policy_head;
      RecommendPolicyLayout viewPolicyHead = ViewBindings.findChildViewById(rootView, id);
      if (viewPolicyHead == null) {
        break missingId;
      }

      return new ViewPolicyHeadLayoutBinding((LinearLayout) rootView, ivPolicyAd, ivPolicyAd2,
          viewPolicyHead);
    }
    // Reached only through a break, so id is always the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
