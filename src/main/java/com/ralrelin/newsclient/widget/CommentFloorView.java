package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Holder of the quoted earlier comments ("floors") above a reply in view_comment_floor_item
 * (comment_replay): a vertical column. Nothing in the app fills it, so it is only the container.
 */
public class CommentFloorView extends LinearLayout {

    public CommentFloorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommentFloorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CommentFloorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}
