/*
 * Binds a LinearLayout root with a Button and two TextViews to typed fields. Both inflate
 * overloads end in bind, which finds btn_show_episodes, tv_episode_info and tv_selected_episode in
 * that order. A missing view stops the search and is reported by resource name; otherwise the
 * private constructor stores all three.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ActivityEpisodeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShowEpisodes;

  @NonNull
  public final TextView tvEpisodeInfo;

  @NonNull
  public final TextView tvSelectedEpisode;

  /**
   * Private, leaving bind as the only producer, so every field is non-null.
   */
  private ActivityEpisodeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnShowEpisodes, @NonNull TextView tvEpisodeInfo,
      @NonNull TextView tvSelectedEpisode) {
    this.rootView = rootView;
    this.btnShowEpisodes = btnShowEpisodes;
    this.tvEpisodeInfo = tvEpisodeInfo;
    this.tvSelectedEpisode = tvSelectedEpisode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpisodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpisodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params at inflation; attaching is a separate step and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_episode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpisodeLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With tv_episode_info absent, the button is found, id becomes R.id.tv_episode_info at the
    // break, and tv_selected_episode is not looked up.
    missingId: {
      id = R.id.btn_show_episodes;
      Button btnShowEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (btnShowEpisodes == null) {
        break missingId;
      }

      id = R.id.tv_episode_info;
      TextView tvEpisodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeInfo == null) {
        break missingId;
      }

      id = R.id.tv_selected_episode;
      TextView tvSelectedEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedEpisode == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ActivityEpisodeLayoutBinding((LinearLayout) rootView, btnShowEpisodes,
          tvEpisodeInfo, tvSelectedEpisode);
    }
    // Turns the id held at the break into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
