/*
 * Collects the home screen's views from an inflated fragment_home tree into final fields, with the
 * included top bar kept as its own nested binding. inflate builds the tree and hands it to bind,
 * which looks up each id in a fixed order and throws NullPointerException naming the first one
 * missing, so a returned binding has no null field.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.CircleImageView;
import com.ralrelin.newsclient.widget.tablayout.SlidingTabLayout;

/**
 * Binds fragment_home (HomeFragment): the included main top bar, the channel tabs with the
 * add-channel button, the share bar of the current channel, the channel pages, and the floating ad
 * (fab) with its hide button laid over them.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnToggleFab;

  @NonNull
  public final CircleImageView fab;

  @NonNull
  public final ImageView ivMenuAdd;

  @NonNull
  public final SlidingTabLayout tabTitle;

  /**
   * A binding rather than a view, so callers reach the top bar's children through it; it is
   * created inside bind before the fields after it are looked up.
   */
  @NonNull
  public final ViewTopBarMainLayoutBinding topBar;

  @NonNull
  public final TextView tvShareChannel;

  @NonNull
  public final LinearLayout viewShareChannel;

  @NonNull
  public final ViewPager vpPager;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnToggleFab,
      @NonNull CircleImageView fab, @NonNull ImageView ivMenuAdd,
      @NonNull SlidingTabLayout tabTitle, @NonNull ViewTopBarMainLayoutBinding topBar,
      @NonNull TextView tvShareChannel, @NonNull LinearLayout viewShareChannel,
      @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.btnToggleFab = btnToggleFab;
    this.fab = fab;
    this.ivMenuAdd = ivMenuAdd;
    this.tabTitle = tabTitle;
    this.topBar = topBar;
    this.tvShareChannel = tvShareChannel;
    this.viewShareChannel = viewShareChannel;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is added to it below when asked.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Each id is checked in turn; a missing one breaks out at once, so later views are not looked
    // up and only the first gap is reported.
    missingId: {
      id = R.id.btn_toggle_fab;
      ImageButton btnToggleFab = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleFab == null) {
        break missingId;
      }

      // findChildViewById is generic, so its result is cast to CircleImageView at this assignment;
      // a view of another class under this id fails with ClassCastException, not the missing-view
      // message.
      id = R.id.fab;
      CircleImageView fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.iv_menu_add;
      ImageView ivMenuAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuAdd == null) {
        break missingId;
      }

      id = R.id.tab_title;
      SlidingTabLayout tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The included top bar is bound at once; a view missing inside it throws from that bind.
      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Because this runs before tv_share_channel, view_share_channel and vp_pager are checked, a
      // fault inside the top bar is reported ahead of any of theirs.
      ViewTopBarMainLayoutBinding binding_topBar = ViewTopBarMainLayoutBinding.bind(topBar);

      id = R.id.tv_share_channel;
      TextView tvShareChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvShareChannel == null) {
        break missingId;
      }

      id = R.id.view_share_channel;
      LinearLayout viewShareChannel = ViewBindings.findChildViewById(rootView, id);
      if (viewShareChannel == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // Reached only after all eight lookups and the top bar bind succeed; the FrameLayout cast of
      // the root comes last.
      return new FragmentHomeBinding((FrameLayout) rootView, btnToggleFab, fab, ivMenuAdd, tabTitle,
          binding_topBar, tvShareChannel, viewShareChannel, vpPager);
    }
    // Example: a layout without vp_pager passes the first seven lookups and the top bar bind,
    // leaves id at R.id.vp_pager, and throws with that id's full resource name after the prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
