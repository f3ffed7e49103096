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
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelin.newsclient.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_home_view (HomeViewFragment): the included main top bar, the channel tabs with
 * the add-channel button, and the ViewPager2 of channel pages.
 */
public final class FragmentHomeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenuAdd;

  @NonNull
  public final TabLayout tabTitle;

  @NonNull
  public final ViewTopBarMainLayoutBinding topBar;

  @NonNull
  public final ViewPager2 vpPager;

  private FragmentHomeViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenuAdd,
      @NonNull TabLayout tabTitle, @NonNull ViewTopBarMainLayoutBinding topBar,
      @NonNull ViewPager2 vpPager) {
    this.rootView = rootView;
    this.ivMenuAdd = ivMenuAdd;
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
  public static FragmentHomeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is added to it below when asked.
    View root = inflater.inflate(R.layout.fragment_home_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    missingId: {
      id = R.id.iv_menu_add;
      ImageView ivMenuAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuAdd == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TabLayout tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The included top bar is bound at once; a view missing inside it throws from that bind.
      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      ViewTopBarMainLayoutBinding binding_topBar = ViewTopBarMainLayoutBinding.bind(topBar);

      id = R.id.vp_pager;
      ViewPager2 vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      return new FragmentHomeViewBinding((LinearLayout) rootView, ivMenuAdd, tabTitle,
          binding_topBar, vpPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
