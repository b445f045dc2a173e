/*
 * Drives EasSendMailTaskV3 through the engine against an outbox (type 4) and a sent folder (type
 * 5) with no working mail connection. It covers a network failure, a reply whose source mail is
 * missing, and mails the task skips without sending.
 */
package com.alibaba.alimei.eas.adapter.sdk.task;

import com.alibaba.alimei.framework.task.TaskEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MailEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EasSendMailTaskV3Test {
    private EasMailFixture fixture;
    private long outbox;

    @Before
    public void setUp() {
        fixture = new EasMailFixture("basic_SendMail");
        outbox = fixture.mailbox("outbox", 4);
        fixture.mailbox("sent", 5);
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    /**
     * Submits the task for one message, waits for it and its events, and returns the task's
     * boolean result.
     */
    private boolean send(long messageId) throws Exception {
        EasSendMailTaskV3 task = new EasSendMailTaskV3(EasMailFixture.ACCOUNT, fixture.accountId, messageId, null);
        return EasMailFixture.finish(TaskEngine.getInstance().submit(task));
    }

    @Test
    public void sendingThroughOfflineEngineReportsNetworkFailure() throws Exception {
        long id = fixture.message(outbox, "You <you@example.com>", "Plan", 0);

        assertFalse(send(id));

        // the start and the end are posted (the same event object, its status set to 2 at the end)
        assertEquals(2, fixture.events.size());
        MailEvent end = fixture.events.get(1);
        assertEquals(2, end.status);
        assertEquals(id, end.messageId);
        assertTrue(end.exception.isNetworkError());
        // the mail stays in the outbox, and a network failure does not use up a try
        assertEquals(outbox, EasMailFixture.longOf("SELECT mailbox_key FROM message WHERE _id = ?", id));
        assertEquals(0, EasMailFixture.longOf("SELECT synccount FROM message_sync WHERE message_key = ?", id));
    }

    @Test
    public void replyWithoutItsSourceFailsBeforeSending() throws Exception {
        // Flag 0x1 makes this a reply, and no source message exists, so the end event carries a
        // non-network error with "sourceMsg is null" in its detail.
        long id = fixture.message(outbox, "you@example.com", "Re: Plan", 0x1);

        assertFalse(send(id));

        MailEvent end = fixture.events.get(fixture.events.size() - 1);
        assertEquals(2, end.status);
        assertNotNull(end.exception);
        assertFalse(end.exception.isNetworkError());
        assertTrue(end.detail.toString().contains("sourceMsg is null"));
    }

    @Test
    public void mailNoLongerInOutboxOrOutOfTriesIsNotSent() throws Exception {
        long moved = fixture.message(fixture.mailbox("inbox", 0), "you@example.com", "Moved", 0);
        // A mail outside the outbox is not sent, yet the task still returns true and posts no
        // events.
        assertTrue(send(moved));

        long tired = fixture.message(outbox, "you@example.com", "Tired", 0);
        // A sync count of 11 is past what the task accepts, so it skips this mail in the same way.
        EasMailFixture.db().execSQL("UPDATE message_sync SET synccount = 11 WHERE message_key = ?", new Object[]{tired});
        assertTrue(send(tired));

        assertTrue(fixture.events.isEmpty());
    }
}
