/*
 * Reads mails, bodies and pending change rows from the mail database, and records what happened
 * when a mail or draft went to the server. Every lookup is limited to one account. A mail read
 * through queryMessage feeds buildMailSnippetModel, which in turn feeds the change notice sent
 * through LocalMailStore after a mail's server id or folder changes. A pending change row in
 * message_sync is deleted on success and has its try count raised on a counted failure.
 */
package com.alibaba.alimei.sdk.datasource.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.alimei.restfulapi.response.data.itemsupdate.MailsUpdateResult;
import com.alibaba.alimei.restfulapi.response.data.itemsupdate.SingleMailUpdateResult;
import com.alibaba.alimei.sdk.datasource.MessageDatasource;
import com.alibaba.alimei.sdk.db.LocalMailStore;
import com.alibaba.alimei.sdk.db.mail.MailDatabase;
import com.alibaba.alimei.sdk.db.mail.entry.Attachment;
import com.alibaba.alimei.sdk.db.mail.entry.Body;
import com.alibaba.alimei.sdk.db.mail.entry.Message;
import com.alibaba.alimei.sdk.db.mail.entry.MessageSync;
import com.alibaba.alimei.sdk.model.MailGroupModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.alibaba.alimei.sdk.utils.EmailDataFormat;

import java.util.Collections;
import java.util.List;

import unnamed.AppContextHolder;

/**
 * The mails of the mail database (tables message, body and message_sync).
 */
public class MessageDatasourceImpl implements MessageDatasource {

    /** What a mail list shows of the mail. */
    public static MailSnippetModel buildMailSnippetModel(Message message) {
        // Only the fields a list shows are copied; cc, bcc, body and flags are not taken from the
        // message.
        MailSnippetModel model = new MailSnippetModel();
        model.id = message.mId;
        model.serverId = message.mServerId;
        model.folderId = message.mMailboxKey;
        // The sender and recipients are stored as strings and are parsed back into address models
        // by EmailDataFormat.
        model.from = EmailDataFormat.parseSenderAddress(message.mFrom);
        model.to.addAll(EmailDataFormat.parseAddressList(message.mTo));
        model.subject = message.mSubject;
        model.timeStamp = message.mTimeStamp;
        model.hasAttachment = message.mFlagAttachment;
        return model;
    }

    private static SQLiteDatabase db() {
        return MailDatabase.getInstance(AppContextHolder.getAppContext()).getWritableDatabase();
    }

    @Override
    public Message queryMessageById(long accountId, long messageId) {
        return queryMessage("_id = ? AND account_key = ?", String.valueOf(messageId), String.valueOf(accountId));
    }

    @Override
    public Message queryMessageByServerId(long accountId, String serverId) {
        // A null or empty server id returns null without touching the database.
        if (TextUtils.isEmpty(serverId)) {
            return null;
        }
        return queryMessage("server_id = ? AND account_key = ?", serverId, String.valueOf(accountId));
    }

    @Override
    public Body queryMessageBodyById(long accountId, long messageId) {
        // The body table is matched only by mail id, so the account is checked through the joined
        // message row.
        try (Cursor c = db().rawQuery("SELECT b._id, b.message_key, b.html_content, b.text_content, b.source_key"
                + " FROM body b JOIN message m ON m._id = b.message_key"
                + " WHERE b.message_key = ? AND m.account_key = ?",
                new String[]{String.valueOf(messageId), String.valueOf(accountId)})) {
            if (!c.moveToFirst()) {
                return null;
            }
            Body body = new Body();
            body.mId = c.getLong(0);
            body.mMessageKey = c.getLong(1);
            body.mHtmlContent = c.getString(2);
            body.mTextContent = c.getString(3);
            body.mSourceKey = c.getLong(4);
            return body;
        }
    }

    @Override
    public Message queryMailSourceMessage(long accountId, long messageId) {
        Body body = queryMessageBodyById(accountId, messageId);
        // A source key of 0 or less means there is no source mail, and a NULL source_key reads as
        // 0. For example, mSourceKey = 42 leads to the mail with _id 42 in the same account.
        if (body == null || body.mSourceKey <= 0) {
            return null;
        }
        return queryMessageById(accountId, body.mSourceKey);
    }

    @Override
    public MessageSync querySendMailOrDraftSync(long accountId, long messageId) {
        try (Cursor c = db().query("message_sync", new String[]{"_id", "account_key", "message_key", "type",
                        "synccount", "extenddata"}, "account_key = ? AND message_key = ?",
                new String[]{String.valueOf(accountId), String.valueOf(messageId)}, null, null, "_id")) {
            // Returns the first change by _id, or null when the mail has none pending.
            if (!c.moveToFirst()) {
                return null;
            }
            MessageSync sync = new MessageSync();
            sync.mId = c.getLong(0);
            sync.accountKey = c.getLong(1);
            sync.messageKey = c.getLong(2);
            sync.type = c.getInt(3);
            sync.synccount = c.getInt(4);
            sync.extenddata = c.getString(5);
            return sync;
        }
    }

    @Override
    public void handleSendMailOrDraftSyncResult(boolean success, MessageSync sync, boolean countTry) {
        // A null change is ignored.
        if (sync == null) {
            return;
        }
        String[] id = {String.valueOf(sync.mId)};
        // Success deletes the row. A counted failure raises synccount both in the database and in
        // the passed object, so the caller sees the new count. An uncounted failure changes
        // nothing.
        if (success) {
            db().delete("message_sync", "_id = ?", id);
        } else if (countTry) {
            sync.synccount++;
            // The count is raised in SQL rather than written from the object, so the stored value
            // goes up by one from whatever it currently is.
            db().execSQL("UPDATE message_sync SET synccount = synccount + 1 WHERE _id = ?", id);
        }
    }

    @Override
    public void handleMessageSyncResult(List<MessageSync> synced, List<MessageSync> failed, MailsUpdateResult result) {
        // Either list may be null. Synced changes are deleted, and each failed one counts a try;
        // for example, a change at synccount 2 goes to 3.
        if (synced != null) {
            for (MessageSync sync : synced) {
                handleSendMailOrDraftSyncResult(true, sync, false);
            }
        }
        if (failed != null) {
            for (MessageSync sync : failed) {
                handleSendMailOrDraftSyncResult(false, sync, true);
            }
        }
    }

    @Override
    public void handleSendMailOrDraftLocalDataStatus(boolean isSaveDraft, long accountId, String accountName,
            long mailboxId, long messageId, List<Attachment> attachments, List<Attachment> resources,
            SingleMailUpdateResult result) {
        ContentValues values = new ContentValues();
        // The server id is stored only when the server returned a non-empty one.
        if (result != null && !TextUtils.isEmpty(result.serverId)) {
            values.put("server_id", result.serverId);
        }
        // Only a sent mail, not a draft save, with a positive folder id is moved, and its
        // send_status is reset to 0, the no-fault status.
        if (!isSaveDraft && mailboxId > 0) {
            values.put("mailbox_key", mailboxId);
            values.put("send_status", 0);
        }
        // With nothing to write, no update and no notice happen. Otherwise the mail is read again
        // after the update, so the notice carries its new folder and server id.
        if (values.size() > 0) {
            db().update("message", values, "_id = ? AND account_key = ?",
                    new String[]{String.valueOf(messageId), String.valueOf(accountId)});
            Message moved = queryMessageById(accountId, messageId);
            if (moved != null) {
                LocalMailStore.getInstance().notifyChange(new MailGroupModel(MailGroupModel.REASON_UPDATE,
                        Collections.singletonList(buildMailSnippetModel(moved))));
            }
        }
    }

    @Override
    public void handleSendMailFailureResult(long accountId, long messageId, long mailboxId, int statusCode,
            String detail) {
        ContentValues values = new ContentValues();
        // Matches only while the mail is still in the given folder; if it has moved, no row
        // changes.
        values.put("send_status", statusCode);
        db().update("message", values, "_id = ? AND account_key = ? AND mailbox_key = ?",
                new String[]{String.valueOf(messageId), String.valueOf(accountId), String.valueOf(mailboxId)});
    }

    /**
     * Only the first matching row is read. Column positions follow the projection list, and the
     * two flag columns stored as integers read as true when non-zero.
     */
    private static Message queryMessage(String where, String... args) {
        try (Cursor c = db().query("message", new String[]{"_id", "account_key", "mailbox_key", "server_id",
                        "from_list", "to_list", "cc_list", "bcc_list", "reply_to_list", "subject", "time_stamp",
                        "priority", "source_id", "flags", "meeting_info", "calendar_id", "timing_send",
                        "flag_attachment", "has_resource_attach"},
                where, args, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            Message m = new Message();
            m.mId = c.getLong(0);
            m.mAccountKey = c.getLong(1);
            m.mMailboxKey = c.getLong(2);
            m.mServerId = c.getString(3);
            m.mFrom = c.getString(4);
            m.mTo = c.getString(5);
            m.mCc = c.getString(6);
            m.mBcc = c.getString(7);
            m.mReplyTo = c.getString(8);
            m.mSubject = c.getString(9);
            m.mTimeStamp = c.getLong(10);
            m.priority = c.getInt(11);
            m.sourceId = c.getLong(12);
            m.mFlags = c.getInt(13);
            m.mMeetingInfo = c.getString(14);
            m.mCalendarId = c.getString(15);
            m.timingSend = c.getLong(16);
            m.mFlagAttachment = c.getInt(17) != 0;
            m.hasResourceAttach = c.getInt(18) != 0;
            return m;
        }
    }
}
