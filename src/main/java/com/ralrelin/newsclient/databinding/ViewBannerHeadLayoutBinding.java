/*
 * Binds the view_banner_head_layout tree, exposing its image view, its Banner, and its
 * LinearLayout root. bind looks up banner_ad and banner_view by id, but takes bannerContent from
 * the root itself. As a result, bannerContent and getRoot() return the same object.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.youth.banner.Banner;

public final class ViewBannerHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bannerAd;

  @NonNull
  public final LinearLayout bannerContent;

  @NonNull
  public final Banner bannerView;

  private ViewBannerHeadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bannerAd, @NonNull LinearLayout bannerContent,
      @NonNull Banner bannerView) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.bannerContent = bannerContent;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_banner_head_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerHeadLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.banner_ad;
      AppCompatImageView bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      // No lookup is needed here: the root is itself the LinearLayout behind bannerContent, so id
      // is not updated and a failure further on still reports banner_view.
      LinearLayout bannerContent = (LinearLayout) rootView;

      id = R.id.banner_view;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The root is cast twice, once for bannerContent above and once here, so a non-LinearLayout
      // root fails at the first cast.
      return new ViewBannerHeadLayoutBinding((LinearLayout) rootView, bannerAd, bannerContent,
          bannerView);
    }
    // id is the first of banner_ad or banner_view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
