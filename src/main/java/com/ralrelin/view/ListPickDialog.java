/*
 * Shows a dialog whose content is one list; the caller supplies the list's adapter and its
 * item-click listener, both handed straight to that list.
 */
package com.ralrelin.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralrelin.newsclient.R;

/**
 * A titled dialog holding one list (id lv_pick_dialog) to pick an option from.
 */
public class ListPickDialog extends Dialog {

    private final ListView mListView;

    public ListPickDialog(Context context) {
        super(context);
        setContentView(R.layout.b_dialog_list_pick);
        // The list is looked up once, after setContentView, which must come first so that
        // findViewById can find it.
        mListView = (ListView) findViewById(R.id.lv_pick_dialog);
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }
}
