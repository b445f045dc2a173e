/*
 * Sends a locally stored message, or saves it as a draft, over Exchange ActiveSync through the
 * AliEasSDK mail service. execute loads the message, checks its mailbox and the retry count on its
 * sync record, and posts a start event. doExecuteSingle then has buildMailByMessage turn the
 * message into an EasMail plus EasSendMailOptions and calls sendMailV2. The callback writes the
 * result into shared fields, which execute reads afterwards to update local data, the sync record,
 * UI events and monitoring. Subclasses choose draft or send mode, the event and business types and
 * the non-wifi try limit, while MailContext holds the task state that is persisted between runs.
 */
package com.alibaba.alimei.eas.adapter.sdk.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.alimei.eas.adapter.sdk.ExceptionConvert;
import com.alibaba.alimei.eas.adapter.sdk.ExchangeModelConvertUtils;
import com.alibaba.alimei.eas.adapter.sdk.task.command.SyncEasMailsTaskCommand;
import com.alibaba.alimei.eas.jni.AliEasSDK;
import com.alibaba.alimei.eas.jni.EasAddress;
import com.alibaba.alimei.eas.jni.EasAttachment;
import com.alibaba.alimei.eas.jni.EasException;
import com.alibaba.alimei.eas.jni.EasMail;
import com.alibaba.alimei.eas.jni.EasRpcSyncStringCallback;
import com.alibaba.alimei.eas.jni.EasSendMailMode;
import com.alibaba.alimei.eas.jni.EasSendMailOptions;
import com.alibaba.alimei.framework.eventcenter.EventCenter;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.perf.MonitorPriority;
import com.alibaba.alimei.framework.task.AccountTask;
import com.alibaba.alimei.framework.task.AutoTryTaskPolicy;
import com.alibaba.alimei.restfulapi.AlimeiResfulApi;
import com.alibaba.alimei.restfulapi.exception.ServiceException;
import com.alibaba.alimei.restfulapi.response.data.itemsupdate.SingleMailUpdateResult;
import com.alibaba.alimei.restfulapi.support.GsonTools;
import com.alibaba.alimei.restfulapi.tracker.fullstatistics.FullFlowUtils;
import com.alibaba.alimei.restfulapi.tracker.fullstatistics.model.AlimeiFullFlowUnifyStatisticsModel;
import com.alibaba.alimei.restfulapi.utils.StringUtils;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.datasource.MailboxDatasource;
import com.alibaba.alimei.sdk.datasource.MessageDatasource;
import com.alibaba.alimei.sdk.datasource.impl.MessageDatasourceImpl;
import com.alibaba.alimei.sdk.db.mail.entry.Attachment;
import com.alibaba.alimei.sdk.db.mail.entry.Body;
import com.alibaba.alimei.sdk.db.mail.entry.MailTableEntry;
import com.alibaba.alimei.sdk.db.mail.entry.Mailbox;
import com.alibaba.alimei.sdk.db.mail.entry.Message;
import com.alibaba.alimei.sdk.db.mail.entry.MessageSync;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.alibaba.alimei.sdk.utils.EmailDataFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.AddressNames;
import unnamed.ErrorTracker;
import unnamed.EventCenterProvider;
import unnamed.LogJoiner;
import unnamed.Logger7;
import unnamed.MailLogger;
import unnamed.MonitorReporter;
import unnamed.SendEvent;
import unnamed.StatusCodes;

/**
 * The abstract members decide the behaviour of every shared step: isSyncMailDraft picks mailbox
 * type, monitor key and priority, SMART options and local status handling, getEventType names the
 * status events, and getMaxNonwifiTry controls the switch to wifi-only retries after restore.
 */
public abstract class AbsEasSendMailOrSyncDraftTaskV3 extends AccountTask {
    /**
     * Task state persisted as JSON by serializeTaskContext and read back by
     * unserializeTaskContext; Gson maps these public fields by name, so renaming one drops its
     * stored value.
     */
    public static class MailContext {
        public String accountName;
        public long messageId;
        public String clientId;
        public String srcServerId;

        public String getAccountName() {
            return accountName;
        }

        public String getClientId() {
            return clientId;
        }

        public long getMessageId() {
            return messageId;
        }

        public String getSrcServerId() {
            return srcServerId;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setMessageId(long messageId) {
            this.messageId = messageId;
        }

        public void setSrcServerId(String srcServerId) {
            this.srcServerId = srcServerId;
        }

    }

    private static final String TAG = "AbsEasSendMailOrSyncDraftTaskV3";

    /**
     * Public and replaced as a whole by unserializeTaskContext, so no other field should hold a
     * reference to the old instance.
     */
    public MailContext mMailContext;

    /**
     * Sync record for the message, loaded in execute; its synccount gates retries, and its
     * extenddata is the fallback source server id used by buildMailByMessage.
     */
    private MessageSync mMessageSync;

    private static final long MAIL_CONTENT_SIZE = 1024;

    /**
     * Set by buildMailByMessage, possibly to null; onSuccess uses its mailbox key to start a sync
     * of the source mailbox after a reply or forward.
     */
    private Message mSourceMsg;

    /**
     * Sub-flow "1" covers the attachment query, while sub-flow "2" covers building and sending and
     * is closed by execute with either a success or a failure model.
     */
    private AlimeiFullFlowUnifyStatisticsModel mFullFlowModel = new AlimeiFullFlowUnifyStatisticsModel();

    private Mailbox mDraftMailbox;

    /**
     * Created once and reused for every attempt; its methods write straight into the result fields
     * of this task.
     */
    private EasRpcSyncStringCallback mCallback = null;

    /**
     * Built in execute before any send; handleSendMailErrorStatus and onProgress dereference it,
     * so they depend on execute having run that far first.
     */
    private MailSnippetModel mMailSnippetModel;

    private Mailbox mSendMailbox;
    /**
     * Value -1 means no result has been reported; the callback sets 200 on success or the SDK
     * error value on failure, and each attempt resets it.
     */
    private int mCurrentSyncCode = -1;
    /**
     * Stays -1 unless onException ran; execute uses a value other than -1 to add the code to the
     * error text and to check for 1202.
     */
    private int mCurrentErrorCode = -1;
    /**
     * Reset to 0 at the start of each attempt; passed to StatusCodes.toStatusCode, to
     * handleSendMailFailureResult and to the failure monitor.
     */
    private int mCurrentMailStatusCode = 0;
    private AlimeiSdkException mCurrentException = null;

    private boolean isUploadAttachmentError = false;
    /**
     * Both lists are filled by buildMailByMessage from the same attachment query and stay null
     * when the message has no attachments; execute hands them to the local status update after a
     * successful send.
     */
    private List<Attachment> mCurrentUploadAttachmentList;
    private List<Attachment> mCurrentUploadResourceList;

    private long mHasUploadSize = 0;
    private long mTotalSize = 0;
    /**
     * Starts at -1, which no clamped percent can equal, so the first progress callback of an
     * attempt always posts an event.
     */
    private int mProgress = -1;

    /**
     * With a value of 1 the attempt loop in execute runs its body once per execute call.
     */
    private static final int ONE_TIME_MAX_TRY = 1;
    /**
     * Cleared at the start of buildMailByMessage and set near its end, so an exception thrown in
     * between leaves it null instead of holding options from an earlier message.
     */
    private EasSendMailOptions mSendMailOptions;
    /**
     * Server id of the mailbox that holds the source message; a reply or forward without it is
     * rejected before sending.
     */
    private String mSourceFolderServerId;

    /**
     * Only clientId is set here; the account fields keep their defaults until they are assigned or
     * until unserializeTaskContext replaces the whole context.
     */
    public AbsEasSendMailOrSyncDraftTaskV3() {
        super();
        mMailContext = new MailContext();
        mMailContext.clientId = UUID.randomUUID().toString();
    }

    /**
     * A fresh clientId is generated for each new task; because it is serialized and only
     * regenerated when empty, a restored task sends the same clientId in its options on every
     * retry.
     */
    public AbsEasSendMailOrSyncDraftTaskV3(
            String userId,
            long accountId,
            long messageId,
            String serverId) {

        super(accountId);

        mMailContext = new MailContext();
        mMailContext.accountName = userId;
        mMailContext.messageId = messageId;
        mMailContext.srcServerId = serverId;
        mMailContext.clientId = UUID.randomUUID().toString();
    }

    /**
     * Runs one send attempt and always returns true; the outcome is reported only through the
     * fields the callback writes, and any IllegalStateException from buildMailByMessage propagates
     * to execute's caller.
     */
    private boolean doExecuteSingle(Context context, File cacheDir,
                                    Message curMsg) {
        mCurrentMailStatusCode = 0;
        final long accountId = getAccountId();

        mFullFlowModel.startSubFlow("1");
        List<Attachment> attachs = null;
        // Attachments are queried only when either flag is set; otherwise attachs stays null, the
        // upload lists stay null and the mail goes out with empty attachment and resource lists.
        if (curMsg.mFlagAttachment
                || curMsg.hasResourceAttach) {
            // Progress counters are reset only for messages with attachments, which lets the next
            // progress callback post again.
            mHasUploadSize = 0;
            mTotalSize = 0;
            mProgress = -1;
            attachs = DatasourceCenter.getAttachmentDatasource().queryAllInnerAttachment(accountId, curMsg.mId);
        }
        mFullFlowModel.endSubFlow("1", "Y");

        mFullFlowModel.startSubFlow("2");
        // May post a failure event and throw before sendMailV2 is ever called, for example when a
        // quoted reply has no source message.
        EasMail pMail = buildMailByMessage(accountId, curMsg, attachs);

        // The callback must exist before sendMailV2 runs, because the SDK reports progress and the
        // result through it.
        initSyncMailUpdateCallback();

        List<String> listMailsRet = new ArrayList<String>(1);
        if (isSyncMailDraft()) {
            // Mailbox type 3 is looked up once and cached for later attempts.
            if (mDraftMailbox == null) {
                mDraftMailbox = DatasourceCenter.getMailboxDatasource().queryMailboxByType(getAccountId(), 3);
            }
            MailLogger.logTaggedDebug(TAG, "sync draft--->" + curMsg.mId);
        } else {
            MailLogger.logTaggedDebug(TAG, "send mail--->" + curMsg.mId + ", action: " + pMail.getAction());
        }

        // execute reads mCurrentSyncCode right after this returns, so a result is seen only if the
        // callback has fired by then; otherwise the code stays -1 and the attempt counts as
        // failed.
        AliEasSDK.getMailService(mMailContext.accountName, false).sendMailV2(pMail, mSendMailOptions, mCallback);

        return true;
    }

    /**
     * Maps a Message to an EasMail: addresses, body, attachments split by type, calendar data for
     * forwards, reply/forward references and the quoted text. It also sets the options, source
     * message and source folder fields that doExecuteSingle and the callback read later, and it
     * throws IllegalStateException after reporting status 23 when a required source is missing.
     */
    private EasMail buildMailByMessage(long accountId,
                                       Message curMsg,
                                       List<Attachment> attachs) {
        mSendMailOptions = null;
        mSourceFolderServerId = null;

        final EasMail pMail = new EasMail();
        // Server ids that are only local are not sent, so a new mail gets no serverId unless a
        // source message supplies one further down.
        if (!EmailDataFormat.isLocalServerId(curMsg.mServerId)) {
            pMail.serverId = curMsg.mServerId;
        }
        pMail.from = com.alibaba.alimei.eas.adapter.sdk.ExchangeModelConvertUtils.buildEasAddress(EmailDataFormat.parseSenderAddress(curMsg.mFrom));

        // When the parsed sender has no display name, one is derived from the address.
        if (pMail.from != null && TextUtils.isEmpty(pMail.from.name)) {
            pMail.from.name = AddressNames.buildName(pMail.from.address, pMail.from.getName());
        }
        pMail.cc = com.alibaba.alimei.eas.adapter.sdk.ExchangeModelConvertUtils.buildEasAddressList(EmailDataFormat.parseAddressList(curMsg.mCc));
        pMail.bcc = com.alibaba.alimei.eas.adapter.sdk.ExchangeModelConvertUtils.buildEasAddressList(EmailDataFormat.parseAddressList(curMsg.mBcc));
        pMail.to = com.alibaba.alimei.eas.adapter.sdk.ExchangeModelConvertUtils.buildEasAddressList(EmailDataFormat.parseAddressList(curMsg.mTo));
        pMail.replyTo = com.alibaba.alimei.eas.adapter.sdk.ExchangeModelConvertUtils.buildEasAddressList(EmailDataFormat.parseAddressList(curMsg.mReplyTo));
        pMail.subject = curMsg.mSubject;
        pMail.timeStampe = curMsg.mTimeStamp;
        pMail.prority = com.alibaba.alimei.eas.adapter.sdk.ExchangeModelConvertUtils.convertPrority(curMsg.priority);
        String textContent = null;
        Body curBody = DatasourceCenter.getMessageDatasource().queryMessageBodyById(accountId, curMsg.mId);
        if (curBody != null) {
            // HTML content is preferred; plain text is converted to HTML; if both are empty,
            // textContent stays null and the body holds only the quote, if any.
            if (!TextUtils.isEmpty(curBody.mHtmlContent)) {
                textContent = curBody.mHtmlContent;
            } else if (!TextUtils.isEmpty(curBody.mTextContent)) {
                textContent = EmailDataFormat.textToHtml(curBody.mTextContent);
            }
            MailLogger.logTaggedInfo(TAG,
                    LogJoiner.join(
                            "saveOrSend mail body des: ",
                            curBody.getBodySizeDesc()));
        } else {
            MailLogger.logTaggedInfo(TAG,
                    LogJoiner.join("saveOrSend mail body size is zero!!!"));
        }

        StringBuilder htmlBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(textContent)) {
            htmlBuilder.append(textContent);
        }

        final MessageDatasource msgDatasource = DatasourceCenter.getMessageDatasource();

        // Both the local variable and mSourceMsg are assigned here, and both are updated together
        // by the sourceId fallback below.
        Message sourceMsg = mSourceMsg = msgDatasource.queryMailSourceMessage(accountId, curMsg.mId);
        ArrayList<EasAttachment> clobAttaches = new ArrayList<EasAttachment>();
        ArrayList<EasAttachment> otherAttaches = new ArrayList<EasAttachment>();
        mCurrentUploadAttachmentList = null;
        mCurrentUploadResourceList = null;
        if (attachs != null && attachs.size() > 0) {
            mCurrentUploadAttachmentList = new ArrayList<Attachment>();
            mCurrentUploadResourceList = new ArrayList<Attachment>();
            for (Attachment attach : attachs) {
                final EasAttachment a = convertToAttach(attach);
                // Attachments with type 1 go to resourceList and the resource upload list; every
                // other type goes to attachList and the attachment upload list.
                boolean boolInline = attach.attachmentType == 1;
                if (boolInline) {
                    clobAttaches.add(a);
                    mCurrentUploadResourceList.add(attach);
                } else {
                    otherAttaches.add(a);
                    mCurrentUploadAttachmentList.add(attach);
                }
            }
        }

        pMail.attachList = otherAttaches;
        pMail.resourceList = clobAttaches;

        // mFlags bits: 0x1 reply, 0x2 forward, 0x200000 meeting invite, 0x20000 without quoted text
        boolean boolReply = (curMsg.mFlags & 1) != 0;
        boolean boolForward = (curMsg.mFlags & 2) != 0;
        boolean boolMeetingInvite = (curMsg.mFlags & 0x200000) != 0;

        boolean boolIncludeQuote = (curMsg.mFlags & 0x20000) == 0;
        // A meeting invite is always treated as a forward and never as a reply, so it gets
        // SMART_FORWARD mode and can carry the calendar data below.
        if (boolMeetingInvite) {
            boolReply = false;
            boolForward = true;
        }
        if (boolForward) {
            if (sourceMsg != null
                    && !TextUtils.isEmpty(sourceMsg.mMeetingInfo)) {
                pMail.meetingInfo = com.alibaba.alimei.eas.adapter.sdk.ExchangeModelConvertUtils
                        .convertToEasCalendar(sourceMsg.mMeetingInfo);
                // The calendar is forwarded only when the source meeting info converts to an
                // object with a positive dtstart; the organizer then comes from the source
                // message's sender, provided it has an address.
                if (pMail.meetingInfo != null && pMail.meetingInfo.dtstart > 0) {
                    pMail.forwardCalendar = true;
                    AddressModel addressModel = EmailDataFormat.parseAddress(sourceMsg.mFrom);
                    if (addressModel != null && !TextUtils.isEmpty(addressModel.address)) {
                        pMail.meetingInfo.from = new EasAddress(addressModel.alias, addressModel.address);
                    }
                }
            }
        }

        // The fallback source id comes from the sync record's extenddata, not from
        // MailContext.srcServerId.
        String srcServerId = mMessageSync != null ? mMessageSync.extenddata : null;
        long sourceKey = curBody != null ? curBody.mSourceKey : -1;
        MailLogger.logTaggedInfo(TAG, LogJoiner.join(
                "query sourceMsg for msgId: ", String.valueOf(curMsg.mId),
                ", message sourceKey: ", String.valueOf(curMsg.sourceId),
                ", body sourceKey: ", String.valueOf(sourceKey),
                ", isSaveDraft: ", String.valueOf(isSyncMailDraft()),
                "， srcServerId: ", srcServerId));
        MailLogger.logTaggedInfo(TAG, "sourceMsg: " + sourceMsg);
        if (boolReply || boolForward) {
            boolean bool = isSyncMailDraft();
            // First recovery step: when a quote is wanted but the source lookup gave nothing
            // usable, the source is fetched directly by curMsg.sourceId, but only when the message
            // still has a local server id.
            if (boolIncludeQuote &&
                    (sourceMsg == null
                            || TextUtils.isEmpty(sourceMsg.mServerId))) {
                String reportMsg = LogJoiner.join("reply or forward queryMailSourceMessage fail, quote may be dimiss");
                MailLogger.logTaggedDebug(TAG, StringUtils.getAppendString("reply or forward queryMailSourceMessage fail, quote may be dimiss, newMail info:"));

                ErrorTracker.report("sendMail", "sendMail error", reportMsg, null);
                if (curMsg.sourceId > 0 && !TextUtils.isEmpty(curMsg.mServerId)
                        && EmailDataFormat.isLocalServerId(curMsg.mServerId)) {
                    sourceMsg = msgDatasource.queryMessageById(accountId, curMsg.sourceId);
                    mSourceMsg = sourceMsg;
                    MailLogger.logTaggedDebug(TAG, "queryMessageById through message sourceId, sourceMsg: " + sourceMsg);
                }
            }

            // Fails only if there is no source at all, or if neither the source's server id nor
            // the sync record's extenddata is set; a source with an empty server id but extenddata
            // of "X" passes this check.
            if (boolIncludeQuote &&
                    (sourceMsg == null || (TextUtils.isEmpty(sourceMsg.mServerId) &&
                            TextUtils.isEmpty(srcServerId)))) {
                boolean sourceMsgIsNull = sourceMsg == null;
                String msg = LogJoiner.join(
                        "forward or reply mail, include quote, but sourceMsg is null, " +
                        "message sourceKey: ", String.valueOf(curMsg.sourceId),
                        ", body sourceKey: ", String.valueOf(sourceKey),
                        ", isSaveDraft: ", String.valueOf(bool),
                        "sourceMsg: ", String.valueOf(sourceMsgIsNull),
                        ", newMail: ", pMail.toString());
                MailLogger.logTaggedDebug(TAG, msg);
                ErrorTracker.report("sendMail", "sendMail error", msg, null);
                // Posts the failure event, sets mCurrentException and reports to the monitor
                // before the throw, so the failure is visible even though execute never reaches
                // its own reporting.
                handleSendMailErrorStatus(23, "send mail(reply or forward) has quote, " +
                        "but sourceMsg is null, so throw Exception");
                throw new IllegalStateException("send mail(reply or forward) has quote, " +
                        "but sourceMsg is null, so throw Exception");
            }

            //回复
            if (boolReply) {
                pMail.replied = true;
            }

            //转发
            if (boolForward) {
                pMail.forwarded = true;
            }
        }

        // A source with a server id becomes the reference, and its mailbox's server id becomes the
        // source folder used for SMART modes.
        if (sourceMsg != null
                && !TextUtils.isEmpty(sourceMsg.mServerId)) {
            pMail.referId = sourceMsg.mServerId;
            MailboxDatasource mailboxDatasource = DatasourceCenter.getMailboxDatasource();
            Mailbox sourceMailbox;
            if ((sourceMailbox = mailboxDatasource.queryMailboxById(sourceMsg.mMailboxKey)) != null) {
                mSourceFolderServerId = sourceMailbox.mServerId;
            }
        } else {
            // Without a usable source, a reply or forward with extenddata gets a new Message that
            // carries only that server id, so the quote and reference steps below have something
            // to work with.
            if ((boolReply || boolForward) &&
                    !TextUtils.isEmpty(srcServerId)) {
                sourceMsg = new Message();
                sourceMsg.mServerId = srcServerId;
            }
        }

        // The calendar id is kept as referId only when no source server id is present, because the
        // block below overwrites referId in that case.
        if (!TextUtils.isEmpty(curMsg.mCalendarId)) {
            pMail.referId = curMsg.mCalendarId;
        }

        // In both branches, a source with a server id sets referId and serverId, overriding the
        // calendar id and the message's own serverId set earlier.
        if (boolIncludeQuote) {
            if (sourceMsg != null
                    && !TextUtils.isEmpty(sourceMsg.mServerId)) {
                pMail.referId = sourceMsg.mServerId;
                pMail.serverId = sourceMsg.mServerId;
            }
        } else {
            if (sourceMsg != null
                    && !TextUtils.isEmpty(sourceMsg.mServerId)) {
                pMail.referId = sourceMsg.mServerId;
                pMail.serverId = sourceMsg.mServerId;
            }
        }

        // replaceMime is true only for a sent, not drafted, reply or forward without quoted text.
        boolean bSmartForwordExt = !isSyncMailDraft()
                && (boolReply || boolForward)
                && !boolIncludeQuote;
        EasSendMailOptions options = new EasSendMailOptions();
        options.clientId = mMailContext.clientId;
        options.mode = EasSendMailMode.NORMAL;
        options.sourceItemId = "";
        options.sourceFolderId = "";
        options.replaceMime = false;
        // Reply and forward need both a source item id and a source folder id; without them the
        // status-23 failure is reported and the build stops.
        if (boolReply || boolForward) {
            if (sourceMsg == null || TextUtils.isEmpty(sourceMsg.mServerId) || TextUtils.isEmpty(mSourceFolderServerId)) {
                String msg = LogJoiner.join(
                        "reply or forward requires source item and folder for sendMailV2, messageId: ", String.valueOf(curMsg.mId),
                        ", sourceId: ", String.valueOf(curMsg.sourceId),
                        ", hasSourceMessage: ", String.valueOf(sourceMsg != null),
                        ", hasSourceFolder: ", String.valueOf(!TextUtils.isEmpty(mSourceFolderServerId)),
                        ", includeQuotedText: ", String.valueOf(boolIncludeQuote),
                        ", replaceMime: ", String.valueOf(bSmartForwordExt));
                MailLogger.logTaggedDebug(TAG, msg);
                ErrorTracker.report("sendMail", "sendMail error", msg, null);
                handleSendMailErrorStatus(23, "send mail(reply or forward) has no valid source for sendMailV2");
                throw new IllegalStateException("reply or forward has no valid source for sendMailV2");
            }
            // When both the reply and forward bits are set, reply wins, so flags 0x3 give
            // SMART_REPLY.
            options.mode = boolReply ? EasSendMailMode.SMART_REPLY : EasSendMailMode.SMART_FORWARD;
            options.sourceItemId = sourceMsg.mServerId;
            options.sourceFolderId = mSourceFolderServerId;
            options.replaceMime = bSmartForwordExt;
        }
        mSendMailOptions = options;

        // The quote is appended after the message's own HTML body, whether the source is a stored
        // message or the one built from extenddata.
        if (boolIncludeQuote && sourceMsg != null) {
            String quoteText = EmailDataFormat.buildQuoteContent(sourceMsg, null);
            if (!TextUtils.isEmpty(quoteText)) {
                htmlBuilder.append(quoteText);
            }
        }

        pMail.htmlBody = htmlBuilder.toString();

        MailLogger.logTaggedDebug(TAG, LogJoiner.join("isSaveDraft: ", String.valueOf(isSyncMailDraft())));

        return pMail;
    }

    private static final EasAttachment convertToAttach(Attachment mailAttach) {
        EasAttachment o = new EasAttachment();
        o.fileName = nonNull(mailAttach.mFileName);
        String type = mailAttach.mMimeType;
        o.mimeType = nonNull(TextUtils.isEmpty(type) ? EmailDataFormat.getMimeTypeByFileName(mailAttach.mFileName) : type);
        o.contentId = nonNull(mailAttach.mContentId);
        o.attachmentId = nonNull(mailAttach.mAttachmentId);
        o.size = mailAttach.mSize;
        String path = mailAttach.mContentUri;
        o.contentUri = nonNull(path == null ? null : Uri.parse(path).getPath());
        return o;
    }

    private static String nonNull(String msg) {
        return (msg == null) ? "" : msg;
    }

    /**
     * Event type used for the start, result and status-23 events; progress events use
     * "basic_SendMail" instead.
     */
    public abstract String getEventType();

    /**
     * True selects draft mode: mailbox type 3, the saveDrafts monitor key, low priority, no SMART
     * MIME replacement and no handleSendMailFailureResult call.
     */
    public abstract boolean isSyncMailDraft();

    /**
     * Only MailContext is persisted; the per-run fields are rebuilt each time execute runs.
     */
    @Override
    public final String serializeTaskContext() {
        return GsonTools.getGsonInstance().toJson(mMailContext);
    }

    /**
     * An empty or null JSON gives a blank context; a missing clientId is generated and the context
     * is marked changed so that it gets saved. Once the try count reaches getMaxNonwifiTry, the
     * task is limited to wifi.
     */
    @Override
    public final void unserializeTaskContext(String taskString) {
        MailContext mailContext = GsonTools.getGsonInstance().fromJson(taskString, MailContext.class);
        if (mailContext == null) {
            mailContext = new MailContext();
        }
        this.mMailContext = mailContext;

        if (TextUtils.isEmpty(mMailContext.clientId)) {
            mMailContext.clientId = UUID.randomUUID().toString();
            setContextChanged(true);
        }

        if (getCurrentTryCount() >= getMaxNonwifiTry()) {
            setContextChanged(true);
            setAutoTryNetwork(AutoTryTaskPolicy.AutoTryNetwork.Wifi);
        }
    }

    /**
     * Reports success only for sync code 200; otherwise it reports the mail status code, the
     * account name and the exception message, falling back to "" for each. It is called at the end
     * of execute and from handleSendMailErrorStatus.
     */
    private void doMointer() {
        String monitorKey = !isSyncMailDraft() ? "sdk.mail.sendmails"
                : "sdk.mail.saveDrafts";

        if (200 == mCurrentSyncCode) {
            MonitorReporter.reportSuccess(MonitorPriority.High, "CMail", monitorKey, "");
        } else {
            String errorMsg = mCurrentException != null ? mCurrentException.getErrorMsg() : "";
            String mailAddress = mMailContext != null ? mMailContext.accountName : "";
            MonitorReporter.reportFailure(MonitorPriority.High, "CMail", monitorKey, String.valueOf(mCurrentMailStatusCode), mailAddress, errorMsg);
        }
    }

    /**
     * Looks up mailbox type 5 once and caches it; execute passes -1 as the mailbox id when it is
     * missing.
     */
    private Mailbox getSendMailbox() {
        if (mSendMailbox == null) {
            mSendMailbox = DatasourceCenter.getMailboxDatasource().queryMailboxByType(getAccountId(), 5);
        }
        return mSendMailbox;
    }

    /**
     * Try count from which unserializeTaskContext restricts the task to wifi.
     */
    public abstract int getMaxNonwifiTry();

    public abstract String getBizType();

    /**
     * Timeout of 120000 ms, which is two minutes.
     */
    @Override
    public long getTaskTimeout() {
        return 120000;
    }

    /**
     * Returns true without sending when the message is gone, sits outside the expected mailbox, or
     * its sync record has passed the try limit; otherwise it returns whether the callback reported
     * 200. An IllegalStateException from building the mail is not caught here.
     */
    @Override
    public boolean execute() {
        mFullFlowModel.startStatistics(getBizType(), "4.5.10");
        mFullFlowModel.reservation = getBizType();

        // Drafts are monitored at low priority under the saveDrafts key, sends at high priority
        // under the sendmails key.
        final boolean isSaveDraft = isSyncMailDraft();
        String monitorKey;
        MonitorPriority priority;
        if (isSaveDraft) {
            priority = MonitorPriority.Low;
            monitorKey = "sdk.mail.saveDrafts";
        } else {
            priority = MonitorPriority.High;
            monitorKey = "sdk.mail.sendmails";
        }

        MonitorReporter.startMonitor(priority, "AlmSDK", monitorKey);

        final MessageDatasource msgDatasource = DatasourceCenter.getMessageDatasource();
        final Message curMsg = msgDatasource.queryMessageById(getAccountId(), mMailContext.messageId);

        MailboxDatasource mailboxDatasource = DatasourceCenter.getMailboxDatasource();
        // A deleted message has its sync record settled as if it had succeeded, so it is not
        // retried.
        if (curMsg == null) {
            mMessageSync = msgDatasource.querySendMailOrDraftSync(getAccountId(), mMailContext.messageId);
            msgDatasource.handleSendMailOrDraftSyncResult(true, mMessageSync,
                    true);
            Logger7.logError(
                    TAG,
                    mMailContext.accountName
                            + " message has been deleted localId: " + mMailContext.messageId);
            MailLogger.logTaggedDebug(TAG, "sync mail or draft info-->>" + mMessageSync);
            MonitorReporter.endMonitor(priority, "AlmSDK", monitorKey);
            return true;
        }

        Mailbox sourceMailbox = null;
        if (isSaveDraft) {
            sourceMailbox = mailboxDatasource.queryMailboxByType(getAccountId(), 3);
            if (mDraftMailbox == null) {
                mDraftMailbox = sourceMailbox;
            }
        } else {
            // Sends expect the message in mailbox type 4 and drafts in type 3; a message found
            // anywhere else is skipped without being sent.
            sourceMailbox = mailboxDatasource.queryMailboxByType(getAccountId(), 4);
        }

        if (sourceMailbox == null
                || sourceMailbox.mId != curMsg.mMailboxKey) {
            MonitorReporter.endMonitor(priority, "AlmSDK", monitorKey);
            MailLogger.logTaggedDebug(TAG, "sendMail fail sourceMailbox is null or sourceMailbox id not equal message mailboxKey");
            return true;
        }

        final SendEvent sendEvent = new SendEvent(getEventType(),
                mMailContext.accountName,
                2);
        sendEvent.status = 2;
        sendEvent.messageId = mMailContext.messageId;

        mMailSnippetModel = MessageDatasourceImpl.buildMailSnippetModel(curMsg);
        sendEvent.snippet = mMailSnippetModel;
        mMessageSync = msgDatasource.querySendMailOrDraftSync(getAccountId(), mMailContext.messageId);
        // The comparison is strictly greater, so a record whose synccount equals getMaxTry still
        // gets one more attempt.
        if (mMessageSync != null
                && mMessageSync.synccount > getMaxTry()) {
            Logger7.logError(TAG, mMailContext.accountName + " has arrived max try time for message "
                    + mMailContext.messageId);
            MonitorReporter.endMonitor(priority, "AlmSDK", monitorKey);
            MailLogger.logTaggedDebug(TAG, mMailContext.accountName + " has arrived max try time for message "
                    + mMailContext.messageId);
            return true;
        }

        MailLogger.logInfo("sync mail or draft info-->>" + mMessageSync);

        final EventCenter eventCenter = EventCenterProvider.getEventCenter();
        final Context context = AlimeiResfulApi.getAppContext();
        File cacheDir = context.getCacheDir();
        // Listeners first see status 0 before sending, then status 1 on success or 2 on failure
        // from the event posted at the end.
        sendEvent.status = 0;
        eventCenter.postEventMessage(sendEvent);
        mMailSnippetModel.statusCode = 1;

        // The counter is declared outside the loop so its final value can be logged as syncCount.
        int i = 0;
        for (; i < ONE_TIME_MAX_TRY; i++) {
            // Results from an earlier attempt are cleared so that only this attempt's callback
            // decides the outcome.
            mCurrentSyncCode = -1;
            mCurrentErrorCode = -1;
            mCurrentException = null;
            //是否是上传失败
            isUploadAttachmentError = false;
            doExecuteSingle(context, cacheDir, curMsg);
            if (mCurrentSyncCode == 200) {
                // 修改远程成功,同时更新本地数据库的状态
                MailTableEntry sendMailbox = getSendMailbox();
                // Moves the local message and its uploaded attachment and resource lists into
                // their final state, using the mailbox from getSendMailbox.
                long mailboxId = sendMailbox == null ? -1 : sendMailbox.mId;
                msgDatasource.handleSendMailOrDraftLocalDataStatus(isSaveDraft, getAccountId(),
                        mMailContext.accountName, mailboxId,
                        curMsg.mId, mCurrentUploadAttachmentList, mCurrentUploadResourceList, new SingleMailUpdateResult());
                break;
            }
        }
        // transferSize holds the task's current try count.
        mFullFlowModel.transferSize = getCurrentTryCount();

        boolean sendSuccess = false;
        if (mCurrentSyncCode == 200) {
            sendSuccess = true;
            sendEvent.status = 1;
            sendEvent.detail = curMsg.timingSend;

            //***************** 同步成功请执行 ********************
            msgDatasource.handleSendMailOrDraftSyncResult(true,
                    mMessageSync, true);
            mFullFlowModel.endSubFlow("2", "Y");
            mFullFlowModel.generalSuccessModel();
        } else {
            // Runs when the callback gave no exception, e.g. when it never ran and the code is
            // still -1, or when it reported an error code. Without an exception one is built from
            // the code, giving " Result code is -1".
            if (mCurrentException == null || mCurrentErrorCode != -1) {
                String errorMsg = " Result code is " + mCurrentSyncCode;
                if (mCurrentErrorCode != -1) {
                    errorMsg = errorMsg + " and errorCode is "
                            + mCurrentErrorCode;
                    if (mCurrentSyncCode == 1202) {
                        final SendEvent mImegisterUiEvents = new SendEvent("SendMail1202ErrorCode",
                                mMailContext.accountName,
                                2);
                        mImegisterUiEvents.status = 2;
                        mImegisterUiEvents.progress = mCurrentErrorCode;
                        mImegisterUiEvents.messageId = mMailContext.messageId;
                        mMailSnippetModel.statusCode = StatusCodes.toStatusCode(mCurrentMailStatusCode);
                        mImegisterUiEvents.snippet = mMailSnippetModel;
                        eventCenter.postEventMessage(mImegisterUiEvents);
                    }
                }

                if (mCurrentException == null) {
                    mCurrentException = AlimeiSdkException
                            .buildSdkException(new ServiceException(
                                    mCurrentSyncCode, errorMsg));
                }
            }
            // Network errors are passed with retry false, while every other failure passes retry
            // true to the sync record update.
            boolean retry = !mCurrentException
                    .isNetworkError();

            msgDatasource.handleSendMailOrDraftSyncResult(false,
                    mMessageSync, retry);
            sendEvent.status = 2;
            sendEvent.exception = mCurrentException;

            if (retry && mCurrentErrorCode != -1) {
                Logger7.logError(TAG, sendEvent.exception.getErrorMsg());
            }
            mFullFlowModel.generalFailedModel("2",
                    String.valueOf(mCurrentErrorCode),
                    String.valueOf(mCurrentException.getRpcResultCode()));
        }
        FullFlowUtils.startStatistics(mFullFlowModel);
        // For sends, this runs after both success and failure, passing the current mail status
        // code.
        if (!isSyncMailDraft()) {
            msgDatasource.handleSendMailFailureResult(curMsg.mAccountKey, curMsg.mId, curMsg.mMailboxKey, mCurrentMailStatusCode, null);
            MailLogger.logTaggedDebug(TAG,
                    LogJoiner.join("isSyncMailDraft: ", String.valueOf(isSyncMailDraft()),
                    ", messageId: ", String.valueOf(mMailContext.messageId),
                    ", syncCount: ", String.valueOf(i),
                    ", mCurrentSyncCode: ", String.valueOf(mCurrentSyncCode)));
        }
        // The snippet status is refreshed last, so listeners of the final event see the status
        // code of this attempt.
        mMailSnippetModel.statusCode = StatusCodes.toStatusCode(mCurrentMailStatusCode);
        eventCenter.postEventMessage(sendEvent);
        MonitorReporter.finishMonitor(priority, "AlmSDK", monitorKey);

        doMointer();
        return sendSuccess;
    }

    /**
     * Reports a failure that happens before sending: it posts a status-2 event with the detail and
     * an exception built from statusCode, stores a second exception with the same code in
     * mCurrentException, and calls doMointer. mMailSnippetModel must already be set.
     */
    private void handleSendMailErrorStatus(int statusCode, String detail) {
        final SendEvent sendEvent = new SendEvent(getEventType(),
                mMailContext.accountName,
                2);
        sendEvent.status = 2;
        sendEvent.messageId = mMailContext.messageId;
        sendEvent.detail = detail;
        mMailSnippetModel.statusCode = StatusCodes.toStatusCode(statusCode);
        sendEvent.snippet = mMailSnippetModel;
        sendEvent.exception = AlimeiSdkException
                .buildSdkException(new ServiceException(
                        statusCode, detail));
        EventCenterProvider.getEventCenter().postEventMessage(sendEvent);
        mCurrentException = AlimeiSdkException
                .buildSdkException(new ServiceException(
                        statusCode, detail));
        doMointer();
    }

    /**
     * Creates the callback only once, because all its state lives in the task fields.
     */
    private void initSyncMailUpdateCallback() {
        if (mCallback == null) {
            mCallback = new EasRpcSyncStringCallback() {
                @Override
                public void onProgress(int percent) {
                    EventCenter eventCenter = EventCenterProvider.getEventCenter();
                    final SendEvent sendEvent2 = new SendEvent("basic_SendMail",
                            mMailContext.accountName,
                            3);

                    int p = percent;

                    // Percent is clamped to 0..100, so 150 is posted as 100 and -5 as 0.
                    if (p < 0) {
                        p = 0;
                    }

                    if (p > 100) {
                        p = 100;
                    }

                    Log.e(TAG, "progress: " + p);

                    // Repeated values are dropped, so each distinct percent is posted at most once
                    // in a row.
                    if (mProgress == p) return;

                    mProgress = p;

                    sendEvent2.progress = mProgress;
                    sendEvent2.snippet = mMailSnippetModel;
                    eventCenter.postEventMessage(sendEvent2);
                }

                @Override
                public void onException(EasException e) {
                    boolean isSaveDraft = isSyncMailDraft();
                    // Both fields get the same SDK error value, which makes mCurrentErrorCode
                    // differ from -1 in execute and adds the code to the error text.
                    mCurrentSyncCode = e.getErrCode().getValue();
                    mCurrentErrorCode = e.getErrCode().getValue();
                    mCurrentException = ExceptionConvert.convertAlimeiException(e);
                    if (isSaveDraft) {
                        Logger7.logError(
                                TAG,
                                "Sync mail draft to server error-->"
                                        + mCurrentException.getErrorMsg() + ", msgId[" + mMailContext.messageId + "]");
                    } else {
                        Logger7.logError(
                                TAG,
                                "Send mail error-->"
                                        + mCurrentException.getErrorMsg() + ", msgId[" + mMailContext.messageId + "]");
                    }
                    String log = LogJoiner.join("isSyncMailDraft: ", String.valueOf(isSaveDraft),
                            ", errorCode: ", String.valueOf(e.getErrCode().getValue()),
                            ", errMsg: ", e.getErrMsg());
                    MailLogger.logTaggedDebug(TAG, log);
                }

                @Override
                public void onSuccess(String result) {
                    // Only the sync code changes here; mCurrentErrorCode stays -1 and the
                    // exception stays null, which execute reads as success.
                    mCurrentSyncCode = 200;
                    boolean isSaveDraft = isSyncMailDraft();
                    MailLogger.logTaggedDebug(TAG, LogJoiner.join("isSaveDraft, ", String.valueOf(isSaveDraft), " onSuccess"));
                    // When a source message was resolved, the SDK syncs its mailbox so the
                    // server's reply or forward flags reach the local copy.
                    if (mSourceMsg != null) {
                        new SyncEasMailsTaskCommand(mMailContext.accountName, 2, mSourceMsg.mMailboxKey).executeCommand();
                    }
                }
            };
        }
    }
}
