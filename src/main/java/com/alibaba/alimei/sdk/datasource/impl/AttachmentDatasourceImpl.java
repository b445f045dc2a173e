/*
 * Reads a mail's rows from the mail database's attachment table into Attachment objects, one per
 * row, ordered by row id.
 */
package com.alibaba.alimei.sdk.datasource.impl;

import android.database.Cursor;

import com.alibaba.alimei.sdk.datasource.AttachmentDatasource;
import com.alibaba.alimei.sdk.db.mail.MailDatabase;
import com.alibaba.alimei.sdk.db.mail.entry.Attachment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;

/**
 * The files of the mails in the mail database (table attachment).
 */
public class AttachmentDatasourceImpl implements AttachmentDatasource {

    @Override
    public List<Attachment> queryAllInnerAttachment(long accountId, long messageId) {
        List<Attachment> result = new ArrayList<>();
        // A row must match both the account and the mail; try-with-resources closes the cursor
        // even when reading a column throws.
        try (Cursor c = MailDatabase.getInstance(AppContextHolder.getAppContext()).getReadableDatabase().query(
                "attachment", new String[]{"_id", "message_key", "file_name", "mime_type", "content_id",
                        "attachment_id", "size", "content_uri", "attachment_type"},
                "account_key = ? AND message_key = ?", new String[]{String.valueOf(accountId), String.valueOf(messageId)},
                null, null, "_id")) {
            while (c.moveToNext()) {
                Attachment a = new Attachment();
                // The column indexes follow the projection order above, so adding or moving a
                // column means changing both places.
                a.mId = c.getLong(0);
                a.mMessageKey = c.getLong(1);
                a.mFileName = c.getString(2);
                a.mMimeType = c.getString(3);
                a.mContentId = c.getString(4);
                a.mAttachmentId = c.getString(5);
                a.mSize = c.getLong(6);
                a.mContentUri = c.getString(7);
                a.attachmentType = c.getInt(8);
                result.add(a);
            }
        }
        // An empty list, not null, when the mail has no attachment rows.
        return result;
    }
}
