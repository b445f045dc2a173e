/*
 * Drives EasSendMailTaskV2 through the task engine with no working mail connection and checks its
 * result and the basic_SendMail events it posts.
 */
package com.alibaba.alimei.eas.adapter.sdk.task;

import com.alibaba.alimei.framework.task.TaskEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EasSendMailTaskV2Test {
    private EasMailFixture fixture;

    @Before
    public void setUp() {
        fixture = new EasMailFixture("basic_SendMail");
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    @Test
    public void sendingThroughOfflineEngineReportsNetworkFailure() throws Exception {
        // An unsent mail in a type-4 outbox folder, the setup the task sends from.
        long id = fixture.message(fixture.mailbox("outbox", 4), "you@example.com", "Plan", 0);

        EasSendMailTaskV2 task = new EasSendMailTaskV2(EasMailFixture.ACCOUNT, fixture.accountId, id, null);
        assertFalse(EasMailFixture.finish(TaskEngine.getInstance().submit(task)));

        // There are two events, and the second one has status 2 and carries the network error.
        assertEquals(2, fixture.events.size());
        assertEquals(2, fixture.events.get(1).status);
        assertTrue(fixture.events.get(1).exception.isNetworkError());
    }

    @Test
    public void deletedMailEndsTheTask() throws Exception {
        // Message id 42 was never inserted: the task treats the missing mail as done, returns true
        // and posts nothing.
        EasSendMailTaskV2 task = new EasSendMailTaskV2(EasMailFixture.ACCOUNT, fixture.accountId, 42, null);
        assertTrue(EasMailFixture.finish(TaskEngine.getInstance().submit(task)));
        assertTrue(fixture.events.isEmpty());
    }
}
