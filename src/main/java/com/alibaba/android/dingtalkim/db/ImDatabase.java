package com.alibaba.android.dingtalkim.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The IM module's own values kept on this device, one per key, in table "im_kv" (kv_key,
 * kv_value, updated_at); declared to DatabaseRegistry under NAME.
 */
public class ImDatabase extends SQLiteOpenHelper {
    public static final String NAME = "ImDatabase";
    public static final String TABLE = "im_kv";
    private static final int VERSION = 1;

    public ImDatabase(Context context) {
        super(context, NAME + ".db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (kv_key TEXT PRIMARY KEY NOT NULL, kv_value TEXT, updated_at INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
