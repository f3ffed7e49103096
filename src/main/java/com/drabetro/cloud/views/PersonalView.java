package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.entities.PersonalServiceItemEntity;

/**
 * The services block of a personal page.
 */
public class PersonalView extends LinearLayout {

    public PersonalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told when a service of the block, or its "more" entry, is tapped. */
    public interface OnPersonalViewClickListener {
        void onServiceClick(View view, int position, PersonalServiceItemEntity item);

        void onMoreClick();
    }
}
