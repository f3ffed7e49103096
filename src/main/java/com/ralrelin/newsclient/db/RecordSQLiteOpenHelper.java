/*
 * Creates and opens the local SQLite database whose records table stores rows pairing a username
 * with a keyword and a contentid. Each row is stamped with its insert time.
 */
package com.ralrelin.newsclient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "anhuinews.db";
    private static final int DB_VERSION = 1;

    public RecordSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Rows inserted without a time get the device's local time as YYYY-MM-DD HH:MM:SS text.
        // AUTOINCREMENT keeps deleted _id values from being reused.
        String sql = "CREATE TABLE IF NOT EXISTS records (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "username TEXT, keyword TEXT,contentid TEXT, time NOT NULL DEFAULT (datetime('now','localtime')));";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
