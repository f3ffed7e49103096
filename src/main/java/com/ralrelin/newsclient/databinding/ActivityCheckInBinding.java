/*
 * Gives typed access to a Button, a LinearLayout container and three TextViews under a
 * ConstraintLayout root. inflate builds the tree and delegates to bind, which resolves each id in
 * turn. The first id that yields no view ends the search and is reported by name in a
 * NullPointerException. Otherwise the private constructor receives all five views.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ActivityCheckInBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button checkInButton;

  @NonNull
  public final LinearLayout checkInContainer;

  @NonNull
  public final TextView continuousDaysTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button checkInButton, @NonNull LinearLayout checkInContainer,
      @NonNull TextView continuousDaysTextView, @NonNull TextView statusTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkInButton = checkInButton;
    this.checkInContainer = checkInContainer;
    this.continuousDaysTextView = continuousDaysTextView;
    this.statusTextView = statusTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the layout params; the conditional addView
    // below does the attaching and needs the parent to be non-null.
    View root = inflater.inflate(R.layout.activity_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is reassigned before every lookup so that after a break it names the view that failed.
    // With statusTextView missing, the first three views were found and titleTextView is skipped.
    missingId: {
      id = R.id.checkInButton;
      Button checkInButton = ViewBindings.findChildViewById(rootView, id);
      if (checkInButton == null) {
        break missingId;
      }

      id = R.id.checkInContainer;
      LinearLayout checkInContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkInContainer == null) {
        break missingId;
      }

      id = R.id.continuousDaysTextView;
      TextView continuousDaysTextView = ViewBindings.findChildViewById(rootView, id);
      if (continuousDaysTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityCheckInBinding((ConstraintLayout) rootView, checkInButton,
          checkInContainer, continuousDaysTextView, statusTextView, titleTextView);
    }
    // Only a break reaches here; the id from the failed lookup becomes a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
