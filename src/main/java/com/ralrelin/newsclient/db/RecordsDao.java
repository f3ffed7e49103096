package com.ralrelin.newsclient.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history of one user, kept in the records table of RecordSQLiteOpenHelper. A keyword is
 * stored once per user; searching it again moves it to the front. A listener set with
 * setNotifyDataChanged is called after every change.
 */
public class RecordsDao {
    private static final String TABLE_NAME = "records";

    private final RecordSQLiteOpenHelper recordHelper;
    private final SQLiteDatabase recordsDb;
    private final String username;
    private NotifyDataChanged notifyDataChanged;

    public RecordsDao(Context context, String username) {
        this.recordHelper = new RecordSQLiteOpenHelper(context);
        this.recordsDb = recordHelper.getWritableDatabase();
        this.username = username;
    }

    /**
     * Called after the stored history has changed.
     */
    public interface NotifyDataChanged {
        void notifyDataChanged();
    }

    public void setNotifyDataChanged(NotifyDataChanged notifyDataChanged) {
        this.notifyDataChanged = notifyDataChanged;
    }

    public void removeNotifyDataChanged() {
        notifyDataChanged = null;
    }

    /**
     * Saves a searched keyword as the newest entry. An empty keyword is not saved.
     */
    public void addRecords(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        // A keyword searched before is deleted first, so the new row makes it the newest entry.
        recordsDb.delete(TABLE_NAME, "username = ? AND keyword = ?", new String[]{username, keyword});
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("keyword", keyword);
        recordsDb.insert(TABLE_NAME, null, values);
        notifyChanged();
    }

    /**
     * The newest keywords of this user, newest first, at most recordNumber of them.
     */
    public List<String> getRecordsByNumber(int recordNumber) {
        List<String> recordsList = new ArrayList<>();
        Cursor cursor = recordsDb.query(TABLE_NAME, new String[]{"keyword"}, "username = ?",
                new String[]{username}, null, null, "_id DESC", String.valueOf(recordNumber));
        try {
            while (cursor.moveToNext()) {
                recordsList.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return recordsList;
    }

    /**
     * Deletes the whole history of this user.
     */
    public void deleteUsernameAllRecords() {
        recordsDb.delete(TABLE_NAME, "username = ?", new String[]{username});
        notifyChanged();
    }

    public void closeDatabase() {
        recordsDb.close();
        recordHelper.close();
    }

    private void notifyChanged() {
        if (notifyDataChanged != null) {
            notifyDataChanged.notifyDataChanged();
        }
    }
}
