/*
 * Gives typed access to the views of the activity_invitation_firend layout, whose root must be a
 * LinearLayout. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * three required children by id in a fixed order and wraps two of them in their own binding
 * classes. All references are final, so the object reflects the tree as found at bind time.
 */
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

public final class ActivityInvitationFirendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view: the included layout's children are reached through this object
   * rather than through fields here.
   */
  @NonNull
  public final ViewInvitationBinding invitationLayout;

  @NonNull
  public final ViewContentRecyclerBinding ryBody;

  @NonNull
  public final ToolBarLayout viewToolbar;

  private ActivityInvitationFirendBinding(@NonNull LinearLayout rootView,
      @NonNull ViewInvitationBinding invitationLayout, @NonNull ViewContentRecyclerBinding ryBody,
      @NonNull ToolBarLayout viewToolbar) {
    this.rootView = rootView;
    this.invitationLayout = invitationLayout;
    this.ryBody = ryBody;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitationFirendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitationFirendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking not to attach lets the inflater build layout params suited to
    // that parent; the root is then added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_invitation_firend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvitationFirendBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.invitationLayout;
      View invitationLayout = ViewBindings.findChildViewById(rootView, id);
      if (invitationLayout == null) {
        break missingId;
      }
      ViewInvitationBinding binding_invitationLayout = ViewInvitationBinding.bind(invitationLayout);

      id = R.id.ry_body;
      View ryBody = ViewBindings.findChildViewById(rootView, id);
      if (ryBody == null) {
        break missingId;
      }
      ViewContentRecyclerBinding binding_ryBody = ViewContentRecyclerBinding.bind(ryBody);

      id = R.id.view_toolbar;
      ToolBarLayout viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException, even after all lookups succeeded.
      return new ActivityInvitationFirendBinding((LinearLayout) rootView, binding_invitationLayout,
          binding_ryBody, viewToolbar);
    }
    // id still holds the last id tried, so the message names the first absent view, e.g. ending in
    // :id/ry_body when only that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
