/*
 * Checks folder mail sync started either through the Exchange mail API or through a
 * SyncEasMailsTaskCommand rebuilt from a Parcel. With no working connection, each run posts one
 * basic_SyncNewMail event with status 2.
 */
package com.alibaba.alimei.eas.adapter.sdk.task;

import android.os.Parcel;

import com.alibaba.alimei.eas.adapter.sdk.AliEasAdapterSDK;
import com.alibaba.alimei.eas.adapter.sdk.task.command.SyncEasMailsTaskCommand;
import com.alibaba.alimei.framework.task.TaskEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CommandTask;
import unnamed.SyncStatusEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SyncEasMailsTaskTest {
    private EasMailFixture fixture;

    @Before
    public void setUp() {
        fixture = new EasMailFixture("basic_SyncNewMail");
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    /** Waits until the engine has run what was queued before. */
    private static void drainEngine() throws Exception {
        // The no-op task is waited on as a barrier, which holds only if the engine finishes
        // earlier work before it runs this one.
        EasMailFixture.finish(TaskEngine.getInstance().submit(null, new CommandTask() {
            @Override
            public boolean execute() {
                return true;
            }
        }));
    }

    @Test
    public void mailSyncThroughOfflineEngineReportsNetworkFailure() throws Exception {
        long inbox = fixture.mailbox("inbox", 0);

        // startSyncMails only queues the work, so the events are read after drainEngine.
        AliEasAdapterSDK.getMailApi(EasMailFixture.ACCOUNT).startSyncMails(inbox, 0, true);
        drainEngine();

        assertEquals(1, fixture.events.size());
        SyncStatusEvent event = (SyncStatusEvent) fixture.events.get(0);
        assertEquals(2, event.status);
        assertTrue(event.error.isNetworkError());
    }

    @Test
    public void unknownFolderIsReported() throws Exception {
        // Folder id 999 has no mailbox row, and the sync still ends with a single status-2 event.
        AliEasAdapterSDK.getMailApi(EasMailFixture.ACCOUNT).startSyncMails(999, 0, false);
        drainEngine();

        assertEquals(1, fixture.events.size());
        assertEquals(2, fixture.events.get(0).status);
    }

    @Test
    public void commandRebuiltFromParcelSyncsTheSameFolder() throws Exception {
        long inbox = fixture.mailbox("inbox", 0);
        Parcel parcel = Parcel.obtain();
        new SyncEasMailsTaskCommand(EasMailFixture.ACCOUNT, SyncEasMailsTask.SYNC_TYPE_NORMAL, inbox, true)
                .writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; otherwise createFromParcel would read from the end of
        // the written data.
        parcel.setDataPosition(0);
        SyncEasMailsTaskCommand copy = SyncEasMailsTaskCommand.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The business id joins the class name, the account and the folder id, so the rebuilt copy
        // kept both the account and the folder.
        assertEquals("SyncEasMailsTaskCommand:" + EasMailFixture.ACCOUNT + ":" + inbox, copy.genBizUUID(null));
        copy.executeCommand();
        drainEngine();

        // the folder was found, so the failure is the engine's, not an unknown folder
        assertTrue(((SyncStatusEvent) fixture.events.get(0)).error.isNetworkError());
    }
}
