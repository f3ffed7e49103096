/*
 * Feeds a dropdown of newspaper issues, one row per NewspaperItem showing its date, with the
 * selected row highlighted. refresh swaps in a new DigitalNewspaperInfo and selected index
 * together and redraws. The constructor calls refresh with index 0, so the info passed in must
 * already hold data with an item list.
 */
package com.ralrelin.digitalnewspaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelin.model.digitalnewspaper.DigitalNewspaperInfo;
import com.ralrelin.model.digitalnewspaper.NewspaperItem;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

public class PaperDropdownAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private DigitalNewspaperInfo mDigitalNewspaperInfo = new DigitalNewspaperInfo();
    /**
     * The adapter's own list is refilled by refresh, so later changes to the source info's list
     * don't show until refresh is called again.
     */
    private List<NewspaperItem> mItems = new ArrayList<>();
    private int mCurrentSelectedPosition = 0;


    public PaperDropdownAdapter(Context context, DigitalNewspaperInfo digitalNewspaperInfo) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        refresh(digitalNewspaperInfo,0);
    }

    @Override
    public int getCount() {
        int size = mItems.size();
        // Caps the dropdown at seven rows; with ten items, only positions 0 to 6 are shown.
        if (size > 7){
            size = 7;
        }
        return size;
    }

    @Override
    public NewspaperItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.paper_dropdown_list_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_paper_dropdown_list_item_layout);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_paper_dropdown_item_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The selected row gets a flat background colour and every other row gets the press
        // selector back, which also resets a recycled view that was last the selected row.
        if (position == mCurrentSelectedPosition){
            viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.list_item_background));
        }else{
            viewHolder.layout.setBackgroundResource(R.drawable.news_list_item_background_selector);
        }

        NewspaperItem dataSectionText = getItem(position);
        viewHolder.textView.setText(dataSectionText.getDate());

        return convertView;
    }

    public void refresh(DigitalNewspaperInfo digitalNewspaperInfo,int currentSelectedPosition){
        mCurrentSelectedPosition = currentSelectedPosition;
        mDigitalNewspaperInfo = digitalNewspaperInfo;
        mItems.clear();
        // Clearing before addAll makes the new issue list replace the old one instead of being
        // appended to it.
        mItems.addAll(mDigitalNewspaperInfo.getData().getItems());
        notifyDataSetChanged();
    }

    public class ViewHolder {
        RelativeLayout layout;
        TextView textView;
    }
}
