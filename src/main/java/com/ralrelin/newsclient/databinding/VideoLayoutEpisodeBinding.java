/*
 * Holds typed references to the views of the video_layout_episode layout. Inflation and binding
 * follow the same path as the other bindings: inflate builds the tree, and bind looks up eighteen
 * required children by id before calling the private constructor. The fields fullscreen,
 * tvNextVideo and tvSelectVideo are what distinguish this binding's required set. A missing child,
 * or a root that is not a RelativeLayout, ends in an exception rather than a partly filled
 * binding.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class VideoLayoutEpisodeBinding implements ViewBinding {
  /**
   * Root of the bound tree; every public field points at a view somewhere beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final ImageView back;
  @NonNull
  public final ProgressBar bottomProgressbar;
  @NonNull
  public final TextView current;
  @NonNull
  public final ImageView fullscreen;
  @NonNull
  public final LinearLayout layoutBottom;
  @NonNull
  public final LinearLayout layoutTop;
  @NonNull
  public final ImageView lockScreen;
  @NonNull
  public final SeekBar progress;
  @NonNull
  public final ImageView smallClose;
  @NonNull
  public final ImageView start;
  @NonNull
  public final FrameLayout surfaceContainer;
  @NonNull
  public final RelativeLayout thumb;
  @NonNull
  public final ImageView thumbImage;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView total;
  @NonNull
  public final TextView tvNextVideo;
  @NonNull
  public final TextView tvSelectVideo;
  /**
   * Only bind calls this, after every lookup has returned a non-null view, so each field is set
   * exactly once and never null.
   */
  private VideoLayoutEpisodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ProgressBar bottomProgressbar, @NonNull TextView current,
      @NonNull ImageView fullscreen, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutTop, @NonNull ImageView lockScreen,
      @NonNull SeekBar progress, @NonNull ImageView smallClose, @NonNull ImageView start,
      @NonNull FrameLayout surfaceContainer, @NonNull RelativeLayout thumb,
      @NonNull ImageView thumbImage, @NonNull TextView title, @NonNull TextView total,
      @NonNull TextView tvNextVideo, @NonNull TextView tvSelectVideo) {
    this.rootView = rootView;
    this.back = back;
    this.bottomProgressbar = bottomProgressbar;
    this.current = current;
    this.fullscreen = fullscreen;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.lockScreen = lockScreen;
    this.progress = progress;
    this.smallClose = smallClose;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.thumbImage = thumbImage;
    this.title = title;
    this.total = total;
    this.tvNextVideo = tvNextVideo;
    this.tvSelectVideo = tvSelectVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Yields a detached root with no parent layout params; the caller decides where to attach it.
   */
  @NonNull
  public static VideoLayoutEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLayoutEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater size the root for that parent
    // without adding it yet.
    View root = inflater.inflate(R.layout.video_layout_episode, parent, false);
    // Adding the view after inflation means bind receives the layout's root, whichever way
    // attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails if any of the eighteen ids listed below is missing under rootView.
   */
  @NonNull
  public static VideoLayoutEpisodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The lookup order here decides which id is reported when several views are missing: only the
    // first absent one in this sequence is named.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_progressbar;
      ProgressBar bottomProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressbar == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      // fullscreen is required here; a tree without it stops at this step and the views after it
      // are not searched.
      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.lock_screen;
      ImageView lockScreen = ViewBindings.findChildViewById(rootView, id);
      if (lockScreen == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.small_close;
      ImageView smallClose = ViewBindings.findChildViewById(rootView, id);
      if (smallClose == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // tv_next_video and tv_select_video are the last two lookups, so a tree that lacks only
      // these gets through every earlier check first.
      id = R.id.tv_next_video;
      TextView tvNextVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvNextVideo == null) {
        break missingId;
      }

      id = R.id.tv_select_video;
      TextView tvSelectVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectVideo == null) {
        break missingId;
      }

      // All eighteen views were found; the RelativeLayout cast fails with ClassCastException for a
      // tree whose root has another type.
      return new VideoLayoutEpisodeBinding((RelativeLayout) rootView, back, bottomProgressbar,
          current, fullscreen, layoutBottom, layoutTop, lockScreen, progress, smallClose, start,
          surfaceContainer, thumb, thumbImage, title, total, tvNextVideo, tvSelectVideo);
    }
    // The id still holds the value set just before the failed lookup, which getResourceName turns
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
