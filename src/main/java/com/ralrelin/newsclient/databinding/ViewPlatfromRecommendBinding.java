/*
 * Binds the view_platfrom_recommend layout, a LinearLayout root wrapping a single
 * RecommendPlatformViewLayout. Both inflate overloads end in bind, the only place where the child
 * is resolved and the holder is built.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.RecommendPlatformViewLayout;

public final class ViewPlatfromRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child reference; it is set once in the constructor and its type comes from the
   * project's widget package.
   */
  @NonNull
  public final RecommendPlatformViewLayout viewRecommend;

  private ViewPlatfromRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull RecommendPlatformViewLayout viewRecommend) {
    this.rootView = rootView;
    this.viewRecommend = viewRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlatfromRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlatfromRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. Because of the explicit addView below, attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_platfrom_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlatfromRecommendBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child the labelled block has one exit. Either the holder is returned,
    // or control falls through to the error with id set to view_recommend.
    missingId: {
      id = R.id.view_recommend;
      RecommendPlatformViewLayout viewRecommend = ViewBindings.findChildViewById(rootView, id);
      if (viewRecommend == null) {
        break missingId;
      }

      return new ViewPlatfromRecommendBinding((LinearLayout) rootView, viewRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
