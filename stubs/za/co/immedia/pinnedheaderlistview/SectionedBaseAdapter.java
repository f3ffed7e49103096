/*
 * Stand-in for PinnedHeaderListView's SectionedBaseAdapter: a list adapter over sections, each
 * shown as one header row followed by its item rows. Subclasses give the sections, their items
 * and the two kinds of row views; this class maps list positions to them (headers and items are
 * two view types, so a header view is never recycled as an item view or the other way round).
 * getItem/getItemId of a header row are null / -1.
 */
package za.co.immedia.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            count += 1 + getCountForSection(section);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        long place = locate(position);
        int row = rowOf(place);
        return row < 0 ? null : getItem(sectionOf(place), row);
    }

    @Override
    public long getItemId(int position) {
        long place = locate(position);
        int row = rowOf(place);
        return row < 0 ? -1 : getItemId(sectionOf(place), row);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rowOf(locate(position)) < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        long place = locate(position);
        int row = rowOf(place);
        if (row < 0) {
            return getSectionHeaderView(sectionOf(place), convertView, parent);
        }
        return getItemView(sectionOf(place), row, convertView, parent);
    }

    /**
     * The section of a list position (0 <= position < getCount()).
     */
    public int getSectionForPosition(int position) {
        return sectionOf(locate(position));
    }

    /**
     * The item index within its section of a list position, or -1 for a section's header row.
     */
    int getPositionInSectionForPosition(int position) {
        return rowOf(locate(position));
    }

    /**
     * The list position of a section's header row.
     */
    int getHeaderPositionForSection(int section) {
        int position = 0;
        for (int s = 0; s < section; s++) {
            position += 1 + getCountForSection(s);
        }
        return position;
    }

    /**
     * Section and row (-1 for the header) of a list position, packed as section << 32 | row.
     */
    private long locate(int position) {
        int start = 0;
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            int size = 1 + getCountForSection(section);
            if (position < start + size) {
                return ((long) section << 32) | ((position - start - 1) & 0xFFFFFFFFL);
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    private static int sectionOf(long place) {
        return (int) (place >> 32);
    }

    private static int rowOf(long place) {
        return (int) place;
    }
}
