/*
 * SQLiteOpenHelper for the database "HistoryDatabase" at schema version 1, which creates
 * HistoryTable with an autoincrement id, title, url and a millisecond timestamp. The index field
 * plays no part in which database or table is opened.
 */
package app.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite helper. Index 1: the browsing history, table HistoryTable (times in
 * milliseconds), written by the browser tabs' WebViewClient (AppWebViewClient index 2) and read by
 * HistorySaveActivity.
 */
public final class HistoryDatabaseHelper extends SQLiteOpenHelper {
    public final int index;

    public HistoryDatabaseHelper(Context context, int index) {
        // Raising this version from 1 makes existing databases run onUpgrade.
        super(context, "HistoryDatabase", null, 1);
        this.index = index;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE HistoryTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, timeInMilliSeconds INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table with every saved row, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS HistoryTable");
        onCreate(db);
    }
}
