package com.drabetro.cloud.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytero.librarys.annotation.Table;
import com.drabetro.cloud.database.EntityDao;
import com.drabetro.cloud.entities.NewReadedItem;

/**
 * 已读新闻: the content ids saved by ClickAnimationUtils.saveReadedItem.
 */
public class ReadedItemUtils {

    private static final ReadedItemUtils INSTANCE = new ReadedItemUtils();

    private ReadedItemUtils() {
    }

    public static ReadedItemUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Every text value of the read-items table, joined with ","; a content id is read when this
     * contains it. "" when nothing was read.
     */
    public String getAllReadStrings(Context context) {
        Table table = NewReadedItem.class.getAnnotation(Table.class);
        String tableName = table != null ? table.name() : NewReadedItem.class.getSimpleName().toLowerCase();
        StringBuilder sb = new StringBuilder();
        SQLiteDatabase db = new EntityDao(context).getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName, null);
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
                        sb.append(cursor.getString(i)).append(',');
                    }
                }
            }
        } catch (RuntimeException e) {
            // No item was saved yet, so the table does not exist.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sb.toString();
    }
}
