/*
 * Base for list screens. After the views are set up, afterViewInit calls load once, and show puts
 * the result into entries and into the adapter as display names from nameOf. A tap looks up the
 * entry at the tapped position in entries and passes it to open, so the two lists must keep the
 * same order and size. The search field is only looked up here; filling and reading it is left to
 * subclasses.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen listing named entries, with a search field when the subclass searches. A tap opens an
 * entry.
 */
public abstract class ListScreen<T> extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Runs parallel to the adapter's names, index for index; onItemClick relies on that.
     */
    protected final List<T> entries = new ArrayList<T>();
    protected EditText searchInput;
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.c_activity_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ScreenBar.setUp(this, title());
        searchInput = findView(R.id.c_search);
        ListView listView = findView(R.id.c_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // When the list has no rows, the empty view shows the load-fail text instead.
        listView.setEmptyView(findView(R.id.c_empty));
        ((TextView) findView(R.id.c_empty)).setText(R.string.load_fail_null);
    }

    @Override
    protected void afterViewInit() {
        show(load());
    }

    /**
     * Replaces every row, and an empty list brings up the empty view. items must not be null,
     * since addAll would throw on it.
     */
    protected void show(List<T> items) {
        entries.clear();
        entries.addAll(items);
        adapter.clear();
        for (T item : items) {
            adapter.add(nameOf(item));
        }
        adapter.notifyDataSetChanged();
    }

    protected abstract CharSequence title();

    protected abstract List<T> load();

    protected abstract String nameOf(T item);

    protected abstract void open(T item);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes entries directly. This holds because show adds the names in the same
        // order as the entries.
        open(entries.get(position));
    }

    @Override
    public void onClick(View v) {
    }
}
