/*
 * Binds the view_top_bar_main_layout layout, a ConstraintLayout root, to typed fields for eight
 * children: two Barriers, four AppCompatImageViews, a LinearLayout and a TextView. The inflate
 * overloads build the tree and delegate to bind. bind finds each child by id in declaration order
 * and creates the binding only when all eight exist. The first id without a match ends the search,
 * and bind throws with that id's resource name.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewTopBarMainLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The barriers are held like any other child, so the layout must declare both barrier ids, or
   * bind fails even though barriers draw nothing.
   */
  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final Barrier barrierStart;

  @NonNull
  public final AppCompatImageView ivBarAi;

  @NonNull
  public final AppCompatImageView ivBarLogo;

  @NonNull
  public final AppCompatImageView ivBarSearch;

  @NonNull
  public final AppCompatImageView ivBarServe;

  /**
   * llSearch and tvBarSearch are located separately from the root, so the binding holds no
   * relation between them beyond what the layout defines.
   */
  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvBarSearch;

  /**
   * Private, so instances come only from bind, which passes every argument already checked as
   * non-null.
   */
  private ViewTopBarMainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierEnd, @NonNull Barrier barrierStart, @NonNull AppCompatImageView ivBarAi,
      @NonNull AppCompatImageView ivBarLogo, @NonNull AppCompatImageView ivBarSearch,
      @NonNull AppCompatImageView ivBarServe, @NonNull LinearLayout llSearch,
      @NonNull TextView tvBarSearch) {
    this.rootView = rootView;
    this.barrierEnd = barrierEnd;
    this.barrierStart = barrierStart;
    this.ivBarAi = ivBarAi;
    this.ivBarLogo = ivBarLogo;
    this.ivBarSearch = ivBarSearch;
    this.ivBarServe = ivBarServe;
    this.llSearch = llSearch;
    this.tvBarSearch = tvBarSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopBarMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopBarMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_top_bar_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopBarMainLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.barrier_end;
      // Each lookup assigns id first, so whichever lookup fails leaves its own id in place for the
      // error message.
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.barrier_start;
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = R.id.iv_bar_ai;
      AppCompatImageView ivBarAi = ViewBindings.findChildViewById(rootView, id);
      if (ivBarAi == null) {
        break missingId;
      }

      id = R.id.iv_bar_logo;
      AppCompatImageView ivBarLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBarLogo == null) {
        break missingId;
      }

      id = R.id.iv_bar_search;
      AppCompatImageView ivBarSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivBarSearch == null) {
        break missingId;
      }

      id = R.id.iv_bar_serve;
      AppCompatImageView ivBarServe = ViewBindings.findChildViewById(rootView, id);
      if (ivBarServe == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tv_bar_search;
      TextView tvBarSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvBarSearch == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root is cast to ConstraintLayout only at
      // this point, so a wrong root type throws ClassCastException instead of a missing-view
      // error.
      return new ViewTopBarMainLayoutBinding((ConstraintLayout) rootView, barrierEnd, barrierStart,
          ivBarAi, ivBarLogo, ivBarSearch, ivBarServe, llSearch, tvBarSearch);
    }
    // For example, if both barriers and iv_bar_ai are found but iv_bar_logo is not, id equals
    // R.id.iv_bar_logo here, and the remaining four views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
