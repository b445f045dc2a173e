/*
 * Runs one folder sync of an Exchange account as a command task. execute checks that the account
 * is logged in and owns the folder, picks the sync key to start from, and hands the request to the
 * Exchange mail service along with a callback. The storing and the done event happen in that
 * callback, not in execute. saveMails skips mails already known by server id, then records the
 * folder's new sync key. The failures execute detects, and those the service reports, go out
 * through postError.
 */
package com.alibaba.alimei.eas.adapter.sdk.task;

import android.text.Html;
import android.text.TextUtils;

import com.alibaba.alimei.eas.adapter.sdk.ExceptionConvert;
import com.alibaba.alimei.eas.jni.AliEasSDK;
import com.alibaba.alimei.eas.jni.EasAddress;
import com.alibaba.alimei.eas.jni.EasException;
import com.alibaba.alimei.eas.jni.EasMail;
import com.alibaba.alimei.eas.jni.EasRpcSyncMailCallback;
import com.alibaba.alimei.eas.jni.EasSyncMailResult;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.UserAccountModel;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.datasource.MessageDatasource;
import com.alibaba.alimei.sdk.db.LocalMailStore;
import com.alibaba.alimei.sdk.db.mail.entry.Mailbox;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.EventCenter;
import unnamed.MailLogger;
import unnamed.SyncStatusEvent;

/**
 * Syncs the mails of one folder of an Exchange account through the Exchange engine: from the
 * folder's sync key, or from the start ("0") for a full sync or a folder never synced. The mails
 * the device lacks are stored in the folder and a done "basic_SyncNewMail" event (1) is posted; a
 * failure is posted as a failed one (2).
 */
public class SyncEasMailsTask extends EasBaseTask {
    public static final int SYNC_TYPE_FULL = 1;
    public static final int SYNC_TYPE_NORMAL = 2;

    private static final String TAG = "SyncEasMailsTask";
    private static final String EVENT = "basic_SyncNewMail";

    private final long mFolderId;
    /**
     * Either SYNC_TYPE_FULL or SYNC_TYPE_NORMAL; any value other than SYNC_TYPE_FULL is handled as
     * a normal sync.
     */
    private final int mSyncType;
    /**
     * Only written to the log; it does not change how the sync runs.
     */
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
        // A folder that belongs to another account is treated like a missing folder, so this task
        // syncs only folders of its own account.
        if (mailbox == null || mailbox.mAccountKey != account.getId()) {
            MailLogger.logTaggedInfo(TAG, "no folder " + mFolderId + " for " + mAccountName);
            postError(AlimeiSdkException.buildSdkException(SDKError.Unknown));
            return false;
        }
        // Example: a normal sync of a folder whose key is null or empty still syncs fully from
        // "0", just as if SYNC_TYPE_FULL had been given.
        boolean fullSync = mSyncType == SYNC_TYPE_FULL || TextUtils.isEmpty(mailbox.mSyncKey);
        String syncKey = fullSync ? "0" : mailbox.mSyncKey;
        MailLogger.logTaggedInfo(TAG, "sync folder " + mailbox.mServerId + ", key " + syncKey + ", push " + mPushSync);
        // The result comes back through the callback, so the true returned below reports only that
        // the request was made, not that any mails were saved.
        AliEasSDK.getMailService(mAccountName, false).syncMails(mAccountName, mailbox.mServerId, fullSync, syncKey,
                "", new EasRpcSyncMailCallback() {
                    @Override
                    public void onSuccess(EasSyncMailResult result) {
                        // Mails are saved before the done event is posted, so listeners that
                        // reload the folder on that event find them.
                        saveMails(account, mailbox, result);
                        EventCenter.getInstance().postEventMessage(new SyncStatusEvent(EVENT, mAccountName, 1));
                    }

                    @Override
                    public void onException(EasException e) {
                        MailLogger.logTaggedInfo(TAG, "sync mails fail " + e);
                        postError(ExceptionConvert.convertAlimeiException(e));
                    }
                });
        return true;
    }

    /** Keeps the mails the device doesn't have yet in the folder, and the folder's new sync key. */
    private void saveMails(UserAccountModel account, Mailbox mailbox, EasSyncMailResult result) {
        MessageDatasource messages = DatasourceCenter.getMessageDatasource();
        for (EasMail mail : result.mails) {
            // The lookup is by server id within the account. A mail already stored, such as one
            // sent again during a full sync from "0", is skipped rather than overwritten.
            if (messages.queryMessageByServerId(account.getId(), mail.serverId) != null) {
                continue;
            }
            LocalMailStore.StoredMail stored = new LocalMailStore.StoredMail();
            MailSnippetModel snippet = new MailSnippetModel();
            snippet.serverId = mail.serverId;
            snippet.folderId = mailbox.mId;
            // A mail without a sender keeps from as null, while the to and cc lists get empty
            // lists from toAddresses.
            snippet.from = mail.from == null ? null : new AddressModel(mail.from.name, mail.from.address);
            snippet.to.addAll(toAddresses(mail.to));
            stored.cc.addAll(toAddresses(mail.cc));
            snippet.subject = mail.subject;
            // The HTML body is turned into plain text and trimmed. A null body becomes "", so the
            // snippet step never sees null.
            stored.body = mail.htmlBody == null ? "" : Html.fromHtml(mail.htmlBody).toString().trim();
            // The snippet is capped at 100 characters: a 250-character body gives characters 0 to
            // 99, while a 60-character body is used whole.
            snippet.snippet = stored.body.length() > 100 ? stored.body.substring(0, 100) : stored.body;
            snippet.timeStamp = mail.timeStampe;
            stored.snippet = snippet;
            LocalMailStore.getInstance().saveMail(mAccountName, stored);
        }
        // The new key is written only after the loop, so an exception while saving leaves the old
        // key in place.
        DatasourceCenter.getMailboxDatasource().updateMailboxSyncKey(mailbox.mId, result.syncKey);
    }

    /**
     * A null list gives an empty list, so callers can call addAll without checking for null.
     */
    private static List<AddressModel> toAddresses(List<EasAddress> addresses) {
        List<AddressModel> result = new ArrayList<>();
        if (addresses != null) {
            for (EasAddress address : addresses) {
                result.add(new AddressModel(address.name, address.address));
            }
        }
        return result;
    }

    /**
     * Status 2 marks a failure, and the same exception is put in both the error field and the
     * exception field.
     */
    private void postError(AlimeiSdkException e) {
        SyncStatusEvent event = new SyncStatusEvent(EVENT, mAccountName, 2);
        event.error = e;
        event.exception = e;
        EventCenter.getInstance().postEventMessage(event);
    }
}
