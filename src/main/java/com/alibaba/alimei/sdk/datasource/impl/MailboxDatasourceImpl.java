/*
 * Reads and writes folder rows in the mail database's mailbox table, and the per-account folder
 * sync key in folder_sync. Lookups go through queryMailbox, which maps the first matching row
 * (lowest _id) into a Mailbox. A folder sync result is merged inside one transaction, so its
 * folders and its sync key are written together or not at all.
 */
package com.alibaba.alimei.sdk.datasource.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncFolderResult;
import com.alibaba.alimei.sdk.datasource.MailboxDatasource;
import com.alibaba.alimei.sdk.db.mail.MailDatabase;
import com.alibaba.alimei.sdk.db.mail.entry.Mailbox;

import unnamed.AppContextHolder;

/**
 * The mail folders of the mail database (tables mailbox and folder_sync).
 */
public class MailboxDatasourceImpl implements MailboxDatasource {
    /**
     * queryMailbox reads these columns by position, so their order here matters.
     */
    private static final String[] COLUMNS = {"_id", "account_key", "server_id", "parent_server_id",
            "display_name", "type", "sync_key"};

    private static SQLiteDatabase db() {
        return MailDatabase.getInstance(AppContextHolder.getAppContext()).getWritableDatabase();
    }

    @Override
    public Mailbox queryMailboxById(long mailboxId) {
        return queryMailbox("_id = ?", String.valueOf(mailboxId));
    }

    @Override
    public Mailbox queryMailboxByType(long accountId, int type) {
        return queryMailbox("account_key = ? AND type = ?", String.valueOf(accountId), String.valueOf(type));
    }

    @Override
    public void updateMailboxSyncKey(long mailboxId, String syncKey) {
        ContentValues values = new ContentValues();
        values.put("sync_key", syncKey);
        db().update("mailbox", values, "_id = ?", new String[]{String.valueOf(mailboxId)});
    }

    @Override
    public String getFolderSyncKey(long accountId) {
        try (Cursor c = db().query("folder_sync", new String[]{"sync_key"}, "account_key = ?",
                new String[]{String.valueOf(accountId)}, null, null, null)) {
            // Only the first row is read; no row means no folder sync key has been stored for the
            // account yet.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public void handleSyncFoldersResult(long accountId, String accountName, SyncFolderResult result,
            boolean saveSyncKey) {
        // A null result changes nothing, not even the sync key.
        if (result == null) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Mailbox folder : result.folders) {
                ContentValues values = new ContentValues();
                values.put("account_key", accountId);
                values.put("server_id", folder.mServerId);
                values.put("parent_server_id", folder.mParentServerId);
                values.put("display_name", folder.mDisplayName);
                values.put("type", folder.mType);
                // Update first, by account and server id; only when no row matched is a new row
                // inserted, and its row id is written back into the result's folder object. A
                // folder missing from the result is left as it is.
                int updated = db.update("mailbox", values, "account_key = ? AND server_id = ?",
                        new String[]{String.valueOf(accountId), folder.mServerId});
                if (updated == 0) {
                    folder.mId = db.insert("mailbox", null, values);
                }
            }
            // A null sync key is never stored, so the previously stored key stays in place.
            if (saveSyncKey && result.syncKey != null) {
                ContentValues key = new ContentValues();
                key.put("account_key", accountId);
                key.put("sync_key", result.syncKey);
                db.insertWithOnConflict("folder_sync", null, key, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Without this mark, endTransaction rolls back every update and insert above, for
            // example when an exception leaves the loop.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static Mailbox queryMailbox(String where, String... args) {
        try (Cursor c = db().query("mailbox", COLUMNS, where, args, null, null, "_id")) {
            // Null when nothing matches; with several matches, the lowest _id wins because of the
            // ordering.
            if (!c.moveToFirst()) {
                return null;
            }
            Mailbox m = new Mailbox();
            m.mId = c.getLong(0);
            m.mAccountKey = c.getLong(1);
            m.mServerId = c.getString(2);
            m.mParentServerId = c.getString(3);
            m.mDisplayName = c.getString(4);
            m.mType = c.getInt(5);
            m.mSyncKey = c.getString(6);
            return m;
        }
    }
}
