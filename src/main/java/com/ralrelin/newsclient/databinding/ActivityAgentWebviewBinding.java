/*
 * Gives typed access to the web-view screen layout: a top toolbar, a bottom bar, a voice-read play
 * view and a frame container. The root is also exposed a second time as viewRoot. inflate creates
 * the tree and bind resolves the children in order, aborting with a NullPointerException that
 * names the first absent view. The constructor stores everything in final fields, so a binding
 * always refers to one fixed set of views.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.BottomBarLayout;
import com.ralrelin.newsclient.widget.ToolBarLayout;
import com.ralrelin.newsclient.widget.VoiceReadPlayView;

public final class ActivityAgentWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomBarLayout viewBottomBarLayout;

  /**
   * Same object that getRoot returns: both references point at the inflated top view.
   */
  @NonNull
  public final LinearLayout viewRoot;

  @NonNull
  public final ToolBarLayout viewTop;

  @NonNull
  public final VoiceReadPlayView voiceReadPlayView;

  @NonNull
  public final FrameLayout webViewContainer;

  private ActivityAgentWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull BottomBarLayout viewBottomBarLayout, @NonNull LinearLayout viewRoot,
      @NonNull ToolBarLayout viewTop, @NonNull VoiceReadPlayView voiceReadPlayView,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.viewBottomBarLayout = viewBottomBarLayout;
    this.viewRoot = viewRoot;
    this.viewTop = viewTop;
    this.voiceReadPlayView = voiceReadPlayView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that bind gets the layout's own root. When attachToParent is
    // true the view is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_agent_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgentWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the exception below.
    int id;
    missingId: {
      id = R.id.view_bottomBarLayout;
      BottomBarLayout viewBottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBarLayout == null) {
        break missingId;
      }

      // viewRoot is the top view itself, so it is cast rather than looked up. It has no null check
      // and cannot trigger the missing-view exit, because findChildViewById searches only beneath
      // the root.
      LinearLayout viewRoot = (LinearLayout) rootView;

      id = R.id.view_top;
      ToolBarLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.voice_read_play_view;
      VoiceReadPlayView voiceReadPlayView = ViewBindings.findChildViewById(rootView, id);
      if (voiceReadPlayView == null) {
        break missingId;
      }

      id = R.id.webView_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // rootView is cast a second time here, so viewRoot and getRoot end up returning the same
      // object.
      return new ActivityAgentWebviewBinding((LinearLayout) rootView, viewBottomBarLayout, viewRoot,
          viewTop, voiceReadPlayView, webViewContainer);
    }
    // Example: with the bottom bar, top bar and play view present but webView_container absent, id
    // is R.id.webView_container and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
