/*
 * Binds the view_service_recommend layout: a header text, five image views, a RecommendViewLayout
 * and an inner LinearLayout under a LinearLayout root. inflate creates the view tree from the
 * layout and hands it to bind, and bind can also be called directly on an existing tree. bind
 * checks the eight required children one at a time in the order the fields are declared and
 * returns a binding only when all are present. At the first missing child it stops and throws with
 * that child's resource name, so later lookups are skipped.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.RecommendViewLayout;

public final class ViewServiceRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView headImgLeft;

  @NonNull
  public final AppCompatImageView headImgRight;

  @NonNull
  public final AppCompatImageView headImgSecondLeft;

  @NonNull
  public final AppCompatImageView headImgSecondRight;

  @NonNull
  public final AppCompatImageView headImgTop;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecommendViewLayout viewRecommend;

  @NonNull
  public final LinearLayout viewRecommendLl;

  /**
   * Private; every argument is non-null because bind leaves the lookup block on the first null
   * before calling this.
   */
  private ViewServiceRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView headImgLeft, @NonNull AppCompatImageView headImgRight,
      @NonNull AppCompatImageView headImgSecondLeft,
      @NonNull AppCompatImageView headImgSecondRight, @NonNull AppCompatImageView headImgTop,
      @NonNull TextView header, @NonNull RecommendViewLayout viewRecommend,
      @NonNull LinearLayout viewRecommendLl) {
    this.rootView = rootView;
    this.headImgLeft = headImgLeft;
    this.headImgRight = headImgRight;
    this.headImgSecondLeft = headImgSecondLeft;
    this.headImgSecondRight = headImgSecondRight;
    this.headImgTop = headImgTop;
    this.header = header;
    this.viewRecommend = viewRecommend;
    this.viewRecommendLl = viewRecommendLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewServiceRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the returned root carries no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewServiceRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed to false here so the add happens explicitly below. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.view_service_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewServiceRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so after a break id names the missing view. If
      // head_img_left is absent, the remaining seven lookups never run and the message names
      // head_img_left.
      id = R.id.head_img_left;
      AppCompatImageView headImgLeft = ViewBindings.findChildViewById(rootView, id);
      if (headImgLeft == null) {
        break missingId;
      }

      id = R.id.head_img_right;
      AppCompatImageView headImgRight = ViewBindings.findChildViewById(rootView, id);
      if (headImgRight == null) {
        break missingId;
      }

      id = R.id.head_img_second_left;
      AppCompatImageView headImgSecondLeft = ViewBindings.findChildViewById(rootView, id);
      if (headImgSecondLeft == null) {
        break missingId;
      }

      id = R.id.head_img_second_right;
      AppCompatImageView headImgSecondRight = ViewBindings.findChildViewById(rootView, id);
      if (headImgSecondRight == null) {
        break missingId;
      }

      id = R.id.head_img_top;
      AppCompatImageView headImgTop = ViewBindings.findChildViewById(rootView, id);
      if (headImgTop == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The generic lookup result is cast to RecommendViewLayout on assignment, so a view of
      // another class carrying this id causes a ClassCastException rather than the missing-view
      // error.
      id = R.id.view_recommend;
      RecommendViewLayout viewRecommend = ViewBindings.findChildViewById(rootView, id);
      if (viewRecommend == null) {
        break missingId;
      }

      id = R.id.view_recommend_ll;
      LinearLayout viewRecommendLl = ViewBindings.findChildViewById(rootView, id);
      if (viewRecommendLl == null) {
        break missingId;
      }

      // All eight children were found; the root must be a LinearLayout for this cast to succeed.
      return new ViewServiceRecommendBinding((LinearLayout) rootView, headImgLeft, headImgRight,
          headImgSecondLeft, headImgSecondRight, headImgTop, header, viewRecommend, viewRecommendLl);
    }
    // The message is the fixed prefix followed by the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
