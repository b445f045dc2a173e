package com.alibaba.alimei.eas.adapter.sdk;

import com.alibaba.alimei.eas.adapter.sdk.task.SyncEasMailsTask;
import com.alibaba.alimei.eas.adapter.sdk.task.command.SyncEasMailsTaskCommand;

/**
 * The mail SDK's side of an Exchange account: its calls turn into tasks of the task engine that
 * talk to the Exchange engine.
 */
public final class AliEasAdapterSDK {
    private AliEasAdapterSDK() {
    }

    public static EasMailApi getMailApi(String accountName) {
        return new EasMailApi(accountName);
    }

    /** The mails of one Exchange account. */
    public static final class EasMailApi {
        private final String mAccountName;

        EasMailApi(String accountName) {
            mAccountName = accountName;
        }

        /** Syncs the folder's mails, from the start when fullSync is true. */
        public void startSyncMails(long folderId, int folderType, boolean fullSync) {
            int syncType = fullSync ? SyncEasMailsTask.SYNC_TYPE_FULL : SyncEasMailsTask.SYNC_TYPE_NORMAL;
            new SyncEasMailsTaskCommand(mAccountName, syncType, folderId).executeCommand();
        }
    }
}
