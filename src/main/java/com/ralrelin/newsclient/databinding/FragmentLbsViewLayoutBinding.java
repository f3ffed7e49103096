/*
 * Wraps the fragment_lbs_view_layout tree, exposing a top bar, city channel list, Material
 * TabLayout and ViewPager2 as typed fields. It mirrors the LBS binding above but with these widget
 * types. inflate builds the tree and passes it to bind, which looks the views up in a fixed order
 * and throws naming the first one missing. The private constructor leaves bind as the only way to
 * create an instance, with every field final.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelin.newsclient.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentLbsViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding wrapping the view found under R.id.header; it is built before the list, tabs
   * and pager are looked up.
   */
  @NonNull
  public final ViewTopBarLbsLayoutBinding header;

  @NonNull
  public final RecyclerView ryCityChannel;

  @NonNull
  public final TabLayout tabLbsTitle;

  @NonNull
  public final ViewPager2 vpLbsPager;

  private FragmentLbsViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ViewTopBarLbsLayoutBinding header, @NonNull RecyclerView ryCityChannel,
      @NonNull TabLayout tabLbsTitle, @NonNull ViewPager2 vpLbsPager) {
    this.rootView = rootView;
    this.header = header;
    this.ryCityChannel = ryCityChannel;
    this.tabLbsTitle = tabLbsTitle;
    this.vpLbsPager = vpLbsPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLbsViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are built for the root and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLbsViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root get layout params without being attached;
    // attaching happens below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_lbs_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLbsViewLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ViewTopBarLbsLayoutBinding binding_header = ViewTopBarLbsLayoutBinding.bind(header);

      id = R.id.ry_city_channel;
      RecyclerView ryCityChannel = ViewBindings.findChildViewById(rootView, id);
      if (ryCityChannel == null) {
        break missingId;
      }

      // If header and ry_city_channel were found but tab_lbs_title is not, id now holds
      // R.id.tab_lbs_title, so the message names the tab strip, for example pkg:id/tab_lbs_title.
      id = R.id.tab_lbs_title;
      TabLayout tabLbsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabLbsTitle == null) {
        break missingId;
      }

      id = R.id.vp_lbs_pager;
      ViewPager2 vpLbsPager = ViewBindings.findChildViewById(rootView, id);
      if (vpLbsPager == null) {
        break missingId;
      }

      // Only reached once header, list, tabs and pager are all non-null; the root must itself be a
      // LinearLayout for the cast.
      return new FragmentLbsViewLayoutBinding((LinearLayout) rootView, binding_header, ryCityChannel,
          tabLbsTitle, vpLbsPager);
    }
    // Resolves the stored ID to its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
