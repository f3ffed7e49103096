/*
 * Binds the FM tab screen: a FrameLayout that holds the content, a toolbar and two
 * DrawableCenterTextView tabs. inflate creates the tree from activity_fm_tab and then calls bind.
 * bind finds the four children by id, in the order they are declared, and returns them together
 * with the LinearLayout root. Any id that cannot be found makes bind throw a NullPointerException
 * naming that id, so no partly filled binding is ever returned.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.DrawableCenterTextView;
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivityFmTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentMainContent;

  @NonNull
  public final ToolBarLayout toolBarLayout;

  @NonNull
  public final DrawableCenterTextView tvFmLive;

  @NonNull
  public final DrawableCenterTextView tvFmSelect;

  /**
   * Receives views that bind has already checked for null, so every field is non-null from
   * construction on.
   */
  private ActivityFmTabBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentMainContent, @NonNull ToolBarLayout toolBarLayout,
      @NonNull DrawableCenterTextView tvFmLive, @NonNull DrawableCenterTextView tvFmSelect) {
    this.rootView = rootView;
    this.fragmentMainContent = fragmentMainContent;
    this.toolBarLayout = toolBarLayout;
    this.tvFmLive = tvFmLive;
    this.tvFmSelect = tvFmSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFmTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. A non-null parent is needed only when attachToParent
    // is true, since addView is called on it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFmTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done in the next step, so the
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_fm_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFmTabBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id first, so if one fails, the code after the block knows which one it was.
    missingId: {
      id = R.id.fragment_main_content;
      FrameLayout fragmentMainContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainContent == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      ToolBarLayout toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_fm_live;
      // Both tabs are looked up as DrawableCenterTextView; a plain TextView with the same id would
      // fail with a ClassCastException at this assignment.
      DrawableCenterTextView tvFmLive = ViewBindings.findChildViewById(rootView, id);
      if (tvFmLive == null) {
        break missingId;
      }

      id = R.id.tv_fm_select;
      DrawableCenterTextView tvFmSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvFmSelect == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found, so a missing child is
      // reported before a wrong root type would be.
      return new ActivityFmTabBinding((LinearLayout) rootView, fragmentMainContent, toolBarLayout,
          tvFmLive, tvFmSelect);
    }
    // Resolves the numeric id to its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
