/*
 * Creates and hands out the one SQLite helper for the mail tables, tied to the application
 * context. onCreate builds the whole schema when the file does not exist yet, and LocalMailStore
 * opens the database through getInstance and getWritableDatabase.
 */
package com.alibaba.alimei.sdk.db.mail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The mail database on this device: folders (mailbox), mails (message, body, attachment), the
 * changes still to be told to the server (message_sync) and each account's folder sync key
 * (folder_sync).
 */
public final class MailDatabase extends SQLiteOpenHelper {
    private static final String NAME = "alimei_mail.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * this one is higher.
     */
    private static final int VERSION = 1;
    private static MailDatabase sInstance;

    private final Context mContext;

    private MailDatabase(Context context) {
        super(context, NAME, null, VERSION);
        mContext = context;
    }

    /** The database of the application the context belongs to. */
    public static synchronized MailDatabase getInstance(Context context) {
        // The helper holds the application context rather than the caller's, so the singleton
        // keeps no activity alive. A different application context replaces the instance.
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new MailDatabase(app);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables refer to each other by plain integer keys (account_key, mailbox_key, message_key)
        // with no foreign-key constraints. Deleting a mail therefore has to remove its body and
        // message_sync rows itself, as LocalMailStore.deleteMail does.
        db.execSQL("CREATE TABLE mailbox (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_key INTEGER,"
                + " server_id TEXT, parent_server_id TEXT, display_name TEXT, type INTEGER, sync_key TEXT)");
        db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_key INTEGER,"
                + " mailbox_key INTEGER, server_id TEXT, from_list TEXT, to_list TEXT, cc_list TEXT,"
                + " bcc_list TEXT, reply_to_list TEXT, subject TEXT, time_stamp INTEGER, priority INTEGER,"
                + " source_id INTEGER, flags INTEGER, meeting_info TEXT, calendar_id TEXT, timing_send INTEGER,"
                + " flag_attachment INTEGER, has_resource_attach INTEGER, send_status INTEGER DEFAULT 0,"
                + " flag_read INTEGER DEFAULT 0, tags TEXT, snippet TEXT)");
        db.execSQL("CREATE TABLE body (_id INTEGER PRIMARY KEY AUTOINCREMENT, message_key INTEGER,"
                + " html_content TEXT, text_content TEXT, source_key INTEGER DEFAULT -1)");
        db.execSQL("CREATE TABLE attachment (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_key INTEGER,"
                + " message_key INTEGER, file_name TEXT, mime_type TEXT, content_id TEXT, attachment_id TEXT,"
                + " size INTEGER, content_uri TEXT, attachment_type INTEGER)");
        db.execSQL("CREATE TABLE message_sync (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_key INTEGER,"
                + " message_key INTEGER, type INTEGER, synccount INTEGER DEFAULT 0, extenddata TEXT)");
        // One row per account, since account_key is the primary key.
        db.execSQL("CREATE TABLE folder_sync (account_key INTEGER PRIMARY KEY, sync_key TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
