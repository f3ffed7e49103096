/*
 * Tells whether an article is collected by querying the CollectData table through DbManager,
 * either by content id and site id or by URL. Any matching row counts as collected.
 */
package com.drabetro.cloud.helper;

import android.content.Context;

import com.cytero.librarys.annotation.Table;
import com.drabetro.cloud.database.DbManager;
import com.drabetro.cloud.database.EntityDao;
import com.drabetro.cloud.entities.CollectData;

/**
 * 收藏状态: whether an article is among the stored collect records.
 */
public class CollectRequest {

    private static String table() {
        Table table = CollectData.class.getAnnotation(Table.class);
        return table != null ? table.name() : CollectData.class.getSimpleName().toLowerCase();
    }

    /**
     * The content id and site id bind to the two placeholders in that order.
     */
    public static boolean queryCollected(Context context, EntityDao<CollectData> dao, String contentId, String siteId) {
        return !DbManager.getInstance(context).query(dao, CollectData.class, table(),
                " where contentid=? and siteid=?", new String[]{contentId, String.valueOf(siteId)}).isEmpty();
    }

    /**
     * For pages without a content id: matched by address.
     */
    public static boolean queryCollectedByUrl(Context context, EntityDao<CollectData> dao, String url) {
        return !DbManager.getInstance(context).query(dao, CollectData.class, table(), " where url=?",
                new String[]{url}).isEmpty();
    }
}
