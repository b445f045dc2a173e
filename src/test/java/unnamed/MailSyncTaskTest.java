/*
 * Tests a mail sync task run by the task engine. A subclass gathers the account's pending message
 * keys from the message_sync table, sends them in one request, and posts the server's answer to
 * the main looper, so the engine's try ends before the answer comes. Helpers save an account with
 * two pending rows and read back the rows' keys and synccount in _id order. After idling the main
 * looper, the tests check whether the rows were removed or had a try counted.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.alimei.framework.model.UserAccountModel;
import com.alibaba.alimei.framework.task.TaskEngine;
import com.alibaba.alimei.mail.utils.MailLoginStateUtils;
import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.response.data.itemsupdate.MailsUpdateResult;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.db.mail.MailDatabase;
import com.alibaba.alimei.sdk.db.mail.entry.MessageSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The retried sync of mail changes, run by the mail task engine against a server that answers later. */
@RunWith(RobolectricTestRunner.class)
public class MailSyncTaskTest {

    /** A sync of the account's pending mail changes in one request; the server answers on the main thread. */
    static class PendingChangesSync extends MailSyncTask {
        /**
         * One entry per request, "host/[keys]", to count requests and to see which keys each one
         * carried.
         */
        final List<String> sent = new ArrayList<>();
        final boolean networkDown;
        /**
         * Filled by handleSyncUpdateParams and cleared by resetPreviousSyncParams; its contents at
         * send time are what gets logged.
         */
        private final List<Long> messageKeys = new ArrayList<>();

        PendingChangesSync(String host, long accountId, boolean networkDown) {
            super(host, accountId);
            this.networkDown = networkDown;
        }

        @Override
        public void executeSyncUpdate(String host, RpcCallback<MailsUpdateResult> callback) {
            sent.add(host + "/" + messageKeys);
            // Posting to the main looper holds the answer back until a test idles it, so the
            // engine's try and its future finish first.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (networkDown) {
                    callback.onNetworkException(new NetworkException("no route"));
                } else {
                    callback.onSuccess(new MailsUpdateResult());
                }
            });
        }

        @Override
        public List<MessageSync> getWaitingSyncList() {
            List<MessageSync> list = new ArrayList<>();
            // Takes keys straight from the table in _id order, so the request lists them as 10 and
            // then 11.
            for (long key : keys(getAccountId())) {
                list.add(DatasourceCenter.getMessageDatasource().querySendMailOrDraftSync(getAccountId(), key));
            }
            return list;
        }

        @Override
        public void handleSyncUpdateParams(MessageSync sync) {
            messageKeys.add(sync.messageKey);
        }

        @Override
        public void resetPreviousSyncParams() {
            messageKeys.clear();
        }
    }

    private static SQLiteDatabase db() {
        return MailDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    private static long account() {
        UserAccountModel account = new UserAccountModel();
        account.accountName = "me@example.com";
        // The saved account's id is the account_key that the pending rows use.
        long id = MailLoginStateUtils.saveLoginAccount(account).id;
        // Two pending changes, message keys 10 and 11, for the same account.
        for (long key : new long[]{10, 11}) {
            ContentValues sync = new ContentValues();
            sync.put("account_key", id);
            sync.put("message_key", key);
            db().insert("message_sync", null, sync);
        }
        return id;
    }

    private static List<Long> keys(long accountId) {
        List<Long> keys = new ArrayList<>();
        // ORDER BY _id keeps insertion order, so comparisons against fixed lists stay stable.
        try (Cursor c = db().rawQuery("SELECT message_key FROM message_sync WHERE account_key = ? ORDER BY _id",
                new String[]{String.valueOf(accountId)})) {
            while (c.moveToNext()) {
                keys.add(c.getLong(0));
            }
        }
        return keys;
    }

    private static List<Long> tries(long accountId) {
        List<Long> tries = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT synccount FROM message_sync WHERE account_key = ? ORDER BY _id",
                new String[]{String.valueOf(accountId)})) {
            while (c.moveToNext()) {
                tries.add(c.getLong(0));
            }
        }
        return tries;
    }

    @Test
    public void theEngineSendsEachChangeAndTheNextTryFindsNothingLeft() throws Exception {
        long accountId = account();
        PendingChangesSync task = new PendingChangesSync("imap.example.com", accountId, false);

        // The first try sends both changes; the answer comes after it, so the engine will try again.
        assertFalse(TaskEngine.getInstance().submit(task).get());
        // A single request carried both keys.
        assertEquals(Arrays.asList("imap.example.com/[10, 11]"), task.sent);
        // Runs the posted onSuccess, which removes the sent rows and marks the task completed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(keys(accountId).isEmpty());
        assertTrue(task.completed);

        // The engine's next try has nothing left to send and succeeds.
        assertTrue(task.execute());
        // No second request was made, because there were no rows left.
        assertEquals(1, task.sent.size());
        // The task's saved context is just the host.
        assertEquals("imap.example.com", task.serializeTaskContext());
    }

    @Test
    public void withTheNetworkDownTheChangesStayAndCountATry() throws Exception {
        long accountId = account();
        PendingChangesSync task = new PendingChangesSync("imap.example.com", accountId, true);
        assertFalse(TaskEngine.getInstance().submit(task).get());
        shadowOf(Looper.getMainLooper()).idle();
        // After a network error both rows remain, and each row's synccount is 1.
        assertEquals(Arrays.asList(10L, 11L), keys(accountId));
        assertEquals(Arrays.asList(1L, 1L), tries(accountId));
        assertFalse(task.completed);

        // A task of no account does not run at all.
        PendingChangesSync orphan = new PendingChangesSync("imap.example.com", 0, false);
        // With account id 0, execute returns false without sending anything.
        assertFalse(orphan.execute());
        assertTrue(orphan.sent.isEmpty());
    }
}
