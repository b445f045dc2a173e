/*
 * Runs SyncEasFolderTask through the engine with no working connection and checks the single
 * basic_SyncFolder event it posts and the mailbox rows it leaves.
 */
package com.alibaba.alimei.eas.adapter.sdk.task;

import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.task.TaskEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SyncStatusEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SyncEasFolderTaskTest {
    private EasMailFixture fixture;

    @Before
    public void setUp() {
        fixture = new EasMailFixture("basic_SyncFolder");
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    private boolean sync(String account) throws Exception {
        // Uses the engine's two-argument submit with null first, waits for the task and its
        // events, and returns the task's boolean result.
        return EasMailFixture.finish(TaskEngine.getInstance().submit(null, new SyncEasFolderTask(account, false)));
    }

    @Test
    public void folderSyncThroughOfflineEngineStoresNothingAndFails() throws Exception {
        // The task itself returns true, yet its one event has status 2 with no error attached, and
        // no mailbox row is stored for the account.
        assertTrue(sync(EasMailFixture.ACCOUNT));

        assertEquals(1, fixture.events.size());
        SyncStatusEvent event = (SyncStatusEvent) fixture.events.get(0);
        assertEquals(2, event.status);
        assertNull(event.error);
        assertEquals(0, EasMailFixture.longOf("SELECT COUNT(*) FROM mailbox WHERE account_key = ?", fixture.accountId));
    }

    @Test
    public void accountNotLoggedInIsReported() throws Exception {
        // An address never saved as logged in makes the task return false and gives the event
        // SDKError.AccountNotLogin.
        assertFalse(sync("stranger@example.com"));

        SyncStatusEvent event = (SyncStatusEvent) fixture.events.get(0);
        assertEquals(2, event.status);
        assertEquals(SDKError.AccountNotLogin, event.error.getApiError());
    }
}
