/*
 * Mixes one built-in row of services into a news list. The news live in RowAdapter's list, while
 * the services and their wanted position sit in separate fields. getCount, getItem and
 * getItemViewType all shift positions around serviceRow(), so RowAdapter's getView, which asks
 * getItem, draws each news row at the right index. The service row appears only after setData,
 * because the constructor leaves services null.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.views.PersonalView;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The news of a personal page, with its services as one row at servicePos (none when the
 * position is -1 or there are no services). Services and the "more" entry go to the personal
 * view listener.
 */
public class PersonalNewsAdapter extends RowAdapter<NewItem> {

    private final PersonalView.OnPersonalViewClickListener serviceListener;
    private List<PersonalServiceItemEntity> services;
    /**
     * Wanted row index of the services. A negative value turns the row off, and a value past the
     * news is moved to the end by serviceRow.
     */
    private int servicePos;

    public PersonalNewsAdapter(Context context, ArrayList<NewItem> list, int listId, int servicePos,
                               PersonalView.OnPersonalViewClickListener serviceListener, ListView listView) {
        super(context, list);
        this.servicePos = servicePos;
        this.serviceListener = serviceListener;
    }

    public void setData(Context context, List<NewItem> news, List<PersonalServiceItemEntity> services, int servicePos) {
        // The list is the one given to the constructor (or RowAdapter's own empty one), so
        // clearing it also empties the caller's list.
        list.clear();
        if (news != null) {
            list.addAll(news);
        }
        // Stored as given, not copied. A null or empty list hides the service row.
        this.services = services;
        this.servicePos = servicePos;
        notifyDataSetChanged();
    }

    public List<NewItem> getList() {
        return list;
    }

    private boolean hasServiceRow() {
        return services != null && !services.isEmpty() && servicePos >= 0;
    }

    private int serviceRow() {
        // Clamped so the row never leaves a gap: with servicePos 5 and 3 news, the services become
        // row 3, the last of 4.
        return Math.min(servicePos, list.size());
    }

    @Override
    public int getCount() {
        return list.size() + (hasServiceRow() ? 1 : 0);
    }

    @Override
    public NewItem getItem(int position) {
        // At and after the service row, each position is one past its news index. With servicePos
        // 2 and 5 news, position 2 is the services (null) and position 4 is list.get(3).
        if (hasServiceRow() && position >= serviceRow()) {
            return position == serviceRow() ? null : list.get(position - 1);
        }
        return list.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a news row from RowAdapter and type 1 is the service row, so the ListView
        // hands back convertViews of the matching type only.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return hasServiceRow() && position == serviceRow() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            return super.getView(position, convertView, parent);
        }
        // Built anew on every call; convertView is not reused for this row.
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 10 dp in pixels, e.g. 30 px at density 3.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < services.size(); i++) {
            // Copied into finals so each click listener keeps its own index and item.
            final int index = i;
            final PersonalServiceItemEntity item = services.get(i);
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(item.getName());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    serviceListener.onServiceClick(v, index, item);
                }
            });
            // Width 0 with weight 1 splits the space beside the more entry equally among the
            // services.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        TextView more = new TextView(context);
        more.setText(R.string.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceListener.onMoreClick();
            }
        });
        row.addView(more);
        return row;
    }

    @Override
    protected String titleOf(NewItem item) {
        return item.getTitle();
    }

    @Override
    protected String detailOf(NewItem item) {
        return NewsRows.detailOf(item);
    }

    @Override
    protected String imageOf(NewItem item) {
        return NewsRows.imageOf(item);
    }
}
