package com.alibaba.alimei.sdk.datasource;

import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncFolderResult;
import com.alibaba.alimei.sdk.db.mail.entry.Mailbox;

/**
 * The mail folders kept on this device and the key their sync goes on from.
 */
public interface MailboxDatasource {
    Mailbox queryMailboxById(long mailboxId);

    Mailbox queryMailboxByType(long accountId, int type);

    /** Keeps the key the folder's next mail sync goes on from. */
    void updateMailboxSyncKey(long mailboxId, String syncKey);

    /** The account's folder sync key, or null before the first folder sync. */
    String getFolderSyncKey(long accountId);

    /**
     * Stores the folders of a folder sync (a folder with a known server id is updated) and, when
     * saveSyncKey is true, the result's sync key.
     */
    void handleSyncFoldersResult(long accountId, String accountName, SyncFolderResult result, boolean saveSyncKey);
}
