/*
 * Wraps the play view layout, whose root RelativeLayout is exposed twice, through getRoot and as
 * voicePlay, next to the AppCompatImageView voiceReadPlayBtn. bind takes voicePlay straight from
 * the root instead of searching for it, so the only lookup that can fail is voice_read_play_btn.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class VoiceReadPlayViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout voicePlay;

  @NonNull
  public final AppCompatImageView voiceReadPlayBtn;

  /**
   * The constructor is private, so instances come only from bind, with the button already checked
   * to be non-null.
   */
  private VoiceReadPlayViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout voicePlay, @NonNull AppCompatImageView voiceReadPlayBtn) {
    this.rootView = rootView;
    this.voicePlay = voicePlay;
    this.voiceReadPlayBtn = voiceReadPlayBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceReadPlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceReadPlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the layout root, which bind needs; a true flag
    // with a null parent makes addView below throw.
    View root = inflater.inflate(R.layout.voice_read_play_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceReadPlayViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // The root itself is the voicePlay view, so no search is made; if the root is not a
      // RelativeLayout, this cast throws ClassCastException before any id is tried.
      RelativeLayout voicePlay = (RelativeLayout) rootView;

      id = R.id.voice_read_play_btn;
      AppCompatImageView voiceReadPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceReadPlayBtn == null) {
        break missingId;
      }

      // voicePlay and rootView are the same object, so getRoot() == voicePlay holds for every
      // binding.
      return new VoiceReadPlayViewBinding((RelativeLayout) rootView, voicePlay, voiceReadPlayBtn);
    }
    // Only voice_read_play_btn can be reported here, because the root needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
