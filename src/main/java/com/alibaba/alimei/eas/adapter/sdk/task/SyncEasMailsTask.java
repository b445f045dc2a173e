package com.alibaba.alimei.eas.adapter.sdk.task;

import android.text.TextUtils;

import com.alibaba.alimei.eas.adapter.sdk.ExceptionConvert;
import com.alibaba.alimei.eas.jni.AliEasSDK;
import com.alibaba.alimei.eas.jni.EasException;
import com.alibaba.alimei.eas.jni.EasRpcSyncMailCallback;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.UserAccountModel;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.db.mail.entry.Mailbox;

import unnamed.AccountManager;
import unnamed.EventCenter;
import unnamed.MailLogger;
import unnamed.SyncStatusEvent;

/**
 * Syncs the mails of one folder of an Exchange account through the Exchange engine: from the
 * folder's sync key, or from the start ("0") for a full sync or a folder never synced. A failure is
 * posted as a failed "basic_SyncNewMail" event.
 */
public class SyncEasMailsTask extends EasBaseTask {
    public static final int SYNC_TYPE_FULL = 1;
    public static final int SYNC_TYPE_NORMAL = 2;

    private static final String TAG = "SyncEasMailsTask";
    private static final String EVENT = "basic_SyncNewMail";

    private final long mFolderId;
    private final int mSyncType;
    private final boolean mPushSync;

    public SyncEasMailsTask(String accountName, long folderId, int syncType, boolean pushSync) {
        super(accountName);
        mFolderId = folderId;
        mSyncType = syncType;
        mPushSync = pushSync;
    }

    @Override
    public boolean execute() {
        UserAccountModel account = AccountManager.getInstance().getAccountModelByName(mAccountName);
        if (account == null) {
            postError(AlimeiSdkException.buildSdkException(SDKError.AccountNotLogin));
            return false;
        }
        Mailbox mailbox = DatasourceCenter.getMailboxDatasource().queryMailboxById(mFolderId);
        if (mailbox == null || mailbox.mAccountKey != account.getId()) {
            MailLogger.logTaggedInfo(TAG, "no folder " + mFolderId + " for " + mAccountName);
            postError(AlimeiSdkException.buildSdkException(SDKError.Unknown));
            return false;
        }
        boolean fullSync = mSyncType == SYNC_TYPE_FULL || TextUtils.isEmpty(mailbox.mSyncKey);
        String syncKey = fullSync ? "0" : mailbox.mSyncKey;
        MailLogger.logTaggedInfo(TAG, "sync folder " + mailbox.mServerId + ", key " + syncKey + ", push " + mPushSync);
        AliEasSDK.getMailService(mAccountName, false).syncMails(mAccountName, mailbox.mServerId, fullSync, syncKey,
                "", new EasRpcSyncMailCallback() {
                    @Override
                    public void onException(EasException e) {
                        MailLogger.logTaggedInfo(TAG, "sync mails fail " + e);
                        postError(ExceptionConvert.convertAlimeiException(e));
                    }
                });
        return true;
    }

    private void postError(AlimeiSdkException e) {
        SyncStatusEvent event = new SyncStatusEvent(EVENT, mAccountName, 2);
        event.error = e;
        event.exception = e;
        EventCenter.getInstance().postEventMessage(event);
    }
}
