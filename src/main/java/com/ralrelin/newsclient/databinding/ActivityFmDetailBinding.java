/*
 * Binds the FM detail screen: a bottom bar, a toolbar, six text views and a MediaPlayView, all
 * reachable through public final fields. inflate builds the tree from activity_fm_detail, then
 * bind collects the nine children by id and wraps them with the root in one object. The lookups
 * stop at the first id that is absent and throw a NullPointerException carrying that id's resource
 * name. Callers must keep the view tree alive for as long as they use these fields, because the
 * fields point into that tree.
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
import com.ralrelin.newsclient.view.MediaPlayView;
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivityFmDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ToolBarLayout topBar;

  @NonNull
  public final TextView tvMusic;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPause;

  @NonNull
  public final TextView tvPre;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final MediaPlayView voice;

  /**
   * Takes every view already resolved, so an instance never holds a null field. Only bind calls
   * it.
   */
  private ActivityFmDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBottom, @NonNull ToolBarLayout topBar, @NonNull TextView tvMusic,
      @NonNull TextView tvNext, @NonNull TextView tvPause, @NonNull TextView tvPre,
      @NonNull TextView tvStart, @NonNull TextView tvStop, @NonNull MediaPlayView voice) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.topBar = topBar;
    this.tvMusic = tvMusic;
    this.tvNext = tvNext;
    this.tvPause = tvPause;
    this.tvPre = tvPre;
    this.tvStart = tvStart;
    this.tvStop = tvStop;
    this.voice = voice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form used by activities: with no parent, the root gets no layout params from a
    // container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, because the inflater would otherwise
    // return the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.activity_fm_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFmDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The order of the checks sets which id is reported. If both layout_bottom and voice were
    // absent, the message names layout_bottom, since it is checked first.
    missingId: {
      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ToolBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_music;
      TextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_pause;
      TextView tvPause = ViewBindings.findChildViewById(rootView, id);
      if (tvPause == null) {
        break missingId;
      }

      id = R.id.tv_pre;
      TextView tvPre = ViewBindings.findChildViewById(rootView, id);
      if (tvPre == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.voice;
      // The generic lookup takes its type from the variable it is assigned to. If a view with this
      // id exists but is not a MediaPlayView, the assignment throws a ClassCastException instead
      // of the missing-view error.
      MediaPlayView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed. The cast is only reached once
      // all nine lookups have succeeded.
      return new ActivityFmDetailBinding((LinearLayout) rootView, layoutBottom, topBar, tvMusic,
          tvNext, tvPause, tvPre, tvStart, tvStop, voice);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
