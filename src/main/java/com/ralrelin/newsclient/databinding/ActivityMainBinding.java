/*
 * Wraps the activity_main layout in typed view references. Either inflate overload loads the
 * layout and passes its root to bind, which finds the CommonTabLayout, the FrameLayout and the
 * AudioVoiceControlView beneath that root. bind also accepts a view inflated elsewhere. If any
 * required child is absent, bind throws rather than returning a partial object, so a binding that
 * exists has every public field set.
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
import com.ralrelin.newsclient.widget.AudioVoiceControlView;
import com.ralrelin.newsclient.widget.tablayout.CommonTabLayout;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Same object as the public rootView field, since bind passes the cast root for both; this one
     * backs getRoot.
     */
    @NonNull
    private final LinearLayout rootView_;

    @NonNull
    public final CommonTabLayout bottomTabGroup;

    @NonNull
    public final FrameLayout fragmentMainContent;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AudioVoiceControlView voiceReadControl;

    private ActivityMainBinding(@NonNull LinearLayout rootView_,
            @NonNull CommonTabLayout bottomTabGroup, @NonNull FrameLayout fragmentMainContent,
            @NonNull LinearLayout rootView, @NonNull AudioVoiceControlView voiceReadControl) {
        this.rootView_ = rootView_;
        this.bottomTabGroup = bottomTabGroup;
        this.fragmentMainContent = fragmentMainContent;
        this.rootView = rootView;
        this.voiceReadControl = voiceReadControl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater build layout params from parent while attachment waits
        // for the flag below; with attachToParent true, a null parent makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so after a break it names the first child not found,
        // checked in the order tab group, content frame, voice control.
        int id;
        missingId: {
            id = R.id.bottom_tab_group;
            CommonTabLayout bottomTabGroup = ViewBindings.findChildViewById(rootView, id);
            if (bottomTabGroup == null) {
                break missingId;
            }

            id = R.id.fragment_main_content;
            FrameLayout fragmentMainContent = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMainContent == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout, and only after the
            // first two lookups have succeeded.
            LinearLayout rootView2 = (LinearLayout) rootView;

            id = R.id.voice_read_control;
            AudioVoiceControlView voiceReadControl = ViewBindings.findChildViewById(rootView, id);
            if (voiceReadControl == null) {
                break missingId;
            }

            return new ActivityMainBinding((LinearLayout) rootView, bottomTabGroup,
                    fragmentMainContent, rootView2, voiceReadControl);
        }
        // Reached only through a break, with id still set to the failed lookup; getResourceName
        // turns it into the readable name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
