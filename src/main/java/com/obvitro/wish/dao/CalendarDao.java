package com.obvitro.wish.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obvitro.wish.bean.CalendarString;

/**
 * The smart reminders' calendar entries (CalendarString rows), one table per kind of reminder:
 * calendarStringDrink, calendarStringMove and calendarStringPill. Every method takes the table.
 * Rows are kept in id order, which is the order of the reminders in their list.
 */
public class CalendarDao extends SQLiteOpenHelper {
    private static final String TAG = "CalendarDao";
    private static final String[] TABLES = {"calendarStringDrink", "calendarStringMove", "calendarStringPill"};

    public CalendarDao(Context context) {
        super(context, "calendar.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // the tables are made by initTable()
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Whether the table exists.
     */
    public boolean isDataExist(String table) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Creates the three tables; they start empty.
     */
    public void initTable() {
        for (String table : TABLES) {
            getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY,"
                    + " unable TEXT, id1 INTEGER, id2 INTEGER, id3 INTEGER, id4 INTEGER, id5 INTEGER, id6 INTEGER)");
        }
    }

    /**
     * The row at position index of the table in id order, or null when there is none.
     */
    public CalendarString getindexDate(String table, int index) {
        return readFirst("SELECT * FROM " + table + " ORDER BY id LIMIT 1 OFFSET ?", String.valueOf(index));
    }

    /**
     * The row with the highest id, or null when the table is empty.
     */
    public CalendarString getlastDate(String table) {
        return readFirst("SELECT * FROM " + table + " ORDER BY id DESC LIMIT 1");
    }

    public void insertDate(String table, CalendarString calendarString) {
        getWritableDatabase().insert(table, null, values(calendarString));
    }

    /**
     * Removes the row at position index of the table in id order; the rows after it move up a place.
     */
    public void deleteDate(String table, int index) {
        getWritableDatabase().execSQL("DELETE FROM " + table + " WHERE id = (SELECT id FROM " + table
                + " ORDER BY id LIMIT 1 OFFSET ?)", new Object[]{index});
    }

    public int getListsize(String table) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
    }

    /**
     * Stores the row under its id: it replaces the stored row, or is added when there is none.
     */
    public void updateRules(String table, CalendarString calendarString) {
        getWritableDatabase().insertWithOnConflict(table, null, values(calendarString), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void printAllData(String table) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + table + " ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                Log.d(TAG, table + ": " + read(cursor));
            }
        }
    }

    private CalendarString readFirst(String sql, String... args) {
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    private static CalendarString read(Cursor cursor) {
        CalendarString calendarString = new CalendarString();
        calendarString.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        calendarString.setUnable(cursor.getString(cursor.getColumnIndexOrThrow("unable")));
        calendarString.setId1(cursor.getLong(cursor.getColumnIndexOrThrow("id1")));
        calendarString.setId2(cursor.getLong(cursor.getColumnIndexOrThrow("id2")));
        calendarString.setId3(cursor.getLong(cursor.getColumnIndexOrThrow("id3")));
        calendarString.setId4(cursor.getLong(cursor.getColumnIndexOrThrow("id4")));
        calendarString.setId5(cursor.getLong(cursor.getColumnIndexOrThrow("id5")));
        calendarString.setId6(cursor.getLong(cursor.getColumnIndexOrThrow("id6")));
        return calendarString;
    }

    private static ContentValues values(CalendarString calendarString) {
        ContentValues values = new ContentValues();
        values.put("id", calendarString.getId());
        values.put("unable", calendarString.getUnable());
        values.put("id1", calendarString.getId1());
        values.put("id2", calendarString.getId2());
        values.put("id3", calendarString.getId3());
        values.put("id4", calendarString.getId4());
        values.put("id5", calendarString.getId5());
        values.put("id6", calendarString.getId6());
        return values;
    }
}
