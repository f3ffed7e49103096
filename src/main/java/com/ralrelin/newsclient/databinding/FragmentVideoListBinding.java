/*
 * Binds the fragment_video_list layout to typed fields: a back ImageView, a comment FrameLayout, a
 * RecyclerView, a top FrameLayout and the FrameLayout root. The inflate overloads inflate the
 * layout and pass its root to bind, and bind can also be called on a root that is already
 * inflated. bind finds the four child views by resource id, stops at the first one it cannot find
 * and throws NullPointerException naming that id. So a returned binding never holds a null field.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class FragmentVideoListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fragmentVideoListBack;

  @NonNull
  public final FrameLayout fragmentVideoListCommentContainer;

  @NonNull
  public final RecyclerView fragmentVideoListRecycler;

  /**
   * This is the same object as rootView. The layout's root element carries this id, so it is
   * reachable both here and through getRoot.
   */
  @NonNull
  public final FrameLayout fragmentVideoListRoot;

  @NonNull
  public final FrameLayout fragmentVideoListTopLayout;

  private FragmentVideoListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fragmentVideoListBack,
      @NonNull FrameLayout fragmentVideoListCommentContainer,
      @NonNull RecyclerView fragmentVideoListRecycler, @NonNull FrameLayout fragmentVideoListRoot,
      @NonNull FrameLayout fragmentVideoListTopLayout) {
    this.rootView = rootView;
    this.fragmentVideoListBack = fragmentVideoListBack;
    this.fragmentVideoListCommentContainer = fragmentVideoListCommentContainer;
    this.fragmentVideoListRecycler = fragmentVideoListRecycler;
    this.fragmentVideoListRoot = fragmentVideoListRoot;
    this.fragmentVideoListTopLayout = fragmentVideoListTopLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching happens separately below. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a null result breaks out of the block with id still
    // naming that view. The checks run in the order written, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.fragment_video_list_back;
      ImageView fragmentVideoListBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoListBack == null) {
        break missingId;
      }

      id = R.id.fragment_video_list_comment_container;
      FrameLayout fragmentVideoListCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoListCommentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_video_list_recycler;
      RecyclerView fragmentVideoListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoListRecycler == null) {
        break missingId;
      }

      // The root is cast directly, without a lookup. A root of any other type throws
      // ClassCastException here rather than the missing-view exception.
      FrameLayout fragmentVideoListRoot = (FrameLayout) rootView;

      id = R.id.fragment_video_list_top_layout;
      FrameLayout fragmentVideoListTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoListTopLayout == null) {
        break missingId;
      }

      return new FragmentVideoListBinding((FrameLayout) rootView, fragmentVideoListBack,
          fragmentVideoListCommentContainer, fragmentVideoListRecycler, fragmentVideoListRoot,
          fragmentVideoListTopLayout);
    }
    // Turns the numeric id into its resource name for the message. For example, if the back and
    // comment views are found but fragment_video_list_recycler is not, the message names
    // fragment_video_list_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
