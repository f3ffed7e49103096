/*
 * Binds a RelativeLayout root that holds a ViewPager2, with inflate feeding the new layout into
 * bind.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelin.newsclient.R;

public final class ActivityViewPager2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind sets it to the root itself, so this field and getRoot return the
   * same view.
   */
  @NonNull
  public final RelativeLayout videoVpContent;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityViewPager2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout videoVpContent, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.videoVpContent = videoVpContent;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPager2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPager2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the layout root, not the parent, goes to
    // bind; addView attaches it afterwards when asked.
    View root = inflater.inflate(R.layout.activity_view_pager2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPager2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which goes into the exception message.
    int id;
    missingId: {
      // The root is cast instead of looked up, so a root that is not a RelativeLayout fails with
      // ClassCastException, not the missing-view exception.
      RelativeLayout videoVpContent = (RelativeLayout) rootView;

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new ActivityViewPager2Binding((RelativeLayout) rootView, videoVpContent, viewPager2);
    }
    // Only view_pager2 can reach this line, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
