/*
 * Wraps the notification layout, a LinearLayout whose only looked-up child is the TextView
 * stopVioce. inflate creates the layout and passes its root to bind, which checks for stop_vioce
 * and then either wraps it or throws with that id's name.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class VoiceNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stopVioce;

  /**
   * The constructor is private, so a binding exists only once bind has found stop_vioce.
   */
  private VoiceNotificationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stopVioce) {
    this.rootView = rootView;
    this.stopVioce = stopVioce;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, so bind
    // receives the right view.
    View root = inflater.inflate(R.layout.voice_notification_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceNotificationLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.stop_vioce;
      TextView stopVioce = ViewBindings.findChildViewById(rootView, id);
      if (stopVioce == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new VoiceNotificationLayoutBinding((LinearLayout) rootView, stopVioce);
    }
    // With only one lookup, the name reported is always that of stop_vioce.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
