package com.drabetro.cloud.views;

import android.view.View;

import com.sohu.cyan.android.sdk.entity.Comment;

/**
 * The reply popup of the comment floors: shown at a tapped floor, for its comment.
 */
public interface CommentFloorListener {
    boolean isShowing();

    void dismiss();

    void show(View anchor, int y, Comment comment);
}
