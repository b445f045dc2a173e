package com.alibaba.android.dingtalkim.imtools;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.alibaba.android.dingtalkim.base.sender.MessageInfoListener;
import com.alibaba.android.dingtalkim.chat.translate.TranslateExtraHelper;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils;
import com.alibaba.android.dingtalkim.linkcard.RichTextToLinkCardUseCase;
import com.alibaba.android.dingtalkim.linkcard.TextToLinkCardUseCase;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionPackageMgr;
import com.alibaba.android.dingtalkim.models.EmotionTemplateObject;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageResponseParams;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.XPNInfo;
import com.alibaba.wukong.im.message.MessageBuilderParam;
import com.alibaba.wukong.im.message.SendMessageParam;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SendProgressListener;
import unnamed.TaskRunner;
import unnamed.Logger;
import unnamed.LongParser;
import unnamed.ConfigManager;
import unnamed.ChatPanelCoordinator;
import unnamed.ControlTracker;
import unnamed.AudioFileUtils;
import unnamed.ImageInfo;
import unnamed.RichTextUtils;
import unnamed.DocFileUtils;
import unnamed.DocumentSender;
import unnamed.SendCallbackParam;
import unnamed.AudioMessageUtils;
import unnamed.HashUtils;
import unnamed.Unit;
import unnamed.MessageCallbackUtils;
import unnamed.MessageUtils;
import unnamed.ApiCallback2;
import unnamed.MessageCreateHub;
import unnamed.ImageAlbumUtils;
import unnamed.ConversationHolder;
import unnamed.MainHandler3;
import unnamed.ImGrayConfig;
import unnamed.AbTestFlags;
import unnamed.FeatureSwitch2;

@RegisterContainer("chat_message_sender_container")
public class ChatMessageSender implements RawConfigHolder {

    private static transient ISurgeon $surgeonFlag;

    public ConversationHolder conversationHolder;

    public ChatPanelCoordinator messageStore;

    public ChatSenderListener chatSenderListener;
    public ChatSenderReplyBeforeListener replyBeforeListener;
    public final Handler handler;
    public String senderNick;
    public String senderAvatar;
    /**
     * Read once at construction, so later gray-config changes do not affect this instance.
     */
    public final boolean sendFlag = ImGrayConfig.isImageAlbumShowOrigin();
    public String pendingTag;
    public TextToLinkCardUseCase textToLinkCardUseCase;
    public RichTextToLinkCardUseCase richTextToLinkCardUseCase;

    public CustomFileMessageBuilderPlugin customFileMessageBuilderPlugin;

    public RawConfig rawConfig;

    /**
     * Applies the callback parameters to the message and then resends it. The null return is the
     * Unit result.
     */
    private Unit applyMessageCallback(Message message, SendCallbackParam sendCallbackParam) {
        MessageCallbackUtils.apply(message, sendCallbackParam);
        resendMessage(message, false);
        return null;
    }

    public ChatMessageSender(Conversation conversation) {
        // rawConfig stays null when no ConfigManager instance exists.
        this.rawConfig = ConfigManager.getInstance() == null ? null : ConfigManager.getInstance().getConfig("chat_message_sender_container");
        this.conversationHolder = new ConversationHolder(conversation);
        this.handler = MainHandler3.getHandler();
        this.textToLinkCardUseCase = new TextToLinkCardUseCase(this, conversation);
        // When the switch is off, richTextToLinkCardUseCase stays null for the life of this
        // sender.
        if (FeatureSwitch2.isSndFeatureEnabled()) {
            this.richTextToLinkCardUseCase = new RichTextToLinkCardUseCase(conversation);
        }
        this.customFileMessageBuilderPlugin = this.createFileMessageBuilderPlugin();
    }

    /**
     * Stores the given maps and list by reference into a new builder param.
     */
    public static MessageBuilderParam buildMessageBuilderParam(final String text, final HashMap<Long, String> atOpenIds, final HashMap<Long, String> atOutsideOpenIds, final List<Long> atOutsideOpenIdsSequence, final HashMap<Long, String> atCustomRoleIds) {
        final ISurgeon surgeon = ChatMessageSender.$surgeonFlag;
        // When the surgeon hook supports this id, the call goes to it with the same arguments and
        // its result is returned. The body below never runs in that case.
        if (InstrumentAPI.support(surgeon, "-1842214468")) {
            return (MessageBuilderParam) surgeon.surgeon$dispatch("-1842214468",
                    new Object[]{text, atOpenIds, atOutsideOpenIds, atOutsideOpenIdsSequence, atCustomRoleIds});
        }
        final MessageBuilderParam messageBuilderParam = new MessageBuilderParam();
        messageBuilderParam.text = text;
        messageBuilderParam.atOpenIds = atOpenIds;
        messageBuilderParam.atOutsideOpenIds = atOutsideOpenIds;
        messageBuilderParam.atOutsideOpenIdsSequence = atOutsideOpenIdsSequence;
        messageBuilderParam.atCustomRoleIds = atCustomRoleIds;
        return messageBuilderParam;
    }

    /**
     * Returns null when sourceMessage is null. Otherwise the reply takes its text, @ ids and local
     * extra from messageBuilderParam, and its id and sender from the source.
     */
    public static MessageResponseParams buildResponseParams(final Message sourceMessage, final String sourceNick, @NonNull final MessageBuilderParam messageBuilderParam) {
        final ISurgeon surgeon = ChatMessageSender.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-659941218")) {
            return (MessageResponseParams) surgeon.surgeon$dispatch("-659941218",
                    new Object[]{sourceMessage, sourceNick, messageBuilderParam});
        }
        MessageResponseParams messageResponseParams = null;
        if (sourceMessage != null) {
            messageResponseParams = new MessageResponseParams();
            messageResponseParams.mSourceSenderNick = sourceNick;
            messageResponseParams.mReplyText = messageBuilderParam.text;
            messageResponseParams.mAtOpenIds = messageBuilderParam.atOpenIds;
            messageResponseParams.mAtCustomRoleIds = messageBuilderParam.atCustomRoleIds;
            messageResponseParams.mLocalExtra = messageBuilderParam.localExtra;
            messageResponseParams.mSourceMid = sourceMessage.messageId();
            messageResponseParams.mSourceSenderId = sourceMessage.senderId();
            messageResponseParams.mSourceMessage = sourceMessage;
        }
        return messageResponseParams;
    }

    @Nullable
    public final MessageContent.ReplyMessageContent buildReplyContent(Message sourceMessage, String sourceSenderNick) {
        final ISurgeon surgeon = ChatMessageSender.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "913027186")) {
            return (MessageContent.ReplyMessageContent) surgeon.surgeon$dispatch("913027186",
                    new Object[]{this, sourceMessage, sourceSenderNick});
        }
        final MessageBuilderParam messageBuilderParam = new MessageBuilderParam();
        // Fixed placeholder text. Only the @ ids come from the source message.
        messageBuilderParam.text = "[\u8868\u60c5]";
        messageBuilderParam.atOpenIds = sourceMessage.atOpenIds();
        messageBuilderParam.atCustomRoleIds = sourceMessage.atCustomRoleIds();
        final MessageBuilder messageBuilder = IMEngine.getIMService(MessageBuilder.class);
        final Message buildReplyMessage = messageBuilder.buildReplyMessage(buildResponseParams(sourceMessage, sourceSenderNick, messageBuilderParam));
        MessageContent.ReplyMessageContent replyMessageContent = null;
        if (buildReplyMessage != null) {
            MessageContent replyMessageContent2 = buildReplyMessage.messageContent();
            if (replyMessageContent2 instanceof MessageContent.ReplyMessageContent) {
                replyMessageContent2 = buildReplyMessage.messageContent();
                replyMessageContent = (MessageContent.ReplyMessageContent)replyMessageContent2;
            }
        }
        return replyMessageContent;
    }

    /**
     * Returns true once the send has started, even when the reply path sends later from a
     * callback. Returns false when no media source exists, when the file is over size (the media
     * id is then sent as a text message instead), or when any exception is thrown.
     */
    public final boolean sendEmotionMessage(final String packageid, final long emotionId, final int packageType, final String emotionMediaId, final String emotionMediaUrl, final String imageThumbnail, final String prUUID, final String name, final int prType, final String prUrl, final String prThumb, final int isPraise, final String activityCommentInfo, final String activityJumpUrl, final MessageInfoListener messageInfoListener, final int benefitType, final String fullScreenAnimationId, final Map<String, String> emotionExt, final Message sourceMessage) {
        final ISurgeon surgeon = ChatMessageSender.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-757975684")) {
            return (Boolean) surgeon.surgeon$dispatch("-757975684",
                    new Object[]{this, packageid, emotionId, packageType, emotionMediaId, emotionMediaUrl, imageThumbnail,
                    prUUID, name, prType, prUrl, prThumb, isPraise, activityCommentInfo, activityJumpUrl,
                    messageInfoListener, benefitType, fullScreenAnimationId, emotionExt, sourceMessage});
        }
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("packagename", packageid);
        hashMap.put("emotionid", Long.toString(emotionId));
        // Tracked before validation, so the click is counted even when the send later fails.
        ControlTracker.getInstance().ctrlClicked("chat_emoji_send_click", hashMap);
        this.validatePeer();
        try {
            final ImageInfo mediaImageInfo = HashUtils.parseImageInfo(emotionMediaId);
            final ImageInfo urlImageInfo = HashUtils.parseImageInfo(emotionMediaUrl);
            String originPath = null;
            final EmotionDetailObject emotionDetail = EmotionPackageMgr.getInstance().getEmotionDetail(LongParser.parse(packageid), emotionId);
            if (emotionDetail != null) {
                originPath = emotionDetail.originPath;
            }
            // Gives up only when all three sources are absent. urlImageInfo is not part of this
            // test, only whether emotionMediaUrl itself is null.
            if (mediaImageInfo == null && emotionMediaUrl == null && TextUtils.isEmpty(originPath)) {
                return false;
            }
            // An oversized file is not sent as an image. Its media id goes out as plain text and
            // the caller still gets false.
            if (this.isFileOverSize(mediaImageInfo, urlImageInfo, originPath)) {
                this.sendTextMessage(emotionMediaId);
                return false;
            }
            final HashMap<String, String> hashMap2 = new HashMap<String, String>();
            hashMap2.put("p_id", String.valueOf(packageid));
            hashMap2.put("e_id", String.valueOf(emotionId));
            hashMap2.put("p_type", String.valueOf(packageType));
            hashMap2.put("isPraise", String.valueOf(isPraise));
            hashMap2.put("benefitType", String.valueOf(benefitType));
            // The value may be null; HashMap keeps the key with a null value.
            hashMap2.put("full_screen_animation_id", fullScreenAnimationId);
            if (!StringUtils.isEmptyText(activityCommentInfo)) {
                hashMap2.put("activity_comment", activityCommentInfo);
            }
            if (!StringUtils.isEmptyText(activityJumpUrl)) {
                hashMap2.put("activity_url", activityJumpUrl);
            }
            // The pr_* fields are added only for package id -10.
            if (LongParser.parse(packageid) == -10L) {
                if (emotionExt != null) {
                    final String prId = emotionExt.get("pr_id");
                    if (!TextUtils.isEmpty(prId)) {
                        hashMap2.put("pr_id", prId);
                    }
                }
                if (!TextUtils.isEmpty(prUUID)) {
                    hashMap2.put("pr_uuid", prUUID);
                }
                hashMap2.put("pr_type", String.valueOf(prType));
                if (!TextUtils.isEmpty(prUrl)) {
                    hashMap2.put("pr_url", prUrl);
                }
                if (!TextUtils.isEmpty(prThumb)) {
                    hashMap2.put("thumb", prThumb);
                }
            }
            String name2;
            // A local emotion detail always wins. If its name is empty the passed name is not
            // used, and the placeholder is used instead.
            if (emotionDetail != null) {
                name2 = emotionDetail.name;
            }
            else {
                name2 = name;
            }
            if (!TextUtils.isEmpty(name2)) {
                hashMap2.put("p_name", name2);
            }
            if (TextUtils.isEmpty(name2)) {
                // From here on name2 is never empty, so the else branch below always attaches push
                // info when the conversation check fails. The push text stays the fixed bracketed
                // placeholder whatever the name.
                name2 = "\u8868\u60c5";
            }
            Message appendAttributes = IMEngine.getIMService(MessageBuilder.class).buildImageMessage(emotionMediaId, emotionMediaUrl, null, 0L, 1, 0, hashMap2);
            // Attribute 1 and push info are exclusive. Push info is added only when the
            // current-conversation check fails.
            if (this.isCurrentConversationEnabled()) {
                appendAttributes = IMEngine.getIMService(MessageBuilder.class).appendAttributes(appendAttributes, 1);
            }
            else if (!TextUtils.isEmpty(name2)) {
                final XPNInfo xpnInfo = new XPNInfo();
                xpnInfo.msgText = StringUtils.concat("[", "\u8868\u60c5", "]");
                appendAttributes = IMEngine.getIMService(MessageBuilder.class).appendAttributes(appendAttributes, xpnInfo);
            }
            if (messageInfoListener != null) {
                // The local id is reported before sending, so the caller can track the message
                // from the start.
                messageInfoListener.onMessageLocalIdGenerated(appendAttributes.localId());
            }
            // pr_id is skipped so it stays only in the message extension set above and is not
            // copied into the local extension.
            if ((FeatureSwitch2.isEmotionExtEnabled() || AbTestFlags.isEmotionExtTestEnabled()) && emotionExt != null) {
                for (final Map.Entry<String, String> entry : emotionExt.entrySet()) {
                    if ("pr_id".equals(entry.getKey())) {
                        continue;
                    }
                    appendAttributes.updateLocalExtension(entry.getKey(), entry.getValue());
                }
            }
            // The reply info is attached only to image content. Any other content type falls
            // through to the plain send below with no reply.
            if (FeatureSwitch2.isDefaultSndFeatureEnabled() && sourceMessage != null) {
                final MessageContent messageContent = appendAttributes.messageContent();
                if (messageContent instanceof MessageContent.ImageContent) {
                    final MessageContent.ImageContent imageContent = (MessageContent.ImageContent) messageContent;
                    final String senderName = sourceMessage.senderName();
                    // With no sender name on the source message, the name is fetched first and the
                    // message is sent only from onSuccess below. This method returns true before
                    // that send has happened.
                    if (TextUtils.isEmpty(senderName)) {
                        final Message message = appendAttributes;
                        MarkdownReplyUtils.fetchSenderName(null, null, sourceMessage, new ApiCallback2<String>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onSuccess(final String fetchedName) {
                                final ISurgeon innerSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(innerSurgeon, "-965490165")) {
                                    innerSurgeon.surgeon$dispatch("-965490165", new Object[]{this, fetchedName});
                                    return;
                                }
                                imageContent.setReplyInfo(ChatMessageSender.buildReplyContentOf(ChatMessageSender.this, sourceMessage, fetchedName));
                                ChatMessageSender.this.sendMessageInternal(message, false, emotionMediaId);
                            }
                        });
                    }
                    else {
                        imageContent.setReplyInfo(this.buildReplyContent(sourceMessage, senderName));
                        this.sendMessageInternal(appendAttributes, false, emotionMediaId);
                    }
                    return true;
                }
            }
            this.sendMessageInternal(appendAttributes, false, emotionMediaId);
            return true;
        }
        catch (Exception ex) {
            Logger.logError("ChatMessageSender", "sendEmotionMessage error, ", ex.getMessage());
            return false;
        }
    }

    public void sendRichTextMessage(final SendRichTextParam sendRichTextParam, final List<PhotoPickResult> list) {
        final ISurgeon surgeon = ChatMessageSender.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1894690777")) {
            surgeon.surgeon$dispatch("1894690777", new Object[]{this, sendRichTextParam, list});
            return;
        }
        // chatSenderListener must be set before this is called, since every failure here reports
        // through it with code "404" and a null message.
        if (sendRichTextParam == null) {
            this.chatSenderListener.onFailed(null, "404", "sendRichTextMessage param is null");
            return;
        }
        Logger.log("ChatMessageSender",
                StringUtils.concatAll("mIsConvertToDoc:", sendRichTextParam.mIsConvertToDoc, ", encrypt:",
                ConversationUtils.isEncrypted(this.conversationHolder.getConversation(), true), ", gray:",
                FeatureSwitch2.isConvertToDocEnabled()));
        // The document path needs all three: the flag, a conversation that is not encrypted, and
        // the switch. It runs on a background task and returns without building a rich-text
        // message, so mDesc is not required here.
        if (sendRichTextParam.mIsConvertToDoc && !ConversationUtils.isEncrypted(this.conversationHolder.getConversation(), true)
                && FeatureSwitch2.isConvertToDocEnabled()) {
            TaskRunner.forTag("ChatMessageSender").start(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    final ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-1385931304")) {
                        innerSurgeon.surgeon$dispatch("-1385931304", new Object[]{this});
                        return;
                    }
                    final SendRichTextParam param = sendRichTextParam;
                    final String docContent = RichTextUtils.buildDocContent(param.mTitle, param.mPayload);
                    // The document is saved before it is sent. Both steps use the same docContent
                    // string.
                    DocFileUtils.save(docContent, sendRichTextParam.mPayload, false);
                    final ChatMessageSender sender = ChatMessageSender.this;
                    DocumentSender.send(sender, docContent, ChatMessageSender.conversationHolderOf(sender).getConversation());
                }
            });
            return;
        }
        // The normal rich-text path requires a non-empty desc.
        if (TextUtils.isEmpty(sendRichTextParam.mDesc)) {
            this.chatSenderListener.onFailed(null, "404", "sendRichTextMessage desc is null");
            return;
        }
        final MessageBuilder imService = IMEngine.getIMService(MessageBuilder.class);
        final Message message = imService.buildRichTextMessage(MessageUtils.toRichTextParam(sendRichTextParam));
        // Translation extras are applied only when the builder produced a message.
        if (message != null) {
            final Map<String, String> mExtra = sendRichTextParam.mExtra;
            if (mExtra != null) {
                TranslateExtraHelper.applyExtra(mExtra, message);
            }
        }
        // Album picks are flagged on the attachment extension. The album map is stored either as
        // local extra or as a local extension, depending on the gray config.
        if (list != null && !list.isEmpty()) {
            message.messageContent().updateLocalAttachmentExtension("image_album", "1");
            if (ImGrayConfig.isAppendLocalExtraEnabled()) {
                final Map<String, String> map = new HashMap<>();
                map.put("image_album_map", ImageAlbumUtils.toAlbumMapString(list));
                imService.appendLocalExtra(message, map);
            } else {
                message.updateLocalExtension("image_album_map", ImageAlbumUtils.toAlbumMapString(list));
            }
        }
        // On this path a missing conversation returns silently and chatSenderListener is not
        // called. A positive mMid selects the variant that sends with the mid.
        if (FeatureSwitch2.isRichTextReplyNewEnabled()) {
            final Conversation conversation = this.conversationHolder.getConversation();
            if (conversation == null) {
                return;
            }
            if (sendRichTextParam.mMid > 0L) {
                this.sendRichTextWithMid(conversation, message, sendRichTextParam);
            } else {
                this.sendRichTextNew(conversation, message, sendRichTextParam);
            }
            return;
        }
        final long mReferMid = sendRichTextParam.mReferMid;
        final long mid = sendRichTextParam.mMid;
        // The legacy reply path needs both mids positive and a conversation. Otherwise the message
        // is sent directly without reply info.
        if (mReferMid > 0L && mid > 0L && this.conversationHolder.getConversation() != null) {
            Logger.log("ChatMessageSender",
                    "detect refer mid:" + mReferMid + " and mid:" + mid + ", try send rich text reply message");
            IMEngine.getIMService(MessageService.class)
                    .getLocalMessages(this.conversationHolder.getConversation().conversationId(), new ArrayList<Long>() {
                {
                    add(mid);
                }
            }, new Callback<List<Message>>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(List<Message> localMessages) {
                    final ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-944549486")) {
                        innerSurgeon.surgeon$dispatch("-944549486", new Object[]{this, localMessages});
                        return;
                    }
                    final Message sourceMessage;
                    if (localMessages != null) {
                        // Only the first returned message is used as the reply source. A null list
                        // leaves the source null.
                        sourceMessage = localMessages.get(0);
                    } else {
                        sourceMessage = null;
                    }
                    // Reply info is copied only when the source carries a rich-text reply.
                    // Otherwise the message is sent as plain rich text.
                    if (MessageUtils.hasRichTextReply(sourceMessage)) {
                        Logger.log("ChatMessageSender", "append reply info to rich text message content");
                        final MessageContent.ReplyMessageContent replyInfo = ((MessageContent.RichTextMessageContent) sourceMessage.messageContent())
                                .getReplyInfo();
                        ((MessageContent.RichTextMessageContent) message.messageContent()).setReplyInfo(replyInfo);
                    }
                    ChatMessageSender.dispatchRichTextMessage(ChatMessageSender.this, message, sendRichTextParam);
                }

                @Override
                public void onException(String code, String reason) {
                    final ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1521281449")) {
                        innerSurgeon.surgeon$dispatch("1521281449", new Object[]{this, code, reason});
                        return;
                    }
                    Logger.log("ChatMessageSender",
                            "fail to get recalled message: " + mid
                            + " when send rich text reply message, downgrade to send rich text message");
                    ChatMessageSender.dispatchRichTextMessage(ChatMessageSender.this, message, sendRichTextParam);
                }

                // Progress is ignored unless the hook handles it.
                @Override
                public void onProgress(List<Message> messages, int progress) {
                    final ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-1028705447")) {
                        innerSurgeon.surgeon$dispatch("-1028705447", new Object[]{this, messages, progress});
                    }
                }
            });
        } else {
            this.applyRichTextParams(message, sendRichTextParam);
        }
    }

    /**
     * Returns false for a null template. Emotion type is 2 only when QuickPraiseController reports
     * 2, otherwise 1.
     */
    public boolean sendEmotionTemplate(@Nullable final EmotionTemplateObject emotionTemplateObject, final MessageInfoListener messageInfoListener, final Message message, final Map<String, String> map) {
        final ISurgeon surgeon = ChatMessageSender.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1448145129")) {
            return (Boolean) surgeon.surgeon$dispatch("-1448145129",
                    new Object[]{this, emotionTemplateObject, messageInfoListener, message, map});
        }
        if (emotionTemplateObject == null) {
            return false;
        }
        int emotionType;
        if (QuickPraiseController.getEmotionType(emotionTemplateObject.mediaId) == 2) {
            emotionType = 2;
        }
        else {
            emotionType = 1;
        }
        // Long.parseLong runs before sendEmotionMessage's try block, so a non-numeric
        // dynamicEmotionId throws NumberFormatException to the caller instead of returning false.
        // authMediaId is passed as the media URL and message as the reply source.
        return this.sendEmotionMessage("1", Long.parseLong(emotionTemplateObject.dynamicEmotionId), emotionType, emotionTemplateObject.mediaId, emotionTemplateObject.authMediaId, emotionTemplateObject.thumbUrl, null, null, 0, null, null, Integer.parseInt("0"), null, null, messageInfoListener, Integer.parseInt("0"), null, map, message);
    }

    /**
     * A null message is a no-op. The message is prepared before it is sent without check.
     */
    public final void applyRichTextParams(final Message message, @NonNull final SendRichTextParam sendRichTextParam) {
        final ISurgeon surgeon = ChatMessageSender.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "855724396")) {
            surgeon.surgeon$dispatch("855724396", new Object[]{this, message, sendRichTextParam});
            return;
        }
        if (message == null) {
            return;
        }
        this.prepareRichTextMessage(message, sendRichTextParam);
        this.sendMessageWithoutCheck(message, false, false);
    }

    /**
     * Returns null when text or title is empty. validatePeer runs first in every case.
     */
    public Message buildRobotMarkdownExMessage(final HashMap<Long, String> atOpenIds, final String title, final String text,
            final String summary, final List<MessageContent.RobotMarkdownExContent.BtnDes> buttons, final String buttonText,
            final String buttonUrl, final String tag, final Map<String, String> extension,
            final Map<String, AuthMediaParam> authMediaParams) {
        final ISurgeon surgeon = ChatMessageSender.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1251672070")) {
            return (Message) surgeon.surgeon$dispatch("-1251672070",
                    new Object[]{this, atOpenIds, title, text, summary, buttons, buttonText, buttonUrl, tag, extension,
                    authMediaParams});
        }
        this.validatePeer();
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(title)) {
            final MessageBuilder imService = IMEngine.getIMService(MessageBuilder.class);
            return imService.appendAtOpenIdInfo(imService.buildRobotMarkdownExMessage(title, text, summary, buttons,
                    buttonText, buttonUrl, tag, extension, authMediaParams), atOpenIds);
        }
        return null;
    }

    /**
     * file must be non-null. Always returns true once the message is handed to
     * sendMessageInternal.
     */
    public final boolean sendEncryptAudioMessage(final File file, final String audioType, final long duration, final List<Integer> volumes) {
        final ISurgeon surgeon = ChatMessageSender.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-489226568")) {
            return (Boolean) surgeon.surgeon$dispatch("-489226568", new Object[]{this, file, audioType, duration, volumes});
        }
        final String fileInfo = AudioFileUtils.getFileInfo(file.getAbsolutePath());
        Message message = IMEngine.getIMService(MessageBuilder.class)
                .buildEncryptAudioMessage(file.getAbsolutePath(), file.length(), audioType, fileInfo, duration, volumes);
        if (this.isCurrentConversationEnabled()) {
            message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 1);
        }
        // The message is prepared and announced to MessageCreateHub before it is sent, so
        // listeners see it before any send result.
        AudioMessageUtils.prepare(message);
        MessageCreateHub.getInstance().onMessageCreate(message);
        this.sendMessageInternal(message, false, file.getAbsolutePath());
        return true;
    }

    public void sendRichTextDirect(@NonNull final SendRichTextParam sendRichTextParam) {
        final ISurgeon surgeon = ChatMessageSender.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1869722424")) {
            surgeon.surgeon$dispatch("1869722424", new Object[]{this, sendRichTextParam});
            return;
        }
        if (this.canSendRichText(sendRichTextParam)) {
            return;
        }
        final Message buildRichTextMessage = IMEngine.getIMService(MessageBuilder.class).buildRichTextMessage(MessageUtils.toRichTextParam(sendRichTextParam));
        this.prepareRichTextMessage(buildRichTextMessage, sendRichTextParam);
        // Sends through the message itself with the current conversation and a new progress
        // listener, bypassing sendMessageInternal.
        buildRichTextMessage.sendMessageWithParam(new SendMessageParam.b().n(conversationHolder.getConversation()).s(new SendProgressListener()).p(true).m(), this.createSendCallback(buildRichTextMessage, false, false, null, null, false));
    }

    /**
     * Returns null when text or title is empty. @ open ids are appended before custom role ids.
     */
    public final Message buildRobotMarkdownMessage(@NonNull final MessageBuilderParam param, final String title,
            final Map<String, String> extension, final Map<String, AuthMediaParam> authMediaParams) {
        final ISurgeon surgeon = ChatMessageSender.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1733324513")) {
            return (Message) surgeon.surgeon$dispatch("-1733324513",
                    new Object[]{this, param, title, extension, authMediaParams});
        }
        this.validatePeer();
        if (!TextUtils.isEmpty(param.text) && !TextUtils.isEmpty(title)) {
            final MessageBuilder imService = IMEngine.getIMService(MessageBuilder.class);
            return imService.appendAtRoleIdInfo(imService.appendAtOpenIdInfo(imService.buildRobotMarkdownMessage(title,
                    param.text, extension, authMediaParams), param.atOpenIds), param.atCustomRoleIds);
        }
        return null;
    }

    /**
     * An instance is created once in the constructor through createFileMessageBuilderPlugin.
     */
    public interface CustomFileMessageBuilderPlugin
    {
        Message buildFileMessage(final Conversation p0, final String p1);
    }

    public interface ChatSenderReplyBeforeListener
    {
        void onBeforeSend(final Message p0, final Message p1);
    }

    /**
     * onFailed may receive a null message when the failure happens before any message is built.
     */
    public interface ChatSenderListener
    {
        void onSuccess(final Message p0);

        void onProgress(final Message p0, final int p1);

        void onFailed(final Message p0, final String p1, final String p2);
    }
}
