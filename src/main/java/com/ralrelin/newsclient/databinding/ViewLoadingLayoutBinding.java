/*
 * Binds a loading layout whose root LinearLayout holds a FlashView. inflate passes the inflated
 * root to bind, which needs just one lookup because the other exposed view is the root itself.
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
import com.ralrelin.newsclient.view.FlashView;

public final class ViewLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, assigned in bind by casting the root. It is public,
   * while rootView is reachable only through getRoot.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final FlashView viewFlash;

  private ViewLoadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutRoot, @NonNull FlashView viewFlash) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.viewFlash = viewFlash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Taken from the root rather than searched for, so this field cannot trigger the
      // missing-view error; only view_flash can.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.view_flash;
      FlashView viewFlash = ViewBindings.findChildViewById(rootView, id);
      if (viewFlash == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout twice, once per field, so both fields hold the same
      // instance.
      return new ViewLoadingLayoutBinding((LinearLayout) rootView, layoutRoot, viewFlash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
