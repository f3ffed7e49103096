/*
 * Gives typed access to the three required views of the activity_jsbridge_webview layout: a
 * StateView, a ToolBarLayout and a BridgeWebView under a LinearLayout root. The inflate overloads
 * create the tree and delegate to bind, which finds each view by id and throws if any is absent,
 * so a returned binding never holds a null field.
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
import com.ralrelin.newsclient.widget.ToolBarLayout;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.nukc.stateview.StateView;

public final class ActivityJsbridgeWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateView loadingLayout;

  @NonNull
  public final ToolBarLayout viewTop;

  @NonNull
  public final BridgeWebView webViewJsContainer;

  private ActivityJsbridgeWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull StateView loadingLayout, @NonNull ToolBarLayout viewTop,
      @NonNull BridgeWebView webViewJsContainer) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.viewTop = viewTop;
    this.webViewJsContainer = webViewJsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsbridgeWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsbridgeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params matching that
    // parent; adding it afterwards keeps attachment under the caller's flag.
    View root = inflater.inflate(R.layout.activity_jsbridge_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsbridgeWebviewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.loading_layout;
      // findChildViewById is generic, so its result is cast to StateView at this assignment; a
      // view of another class under this id throws ClassCastException instead of returning null.
      StateView loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.view_top;
      ToolBarLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.webView_js_container;
      BridgeWebView webViewJsContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewJsContainer == null) {
        break missingId;
      }

      return new ActivityJsbridgeWebviewBinding((LinearLayout) rootView, loadingLayout, viewTop,
          webViewJsContainer);
    }
    // Reached only by a break, with id left at the lookup that failed; checking runs
    // loading_layout, view_top, webView_js_container, so with the first two both missing the
    // message names loading_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
