/*
 * Keeps typed references to the four required views of the splash screen layout: a banner, an
 * enter button, an image and a round progress bar. inflate parses the layout and hands the root to
 * bind, which looks up each id in order and builds the holder only when every view is found. A
 * missing id ends binding with a NullPointerException naming it, and the root must be a
 * RelativeLayout because bind casts it.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.RoundProgressBar;
import com.youth.banner.Banner;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a Banner in the layout; bind casts each lookup to the declared field type and throws
   * ClassCastException on a mismatch.
   */
  @NonNull
  public final Banner bannerAd;

  @NonNull
  public final Button btnEnterapp;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final RoundProgressBar roundProgressBar;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull Banner bannerAd,
      @NonNull Button btnEnterapp, @NonNull ImageView ivSplash,
      @NonNull RoundProgressBar roundProgressBar) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.btnEnterapp = btnEnterapp;
    this.ivSplash = ivSplash;
    this.roundProgressBar = roundProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind searches;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Checked in order banner_ad, btn_enterapp, iv_splash, roundProgressBar, so the first absent
      // one in that order is the one reported.
      id = R.id.banner_ad;
      Banner bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.btn_enterapp;
      Button btnEnterapp = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterapp == null) {
        break missingId;
      }

      id = R.id.iv_splash;
      ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.roundProgressBar;
      RoundProgressBar roundProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressBar == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; another root class throws ClassCastException here even
      // when all four children were found.
      return new ActivitySplashBinding((RelativeLayout) rootView, bannerAd, btnEnterapp, ivSplash,
          roundProgressBar);
    }
    // id holds the id whose lookup returned null, since each step assigns it before looking up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
