package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivityAccountDeatailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the included head layout, not the included view itself.
   */
  @NonNull
  public final ViewPlatformDetailHeadBinding detailView;

  @NonNull
  public final ViewContentRecyclerBinding layoutRy;

  @NonNull
  public final ToolBarLayout viewToolbar;

  private ActivityAccountDeatailBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPlatformDetailHeadBinding detailView,
      @NonNull ViewContentRecyclerBinding layoutRy, @NonNull ToolBarLayout viewToolbar) {
    this.rootView = rootView;
    this.detailView = detailView;
    this.layoutRy = layoutRy;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDeatailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDeatailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is fixed at false, so bind receives the layout's top
    // view; attaching is done separately with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_deatail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDeatailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the exception below.
    int id;
    missingId: {
      id = R.id.detail_view;
      View detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar lookup. A view missing inside the included head
      // layout is therefore reported by that binding's own exception, ahead of a missing toolbar.
      ViewPlatformDetailHeadBinding binding_detailView = ViewPlatformDetailHeadBinding.bind(detailView);

      id = R.id.layout_ry;
      View layoutRy = ViewBindings.findChildViewById(rootView, id);
      if (layoutRy == null) {
        break missingId;
      }
      // Same pattern for the recycler include: its own bind may throw for its own children before
      // view_toolbar is checked.
      ViewContentRecyclerBinding binding_layoutRy = ViewContentRecyclerBinding.bind(layoutRy);

      id = R.id.view_toolbar;
      ToolBarLayout viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }

      // The root cast assumes activity_account_deatail has a LinearLayout at the top, and throws
      // ClassCastException otherwise.
      return new ActivityAccountDeatailBinding((LinearLayout) rootView, binding_detailView,
          binding_layoutRy, viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
