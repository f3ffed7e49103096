/*
 * Wraps the fragment_lbs_layout view tree so callers reach its top bar, city channel list, sliding
 * tab strip and ViewPager as typed fields instead of repeated ID lookups. Either inflate overload
 * builds the tree and hands it to bind, which resolves every field once and throws on the first
 * absent view. The constructor is private, so bind is the only way to get an instance. Fields are
 * final, so a binding stays tied to the views it was built from.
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
import androidx.viewpager.widget.ViewPager;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.tablayout.SlidingTabLayout;

public final class FragmentLbsLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type narrows ViewBinding's View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the top bar under R.id.header, built in bind from the found view before the
   * remaining lookups run.
   */
  @NonNull
  public final ViewTopBarLbsLayoutBinding header;

  @NonNull
  public final RecyclerView ryCityChannel;

  @NonNull
  public final SlidingTabLayout tabLbsTitle;

  @NonNull
  public final ViewPager vpLbsPager;

  private FragmentLbsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ViewTopBarLbsLayoutBinding header, @NonNull RecyclerView ryCityChannel,
      @NonNull SlidingTabLayout tabLbsTitle, @NonNull ViewPager vpLbsPager) {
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
  public static FragmentLbsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params for the root from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLbsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params for it; false stops the inflater
    // from attaching, which happens below only on request, and a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_lbs_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLbsLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ViewTopBarLbsLayoutBinding binding_header = ViewTopBarLbsLayoutBinding.bind(header);

      // Each step stores its ID in id before the lookup, so a break leaves the failing ID there:
      // if ry_city_channel is absent, id holds R.id.ry_city_channel and the message ends with a
      // name such as pkg:id/ry_city_channel.
      id = R.id.ry_city_channel;
      RecyclerView ryCityChannel = ViewBindings.findChildViewById(rootView, id);
      if (ryCityChannel == null) {
        break missingId;
      }

      id = R.id.tab_lbs_title;
      SlidingTabLayout tabLbsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabLbsTitle == null) {
        break missingId;
      }

      id = R.id.vp_lbs_pager;
      ViewPager vpLbsPager = ViewBindings.findChildViewById(rootView, id);
      if (vpLbsPager == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast requires the root itself to be a
      // LinearLayout.
      return new FragmentLbsLayoutBinding((LinearLayout) rootView, binding_header, ryCityChannel,
          tabLbsTitle, vpLbsPager);
    }
    // Turns the numeric ID into its readable resource name so the exception names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
