/*
 * Stand-in for android-wheel's AbstractWheelTextAdapter: the items of a WheelView as texts.
 * Subclasses give the count and each item's text. An item row is the layout given to the
 * constructor, with the text put in its TextView of id setItemTextResource (or in the layout's
 * root if that is a TextView); without a layout it is a centred TextView.
 * getItem(index, convertView, parent) makes (or refills) the row view of an item; WheelView calls
 * it.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

    private static final int NO_RESOURCE = 0;

    private final Context context;

    private final int itemResource;
    private int itemTextResource = NO_RESOURCE;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = itemResource == NO_RESOURCE ? newTextView() : LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        TextView text = itemTextResource != NO_RESOURCE ? (TextView) view.findViewById(itemTextResource)
                : view instanceof TextView ? (TextView) view : null;
        if (text != null) {
            CharSequence value = getItemText(index);
            text.setText(value == null ? "" : value);
        }
        return view;
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(0xFF333333);
        view.setSingleLine(true);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
