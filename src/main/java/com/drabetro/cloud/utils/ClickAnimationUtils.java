package com.drabetro.cloud.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.cytero.librarys.utils.StringUtils;
import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.database.DbManager;
import com.drabetro.cloud.database.EntityDao;
import com.drabetro.cloud.entities.NewReadedItem;

/**
 * 列表点击: the short flash of a tapped list row, and the record of read items. Callers name the
 * flash startClickAnimation, playClickAnimation or showClickAnimation; all three are the same.
 */
public class ClickAnimationUtils {

    /**
     * Dims the view to half and back in 200 ms.
     */
    public static void startClickAnimation(Context context, View view) {
        if (view == null) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1f, 0.5f);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /** The same as startClickAnimation. */
    public static void playClickAnimation(Context context, View view) {
        startClickAnimation(context, view);
    }

    /** The same as startClickAnimation. */
    public static void showClickAnimation(Context context, View view) {
        startClickAnimation(context, view);
    }

    /**
     * Stores the item as read (see ReadedItemUtils.getAllReadStrings).
     */
    public static void saveReadedItem(Context context, NewReadedItem item) {
        DbManager.getInstance(context).insert(new EntityDao<NewReadedItem>(context), item);
    }

    /**
     * Stores the content id as read, unless it already is.
     */
    public static void recordClick(Context context, String contentId) {
        if (StringUtils.isEmpty(contentId)
                || ReadedItemUtils.getInstance().getAllReadStrings(context).contains(contentId)) {
            return;
        }
        saveReadedItem(context, new NewReadedItem(contentId, 1));
    }
}
