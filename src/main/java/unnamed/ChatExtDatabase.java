package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat module's extra data on this device: values the app keeps per conversation under a
 * key, in table "chat_ext" (cid, ext_key, ext_value).
 */
public class ChatExtDatabase extends SQLiteOpenHelper {
    public static final String NAME = "ChatExtDatabase";
    public static final String TABLE = "chat_ext";
    private static final int VERSION = 1;

    public ChatExtDatabase(Context context) {
        super(context, NAME + ".db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (cid TEXT NOT NULL, ext_key TEXT NOT NULL, ext_value TEXT, PRIMARY KEY (cid, ext_key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
