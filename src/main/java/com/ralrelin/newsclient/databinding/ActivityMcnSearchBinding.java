/*
 * Binds the activity_mcn_search layout to typed references: an ImageView, a StateView, a
 * RecyclerView, a SmartRefreshLayout, an EditText and a ToolBarLayout under a LinearLayout root.
 * inflate loads the layout and hands its root to bind. bind looks the six children up in a fixed
 * order and stops at the first one absent, throwing with that child's resource name. A returned
 * binding therefore has all fields set, and getRoot gives back the root bind received.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ToolBarLayout;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMcnSearchBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClearSearch;

    @NonNull
    public final StateView loadingLayout;

    @NonNull
    public final RecyclerView myRecyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final EditText tvBarSearch;

    @NonNull
    public final ToolBarLayout viewTop;

    private ActivityMcnSearchBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivClearSearch, @NonNull StateView loadingLayout,
            @NonNull RecyclerView myRecyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull EditText tvBarSearch, @NonNull ToolBarLayout viewTop) {
        this.rootView = rootView;
        this.ivClearSearch = ivClearSearch;
        this.loadingLayout = loadingLayout;
        this.myRecyclerView = myRecyclerView;
        this.refreshLayout = refreshLayout;
        this.tvBarSearch = tvBarSearch;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMcnSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that inflates with no parent and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMcnSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent for layout params; the view is
        // attached by hand only when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_mcn_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMcnSearchBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so when a lookup returns null and breaks out, id still
        // holds that lookup's value for the message at the end.
        int id;
        missingId: {
            // Lookups run from ivClearSearch to viewTop; when several children are missing, only
            // the earliest in this order is reported.
            id = R.id.iv_clear_search;
            ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivClearSearch == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            // Assigning the result to a typed local casts it, so a child with this id but another
            // view type throws ClassCastException here.
            StateView loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.my_recyclerView;
            RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (myRecyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_bar_search;
            EditText tvBarSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvBarSearch == null) {
                break missingId;
            }

            id = R.id.view_top;
            ToolBarLayout viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeed, so a root that is not a
            // LinearLayout throws ClassCastException here rather than earlier.
            return new ActivityMcnSearchBinding((LinearLayout) rootView, ivClearSearch,
                    loadingLayout, myRecyclerView, refreshLayout, tvBarSearch, viewTop);
        }
        // Reachable only via a break; the message carries the full resource name of the missing
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
