/*
 * Inflates or wraps the voice layout and exposes its close and play images, the two time labels
 * and the seek bar as fields that are looked up once, when the binding is made. Both inflate
 * overloads end in bind. bind checks each id in a fixed order, then either builds the binding or
 * throws with the name of the first id it could not find. Callers read the fields directly, and
 * getRoot returns the LinearLayout that holds them.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewVoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView play;

  @NonNull
  public final AppCompatSeekBar seekBar;

  /**
   * The constructor is private, so instances come only from bind, after every view has been
   * checked to be non-null.
   */
  private ViewVoiceLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView current, @NonNull TextView duration, @NonNull ImageView play,
      @NonNull AppCompatSeekBar seekBar) {
    this.rootView = rootView;
    this.close = close;
    this.current = current;
    this.duration = duration;
    this.play = play;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of the parent, so the add
    // below happens only on request; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_voice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoiceLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewVoiceLayoutBinding((LinearLayout) rootView, close, current, duration, play,
          seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If close is absent, the message ends in "com.ralrelin.newsclient:id/close". Later missing
    // views are not reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
