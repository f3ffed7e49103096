/*
 * Binds the feedback screen's view tree and exposes its commit button, two text fields and toolbar
 * as final fields. inflate builds the tree from activity_feedback_layout and passes its root to
 * bind; bind can also be called on a tree that was inflated elsewhere. bind looks up each view by
 * id in a fixed order. The first id it cannot find ends the walk with a NullPointerException
 * naming that id, so a binding object exists only when every view was found.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivityFeedbackLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFbCommit;

  @NonNull
  public final EditText edFbContent;

  @NonNull
  public final EditText edFbPhone;

  @NonNull
  public final ToolBarLayout viewTop;

  /**
   * Private, so bind is the only way to get an instance, and all five references are set once and
   * never change.
   */
  private ActivityFeedbackLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFbCommit, @NonNull EditText edFbContent, @NonNull EditText edFbPhone,
      @NonNull ToolBarLayout viewTop) {
    this.rootView = rootView;
    this.btnFbCommit = btnFbCommit;
    this.edFbContent = edFbContent;
    this.edFbPhone = edFbPhone;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that suit it, but attachToRoot stays
    // false. With true, the inflater would return the parent rather than the new root. Attaching
    // is done by hand below, so bind always gets the inflated root.
    View root = inflater.inflate(R.layout.activity_feedback_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block to the code after it. A full pass returns
    // from inside the block, so the lines after it run only when a view is missing.
    missingId: {
      id = R.id.btn_fb_commit;
      Button btnFbCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnFbCommit == null) {
        break missingId;
      }

      id = R.id.ed_fb_content;
      EditText edFbContent = ViewBindings.findChildViewById(rootView, id);
      if (edFbContent == null) {
        break missingId;
      }

      id = R.id.ed_fb_phone;
      EditText edFbPhone = ViewBindings.findChildViewById(rootView, id);
      if (edFbPhone == null) {
        break missingId;
      }

      id = R.id.view_top;
      ToolBarLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityFeedbackLayoutBinding((LinearLayout) rootView, btnFbCommit, edFbContent,
          edFbPhone, viewTop);
    }
    // getResourceName turns the numeric id into its resource name for the message. This is why id
    // was kept up to date before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
