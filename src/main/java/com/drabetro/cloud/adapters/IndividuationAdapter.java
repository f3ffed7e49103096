/*
 * Builds each row of a list from one block, creating new views every time. The block's services
 * become type 1 entries; otherwise its news become type 2; otherwise its platforms become type 3.
 * The checks run in that order, so a block holding several lists shows only the first non-null
 * one. Every entry and every follow button gets a ChildClick that passes type, row, index and a
 * follow flag to the one listener set on the adapter; with no listener set, taps do nothing. The
 * list given to the constructor is held, not copied, and setData refills it in place.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.entities.IndividuationService;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PlatformDetailEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * The blocks of the personalised channel, one row each: its services (type 1), news (type 2) or
 * platforms (type 3, each with a follow button). A tap on an entry tells the child click listener
 * the type, the row, the entry's place in the row and whether it was the follow button.
 */
public class IndividuationAdapter extends BaseAdapter {

    private final Context context;
    private List<IndividuationListEntity> list;
    private ItemChildClickListener itemChildClickListener;

    /**
     * The list view is not kept. setData needs a non-null list here, because it clears this list
     * in place.
     */
    public IndividuationAdapter(Context context, List<IndividuationListEntity> list, ListView listView) {
        this.context = context;
        this.list = list;
    }

    public List<IndividuationListEntity> getList() {
        return list;
    }

    /**
     * Copies the entries into the held list, so later changes to data do not reach the adapter.
     * Null leaves the list empty.
     */
    public void setData(Context context, List<IndividuationListEntity> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setItemChildClickListener(ItemChildClickListener listener) {
        this.itemChildClickListener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public IndividuationListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 10 dp converted to pixels, e.g. 20 px at density 2.0.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        IndividuationListEntity block = getItem(position);
        if (block.getService() != null) {
            List<IndividuationService> services = block.getService();
            for (int i = 0; i < services.size(); i++) {
                addEntry(row, services.get(i).getName(), 1, position, i);
            }
        } else if (block.getLists() != null) {
            List<NewItem> news = block.getLists();
            for (int i = 0; i < news.size(); i++) {
                addEntry(row, news.get(i).getTitle(), 2, position, i);
            }
        } else if (block.getCtmedia() != null) {
            List<PlatformDetailEntity> platforms = block.getCtmedia();
            for (int i = 0; i < platforms.size(); i++) {
                LinearLayout line = addEntry(row, platforms.get(i).getAccountName(), 3, position, i);
                Button follow = new Button(context);
                // Only an issubscribed value of "1" reads as subscribed; null or any other value
                // offers subscribe.
                follow.setText("1".equals(platforms.get(i).getIssubscribed()) ? R.string.platform_subscribed
                        : R.string.platform_subscribe);
                // The button gets its own ChildClick with the flag set to true, separate from the
                // line's tap, which passes false.
                follow.setOnClickListener(new ChildClick(3, position, i, true));
                line.addView(follow);
            }
        }
        return row;
    }

    private LinearLayout addEntry(LinearLayout row, String text, int type, int rowPosition, int index) {
        LinearLayout line = new LinearLayout(context);
        TextView name = new TextView(context);
        name.setText(text);
        name.setTextSize(15);
        // A width of 0 with weight 1 lets the name take the space that is left, which pushes a
        // follow button added later to the row's end.
        line.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        line.setOnClickListener(new ChildClick(type, rowPosition, index, false));
        row.addView(line);
        return line;
    }

    private class ChildClick implements View.OnClickListener {
        private final int type;
        private final int rowPosition;
        private final int index;
        /**
         * True only for a follow button; passed to the listener as its last argument.
         */
        private final boolean needLogin;

        ChildClick(int type, int rowPosition, int index, boolean needLogin) {
            this.type = type;
            this.rowPosition = rowPosition;
            this.index = index;
            this.needLogin = needLogin;
        }

        @Override
        public void onClick(View v) {
            if (itemChildClickListener != null) {
                // Arguments go in the order type, view, row, index, flag. The interface names the
                // row childPosition and the index position.
                itemChildClickListener.onItemChildClick(type, v, rowPosition, index, needLogin);
            }
        }
    }

    public interface ItemChildClickListener {
        void onItemChildClick(int type, View view, int childPosition, int position, boolean needLogin);
    }
}
