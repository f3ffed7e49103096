/*
 * Binds the web view screen layout: a StateView, a ToolBarLayout, a BottomBarLayout, an
 * AudioVoiceControlView, a VoiceReadPlayView and a BridgeWebView, all under a LinearLayout root.
 * inflate builds the layout, and bind resolves all six children in a fixed order, throwing on the
 * first one that is absent. The resulting public fields are final and non-null, so callers can use
 * them directly for the life of the binding.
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
import com.ralrelin.newsclient.widget.AudioVoiceControlView;
import com.ralrelin.newsclient.widget.BottomBarLayout;
import com.ralrelin.newsclient.widget.ToolBarLayout;
import com.ralrelin.newsclient.widget.VoiceReadPlayView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.nukc.stateview.StateView;

public final class ActivityWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateView loadingLayout;

  @NonNull
  public final BottomBarLayout viewBottomBarLayout;

  @NonNull
  public final ToolBarLayout viewTop;

  @NonNull
  public final AudioVoiceControlView voiceReadControl;

  @NonNull
  public final VoiceReadPlayView voiceReadPlayView;

  /**
   * A BridgeWebView from the jsbridge library; the binding only holds the reference and does no
   * web setup of its own.
   */
  @NonNull
  public final BridgeWebView webViewContainer;

  private ActivityWebviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull StateView loadingLayout, @NonNull BottomBarLayout viewBottomBarLayout,
      @NonNull ToolBarLayout viewTop, @NonNull AudioVoiceControlView voiceReadControl,
      @NonNull VoiceReadPlayView voiceReadPlayView, @NonNull BridgeWebView webViewContainer) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.viewBottomBarLayout = viewBottomBarLayout;
    this.viewTop = viewTop;
    this.voiceReadControl = voiceReadControl;
    this.voiceReadPlayView = voiceReadPlayView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here; attachToParent controls the later
    // addView.
    View root = inflater.inflate(R.layout.activity_webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which goes into the exception message.
    int id;
    missingId: {
      // Lookups follow this order, with loading_layout first and webView_container last, and the
      // first one that returns null decides the reported id.
      id = R.id.loading_layout;
      StateView loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // Mixed-case ids such as view_bottomBarLayout are reported exactly as declared.
      id = R.id.view_bottomBarLayout;
      BottomBarLayout viewBottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBarLayout == null) {
        break missingId;
      }

      id = R.id.view_top;
      ToolBarLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.voice_read_control;
      AudioVoiceControlView voiceReadControl = ViewBindings.findChildViewById(rootView, id);
      if (voiceReadControl == null) {
        break missingId;
      }

      id = R.id.voice_read_play_view;
      VoiceReadPlayView voiceReadPlayView = ViewBindings.findChildViewById(rootView, id);
      if (voiceReadPlayView == null) {
        break missingId;
      }

      id = R.id.webView_container;
      BridgeWebView webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // Reached only after all six views were found; the cast requires a LinearLayout root.
      return new ActivityWebviewLayoutBinding((LinearLayout) rootView, loadingLayout,
          viewBottomBarLayout, viewTop, voiceReadControl, voiceReadPlayView, webViewContainer);
    }
    // For a missing web view, the message ends in id/webView_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
