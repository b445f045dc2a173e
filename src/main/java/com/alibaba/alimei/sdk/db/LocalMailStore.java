/*
 * Reads and writes one account's folders and mails in the mail database with raw SQL, then tells
 * registered observers of each change. Each folder read goes through getFolders, which inserts any
 * of the five standard folders the account lacks, so the type lookups and saveMail can find them.
 * Mail reads share one joined query narrowed by a WHERE fragment. saveMail, deleteMail and
 * setAllRead write first and then post a MailGroupModel to notifyChange. The synchronized methods
 * lock the single instance, so their reads and writes do not interleave.
 */
package com.alibaba.alimei.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.util.Rfc822Token;

import com.alibaba.alimei.framework.AlimeiContentObserver;
import com.alibaba.alimei.framework.datasource.DataGroupModel;
import com.alibaba.alimei.mail.utils.MailLoginStateUtils;
import com.alibaba.alimei.sdk.db.mail.MailDatabase;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailGroupModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.alibaba.alimei.sdk.utils.EmailDataFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppContextHolder;
import unnamed.R;

/**
 * The mails kept on this device, per account, as the mail screens see them: the folders and mails
 * of the mail database (MailDatabase), which the Exchange adapter's sync and send tasks read and
 * write as well. Every account has the five local folders (inbox, drafts, outbox, sent, trash),
 * made on first use; a folder sync updates them by server id. A mail put in the outbox waits to
 * be sent (its message_sync entry) until the server takes it. Content observers of MailGroupModel
 * hear of each change, on the main thread.
 */
public final class LocalMailStore {
    /**
     * The one store that getInstance hands out, so every caller shares the observer map and the
     * lock of the synchronized methods.
     */
    private static final LocalMailStore INSTANCE = new LocalMailStore();
    /**
     * The three arrays are read by the same index, and entry i of each describes one standard
     * folder: index 2 is server id "outbox", type TYPE_OUTBOX and the outbox name string.
     * Reordering one array without the others gives folders the wrong names or types.
     */
    private static final String[] FOLDER_SERVER_IDS = {"inbox", "drafts", "outbox", "sent", "trash"};
    private static final int[] FOLDER_TYPES = {FolderModel.TYPE_INBOX, FolderModel.TYPE_DRAFT,
            FolderModel.TYPE_OUTBOX, FolderModel.TYPE_SENT, FolderModel.TYPE_TRASH};
    private static final int[] FOLDER_NAMES = {R.string.cmail_folder_inbox, R.string.cmail_folder_drafts,
            R.string.cmail_folder_outbox, R.string.cmail_folder_sent, R.string.cmail_folder_trash};
    /**
     * The LEFT JOIN keeps mails that have no body row, and their body columns read as null.
     * Callers append a fragment that starts with " AND" and has one more ? placeholder, so the
     * bound arguments are the account id and then that value.
     */
    private static final String MAIL_QUERY = "SELECT m._id, m.mailbox_key, m.server_id, m.from_list, m.to_list,"
            + " m.cc_list, m.subject, m.snippet, m.time_stamp, m.flag_read, m.flag_attachment, m.tags,"
            + " m.send_status, b.text_content, b.html_content FROM message m"
            + " LEFT JOIN body b ON b.message_key = m._id WHERE m.account_key = ?";

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Observers are keyed by the exact class of the model they want. notifyChange looks up
     * model.getClass(), so an observer registered for a superclass hears nothing.
     */
    private final Map<Class<?>, List<AlimeiContentObserver>> observers = new ConcurrentHashMap<>();

    /** One stored mail: what the list shows and the full text. */
    public static class StoredMail {
        public MailSnippetModel snippet;
        public String body;
        public List<AddressModel> cc = new ArrayList<>();
    }

    public static LocalMailStore getInstance() {
        return INSTANCE;
    }

    private static SQLiteDatabase db() {
        return MailDatabase.getInstance(AppContextHolder.getAppContext()).getWritableDatabase();
    }

    /**
     * Turns bind values into the strings that rawQuery and update expect: (7L, 12L) becomes {"7",
     * "12"}, and a null becomes the text "null".
     */
    private static String[] args(Object... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    /** The account's folders: inbox, drafts, outbox, sent, trash, and any other the server has. */
    public synchronized List<FolderModel> getFolders(String accountName) {
        long account = MailLoginStateUtils.getAccountId(accountName);
        List<FolderModel> folders = queryFolders(account);
        Context context = AppContextHolder.getAppContext();
        boolean added = false;
        for (int i = 0; i < FOLDER_TYPES.length; i++) {
            boolean present = false;
            for (FolderModel folder : folders) {
                present |= folder.type == FOLDER_TYPES[i];
            }
            // Only the type is compared, so a synced inbox under another server id still counts. A
            // missing folder is inserted with its local server id and a localized name, so an
            // account with only inbox and sent gets drafts, outbox and trash here.
            if (!present) {
                ContentValues values = new ContentValues();
                values.put("account_key", account);
                values.put("server_id", FOLDER_SERVER_IDS[i]);
                values.put("display_name", context.getString(FOLDER_NAMES[i]));
                values.put("type", FOLDER_TYPES[i]);
                db().insert("mailbox", null, values);
                added = true;
            }
        }
        // Re-query after any insert so the returned models carry the new rows' _id values, which
        // are listed in _id order.
        return added ? queryFolders(account) : folders;
    }

    private static List<FolderModel> queryFolders(long account) {
        List<FolderModel> folders = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT _id, server_id, display_name, type FROM mailbox"
                + " WHERE account_key = ? ORDER BY _id", args(account))) {
            while (c.moveToNext()) {
                folders.add(new FolderModel(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3)));
            }
        }
        return folders;
    }

    /**
     * Goes through getFolders, so the standard folders exist first. The first match wins, and null
     * means the account has no folder of that type.
     */
    public FolderModel getFolderByType(String accountName, int type) {
        for (FolderModel folder : getFolders(accountName)) {
            if (folder.type == type) {
                return folder;
            }
        }
        return null;
    }

    /**
     * Returns null when the id is not one of this account's folders, even if another account owns
     * it.
     */
    public FolderModel getFolderById(String accountName, long id) {
        for (FolderModel folder : getFolders(accountName)) {
            if (folder.id == id) {
                return folder;
            }
        }
        return null;
    }

    /** The mails of one folder, newest first. */
    public synchronized List<MailSnippetModel> getFolderMails(String accountName, long folderId) {
        List<MailSnippetModel> result = new ArrayList<>();
        for (StoredMail mail : query(accountName, " AND m.mailbox_key = ? ORDER BY m.time_stamp DESC", folderId)) {
            result.add(mail.snippet);
        }
        return result;
    }

    public synchronized StoredMail getMail(String accountName, long mailId) {
        List<StoredMail> mails = query(accountName, " AND m._id = ?", mailId);
        return mails.isEmpty() ? null : mails.get(0);
    }

    /**
     * Builds one StoredMail per row. The column indexes follow MAIL_QUERY's select list, so the
     * two must change together.
     */
    private static List<StoredMail> query(String accountName, String where, Object value) {
        List<StoredMail> mails = new ArrayList<>();
        try (Cursor c = db().rawQuery(MAIL_QUERY + where,
                args(MailLoginStateUtils.getAccountId(accountName), value))) {
            while (c.moveToNext()) {
                StoredMail mail = new StoredMail();
                MailSnippetModel snippet = new MailSnippetModel();
                snippet.id = c.getLong(0);
                snippet.accountName = accountName;
                snippet.folderId = c.getLong(1);
                snippet.serverId = c.getString(2);
                snippet.from = EmailDataFormat.parseSenderAddress(c.getString(3));
                snippet.to.addAll(EmailDataFormat.parseAddressList(c.getString(4)));
                mail.cc.addAll(EmailDataFormat.parseAddressList(c.getString(5)));
                snippet.subject = c.getString(6);
                snippet.snippet = c.getString(7);
                snippet.timeStamp = c.getLong(8);
                snippet.isRead = c.getInt(9) != 0;
                snippet.hasAttachment = c.getInt(10) != 0;
                // Tags are stored comma-joined, and an empty or null column leaves the list empty
                // rather than adding one empty tag: "a,b" gives [a, b].
                if (!TextUtils.isEmpty(c.getString(11))) {
                    snippet.tags.addAll(Arrays.asList(c.getString(11).split(",")));
                }
                snippet.statusCode = c.getInt(12);
                mail.snippet = snippet;
                // Plain text wins. The HTML is used only when text_content is null, so an empty
                // string still counts as text.
                mail.body = c.isNull(13) ? c.getString(14) : c.getString(13);
                mails.add(mail);
            }
        }
        return mails;
    }

    /**
     * Stores the mail (a new id when it has none, replacing the one with its id otherwise). A
     * mail that is now in the outbox waits to be sent.
     */
    public synchronized StoredMail saveMail(String accountName, StoredMail mail) {
        long account = MailLoginStateUtils.getAccountId(accountName);
        MailSnippetModel snippet = mail.snippet;
        // An id of 0 or below marks a new mail, which gets its id from the insert.
        boolean added = snippet.id <= 0;
        ContentValues values = new ContentValues();
        values.put("account_key", account);
        values.put("mailbox_key", snippet.folderId);
        values.put("server_id", snippet.serverId);
        // from_list holds the one sender in the same list format as to_list and cc_list, or null
        // when there is no sender.
        values.put("from_list", snippet.from == null ? null : format(Collections.singletonList(snippet.from)));
        values.put("to_list", format(snippet.to));
        values.put("cc_list", format(mail.cc));
        values.put("subject", snippet.subject);
        values.put("snippet", snippet.snippet);
        values.put("time_stamp", snippet.timeStamp);
        values.put("flag_read", snippet.isRead ? 1 : 0);
        values.put("flag_attachment", snippet.hasAttachment ? 1 : 0);
        values.put("tags", TextUtils.join(",", snippet.tags));
        values.put("send_status", snippet.statusCode);
        ContentValues body = new ContentValues();
        body.put("text_content", mail.body);
        SQLiteDatabase db = db();
        // Message, body and message_sync rows are written in one transaction, so a failure changes
        // none of them.
        db.beginTransaction();
        try {
            // For an existing id, the update is limited to this account. When it touches no row,
            // the insert below reuses the caller's id. For example, id 42 missing from the table
            // gives a new row with _id 42, yet the notification reports REASON_UPDATE.
            if (added || db.update("message", values, "_id = ? AND account_key = ?", args(snippet.id, account)) == 0) {
                if (!added) {
                    values.put("_id", snippet.id);
                }
                snippet.id = db.insert("message", null, values);
            }
            // The body row is found by message_key and replaced, or added if there is none. Only
            // text_content is written, so a stored html_content stays.
            body.put("message_key", snippet.id);
            if (db.update("body", body, "message_key = ?", args(snippet.id)) == 0) {
                db.insert("body", null, body);
            }
            // getFolders runs inside the transaction and creates any missing standard folder
            // before the outbox is looked up.
            FolderModel outbox = getFolderByType(accountName, FolderModel.TYPE_OUTBOX);
            // An outbox mail gets one message_sync row, added only if none exists for it yet, so
            // saving the same outbox mail twice queues it once.
            if (snippet.folderId == outbox.id
                    && DatabaseUtils.queryNumEntries(db, "message_sync", "message_key = ?", args(snippet.id)) == 0) {
                ContentValues sync = new ContentValues();
                sync.put("account_key", account);
                sync.put("message_key", snippet.id);
                db.insert("message_sync", null, sync);
            }
            // Moving a mail out of the outbox drops its pending entry, so it no longer waits to be
            // sent.
            if (snippet.folderId != outbox.id) {
                db.delete("message_sync", "message_key = ?", args(snippet.id));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Observers hear of the change only after the transaction has ended, and the snippet
        // carries the account name.
        snippet.accountName = accountName;
        notifyChange(new MailGroupModel(added ? MailGroupModel.REASON_ADD : MailGroupModel.REASON_UPDATE,
                Collections.singletonList(snippet)));
        return mail;
    }

    public synchronized void deleteMail(String accountName, long mailId) {
        // The mail is read first, which checks that it belongs to this account and keeps its
        // snippet for the notification. An unknown id returns with no change.
        StoredMail mail = getMail(accountName, mailId);
        if (mail == null) {
            return;
        }
        String[] id = args(mailId);
        db().delete("body", "message_key = ?", id);
        db().delete("message_sync", "message_key = ?", id);
        db().delete("message", "_id = ?", id);
        notifyChange(new MailGroupModel(MailGroupModel.REASON_DELETE, Collections.singletonList(mail.snippet)));
    }

    /** Marks every mail of the account read or unread. */
    public synchronized void setAllRead(String accountName, boolean read) {
        List<MailSnippetModel> changed = new ArrayList<>();
        // Only mails now in the opposite state are collected, so the notification lists just the
        // ones that change: marking read when 3 of 10 mails are unread reports those 3.
        for (StoredMail mail : query(accountName, " AND m.flag_read = ?", read ? 0 : 1)) {
            mail.snippet.isRead = read;
            changed.add(mail.snippet);
        }
        ContentValues values = new ContentValues();
        values.put("flag_read", read ? 1 : 0);
        // The update itself covers every mail of the account, in all folders.
        db().update("message", values, "account_key = ?", args(MailLoginStateUtils.getAccountId(accountName)));
        if (!changed.isEmpty()) {
            notifyChange(new MailGroupModel(MailGroupModel.REASON_UPDATE, changed));
        }
    }

    /** Unread mails of the account's inbox. */
    public int getUnreadInboxCount(String accountName) {
        FolderModel inbox = getFolderByType(accountName, FolderModel.TYPE_INBOX);
        return (int) DatabaseUtils.queryNumEntries(db(), "message",
                "account_key = ? AND mailbox_key = ? AND flag_read = 0",
                args(MailLoginStateUtils.getAccountId(accountName), inbox.id));
    }

    /**
     * Lists are CopyOnWriteArrayList so that notifyChange can iterate them while observers come
     * and go. A null observer is ignored, and the same observer added twice is called twice.
     */
    public void registerObserver(Class<?> cls, AlimeiContentObserver observer) {
        if (observer == null) {
            return;
        }
        List<AlimeiContentObserver> list = observers.get(cls);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            observers.put(cls, list);
        }
        list.add(observer);
    }

    public void unregisterObserver(Class<?> cls, AlimeiContentObserver observer) {
        List<AlimeiContentObserver> list = observers.get(cls);
        if (list != null) {
            list.remove(observer);
        }
    }

    /** Tells the observers of the model's class, on the main thread. */
    public void notifyChange(final DataGroupModel model) {
        // Off the main thread, the call posts itself to the main handler and returns at once, so
        // observers run only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(() -> notifyChange(model));
            return;
        }
        List<AlimeiContentObserver> list = observers.get(model.getClass());
        if (list != null) {
            for (AlimeiContentObserver observer : list) {
                observer.onChange(model.getClass(), model);
            }
        }
    }

    private static String format(List<AddressModel> addresses) {
        List<String> parts = new ArrayList<>();
        for (AddressModel address : addresses) {
            if (address != null && !TextUtils.isEmpty(address.address)) {
                parts.add(new Rfc822Token(address.alias, address.address, null).toString());
            }
        }
        return TextUtils.join(", ", parts);
    }
}
