package com.alibaba.android.dingtalkim.chat.toolbar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat toolbar's items kept on this device, in table "toolbar_item" (cid, item_id, sort,
 * data), so a chat shows its toolbar before the server answers.
 */
public class ToolbarDatabase extends SQLiteOpenHelper {
    public static final String NAME = "ToolbarSourceImpl";
    public static final String TABLE = "toolbar_item";
    private static final int VERSION = 1;

    public ToolbarDatabase(Context context) {
        super(context, NAME + ".db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (cid TEXT NOT NULL, item_id TEXT NOT NULL, sort INTEGER, data TEXT, PRIMARY KEY (cid, item_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
