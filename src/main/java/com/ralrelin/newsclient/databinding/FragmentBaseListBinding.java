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

/**
 * Binds fragment_base_list, the screen of BaseQuickerRecyclerActivity: a tool bar above the
 * included list layout view_content_recycler (layoutRy).
 */
public final class FragmentBaseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewContentRecyclerBinding layoutRy;

  @NonNull
  public final ToolBarLayout viewToolbar;

  private FragmentBaseListBinding(@NonNull LinearLayout rootView,
      @NonNull ViewContentRecyclerBinding layoutRy, @NonNull ToolBarLayout viewToolbar) {
    this.rootView = rootView;
    this.layoutRy = layoutRy;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is added to it below when asked.
    View root = inflater.inflate(R.layout.fragment_base_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    missingId: {
      // The included layout is bound at once; a view missing inside it throws from that bind.
      id = R.id.layout_ry;
      View layoutRy = ViewBindings.findChildViewById(rootView, id);
      if (layoutRy == null) {
        break missingId;
      }
      ViewContentRecyclerBinding binding_layoutRy = ViewContentRecyclerBinding.bind(layoutRy);

      id = R.id.view_toolbar;
      ToolBarLayout viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }

      return new FragmentBaseListBinding((LinearLayout) rootView, binding_layoutRy, viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
