/*
 * Binds the invitation screen: a button, an image, a toolbar and a text view under a LinearLayout
 * root. inflate builds the tree from activity_invitation and then calls bind. bind fetches the
 * four children by id in a fixed order and returns them with the root. The first id that is absent
 * makes bind throw a NullPointerException with that id's resource name, so no binding ever holds a
 * null field.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivityInvitationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInvitation;

  @NonNull
  public final ImageView ivInvitation;

  @NonNull
  public final ToolBarLayout topBar;

  @NonNull
  public final TextView tvInvitation;

  /**
   * Private: the only caller is bind, which passes only views it has found.
   */
  private ActivityInvitationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnInvitation, @NonNull ImageView ivInvitation,
      @NonNull ToolBarLayout topBar, @NonNull TextView tvInvitation) {
    this.rootView = rootView;
    this.btnInvitation = btnInvitation;
    this.ivInvitation = ivInvitation;
    this.topBar = topBar;
    this.tvInvitation = tvInvitation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's root itself; when attachToParent
    // is true, the root is added by hand below.
    View root = inflater.inflate(R.layout.activity_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvitationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup records its id before searching, so the code after the block can report which
    // view was missing; the order is btn_invitation, iv_invitation, top_bar, tv_invitation.
    missingId: {
      id = R.id.btn_invitation;
      Button btnInvitation = ViewBindings.findChildViewById(rootView, id);
      if (btnInvitation == null) {
        break missingId;
      }

      id = R.id.iv_invitation;
      ImageView ivInvitation = ViewBindings.findChildViewById(rootView, id);
      if (ivInvitation == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ToolBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_invitation;
      TextView tvInvitation = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitation == null) {
        break missingId;
      }

      // All four children were found; the cast now requires the layout's top element to be a
      // LinearLayout.
      return new ActivityInvitationBinding((LinearLayout) rootView, btnInvitation, ivInvitation,
          topBar, tvInvitation);
    }
    // Reached only when a lookup came back null; the id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
