/*
 * Test helper for the Exchange task tests. Its constructor saves a logged-in account and registers
 * the helper on the EventCenter for the given actions. Its instance methods insert mailbox and
 * message rows for that account into the mail database, and finish() waits for an engine task and
 * then drains the main looper so that posted events land in events.
 */
package com.alibaba.alimei.eas.adapter.sdk.task;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.alibaba.alimei.framework.eventcenter.EventCenter;
import com.alibaba.alimei.framework.eventcenter.EventListener;
import com.alibaba.alimei.framework.model.UserAccountModel;
import com.alibaba.alimei.mail.utils.MailLoginStateUtils;
import com.alibaba.alimei.sdk.db.mail.MailDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import unnamed.MailEvent;

import static org.robolectric.Shadows.shadowOf;

/** Puts an Exchange account and its mails on the device, and records the mail events posted. */
final class EasMailFixture implements EventListener {
    static final String ACCOUNT = "me@example.com";

    final List<MailEvent> events = new ArrayList<>();
    final long accountId;

    EasMailFixture(String... actions) {
        UserAccountModel account = new UserAccountModel();
        account.accountName = ACCOUNT;
        // The saved account's id becomes account_key on every row this fixture inserts.
        accountId = MailLoginStateUtils.saveLoginAccount(account).id;
        EventCenter.getInstance().registerEventListener(this, actions);
    }

    /**
     * EventCenter is a singleton, so without this call the listener stays registered and records
     * events from later tests.
     */
    void close() {
        EventCenter.getInstance().unregisterEventListener(this);
    }

    @Override
    public void onEvent(MailEvent event) {
        events.add(event);
    }

    static SQLiteDatabase db() {
        return MailDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    long mailbox(String serverId, int type) {
        ContentValues v = new ContentValues();
        v.put("account_key", accountId);
        v.put("server_id", serverId);
        v.put("type", type);
        // Returns the new row id, or -1 if SQLite refused the insert.
        return db().insert("mailbox", null, v);
    }

    long message(long mailboxId, String to, String subject, int flags) {
        ContentValues v = new ContentValues();
        v.put("account_key", accountId);
        v.put("mailbox_key", mailboxId);
        v.put("server_id", "local_1");
        v.put("from_list", "Me <" + ACCOUNT + ">");
        v.put("to_list", to);
        v.put("subject", subject);
        v.put("flags", flags);
        // Besides the message row, a body row and a message_sync row keyed by the new id are
        // written; every message gets server_id "local_1" and this account as sender.
        long id = db().insert("message", null, v);
        ContentValues body = new ContentValues();
        body.put("message_key", id);
        body.put("text_content", "Hello");
        db().insert("body", null, body);
        ContentValues sync = new ContentValues();
        sync.put("account_key", accountId);
        sync.put("message_key", id);
        db().insert("message_sync", null, sync);
        return id;
    }

    static long longOf(String sql, Object id) {
        try (Cursor c = db().rawQuery(sql, new String[]{String.valueOf(id)})) {
            // Binds the single parameter and returns the first column of the first row, or -1 when
            // no row matches.
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /** Waits for the task engine's work, then for the events it posted to the main thread. */
    static <T> T finish(Future<T> future) throws Exception {
        // Blocks until the task has run, so everything it posted is already queued when the main
        // looper is idled.
        T result = future.get();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }
}
