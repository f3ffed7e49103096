/*
 * Binds the list player layout: a LinearLayout root with an EpisodeGSYVideoPlayer and two
 * TextViews. The inflate overloads create the tree and pass its root to bind. bind resolves
 * detail_player, next and tv_select_video in that order and either builds the binding or throws
 * naming the first id not found.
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
import com.ralrelin.newsclient.video.episode.EpisodeGSYVideoPlayer;

public final class ActivityDeatilListPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The generic lookup in bind is assigned straight to this player type, so a view with this id of
   * another class fails at that assignment.
   */
  @NonNull
  public final EpisodeGSYVideoPlayer detailPlayer;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView tvSelectVideo;

  private ActivityDeatilListPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull EpisodeGSYVideoPlayer detailPlayer, @NonNull TextView next,
      @NonNull TextView tvSelectVideo) {
    this.rootView = rootView;
    this.detailPlayer = detailPlayer;
    this.next = next;
    this.tvSelectVideo = tvSelectVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeatilListPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeatilListPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent only supplies layout params, and the later addView needs it
    // to be non-null.
    View root = inflater.inflate(R.layout.activity_deatil_list_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeatilListPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each null result jumps past the constructor call with id set to that lookup. For example, a
    // missing next leaves id at R.id.next, and tv_select_video is not checked.
    missingId: {
      id = R.id.detail_player;
      EpisodeGSYVideoPlayer detailPlayer = ViewBindings.findChildViewById(rootView, id);
      if (detailPlayer == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.tv_select_video;
      TextView tvSelectVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectVideo == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityDeatilListPlayerBinding((LinearLayout) rootView, detailPlayer, next,
          tvSelectVideo);
    }
    // Builds the message from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
