/*
 * Binds the episode detail screen: a LinearLayout root with an AppCompatImageView, a RecyclerView,
 * two TextViews and a ToolBarLayout. inflate creates the tree without attaching it unless asked,
 * then bind looks up the five ids in a fixed order. The first lookup returning null aborts with a
 * NullPointerException naming that id. When all succeed, the root is cast and every view goes to
 * the private constructor, so the public fields are never null.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivityEpisodeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivSeriesCover;

  @NonNull
  public final RecyclerView recyclerEpisodes;

  @NonNull
  public final TextView tvSeriesDescription;

  @NonNull
  public final TextView tvSeriesTitle;

  @NonNull
  public final ToolBarLayout viewTop;

  /**
   * Callable only from bind, after each lookup has returned a view.
   */
  private ActivityEpisodeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivSeriesCover, @NonNull RecyclerView recyclerEpisodes,
      @NonNull TextView tvSeriesDescription, @NonNull TextView tvSeriesTitle,
      @NonNull ToolBarLayout viewTop) {
    this.rootView = rootView;
    this.ivSeriesCover = ivSeriesCover;
    this.recyclerEpisodes = recyclerEpisodes;
    this.tvSeriesDescription = tvSeriesDescription;
    this.tvSeriesTitle = tvSeriesTitle;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build fitting layout params
    // without adding the view; the addView below handles attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_episode_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpisodeDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The block ends early on the first null. For a layout lacking tv_series_title, the cover,
    // list and description are found, id becomes R.id.tv_series_title, and view_top is never
    // searched.
    missingId: {
      id = R.id.iv_series_cover;
      AppCompatImageView ivSeriesCover = ViewBindings.findChildViewById(rootView, id);
      if (ivSeriesCover == null) {
        break missingId;
      }

      id = R.id.recycler_episodes;
      RecyclerView recyclerEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEpisodes == null) {
        break missingId;
      }

      id = R.id.tv_series_description;
      TextView tvSeriesDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesDescription == null) {
        break missingId;
      }

      id = R.id.tv_series_title;
      TextView tvSeriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesTitle == null) {
        break missingId;
      }

      id = R.id.view_top;
      ToolBarLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast.
      return new ActivityEpisodeDetailBinding((LinearLayout) rootView, ivSeriesCover,
          recyclerEpisodes, tvSeriesDescription, tvSeriesTitle, viewTop);
    }
    // Only reachable by a break, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
