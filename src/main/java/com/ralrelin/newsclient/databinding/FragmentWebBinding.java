/*
 * Binds the fragment_web layout's StateView, ToolBarLayout and ExtendedWebView to typed fields,
 * and exposes the LinearLayout root as both getRoot and webRoot. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up loading_layout, toolbar_title and
 * webView_container in that order and throws NullPointerException naming the first one absent. A
 * returned binding therefore has every field set.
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
import com.ralrelin.newsclient.widget.ExtendedWebView;
import com.ralrelin.newsclient.widget.ToolBarLayout;
import com.github.nukc.stateview.StateView;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateView loadingLayout;

  @NonNull
  public final ToolBarLayout toolbarTitle;

  /**
   * Refers to the same view as rootView, because the layout's root element carries this id.
   */
  @NonNull
  public final LinearLayout webRoot;

  @NonNull
  public final ExtendedWebView webViewContainer;

  private FragmentWebBinding(@NonNull LinearLayout rootView, @NonNull StateView loadingLayout,
      @NonNull ToolBarLayout toolbarTitle, @NonNull LinearLayout webRoot,
      @NonNull ExtendedWebView webViewContainer) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.toolbarTitle = toolbarTitle;
    this.webRoot = webRoot;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    // Attaching needs a non-null parent. The inflate call above only borrows parent to build
    // layout parameters and never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup. After a break it still holds the id whose lookup
    // returned null, and the code after the block reports that id.
    missingId: {
      id = R.id.loading_layout;
      StateView loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      ToolBarLayout toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // An unchecked cast of the root itself. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout webRoot = (LinearLayout) rootView;

      id = R.id.webView_container;
      ExtendedWebView webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      return new FragmentWebBinding((LinearLayout) rootView, loadingLayout, toolbarTitle, webRoot,
          webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
