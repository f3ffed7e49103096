package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelin.newsclient.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_chann_sub_view: a TabLayout laid over the top of a ViewPager2. viewContent is the
 * root itself, whose background colour VideoTabFragment changes.
 */
public final class FragmentChannSubViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout tabTitle;

  @NonNull
  public final FrameLayout viewContent;

  @NonNull
  public final ViewPager2 vpPager;

  private FragmentChannSubViewBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabTitle,
      @NonNull FrameLayout viewContent, @NonNull ViewPager2 vpPager) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
    this.viewContent = viewContent;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannSubViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannSubViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is added to it below when asked.
    View root = inflater.inflate(R.layout.fragment_chann_sub_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannSubViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    missingId: {
      id = R.id.tab_title;
      TabLayout tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The root needs no lookup; rootView and viewContent are the same object.
      FrameLayout viewContent = (FrameLayout) rootView;

      id = R.id.vp_pager;
      ViewPager2 vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      return new FragmentChannSubViewBinding((FrameLayout) rootView, tabTitle, viewContent,
          vpPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
