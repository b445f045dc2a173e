/*
 * Stores, reads and deletes group themes by theme id in the shared key-value table of ImDatabase.
 * Each theme is written as its Gson JSON under a prefixed key and read back into a
 * GroupThemeObject. A null theme or id is turned away before the database is touched.
 */
package com.alibaba.android.dingtalkim.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.android.dingtalkim.chat.grouptheme.GroupThemeObject;
import com.google.gson.Gson;

/**
 * Group themes kept on this device, as JSON rows of the IM key-value table (key
 * "group_theme_" + theme id).
 */
public class GroupThemeDataSource {
    /**
     * Keeps theme rows apart from other keys in the shared table: theme id "abc" is stored under
     * "group_theme_abc".
     */
    private static final String KEY_PREFIX = "group_theme_";

    private final ImDatabase database;
    private final Gson gson = new Gson();

    public GroupThemeDataSource(Context context) {
        database = new ImDatabase(context);
    }

    public GroupThemeObject getGroupTheme(String themeId) {
        if (themeId == null) {
            return null;
        }
        SQLiteDatabase db = database.getReadableDatabase();
        // kv_key is the primary key, so the query matches at most one row; try-with-resources
        // closes the cursor on every path.
        try (Cursor cursor = db.query(ImDatabase.TABLE, new String[]{"kv_value"}, "kv_key = ?",
                new String[]{KEY_PREFIX + themeId}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return gson.fromJson(cursor.getString(0), GroupThemeObject.class);
        }
    }

    /** The row id of the saved theme, or -1 when it was not saved. */
    public long saveGroupTheme(GroupThemeObject theme) {
        // Nothing is written; -1 is also what insertWithOnConflict returns when an insert fails.
        if (theme == null || theme.themeId == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("kv_key", KEY_PREFIX + theme.themeId);
        values.put("kv_value", gson.toJson(theme));
        values.put("updated_at", System.currentTimeMillis());
        // Because of CONFLICT_REPLACE, saving a theme id that is already stored replaces its row,
        // JSON and updated_at included, instead of failing.
        return database.getWritableDatabase().insertWithOnConflict(ImDatabase.TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeGroupTheme(String themeId) {
        if (themeId == null) {
            return;
        }
        // Deleting an id that was never saved matches no row and leaves the table unchanged.
        database.getWritableDatabase().delete(ImDatabase.TABLE, "kv_key = ?", new String[]{KEY_PREFIX + themeId});
    }
}
