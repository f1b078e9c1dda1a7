/*
 * SQLiteOpenHelper for one table of copied texts, each row holding an autoincrement id and its
 * text. The database is opened lazily through getReadableDatabase and getWritableDatabase. Rows
 * map to ClipboardEntry objects by id, which deleteEntry uses to remove a single row.
 */
package com.beldenix.Amharic_Keyboard.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The SQLite store of the clipboard history: the texts copied while the keyboard runs.
 */
public class ClipboardDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "clipboard.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "clipboard";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_TEXT = "text";

    public ClipboardDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising and never reuses one, so ordering by id gives insertion
        // order.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TEXT + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any schema version change drops the table and recreates it, so stored history is lost on
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    // Newest first
    public List<ClipboardEntry> getAll() {
        List<ClipboardEntry> entries = new ArrayList<>();
        // Sorting on the id works as a recency order because the ids only grow. Columns are read
        // by index, 0 for the id and 1 for the text, matching the projection order.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_ID, COLUMN_TEXT},
                null, null, null, null, COLUMN_ID + " DESC");
        while (cursor.moveToNext()) {
            entries.add(new ClipboardEntry(cursor.getLong(0), cursor.getString(1)));
        }
        // The cursor is closed once the loop ends; an empty table gives an empty list.
        cursor.close();
        return entries;
    }

    public void insertEntry(String text) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TEXT, text);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteEntry(ClipboardEntry entry) {
        // Deletes by id only; if the entry's row is already gone, nothing is deleted.
        getWritableDatabase().delete(TABLE, COLUMN_ID + " = ?", new String[]{String.valueOf(entry.getId())});
    }

    public int getCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    public void clearAll() {
        // A null where clause deletes every row. The AUTOINCREMENT counter is not reset, so new
        // ids continue from the old maximum.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
