/*
 * Inflates the activity_sub_account_deatail layout, or wraps a view already inflated from it, and
 * exposes the LinearLayout root with its SlidingTabLayout, ToolBarLayout and ViewPager as final
 * fields. Both inflate overloads end in bind, the one place where views are looked up. bind either
 * returns a fully filled instance or throws, so no field is null on a built object.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ToolBarLayout;
import com.ralrelin.newsclient.widget.tablayout.SlidingTabLayout;

public final class ActivitySubAccountDeatailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout tabTitle;

  @NonNull
  public final ToolBarLayout topBar;

  @NonNull
  public final ViewPager vpPager;

  private ActivitySubAccountDeatailBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout tabTitle, @NonNull ToolBarLayout topBar,
      @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
    this.topBar = topBar;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubAccountDeatailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubAccountDeatailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without adding the view; attaching, when asked for, is done by the addView below.
    View root = inflater.inflate(R.layout.activity_sub_account_deatail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubAccountDeatailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A null lookup breaks out of this block past the return, so the code after it runs only on
    // failure; if tab_title and top_bar are found but vp_pager is not, id is still R.id.vp_pager
    // when the message is built.
    missingId: {
      id = R.id.tab_title;
      SlidingTabLayout tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ToolBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      return new ActivitySubAccountDeatailBinding((LinearLayout) rootView, tabTitle, topBar,
          vpPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
