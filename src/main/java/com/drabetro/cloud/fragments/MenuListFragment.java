/*
 * Shows entries of any type as one line of text each; subclasses supply the entries, the text for
 * each entry and what a tap does. entries and the adapter's strings are kept in the same order, so
 * a tapped position picks the matching entry. showEntries rebuilds both together and must run
 * after initView has made the adapter.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseFragment;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain list of named entries; a tap opens the entry.
 */
abstract class MenuListFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Final and owned here; subclasses can read it, and refilling goes through showEntries so it
     * stays in step with the adapter.
     */
    protected final List<T> entries = new ArrayList<T>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.c_fragment_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        ListView listView = (ListView) view.findViewById(R.id.c_list);
        adapter = new ArrayAdapter<String>(currentActivity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The empty view shows the load-fail text whenever the list has no entries, such as when
        // loadEntries returns an empty list.
        listView.setEmptyView(view.findViewById(R.id.c_empty));
        ((TextView) view.findViewById(R.id.c_empty)).setText(R.string.load_fail_null);
    }

    @Override
    protected void afterViewInit() {
        showEntries();
    }

    /** Reads the entries again and shows them. */
    protected void showEntries() {
        entries.clear();
        entries.addAll(loadEntries());
        // Cleared and refilled from entries in the same order, so adapter position n names
        // entries.get(n).
        adapter.clear();
        for (T entry : entries) {
            adapter.add(nameOf(entry));
        }
        adapter.notifyDataSetChanged();
    }

    protected abstract List<T> loadEntries();

    protected abstract String nameOf(T entry);

    protected abstract void open(T entry);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position with no matching entry opens nothing rather than throwing.
        if (position >= 0 && position < entries.size()) {
            open(entries.get(position));
        }
    }

    @Override
    public void onClick(View v) {
    }
}
