/*
 * Base for the list adapters here. Subclasses supply titleOf and optionally detailOf and imageOf,
 * and getView builds or reuses one code-built row and fills it. Rows are recognised by a Row
 * holder stored as the root's tag, which subclasses read back after super.getView to restyle the
 * title or hook the picture. Changing the items is left to subclasses, which alter the protected
 * list and call notifyDataSetChanged.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain list row shared by the lists of this package: a picture (when the item has one), a
 * title and a line below it. Subclasses say what each item shows.
 */
abstract class RowAdapter<T> extends BaseAdapter {

    protected final Context context;
    /**
     * Not final: some subclasses swap in a new list instead of changing this one.
     */
    protected List<T> list;

    RowAdapter(Context context, List<T> list) {
        this.context = context;
        // The caller's list is kept itself, so later changes by either side show in the adapter
        // after a notify.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing, and titleOf then gets null.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    /** The title of the item. */
    protected abstract String titleOf(T item);

    /** The line below the title, or null. */
    protected String detailOf(T item) {
        return null;
    }

    /** The picture's address, or null for a row without picture. */
    protected String imageOf(T item) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused only when its tag is a Row, so views built another way are never
        // filled as rows.
        Row row = convertView != null && convertView.getTag() instanceof Row ? (Row) convertView.getTag() : new Row(context);
        T item = getItem(position);
        row.title.setText(titleOf(item));
        String detail = detailOf(item);
        row.detail.setText(detail);
        // An empty or null detail removes the line so the title stands alone.
        row.detail.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
        String image = imageOf(item);
        if (TextUtils.isEmpty(image)) {
            row.image.setVisibility(View.GONE);
        } else {
            row.image.setVisibility(View.VISIBLE);
            // The placeholder is set before the load so a reused row does not show the previous
            // item's picture in the meantime.
            row.image.setImageResource(R.drawable.loading_more_default_bg);
            AppImageUtils.setNewsItemImage(context, image, row.image, ImageOptionsUtils.getListOptions(1),
                    R.drawable.loadfail_more_default_bg);
        }
        return row.root;
    }

    static final class Row {
        final LinearLayout root;
        final ImageView image;
        final TextView title;
        final TextView detail;

        Row(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            // 10 dp in pixels. The picture is 100 by 70 dp, e.g. 300 by 210 px at density 3.
            int pad = (int) (10 * density);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams((int) (100 * density), (int) (70 * density));
            imageLp.rightMargin = pad;
            root.addView(image, imageLp);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            // Sizes are in sp; the title wraps to two lines and ends with an ellipsis.
            title.setTextSize(16);
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            detail = new TextView(context);
            detail.setTextSize(12);
            texts.addView(title);
            texts.addView(detail);
            // Width 0 with weight 1 gives the texts all the width left beside the picture.
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // getView and the subclasses find the holder through this tag.
            root.setTag(this);
        }
    }
}
