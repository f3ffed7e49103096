/*
 * Lists the news content font size options and lets the user pick one. Labels and sizes come from
 * two parallel resource arrays. The current choice is the index stored under the
 * "newsContentFontSizeIndex" preference, which defaults to 1. Tapping a row saves its position to
 * that preference and passes it to the adapter, which redraws so that only that row shows the
 * check mark. Each label is drawn at its own size, in sp.
 */
package com.ralrelin.settings;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.BaseFragment;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;

public class SelectFontSizeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Kept so that onItemClick can move the check mark without rebuilding the list.
     */
    private MyAdapter myAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_select_font_size, container, false);

        ListView listView = (ListView) contentView.findViewById(R.id.lv_select_font_size);

        String[] fontSizeStrings = getResources().getStringArray(R.array.news_content_font_strings);
        // A stored index outside the array range matches no position, so no row shows a check.
        int fontSizeIndex = Util.readPreferences(getmActivity(), "newsContentFontSizeIndex", 1);
        // Must have at least as many entries as the label array, because getView indexes both
        // arrays with the same position.
        int[] fontSizes = getResources().getIntArray(R.array.news_content_font_size_array);

        myAdapter = new MyAdapter(getmActivity(), fontSizeStrings, fontSizes, fontSizeIndex);
        listView.setAdapter(myAdapter);

        listView.setOnItemClickListener(this);

        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list position becomes the stored index, so the order of the arrays defines what each
        // saved value means. SettingsActivity reads the same key to show the current label.
        Util.writePreferences(getmActivity(), "newsContentFontSizeIndex", position);
        myAdapter.setSelectedIndex(position);
    }

    private static class MyAdapter extends BaseAdapter {
        private String[] titleStrings;
        private int[] titleSizes;

        /**
         * The constructor argument always replaces this initial 1.
         */
        private int selectedIndex = 1;

        public MyAdapter(Context context, String[] strings, int[] sizes, int selectedIndex) {
            this.titleStrings = strings;
            this.titleSizes = sizes;

            this.selectedIndex = selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            // Makes the ListView call getView again for its visible rows, so the check moves to
            // the new position.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return titleStrings.length;
        }

        @Override
        public String getItem(int position) {
            return titleStrings[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled. A view is inflated only when none is offered, and its child views
            // are cached in a Holder tag so later binds skip findViewById.
            if (convertView == null) {
                holder = new Holder();
                convertView = ((LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.list_item_with_check, parent, false);

                holder.title = (TextView) convertView.findViewById(R.id.tv_item_title);
                holder.checkImage = (ImageView) convertView.findViewById(R.id.iv_item_check_image);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.title.setText(titleStrings[position]);
            // The size comes from the parallel array in scale-independent pixels; for example,
            // position 2 with size 18 draws its label at 18sp.
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSizes[position]);

            // Both branches set visibility because a recycled row may still show the previous
            // row's check. INVISIBLE keeps the image's space, so labels stay aligned.
            if (selectedIndex == position) {
                holder.checkImage.setVisibility(View.VISIBLE);
            } else {
                holder.checkImage.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        private class Holder {
            TextView title;
            ImageView checkImage;
        }
    }
}
