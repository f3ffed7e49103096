/*
 * Binds a banner layout with a CalendarAppointmentView, an AppCompatImageView and two
 * AutoScaleTextViews under a ConstraintLayout root, exposing each as a public final field. The two
 * inflate methods create the view tree and pass its root to bind, which may also be used on a tree
 * inflated elsewhere. bind resolves the four children in order and throws for the first one it
 * cannot find. A successful return therefore guarantees that every field refers to a found view.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.AutoScaleTextView;
import com.ralrelin.newsclient.widget.CalendarAppointmentView;

public final class ViewLiveBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CalendarAppointmentView calendarAppointmentView;

  @NonNull
  public final AppCompatImageView ivBannerLive;

  @NonNull
  public final AutoScaleTextView tvLiveBannerTime;

  @NonNull
  public final AutoScaleTextView tvLiveBannerTitle;

  /**
   * Only reachable from bind, so each argument has already passed a null check.
   */
  private ViewLiveBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarAppointmentView calendarAppointmentView,
      @NonNull AppCompatImageView ivBannerLive, @NonNull AutoScaleTextView tvLiveBannerTime,
      @NonNull AutoScaleTextView tvLiveBannerTitle) {
    this.rootView = rootView;
    this.calendarAppointmentView = calendarAppointmentView;
    this.ivBannerLive = ivBannerLive;
    this.tvLiveBannerTime = tvLiveBannerTime;
    this.tvLiveBannerTitle = tvLiveBannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off gives the root layout params that match the parent's type
    // and returns the root rather than the parent. addView runs only when attachToParent is true,
    // so parent may be null only when that flag is false.
    View root = inflater.inflate(R.layout.view_live_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block gives every lookup one shared exit. Any failed lookup jumps past the
    // constructor to the error path below, with id still set to the failed ID. For example, if the
    // calendar view is found but iv_banner_live is missing, id stays R.id.iv_banner_live and that
    // name appears in the exception.
    missingId: {
      id = R.id.calendar_appointment_view;
      CalendarAppointmentView calendarAppointmentView = ViewBindings.findChildViewById(rootView, id);
      if (calendarAppointmentView == null) {
        break missingId;
      }

      id = R.id.iv_banner_live;
      AppCompatImageView ivBannerLive = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerLive == null) {
        break missingId;
      }

      id = R.id.tv_live_banner_time;
      AutoScaleTextView tvLiveBannerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBannerTime == null) {
        break missingId;
      }

      id = R.id.tv_live_banner_title;
      AutoScaleTextView tvLiveBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBannerTitle == null) {
        break missingId;
      }

      return new ViewLiveBannerBinding((ConstraintLayout) rootView, calendarAppointmentView,
          ivBannerLive, tvLiveBannerTime, tvLiveBannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
