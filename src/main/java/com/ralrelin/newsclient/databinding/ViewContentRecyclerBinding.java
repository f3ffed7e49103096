/*
 * Binds the list-content layout: a LinearLayout root holding a StateView, a RecyclerView and a
 * SmartRefreshLayout from the imported libraries. Either inflate overload ends in bind. bind
 * resolves the three children in a fixed order and builds the binding only when all are present;
 * otherwise it throws with the first missing ID. Callers then drive the three widgets through the
 * public fields.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * ViewContentRecyclerBinding
 */
public final class ViewContentRecyclerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StateView loadingLayout;

    @NonNull
    public final RecyclerView myRecyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private ViewContentRecyclerBinding(@NonNull LinearLayout rootView,
            @NonNull StateView loadingLayout, @NonNull RecyclerView myRecyclerView,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.myRecyclerView = myRecyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewContentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewContentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached with parent used only for layout params. The explicit addView below
        // runs only when attachToParent is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.view_content_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewContentRecyclerBinding bind(@NonNull View rootView) {
        // id keeps the first required child that was not found, for the error message.
        int id;
        // Lookups run loading_layout, then my_recyclerView, then refreshLayout. Each result is
        // assigned to its declared library type, so a child that has one of these IDs but a
        // different class fails with ClassCastException instead of the missing-ID error.
        missingId: {
            id = R.id.loading_layout;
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

            return new ViewContentRecyclerBinding((LinearLayout) rootView, loadingLayout,
                    myRecyclerView, refreshLayout);
        }
        // Example: if only refreshLayout is absent, the first two lookups pass and id holds
        // R.id.refreshLayout. The message then ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
