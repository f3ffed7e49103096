/*
 * Static helpers that build a news row's detail line and choose its picture.
 */
package com.drabetro.cloud.adapters;

import android.text.TextUtils;

import com.drabetro.cloud.entities.NewItem;

/**
 * What a news row shows besides its title: its time and comment count, and its picture.
 */
final class NewsRows {

    private NewsRows() {
    }

    static String detailOf(NewItem item) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.getCreated())) {
            sb.append(item.getCreated());
        }
        // A comment count of "0" is left out. For example, created "10:00" with comments "5" gives
        // "10:00  5", and with no time the result is just "5".
        if (!TextUtils.isEmpty(item.getComments()) && !"0".equals(item.getComments())) {
            sb.append(sb.length() > 0 ? "  " : "").append(item.getComments());
        }
        return sb.toString();
    }

    static String imageOf(NewItem item) {
        if (!TextUtils.isEmpty(item.getThumb())) {
            return item.getThumb();
        }
        // Falls back to the first entry of thumbs when thumb is empty; null when neither one has a
        // picture.
        return item.getThumbs() != null && !item.getThumbs().isEmpty() ? item.getThumbs().get(0) : null;
    }
}
