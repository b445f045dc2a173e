package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The group data kept on this device (settings of each group such as its ring or tags), under a
 * key per group, in table "group_setting" (cid, setting_key, setting_value); declared to
 * DatabaseRegistry under NAME.
 */
public class GroupDatabase extends SQLiteOpenHelper {
    public static final String NAME = "GroupDatabase";
    public static final String TABLE = "group_setting";
    private static final int VERSION = 1;

    public GroupDatabase(Context context) {
        super(context, NAME + ".db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (cid TEXT NOT NULL, setting_key TEXT NOT NULL, setting_value TEXT, PRIMARY KEY (cid, setting_key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
