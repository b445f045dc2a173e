/*
 * Synchronizes the account's EAS folder list and, when needed, starts the first mail sync. execute
 * looks up the account, picks a sync key through getSyncKey and starts an asynchronous syncFolder
 * call whose callback stores the converted folders through MailboxDatasource and posts a
 * SyncStatusEvent. Errors never throw out of the task; they become status-2 events through
 * handleSyncFolderError, while the other finishing paths post status 1. A type-0 mailbox is
 * required to start the follow-up mail sync. Each method first checks InstrumentAPI with
 * $surgeonFlag and uses the dispatched result when its key is supported.
 */
package com.alibaba.alimei.eas.adapter.sdk.task;

import com.alibaba.alimei.eas.adapter.sdk.AliEasAdapterSDK;
import com.alibaba.alimei.eas.adapter.sdk.ExchangeModelConvertUtils;
import com.alibaba.alimei.eas.jni.AliEasSDK;
import com.alibaba.alimei.eas.jni.EasException;
import com.alibaba.alimei.eas.jni.EasRpcSyncFolderCallback;
import com.alibaba.alimei.eas.jni.EasSyncFolderResult;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.UserAccountModel;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncFolderResult;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.datasource.MailboxDatasource;
import com.alibaba.alimei.sdk.db.mail.entry.Mailbox;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.AccountManager;
import unnamed.EventCenter;
import unnamed.MailLogger;
import unnamed.SyncConfig;
import unnamed.SyncStatusEvent;

public class SyncEasFolderTask extends EasBaseTask {

    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "SyncEasFolderTask";

    /**
     * When true, getSyncKey returns "0" without looking at stored state, forcing the folder sync
     * to start over.
     */
    private boolean mIsForceFullSync;

    public SyncEasFolderTask(String accountName, boolean fullSync) {
        super(accountName);
        mIsForceFullSync = fullSync;
    }

    @Override
    public boolean execute() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1965880255")) {
            return (Boolean) surgeon.surgeon$dispatch("-1965880255", new Object[]{this});
        }
        UserAccountModel userModel = AccountManager.getInstance().getAccountModelByName(mAccountName);
        if (userModel == null) {
            handleSyncFolderError(AlimeiSdkException.buildSdkException(SDKError.AccountNotLogin));
            // The missing account is reported through an event as well as the false return, so
            // listeners see the failure too.
            return false;
        }

        //取得当前文件夹的同步key
        final String currentSyncKey = getSyncKey(userModel.getId());
        MailLogger.logTaggedInfo(TAG, "start sync eas folder, synckey: " + currentSyncKey);

        EasRpcSyncFolderCallback folderCallback = new EasRpcSyncFolderCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(EasSyncFolderResult result) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1932201098")) {
                    surgeon.surgeon$dispatch("1932201098", new Object[]{this, result});
                    return;
                }
                MailLogger.logTaggedInfo(TAG, "after sync result handleSyncFolders success:  " + result);
                // The account is looked up again because it may have been removed while the
                // request was in flight.
                UserAccountModel accountModel = AccountManager.getInstance().getAccountModelByName(mAccountName);
                if (accountModel == null) {
                    handleSyncFolderError(AlimeiSdkException.buildSdkException(SDKError.AccountNotLogin));
                    return;
                }
                MailboxDatasource folderDatasource = DatasourceCenter.getMailboxDatasource();
                SyncFolderResult syncFolderResult = ExchangeModelConvertUtils.buildSyncFolderResultFromEasSyncResult(accountModel.getId(), result);
                // Folders are stored before deciding about mail sync, so the type-0 mailbox
                // queried further down can come from this very result.
                folderDatasource.handleSyncFoldersResult(accountModel.getId(), mAccountName, syncFolderResult, true);

                // Mail sync starts after an initial sync (key "0") or when the server asked for a
                // forced full sync and SyncConfig supports it; for example, with stored key "abc",
                // fullForceSync false and auto-sync on, only status 1 is posted.
                boolean shouldAutoSyncMails = false;
                if ("0".equals(currentSyncKey)) {
                    shouldAutoSyncMails = true;
                } else if (SyncConfig.isForceFullSyncSupported() && result.fullForceSync) {
                    shouldAutoSyncMails = true;
                }
                if (!(EventCenter.getConfig().isMailAutoSyncEnabled() && shouldAutoSyncMails)) {
                    SyncStatusEvent statusEvent = new SyncStatusEvent("basic_SyncFolder", mAccountName, 1);
                    EventCenter.getInstance().postEventMessage(statusEvent);
                    return;
                }
                // With no type-0 mailbox there is nothing to sync mails into, so status 2 is
                // posted instead of 1.
                Mailbox mailbox = folderDatasource.queryMailboxByType(accountModel.getId(), 0);
                if (mailbox != null) {
                    AliEasAdapterSDK.getMailApi(mAccountName).startSyncMails(mailbox.mId, mailbox.mType, true);
                    SyncStatusEvent statusEvent = new SyncStatusEvent("basic_SyncFolder", mAccountName, 1);
                    EventCenter.getInstance().postEventMessage(statusEvent);
                } else {
                    SyncStatusEvent statusEvent = new SyncStatusEvent("basic_SyncFolder", mAccountName, 2);
                    EventCenter.getInstance().postEventMessage(statusEvent);
                }
            }

            @Override
            public void onException(EasException e) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1117392317")) {
                    surgeon.surgeon$dispatch("1117392317", new Object[]{this, e});
                    return;
                }
                System.out.println("handleSyncFolders fail" + e);
                // Passes null, so the error event carries no exception object for this path.
                handleSyncFolderError(null);
            }
        };

        AliEasSDK.getFolderService(mAccountName, false).syncFolder(currentSyncKey, folderCallback);
        // True means only that the request was issued; the outcome arrives later through the
        // callback's events.
        return true;
    }

    private String getSyncKey(long accountId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1838726778")) {
            return (String) surgeon.surgeon$dispatch("-1838726778", new Object[]{this, accountId});
        }
        // Examples: forced gives "0"; stored key "abc" with a type-0 mailbox gives "abc"; stored
        // key null, empty or no type-0 mailbox gives "0".
        boolean isForceSyncFolder = mIsForceFullSync;
        if (!isForceSyncFolder) {
            MailboxDatasource mailboxDatasource = DatasourceCenter.getMailboxDatasource();
            String syncKey = mailboxDatasource.getFolderSyncKey(accountId);
            Mailbox inbox = mailboxDatasource.queryMailboxByType(accountId, 0);
            // A missing type-0 mailbox means local folders are incomplete, so the stored key is
            // discarded and a full folder sync is requested.
            if (syncKey == null || syncKey.length() <= 0 || inbox == null) {
                syncKey = "0";
            }
            return syncKey;
        } else {
            return "0";
        }
    }

    private void handleSyncFolderError(AlimeiSdkException e) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1473716626")) {
            surgeon.surgeon$dispatch("1473716626", new Object[]{this, e});
            return;
        }
        // Status 2 is the code every failure path of this task posts, with e attached when there
        // is one.
        SyncStatusEvent statusEvent = new SyncStatusEvent("basic_SyncFolder", mAccountName, 2);
        statusEvent.error = e;
        EventCenter.getInstance().postEventMessage(statusEvent);
    }
}
