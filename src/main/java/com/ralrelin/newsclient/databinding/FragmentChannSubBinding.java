/*
 * Collects the two views of an inflated fragment_chann_sub tree into final fields, so callers read
 * tabTitle and vpPager without searching the tree themselves. Both inflate overloads end in bind,
 * which builds the binding only after each lookup returns a view and otherwise throws, so a
 * returned binding never has a null field.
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
import com.ralrelin.newsclient.widget.tablayout.SlidingTabLayout;

/**
 * Binds fragment_chann_sub: a SlidingTabLayout above the ViewPager whose pages it names
 * (ChannelSubFragment, ChannelSubVideoFragment).
 */
public final class FragmentChannSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout tabTitle;

  @NonNull
  public final ViewPager vpPager;

  private FragmentChannSubBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout tabTitle, @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is added to it below when asked.
    View root = inflater.inflate(R.layout.fragment_chann_sub, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument inflate passes null with
    // false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannSubBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // tab_title is checked before vp_pager, and the first one missing ends the block, so the
    // exception names tab_title even when both are absent.
    missingId: {
      id = R.id.tab_title;
      SlidingTabLayout tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a LinearLayout
      // fails with ClassCastException rather than the missing-view message.
      return new FragmentChannSubBinding((LinearLayout) rootView, tabTitle, vpPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
