/*
 * Stores records of any class with Column-annotated fields in one SQLite file, records.db, through
 * a single lazily built DbManager. Callers reach the Database by getInstance().getDatabase() and
 * pass it records to insert or delete. Each call first runs ensureTable, which builds the class's
 * table once per process, then reads the annotated fields that columns finds by reflection. Every
 * column but _id holds text, and insert writes the new row id back into the record, which is what
 * a later delete matches on.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.analytics.core.db.annotation.Column;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's shared record database. Each record class gets a table named after it, with one
 * column per field annotated with Column; "_id" is the row id.
 */
public final class DbManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile DbManager instance;

    private final Database database;

    private DbManager(Context context) {
        database = new Database(context);
    }

    public static DbManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner one, under the lock,
        // keeps two threads from each building one.
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(AppContextHolder.getAppContext());
                }
            }
        }
        return instance;
    }

    public Database getDatabase() {
        return database;
    }

    /** Stores and removes records; tables are made the first time a class is stored. */
    public static final class Database extends SQLiteOpenHelper {
        /**
         * Names of the tables already made in this process, so CREATE TABLE runs at most once per
         * class. The set is not saved: after a restart the first use runs the statement again, and
         * IF NOT EXISTS keeps the stored table.
         */
        private final Set<String> tables = new HashSet<>();

        Database(Context context) {
            // Version 1 with empty onCreate and onUpgrade: the schema exists only in the statement
            // that ensureTable builds from the annotated fields.
            super(context, "records.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /** Inserts the record and sets its "_id" field to the new row id. */
        public synchronized void insert(Object record) {
            SQLiteDatabase db = getWritableDatabase();
            String table = ensureTable(db, record.getClass());
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : columns(record.getClass())) {
                String name = field.getAnnotation(Column.class).value();
                // _id is left out of the values so AUTOINCREMENT chooses the row id; the field is
                // kept to receive it afterwards.
                if ("_id".equals(name)) {
                    idField = field;
                    continue;
                }
                try {
                    Object value = field.get(record);
                    // Values go in as String.valueOf text to match the TEXT columns; an int field
                    // holding 42 is stored as "42", and a null field as SQL NULL.
                    values.put(name, value == null ? null : String.valueOf(value));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            long rowId = db.insert(table, null, values);
            // insert returns -1 when no row was written, and the record's _id is then left as it
            // was; setLong needs a field that can take a long.
            if (idField != null && rowId != -1) {
                try {
                    idField.setLong(record, rowId);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        /** Deletes the record's row, found by its "_id"; a record never stored deletes nothing. */
        public synchronized void delete(Object record) {
            SQLiteDatabase db = getWritableDatabase();
            String table = ensureTable(db, record.getClass());
            for (Field field : columns(record.getClass())) {
                if ("_id".equals(field.getAnnotation(Column.class).value())) {
                    try {
                        // The id is bound as text; SQLite compares it numerically against the
                        // INTEGER column, so a long 7 matches row 7.
                        db.delete(table, "_id = ?", new String[]{String.valueOf(field.get(record))});
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }

        private String ensureTable(SQLiteDatabase db, Class<?> type) {
            // a.b.Outer$Inner becomes the table a_b_Outer_Inner.
            String table = type.getName().replace('.', '_').replace('$', '_');
            if (tables.add(table)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                        .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(type)) {
                    String name = field.getAnnotation(Column.class).value();
                    if (!"_id".equals(name)) {
                        sql.append(", ").append(name).append(" TEXT");
                    }
                }
                db.execSQL(sql.append(')').toString());
            }
            return table;
        }

        private static List<Field> columns(Class<?> type) {
            List<Field> result = new ArrayList<>();
            // Climbs through the superclasses, stopping before Object, so inherited annotated
            // fields are columns too; the class's own fields come first.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Annotated static fields are skipped; setAccessible lets insert and delete
                    // read and write private fields.
                    if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        result.add(field);
                    }
                }
            }
            return result;
        }
    }
}
