/*
 * Tells whether an article was praised by querying the ZanData table through DbManager, either by
 * content id and site id or by URL. Any matching row counts.
 */
package com.drabetro.cloud.helper;

import android.content.Context;

import com.cytero.librarys.annotation.Table;
import com.drabetro.cloud.database.DbManager;
import com.drabetro.cloud.database.EntityDao;
import com.drabetro.cloud.entities.ZanData;

/**
 * 点赞状态: whether an article is among the stored praise records.
 */
public class ZanRequest {

    private static String table() {
        Table table = ZanData.class.getAnnotation(Table.class);
        return table != null ? table.name() : ZanData.class.getSimpleName().toLowerCase();
    }

    /**
     * The content id and site id bind to the placeholders in that order.
     */
    public static boolean queryZan(Context context, EntityDao<ZanData> dao, String contentId, String siteId) {
        return !DbManager.getInstance(context).query(dao, ZanData.class, table(),
                " where contentid=? and siteid=?", new String[]{contentId, String.valueOf(siteId)}).isEmpty();
    }

    /**
     * For pages without a content id: matched by address.
     */
    public static boolean queryZanByUrl(Context context, EntityDao<ZanData> dao, String url) {
        return !DbManager.getInstance(context).query(dao, ZanData.class, table(), " where url=?",
                new String[]{url}).isEmpty();
    }
}
