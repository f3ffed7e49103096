/*
 * Binds the loading cover layout, a RelativeLayout root with a single ProgressBar, and exposes
 * that bar as a final field. Both inflate overloads inflate the layout and pass the root to bind.
 * bind finds the bar by ID or throws with the missing ID's resource name.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class LayoutLoadingCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar coverPlayerLoadingViewLoading;

  private LayoutLoadingCoverBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar coverPlayerLoadingViewLoading) {
    this.rootView = rootView;
    this.coverPlayerLoadingViewLoading = coverPlayerLoadingViewLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added, so root is the layout's own top view and not
    // the parent that an attaching inflate would return. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_loading_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingCoverBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // With only one lookup, the labeled block just routes a missing ProgressBar to the exception
    // below.
    missingId: {
      id = R.id.cover_player_loading_view_loading;
      ProgressBar coverPlayerLoadingViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerLoadingViewLoading == null) {
        break missingId;
      }

      return new LayoutLoadingCoverBinding((RelativeLayout) rootView,
          coverPlayerLoadingViewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
