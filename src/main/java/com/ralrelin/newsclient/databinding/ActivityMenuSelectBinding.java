/*
 * Binds the activity_menu_select layout: an ImageView, three RecyclerViews and a TextView under a
 * LinearLayout root. Either inflate overload loads the layout and passes its root to bind. bind
 * finds each child by id in turn, and the first one it cannot find makes it throw with that id's
 * resource name. Only when all five are present does it build the binding, so callers never see a
 * null field.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ActivityMenuSelectBinding implements ViewBinding {
    /**
     * The root view given to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivChannelClose;

    @NonNull
    public final RecyclerView ryCityChannel;

    @NonNull
    public final RecyclerView ryMyChannel;

    @NonNull
    public final RecyclerView ryOtherChannel;

    @NonNull
    public final TextView textView;

    private ActivityMenuSelectBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivChannelClose, @NonNull RecyclerView ryCityChannel,
            @NonNull RecyclerView ryMyChannel, @NonNull RecyclerView ryOtherChannel,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.ivChannelClose = ivChannelClose;
        this.ryCityChannel = ryCityChannel;
        this.ryMyChannel = ryMyChannel;
        this.ryOtherChannel = ryOtherChannel;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMenuSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMenuSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching happens below only on request, and then a
        // null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_menu_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMenuSelectBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the exception after the block names the child that was
        // missing.
        int id;
        missingId: {
            id = R.id.iv_channel_close;
            ImageView ivChannelClose = ViewBindings.findChildViewById(rootView, id);
            if (ivChannelClose == null) {
                break missingId;
            }

            // The three RecyclerViews are distinct views found by three separate ids, checked
            // city, my, other.
            id = R.id.ry_city_channel;
            RecyclerView ryCityChannel = ViewBindings.findChildViewById(rootView, id);
            if (ryCityChannel == null) {
                break missingId;
            }

            id = R.id.ry_my_channel;
            RecyclerView ryMyChannel = ViewBindings.findChildViewById(rootView, id);
            if (ryMyChannel == null) {
                break missingId;
            }

            id = R.id.ry_other_channel;
            RecyclerView ryOtherChannel = ViewBindings.findChildViewById(rootView, id);
            if (ryOtherChannel == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means all five children were found.
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException at this cast, after
            // every lookup has passed.
            return new ActivityMenuSelectBinding((LinearLayout) rootView, ivChannelClose,
                    ryCityChannel, ryMyChannel, ryOtherChannel, textView);
        }
        // Only a break leads here; getResourceName renders the failing id as a name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
