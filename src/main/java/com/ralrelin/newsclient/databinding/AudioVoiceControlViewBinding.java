/*
 * Holds typed references to the views of the audio voice control layout. Either inflate overload
 * builds the layout and passes its root to bind. bind looks up four required child views by ID and
 * fails fast if any is absent. It then stores those views with the root in an immutable instance,
 * and getRoot returns that root for the caller to attach or show.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class AudioVoiceControlViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView audioVoiceAnim;

  @NonNull
  public final AppCompatTextView audioVoiceClear;

  @NonNull
  public final AppCompatTextView audioVoicePlay;

  @NonNull
  public final AppCompatTextView audioVoiceTitle;

  /**
   * This is the same object as rootView, because bind fills it with the layout root itself rather
   * than with a looked-up child.
   */
  @NonNull
  public final RelativeLayout voiceRootLayout;

  private AudioVoiceControlViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView audioVoiceAnim, @NonNull AppCompatTextView audioVoiceClear,
      @NonNull AppCompatTextView audioVoicePlay, @NonNull AppCompatTextView audioVoiceTitle,
      @NonNull RelativeLayout voiceRootLayout) {
    this.rootView = rootView;
    this.audioVoiceAnim = audioVoiceAnim;
    this.audioVoiceClear = audioVoiceClear;
    this.audioVoicePlay = audioVoicePlay;
    this.audioVoiceTitle = audioVoiceTitle;
    this.voiceRootLayout = voiceRootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioVoiceControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioVoiceControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params for
    // the parent's type but still return the layout's own root, which bind needs. Attaching is
    // then done by hand below.
    View root = inflater.inflate(R.layout.audio_voice_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioVoiceControlViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each lookup writes its ID into id before searching, so after a break id names the missing
    // view. For example, if audio_voice_clear is absent, the two later lookups are skipped and id
    // stays R.id.audio_voice_clear.
    missingId: {
      id = R.id.audio_voice_anim;
      AppCompatImageView audioVoiceAnim = ViewBindings.findChildViewById(rootView, id);
      if (audioVoiceAnim == null) {
        break missingId;
      }

      id = R.id.audio_voice_clear;
      AppCompatTextView audioVoiceClear = ViewBindings.findChildViewById(rootView, id);
      if (audioVoiceClear == null) {
        break missingId;
      }

      id = R.id.audio_voice_play;
      AppCompatTextView audioVoicePlay = ViewBindings.findChildViewById(rootView, id);
      if (audioVoicePlay == null) {
        break missingId;
      }

      id = R.id.audio_voice_title;
      AppCompatTextView audioVoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioVoiceTitle == null) {
        break missingId;
      }

      RelativeLayout voiceRootLayout = (RelativeLayout) rootView;

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new AudioVoiceControlViewBinding((RelativeLayout) rootView, audioVoiceAnim,
          audioVoiceClear, audioVoicePlay, audioVoiceTitle, voiceRootLayout);
    }
    // getResourceName gives the full package:id/name form, so the message shows which view the
    // layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
