/*
 * Binds a screen whose root is a FrameLayout, with a video content FrameLayout and a toolbar as
 * its children. inflate builds the tree from activity_fragment_content and then calls bind, which
 * finds both children by id. If either is absent, bind throws a NullPointerException naming the
 * missing id.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivityFragmentContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentVideoContent;

  @NonNull
  public final ToolBarLayout topBar;

  private ActivityFragmentContentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentVideoContent, @NonNull ToolBarLayout topBar) {
    this.rootView = rootView;
    this.fragmentVideoContent = fragmentVideoContent;
    this.topBar = topBar;
  }

  /**
   * The return type is narrowed to FrameLayout, so callers get the root's real type without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only sizes the root; attaching is done separately, so bind gets the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Only two lookups run: fragment_video_content first, then top_bar, which is the order in
    // which a missing id would be reported.
    missingId: {
      id = R.id.fragment_video_content;
      FrameLayout fragmentVideoContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoContent == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ToolBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Unlike most screens here, this cast expects a FrameLayout; a LinearLayout at the top of
      // the layout would throw ClassCastException.
      return new ActivityFragmentContentBinding((FrameLayout) rootView, fragmentVideoContent,
          topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
