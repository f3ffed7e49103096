/*
 * Stand-in for PinnedHeaderListView: a ListView for a SectionedBaseAdapter that keeps the header
 * of the section at the top of the list drawn over the list's top edge while its items scroll
 * under it (pushed up by the next section's header as that one arrives). The pinned copy is only
 * drawn: a tap there reaches the row under it. No header is pinned while the list's own header
 * views are at the top.
 * OnItemClickListener turns a row click into a section header click or a section item click.
 */
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    /**
     * A click listener for a list of sections. onItemClick(parent, view, position, id) takes
     * position as a position in the SectionedBaseAdapter (the list's header views not counted:
     * a subclass shifts the list position first where the list has header views) and calls
     * onSectionClick for a header row or onItemClick(.., section, position in section, ..) for an
     * item row; positions outside the adapter are ignored.
     */
    public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            SectionedBaseAdapter adapter = sectionedAdapter(parent.getAdapter());
            if (adapter == null || rawPosition < 0 || rawPosition >= adapter.getCount()) {
                return;
            }
            int section = adapter.getSectionForPosition(rawPosition);
            int position = adapter.getPositionInSectionForPosition(rawPosition);
            if (position < 0) {
                onSectionClick(parent, view, section, id);
            } else {
                onItemClick(parent, view, section, position, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            pinnedSection = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedSection = -1;
        }
    };

    private SectionedBaseAdapter observedAdapter;
    private View pinnedHeader;
    private int pinnedSection = -1;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = sectionedAdapter(adapter);
        if (observedAdapter != null) {
            observedAdapter.registerDataSetObserver(dataObserver);
        }
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SectionedBaseAdapter adapter = observedAdapter;
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= adapter.getCount()) {
            return;
        }
        int section = adapter.getSectionForPosition(first);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (section != pinnedSection || pinnedHeader == null || pinnedHeader.getWidth() != width) {
            // Bound again only when the section changes, not on every frame.
            pinnedHeader = adapter.getSectionHeaderView(section, pinnedHeader, this);
            pinnedSection = section;
            ViewGroup.LayoutParams params = pinnedHeader.getLayoutParams();
            int heightSpec = params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        }
        int headerHeight = pinnedHeader.getHeight();
        int offset = 0;
        if (section + 1 < adapter.getSectionCount()) {
            int next = adapter.getHeaderPositionForSection(section + 1) + getHeaderViewsCount()
                    - getFirstVisiblePosition();
            if (next >= 0 && next < getChildCount()) {
                int nextTop = getChildAt(next).getTop() - getPaddingTop();
                if (nextTop < headerHeight) {
                    offset = nextTop - headerHeight;
                }
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(save);
    }

    private static SectionedBaseAdapter sectionedAdapter(Object adapter) {
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
    }
}
