/*
 * A RecyclerView view holder that also carries an adapter reference, reachable through the public
 * field or its getter and setter; nothing here sets it automatically.
 */
package com.ralrelin.newsclient.viewmodel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {

    public RecyclerView.Adapter adapter;

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }

    public RecyclerView.Adapter getRecyclerBaseAdapter() {
        return adapter;
    }

    public void setRecyclerBaseAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
