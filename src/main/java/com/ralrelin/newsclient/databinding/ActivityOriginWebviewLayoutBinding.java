/*
 * Binds the activity_origin_webview_layout layout: a ProgressBar, a ToolBarLayout, a
 * VoiceReadPlayView and a FrameLayout beneath a LinearLayout root. The root itself also serves as
 * lyRoot, so it is cast rather than searched for, while the other four are looked up by id.
 * inflate loads the layout and passes the root to bind, which throws naming the first absent child
 * or returns a binding with every field set.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ToolBarLayout;
import com.ralrelin.newsclient.widget.VoiceReadPlayView;

public final class ActivityOriginWebviewLayoutBinding implements ViewBinding {
    /**
     * Holds the same LinearLayout as lyRoot; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout lyRoot;

    @NonNull
    public final ProgressBar showLoading;

    @NonNull
    public final ToolBarLayout viewTop;

    @NonNull
    public final VoiceReadPlayView voiceReadPlayView;

    @NonNull
    public final FrameLayout webViewContainer;

    private ActivityOriginWebviewLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout lyRoot, @NonNull ProgressBar showLoading,
            @NonNull ToolBarLayout viewTop, @NonNull VoiceReadPlayView voiceReadPlayView,
            @NonNull FrameLayout webViewContainer) {
        this.rootView = rootView;
        this.lyRoot = lyRoot;
        this.showLoading = showLoading;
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
    public static ActivityOriginWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, no attachment: the returned root stands alone until a caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOriginWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater still takes layout params from parent; attaching is
        // left to the flag, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_origin_webview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOriginWebviewLayoutBinding bind(@NonNull View rootView) {
        // Left unassigned until the first lookup; it is read only after a break, and every break
        // follows an assignment.
        int id;
        missingId: {
            // The root is cast first, so a root of another type throws ClassCastException before
            // any lookup runs.
            LinearLayout lyRoot = (LinearLayout) rootView;

            // Lookups run showLoading, viewTop, voiceReadPlayView, webViewContainer; the first
            // null ends the block.
            id = R.id.showLoading;
            ProgressBar showLoading = ViewBindings.findChildViewById(rootView, id);
            if (showLoading == null) {
                break missingId;
            }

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

            // rootView and lyRoot receive the same object, cast twice.
            return new ActivityOriginWebviewLayoutBinding((LinearLayout) rootView, lyRoot,
                    showLoading, viewTop, voiceReadPlayView, webViewContainer);
        }
        // Reached only via a break; the message uses the resource name of the last id assigned.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
