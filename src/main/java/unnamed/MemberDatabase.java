package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The group members kept on this device, in table "group_member" (cid, uid, nick, role), so the
 * member list shows before the server answers.
 */
public class MemberDatabase extends SQLiteOpenHelper {
    public static final String NAME = "MemberDatabase";
    public static final String TABLE = "group_member";
    private static final int VERSION = 1;

    public MemberDatabase(Context context) {
        super(context, NAME + ".db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (cid TEXT NOT NULL, uid INTEGER NOT NULL, nick TEXT, role INTEGER, PRIMARY KEY (cid, uid))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
