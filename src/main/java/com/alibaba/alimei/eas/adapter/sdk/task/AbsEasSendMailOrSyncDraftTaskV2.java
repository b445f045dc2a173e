/*
 * Runs one send or draft save per execute call. It loads the mail and its sync record, stops early
 * when the mail is gone or its tries are used up, posts a start event, and builds an EasMail from
 * the stored message, addresses and body. It then calls the engine, whose callbacks leave the
 * outcome in mSucceeded and mException. Finally it updates the local mail and sync record and
 * posts the end event. Subclasses choose draft or send, the event type, the Wi-Fi threshold and
 * the biz type. The MailContext is stored as JSON so a task can be rebuilt later and run again.
 */
package com.alibaba.alimei.eas.adapter.sdk.task;

import android.text.TextUtils;

import com.alibaba.alimei.eas.adapter.sdk.ExceptionConvert;
import com.alibaba.alimei.eas.adapter.sdk.ExchangeModelConvertUtils;
import com.alibaba.alimei.eas.jni.AliEasSDK;
import com.alibaba.alimei.eas.jni.EasException;
import com.alibaba.alimei.eas.jni.EasMail;
import com.alibaba.alimei.eas.jni.EasRpcSyncBoolCallback;
import com.alibaba.alimei.eas.jni.EasRpcSyncStringCallback;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.task.AccountTask;
import com.alibaba.alimei.framework.task.AutoTryTaskPolicy;
import com.alibaba.alimei.restfulapi.exception.ServiceException;
import com.alibaba.alimei.restfulapi.response.data.itemsupdate.SingleMailUpdateResult;
import com.alibaba.alimei.restfulapi.support.GsonTools;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.datasource.MessageDatasource;
import com.alibaba.alimei.sdk.datasource.impl.MessageDatasourceImpl;
import com.alibaba.alimei.sdk.db.mail.entry.Body;
import com.alibaba.alimei.sdk.db.mail.entry.Mailbox;
import com.alibaba.alimei.sdk.db.mail.entry.Message;
import com.alibaba.alimei.sdk.db.mail.entry.MessageSync;
import com.alibaba.alimei.sdk.utils.EmailDataFormat;

import java.util.UUID;

import unnamed.EventCenterProvider;
import unnamed.MailLogger;
import unnamed.SendEvent;

/**
 * Sends a mail or stores a draft through the Exchange engine's first interface (sendMail and
 * saveDraft, without send options): the mail goes with its addresses, subject and body, a reply or
 * forward naming its source by server id. Events of getEventType report the start (0) and the end
 * (1 done, 2 failed). Its state is an AbsEasSendMailOrSyncDraftTaskV3.MailContext.
 */
public abstract class AbsEasSendMailOrSyncDraftTaskV2 extends AccountTask {
    private static final String TAG = "AbsEasSendMailOrSyncDraftTaskV2";

    /**
     * Public and serialized whole as the task context, so every field of MailContext set here must
     * survive a Gson round trip.
     */
    public AbsEasSendMailOrSyncDraftTaskV3.MailContext mMailContext;

    /**
     * Written only from the engine callbacks and read once the engine call returns; execute resets
     * both before each call so a rerun does not see the previous run's outcome.
     */
    private boolean mSucceeded;
    private AlimeiSdkException mException;

    /**
     * Leaves the account and message fields unset; unserializeTaskContext later replaces the whole
     * context, including this clientId.
     */
    public AbsEasSendMailOrSyncDraftTaskV2() {
        mMailContext = new AbsEasSendMailOrSyncDraftTaskV3.MailContext();
        mMailContext.clientId = UUID.randomUUID().toString();
    }

    /**
     * Each new task gets a fresh random clientId; a task rebuilt from its stored context keeps the
     * clientId that was saved with it.
     */
    public AbsEasSendMailOrSyncDraftTaskV2(String accountName, long accountId, long messageId, String srcServerId) {
        super(accountId);
        mMailContext = new AbsEasSendMailOrSyncDraftTaskV3.MailContext();
        mMailContext.accountName = accountName;
        mMailContext.messageId = messageId;
        mMailContext.srcServerId = srcServerId;
        mMailContext.clientId = UUID.randomUUID().toString();
    }

    public abstract String getEventType();

    public abstract boolean isSyncMailDraft();

    public abstract int getMaxNonwifiTry();

    public abstract String getBizType();

    /**
     * True when the mail went, or there is nothing to send any more (the mail was deleted, or its
     * tries ran out).
     */
    @Override
    public boolean execute() {
        final boolean draft = isSyncMailDraft();
        final MessageDatasource messages = DatasourceCenter.getMessageDatasource();
        // The sync record is fetched before the null check, because even a deleted mail still has
        // its sync record handled.
        final Message message = messages.queryMessageById(getAccountId(), mMailContext.messageId);
        final MessageSync sync = messages.querySendMailOrDraftSync(getAccountId(), mMailContext.messageId);
        if (message == null) {
            messages.handleSendMailOrDraftSyncResult(true, sync, true);
            MailLogger.logTaggedDebug(TAG, "message deleted: " + mMailContext.messageId);
            return true;
        }
        // With a maximum of 3, a synccount of 4 ends here with true and no events posted, while a
        // synccount of 3 still goes on to try.
        if (sync != null && sync.synccount > getMaxTry()) {
            MailLogger.logTaggedDebug(TAG, "max tries reached for message " + mMailContext.messageId);
            return true;
        }

        // Status 0 marks the start. The same event object is posted again at the end with its
        // status changed, so listeners get two posts of one object.
        final SendEvent event = new SendEvent(getEventType(), mMailContext.accountName, 0);
        event.messageId = mMailContext.messageId;
        event.snippet = MessageDatasourceImpl.buildMailSnippetModel(message);
        EventCenterProvider.getEventCenter().postEventMessage(event);

        mSucceeded = false;
        mException = null;
        // The engine result is read right after these calls return, so the outcome depends on the
        // callbacks having run by then; if neither fires, mSucceeded stays false.
        EasMail mail = buildMail(message);
        if (draft) {
            AliEasSDK.getMailService(mMailContext.accountName, false).saveDraft(mail, new EasRpcSyncBoolCallback() {
                @Override
                public void onSuccess(boolean result) {
                    // A save that reports false counts as a failure even though no exception was
                    // raised.
                    mSucceeded = result;
                }

                @Override
                public void onException(EasException e) {
                    mException = ExceptionConvert.convertAlimeiException(e);
                }
            });
        } else {
            AliEasSDK.getMailService(mMailContext.accountName, false).sendMail(mail, mMailContext.accountName,
                    new EasRpcSyncStringCallback() {
                        @Override
                        public void onProgress(int percent) {
                        }

                        @Override
                        public void onSuccess(String result) {
                            mSucceeded = true;
                        }

                        @Override
                        public void onException(EasException e) {
                            mException = ExceptionConvert.convertAlimeiException(e);
                        }
                    });
        }

        if (mSucceeded) {
            // The mailbox of type 5 is looked up only when sending. A draft passes -1, and a send
            // also passes -1 when the account has no such mailbox.
            Mailbox sent = draft ? null : DatasourceCenter.getMailboxDatasource().queryMailboxByType(getAccountId(), 5);
            messages.handleSendMailOrDraftLocalDataStatus(draft, getAccountId(), mMailContext.accountName,
                    sent == null ? -1 : sent.mId, message.mId, null, null, new SingleMailUpdateResult());
            messages.handleSendMailOrDraftSyncResult(true, sync, true);
            event.status = 1;
        } else {
            if (mException == null) {
                // Covers a false save result or a call where no callback fired, so the failure
                // path always has an exception to report and log.
                mException = AlimeiSdkException.buildSdkException(new ServiceException(-1, "no result from the engine"));
            }
            // Network failures pass false as the last argument and every other failure passes
            // true.
            messages.handleSendMailOrDraftSyncResult(false, sync, !mException.isNetworkError());
            event.status = 2;
            event.exception = mException;
            MailLogger.logTaggedDebug(TAG, getTaskName() + " failed: " + mException.getErrorMsg());
        }
        EventCenterProvider.getEventCenter().postEventMessage(event);
        // A failed send or save returns false, while the early exits above return true.
        return mSucceeded;
    }

    private EasMail buildMail(Message message) {
        EasMail mail = new EasMail();
        // A mail still under a local server id goes to the engine with serverId left null.
        if (!EmailDataFormat.isLocalServerId(message.mServerId)) {
            mail.serverId = message.mServerId;
        }
        mail.from = ExchangeModelConvertUtils.buildEasAddress(EmailDataFormat.parseSenderAddress(message.mFrom));
        mail.to = ExchangeModelConvertUtils.buildEasAddressList(EmailDataFormat.parseAddressList(message.mTo));
        mail.cc = ExchangeModelConvertUtils.buildEasAddressList(EmailDataFormat.parseAddressList(message.mCc));
        mail.bcc = ExchangeModelConvertUtils.buildEasAddressList(EmailDataFormat.parseAddressList(message.mBcc));
        mail.replyTo = ExchangeModelConvertUtils.buildEasAddressList(EmailDataFormat.parseAddressList(message.mReplyTo));
        mail.subject = message.mSubject;
        mail.timeStampe = message.mTimeStamp;
        mail.prority = ExchangeModelConvertUtils.convertPrority(message.priority);
        Body body = DatasourceCenter.getMessageDatasource().queryMessageBodyById(getAccountId(), message.mId);
        if (body != null) {
            // HTML is used when present; otherwise the plain text is converted to HTML. With no
            // stored body, htmlBody stays unset.
            mail.htmlBody = !TextUtils.isEmpty(body.mHtmlContent) ? body.mHtmlContent
                    : EmailDataFormat.textToHtml(body.mTextContent);
        }
        // Flag bit 1 marks a reply and bit 2 a forward. For example, flags 3 set both, and referId
        // is filled only when one of the bits is set and a source server id is known.
        mail.replied = (message.mFlags & 1) != 0;
        mail.forwarded = (message.mFlags & 2) != 0;
        if ((mail.replied || mail.forwarded) && !TextUtils.isEmpty(mMailContext.srcServerId)) {
            mail.referId = mMailContext.srcServerId;
        }
        return mail;
    }

    @Override
    public String serializeTaskContext() {
        // Only the MailContext is saved; the success flag and exception of a run are not part of
        // the stored context.
        return GsonTools.getGsonInstance().toJson(mMailContext);
    }

    /** From getMaxNonwifiTry tries on, further tries wait for Wi-Fi. */
    @Override
    public void unserializeTaskContext(String context) {
        // Gson gives null for empty input, and in that case a blank MailContext is used instead,
        // so mMailContext is never null after this.
        AbsEasSendMailOrSyncDraftTaskV3.MailContext restored =
                GsonTools.getGsonInstance().fromJson(context, AbsEasSendMailOrSyncDraftTaskV3.MailContext.class);
        mMailContext = restored == null ? new AbsEasSendMailOrSyncDraftTaskV3.MailContext() : restored;
        // With getMaxNonwifiTry at 3, a task restored at try count 3 or more is switched to Wi-Fi
        // only, while one at try count 2 keeps its current network policy.
        if (getCurrentTryCount() >= getMaxNonwifiTry()) {
            setContextChanged(true);
            setAutoTryNetwork(AutoTryTaskPolicy.AutoTryNetwork.Wifi);
        }
    }
}
