/*
 * Binds a layout whose root view is itself an EpisodeVideo player, and no children are looked up.
 * Both inflate overloads pass the inflated root to bind. bind casts the root and returns a binding
 * in which getRoot() and detailPlayer refer to the same object.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.video.episode.EpisodeVideo;

/**
 * ViewDetailLayoutBinding
 */
public final class ViewDetailLayoutBinding implements ViewBinding {
    @NonNull
    private final EpisodeVideo rootView;

    @NonNull
    public final EpisodeVideo detailPlayer;

    private ViewDetailLayoutBinding(@NonNull EpisodeVideo rootView,
            @NonNull EpisodeVideo detailPlayer) {
        this.rootView = rootView;
        this.detailPlayer = detailPlayer;
    }

    @Override
    @NonNull
    public EpisodeVideo getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_detail_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDetailLayoutBinding bind(@NonNull View rootView) {
        // With no child lookups, this check and the cast below are the only ways bind can fail. A
        // null argument gives a NullPointerException with the message "rootView", and a root that
        // is not an EpisodeVideo gives a ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        EpisodeVideo detailPlayer = (EpisodeVideo) rootView;

        return new ViewDetailLayoutBinding((EpisodeVideo) rootView, detailPlayer);
    }
}
