/*
 * Binds the invitation layout's root LinearLayout, a Button, two TextViews and an ImageView into
 * final fields. bind looks up four children in the order btn_invitation, copy_invitation,
 * iv_invitation, tv_invitation and stops at the first that is absent. Because both inflate
 * overloads go through bind, a binding only exists when all four views were found.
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

public final class ViewInvitationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInvitation;

  @NonNull
  public final TextView copyInvitation;

  @NonNull
  public final ImageView ivInvitation;

  @NonNull
  public final TextView tvInvitation;

  private ViewInvitationBinding(@NonNull LinearLayout rootView, @NonNull Button btnInvitation,
      @NonNull TextView copyInvitation, @NonNull ImageView ivInvitation,
      @NonNull TextView tvInvitation) {
    this.rootView = rootView;
    this.btnInvitation = btnInvitation;
    this.copyInvitation = copyInvitation;
    this.ivInvitation = ivInvitation;
    this.tvInvitation = tvInvitation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but attach false. Attachment is then done by
    // hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInvitationBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so a break at any step leaves the failed ID for the
      // exception. For example, if only iv_invitation is missing, the first two lookups pass and
      // the third break reports iv_invitation.
      id = R.id.btn_invitation;
      Button btnInvitation = ViewBindings.findChildViewById(rootView, id);
      if (btnInvitation == null) {
        break missingId;
      }

      id = R.id.copy_invitation;
      TextView copyInvitation = ViewBindings.findChildViewById(rootView, id);
      if (copyInvitation == null) {
        break missingId;
      }

      id = R.id.iv_invitation;
      ImageView ivInvitation = ViewBindings.findChildViewById(rootView, id);
      if (ivInvitation == null) {
        break missingId;
      }

      id = R.id.tv_invitation;
      TextView tvInvitation = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitation == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children resolve, and a different
      // root type throws ClassCastException.
      return new ViewInvitationBinding((LinearLayout) rootView, btnInvitation, copyInvitation,
          ivInvitation, tvInvitation);
    }
    // Only a break reaches here, so id is never left at an ID that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
