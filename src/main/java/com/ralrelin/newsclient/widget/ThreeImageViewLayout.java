/*
 * Shows up to three images side by side in equal-width slots and hides itself when there are none.
 * bindData decides visibility. For a non-empty list it rebuilds the row inside the inflated
 * recommend_ll container and loads each URL string with GlideUtil.
 */
package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.util.GlideUtil;

import java.util.List;

public class ThreeImageViewLayout extends LinearLayout {

    protected LinearLayout recommend_ll;
    protected Context mContext;

    public ThreeImageViewLayout(Context context) {
        super(context);
        init(context);
    }

    public ThreeImageViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.view_three_layout, this);
        recommend_ll = findViewById(R.id.recommend_ll);
    }

    private void initMoreView(List<String> moreList) {
        // Clears earlier items so that rebinding a recycled view does not stack a second row.
        recommend_ll.removeAllViews();
        recommend_ll.setGravity(Gravity.CENTER);
        // Entries beyond three are ignored; five URLs give three slots.
        int count = moreList.size() > 3 ? 3 : moreList.size();
        int spacingInPixels = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_3DP);
        for (int i = 0; i < count; i++) {
            View itemView = (ImageView) View.inflate(mContext, R.layout.view_three_image_item, null);
            // A width of 0 with weight 1 splits the row evenly among the count items.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            // Spacing goes only on inner edges, so neighbours end up 2 × spacing apart. With a
            // single image the first branch applies, and that image gets a right margin only.
            if (i == 0) {
                params.setMargins(0, 0, spacingInPixels, 0);
            } else if (i == count - 1) {
                params.setMargins(spacingInPixels, 0, 0, 0);
            } else {
                params.setMargins(spacingInPixels, 0, spacingInPixels, 0);
            }
            itemView.setLayoutParams(params);
            ImageView moreImage = itemView.findViewById(R.id.more_image_item_thumb);
            String moreData = moreList.get(i);
            GlideUtil.createGlideEngine().loadImg(mContext, moreData, moreImage);
            recommend_ll.addView(itemView);
        }
    }

    public void bindData(List<String> images) {
        if (images == null || images.isEmpty()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            initMoreView(images);
        }
    }
}
