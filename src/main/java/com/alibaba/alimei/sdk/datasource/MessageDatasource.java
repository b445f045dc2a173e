package com.alibaba.alimei.sdk.datasource;

import com.alibaba.alimei.restfulapi.response.data.itemsupdate.MailsUpdateResult;
import com.alibaba.alimei.restfulapi.response.data.itemsupdate.SingleMailUpdateResult;
import com.alibaba.alimei.sdk.db.mail.entry.Attachment;
import com.alibaba.alimei.sdk.db.mail.entry.Body;
import com.alibaba.alimei.sdk.db.mail.entry.Message;
import com.alibaba.alimei.sdk.db.mail.entry.MessageSync;

import java.util.List;

/**
 * The mails kept on this device and the changes of them still to be told to the server.
 */
public interface MessageDatasource {
    Message queryMessageById(long accountId, long messageId);

    Message queryMessageByServerId(long accountId, String serverId);

    Body queryMessageBodyById(long accountId, long messageId);

    /** The mail that the given one answers or forwards, found through its body's source key. */
    Message queryMailSourceMessage(long accountId, long messageId);

    /** The pending send or draft change of the mail, or null. */
    MessageSync querySendMailOrDraftSync(long accountId, long messageId);

    /**
     * Closes the change on success; on failure counts the try, unless countTry is false (a
     * network failure, which is no fault of the mail).
     */
    void handleSendMailOrDraftSyncResult(boolean success, MessageSync sync, boolean countTry);

    /**
     * After a batch of mail changes went to the server: the synced ones (taken, with the server's
     * result) are closed, the failed ones count a try.
     */
    void handleMessageSyncResult(List<MessageSync> synced, List<MessageSync> failed, MailsUpdateResult result);

    /** After the server took the mail: a sent mail moves to the sent folder (mailboxId). */
    void handleSendMailOrDraftLocalDataStatus(boolean isSaveDraft, long accountId, String accountName,
            long mailboxId, long messageId, List<Attachment> attachments, List<Attachment> resources,
            SingleMailUpdateResult result);

    /** Keeps the status of the last sending of the mail (0 when nothing went wrong). */
    void handleSendMailFailureResult(long accountId, long messageId, long mailboxId, int statusCode, String detail);
}
