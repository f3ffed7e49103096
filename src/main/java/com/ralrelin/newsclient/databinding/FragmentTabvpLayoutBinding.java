/*
 * Wraps the fragment_tabvp_layout tree and exposes its TabLayout and ViewPager2 as typed fields.
 * inflate builds the tree and passes it to bind, which looks up both views by ID, tabs first, and
 * throws on the first one missing. The private constructor means bind is the only way to create an
 * instance.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelin.newsclient.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentTabvpLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Tab strip found under R.id.tab_title; nothing in this class links it to vpPager.
   */
  @NonNull
  public final TabLayout tabTitle;

  @NonNull
  public final ViewPager2 vpPager;

  private FragmentTabvpLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabTitle, @NonNull ViewPager2 vpPager) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabvpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabvpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tabvp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabvpLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.tab_title;
      TabLayout tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // If tab_title was found but vp_pager is not, id now holds R.id.vp_pager, so the exception
      // names the pager, for example pkg:id/vp_pager.
      id = R.id.vp_pager;
      ViewPager2 vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new FragmentTabvpLayoutBinding((ConstraintLayout) rootView, tabTitle, vpPager);
    }
    // Converts the stored ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
