package com.alibaba.android.dingtalkim.imtools;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyHandler;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils;
import com.alibaba.android.dingtalkim.linkcard.RichTextToLinkCardUseCase;
import com.alibaba.android.dingtalkim.linkcard.TextToLinkCardUseCase;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.request.RequestNetworkService;
import com.alibaba.doraemon.trace.Trace;
import com.alibaba.laiwang.photokit.compress.Compressor;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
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
import com.alibaba.wukong.im.message.MessageBuilderParam;
import com.alibaba.wukong.im.utils.ConcurrentHashMapEx;
import com.dingtalk.quic.UploaderSelectorHandler;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import unnamed.ChatPanelCoordinator;
import unnamed.ConfigDefaults;
import unnamed.ApiCallback2;
import unnamed.AppLogger;
import unnamed.ConversationHolder;
import unnamed.DensityUtils;
import unnamed.FeatureSwitches2;
import unnamed.FileCopier;
import unnamed.ImGrayConfig;
import unnamed.MessageUtils;
import unnamed.NameCacheLoader;
import unnamed.NameWrapper;
import unnamed.SatelliteCompressor;
import unnamed.StringIds;
import unnamed.TextWithAtInfo;
import unnamed.TopicUserProfileConverter;
import unnamed.MessageLimits;

/**
 * Sender for one chat panel. It builds text, rich text, markdown-reply and image messages. Every
 * failure goes to chatSenderListener, which may be null, so each path checks it before calling.
 */
@RegisterContainer("chat_message_sender_container")
public class ChatMessageSender implements RawConfigHolder {
    private static transient ISurgeon $surgeonFlag;
    public ChatSenderReplyBeforeListener replyBeforeListener;
    public TextToLinkCardUseCase textToLinkCardUseCase;
    /**
     * Read once when the sender is created. A gray-config change takes effect only for senders
     * created afterwards.
     */
    public final boolean sendFlag = ImGrayConfig.isImageAlbumShowOrigin();
    public ConversationHolder conversationHolder;
    public ChatSenderListener chatSenderListener;
    public final Handler handler;
    public String pendingTag;
    public String senderAvatar;
    public String senderNick;
    public RichTextToLinkCardUseCase richTextToLinkCardUseCase;
    public ChatPanelCoordinator messageStore;

    public interface ChatSenderReplyBeforeListener {
        void onBeforeSend(Message sourceMessage, Message replyMessage);
    }

    public interface ChatSenderListener {
        void onFailed(Message message, String code, String reason);

        void onProgress(Message message, int progress);

        void onSuccess(Message message);
    }

    /**
     * Attaches a quote of sourceMessage as the reply info of richTextMessage and then sends it.
     * richTextMessage must carry RichTextMessageContent, or the cast below throws
     * ClassCastException.
     */
    public final void sendReplyRichText(@NonNull final Message richTextMessage, @NonNull final Message sourceMessage, String sourceNick, @NonNull SendRichTextParam sendRichTextParam) {
        ISurgeon iSurgeon = $surgeonFlag;
        // When InstrumentAPI reports support for this id, the call goes to $surgeonFlag and the
        // body below does not run. The same pattern opens every method here.
        if (InstrumentAPI.support(iSurgeon, "-976555716")) {
            iSurgeon.surgeon$dispatch("-976555716", new Object[]{this, richTextMessage, sourceMessage, sourceNick, sendRichTextParam});
            return;
        }
        MessageBuilderParam messageBuilderParam = new MessageBuilderParam();
        messageBuilderParam.text = sendRichTextParam.mDesc;
        MessageResponseParams responseParams = buildResponseParams(sourceMessage, sourceNick, messageBuilderParam);
        MessageContent.ReplyMessageContent buildReplyContent = (MessageContent.ReplyMessageContent) IMEngine.getIMService(MessageBuilder.class).buildReplyMessage(responseParams).messageContent();
        // The built reply may have no extension map. A new one is made so the quote-relation keys
        // can still be added.
        Map<String, String> extension = buildReplyContent.extension();
        if (extension == null) {
            extension = new HashMap<>();
        }
        extension.put("sourceSpaceType", "im");
        extension.put("sourceSpaceKey", "sourceMessageModel");
        extension.put("sourceRelation", "quote");
        // Written back explicitly because a freshly created map is not attached to the content
        // until set.
        buildReplyContent.setExtension(extension);
        // A source message with no conversation leaves the source cid unset rather than failing.
        if (sourceMessage.conversation() != null) {
            buildReplyContent.setSourceCid(sourceMessage.conversation().conversationId());
        }
        ((MessageContent.RichTextMessageContent) richTextMessage.messageContent()).setReplyInfo(buildReplyContent);
        prepareAndSendRichText(richTextMessage, sendRichTextParam);
    }

    public void sendRichTextMessage(@NonNull final Message sourceMessage, @NonNull final SendRichTextParam sendRichTextParam) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "538871808")) {
            iSurgeon.surgeon$dispatch("538871808", new Object[]{this, sourceMessage, sendRichTextParam});
        } else if (canSendRichText(sendRichTextParam)) {
        } else {
            final Message buildRichTextMessage = IMEngine.getIMService(MessageBuilder.class).buildRichTextMessage(MessageUtils.toRichTextParam(sendRichTextParam));
            // If the builder returns null, nothing is sent and the listener is not told.
            if (buildRichTextMessage != null) {
                String senderName = sourceMessage.senderName();
                if (TextUtils.isEmpty(senderName)) {
                    // the sender's nick is not known locally, fetch it before building the reply
                    MarkdownReplyUtils.fetchSenderNick(null, null, sourceMessage, new ApiCallback2<String>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override // unnamed.ApiCallback2
                        public void onSuccess(String nick) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1302653507")) {
                                iSurgeon.surgeon$dispatch("1302653507", new Object[]{this, nick});
                                return;
                            }
                            // The reply is built only after the nick arrives, because
                            // buildResponseParams needs it.
                            ChatMessageSender.this.sendReplyRichText(buildRichTextMessage, sourceMessage, nick, sendRichTextParam);
                        }
                    });
                } else {
                    sendReplyRichText(buildRichTextMessage, sourceMessage, senderName, sendRichTextParam);
                }
            }
        }
    }

    /**
     * Returns null for a null file. A null size is treated as 0 x 0, and that size still decides
     * which compressor runs.
     */
    public final Message buildEncryptedImage(File file, String fileName, int picType, ChatMsgImageCalculator.Size size, int orientation) {
        int width;
        int height;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-548873551")) {
            return (Message) iSurgeon.surgeon$dispatch("-548873551", new Object[]{this, file, fileName, Integer.valueOf(picType), size, Integer.valueOf(orientation)});
        } else if (file == null) {
            return null;
        } else {
            String absolutePath = file.getAbsolutePath();
            String fileHash = FileCopier.computeFileHash(absolutePath);
            byte[] thumbnail = null;
            if (size != null) {
                width = size.getWidth();
            } else {
                width = 0;
            }
            if (size != null) {
                height = size.getHeight();
            } else {
                height = 0;
            }
            // On a satellite network no thumbnail is made, so the overload without thumbnail bytes
            // is used.
            if (!RequestNetworkService.getInstance().isSatelliteNetwork()) {
                if (ImageUtils.isLongImage(width, height)) {
                    thumbnail = Compressor.getInstance().compressLongImageBytes(absolutePath, 120, 0.8f, true, true);
                } else {
                    thumbnail = Compressor.getInstance().compressBytes(absolutePath, 120, 0.8f);
                }
            }
            // thumbnails of 10 KB or more are not embedded in the message
            if (thumbnail != null && thumbnail.length >= 10240) {
                thumbnail = null;
            }
            if (thumbnail != null) {
                return IMEngine.getIMService(MessageBuilder.class).buildEncryptImageMessage(absolutePath, file.length(), fileName, fileHash, picType, width, height, orientation, null, 1, thumbnail);
            }
            return IMEngine.getIMService(MessageBuilder.class).buildEncryptImageMessage(absolutePath, file.length(), fileName, fileHash, picType, width, height, orientation);
        }
    }

    public void sendReplyText(final Message sourceMessage, @NonNull final MessageBuilderParam messageBuilderParam) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "883633290")) {
            iSurgeon.surgeon$dispatch("883633290", new Object[]{this, sourceMessage, messageBuilderParam});
        } else if (sourceMessage == null || TextUtils.isEmpty(messageBuilderParam.text)) {
            AppLogger.log("im", "ChatMessageSender", "sendReplyMessage sourceMessage == null or commont == null");
            ChatSenderListener listener = this.chatSenderListener;
            if (listener != null) {
                listener.onFailed(sourceMessage, "", "sourceMessage == null or commont == null");
            }
        } else {
            // The name scheme comes from the source message's conversation. The name lookup below
            // uses the panel's conversation id.
            DingtalkBaseConsts.NAME_SCHEME nameScheme = ConversationUtils.getNameScheme(sourceMessage.conversation(), DingtalkBaseConsts.NAME_SCHEME_CATEGORY.AT_CONTENT);
            ConversationHolder holder = this.conversationHolder;
            final Conversation conversation = holder != null ? holder.getConversation() : null;
            // Without a panel conversation there is nothing to reply into, so the reply is
            // abandoned.
            if (conversation == null) {
                AppLogger.log("im", "ChatMessageSender", "sendReplyMessage conversation == null");
                ChatSenderListener listener = this.chatSenderListener;
                if (listener != null) {
                    listener.onFailed(sourceMessage, "", "conversation == null");
                    return;
                }
                return;
            }
            NameCacheLoader.loadNames(conversation.conversationId(), ConversationUtils.getConversationType(conversation), sourceMessage.senderId(), nameScheme, new Callback<NameWrapper>() {
                private static transient ISurgeon $surgeonFlag;

                @Override // com.alibaba.wukong.Callback
                public void onProgress(NameWrapper nameWrapper, int progress) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "-674370636")) {
                        iSurgeon.surgeon$dispatch("-674370636", new Object[]{this, nameWrapper, Integer.valueOf(progress)});
                    }
                }

                @Override // com.alibaba.wukong.Callback
                public void onSuccess(NameWrapper nameWrapper) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "-770983187")) {
                        iSurgeon.surgeon$dispatch("-770983187", new Object[]{this, nameWrapper});
                        return;
                    }
                    // The resolved display name becomes sourceNick. An empty name is rejected by
                    // sendMarkdownReply's own check.
                    ChatMessageSender.this.sendMarkdownReply(sourceMessage, nameWrapper.getNameValue(), messageBuilderParam);
                }

                @Override // com.alibaba.wukong.Callback
                public void onException(String code, String reason) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "-1292053210")) {
                        iSurgeon.surgeon$dispatch("-1292053210", new Object[]{this, code, reason});
                    } else if (ChatMessageSender.this.chatSenderListener != null) {
                        ChatMessageSender.this.chatSenderListener.onFailed(sourceMessage, code, reason);
                    }
                }
            });
        }
    }

    /**
     * Returns null when file is null or imagePath is empty. The caller's map is copied into a new
     * ConcurrentHashMapEx, so it is never modified here.
     */
    public final Message buildImage(File file, ChatMsgImageCalculator.Size size, String imagePath, String originPath, String imageDesc, int picType, int orientation, boolean isOrigin, @Nullable Map<String, String> map) {
        boolean isLongImage;
        boolean exceedsAttachmentLimit;
        byte[] thumbnail;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1164763207")) {
            return (Message) iSurgeon.surgeon$dispatch("1164763207", new Object[]{this, file, size, imagePath, originPath, imageDesc, Integer.valueOf(picType), Integer.valueOf(orientation), Boolean.valueOf(isOrigin), map});
        } else if (file == null || TextUtils.isEmpty(imagePath)) {
            return null;
        } else {
            Map<String, String> attributes = new ConcurrentHashMapEx<>();
            if (map != null) {
                attributes.putAll(map);
            }
            long length = file.length();
            if (size != null) {
                isLongImage = ImageUtils.isLongImage(size.getWidth(), size.getHeight());
            } else {
                isLongImage = false;
            }
            boolean isSuperHuge = ImageUtils.isSuperHugeImage(length, size);
            UploaderSelectorHandler.UploadProtocolType protocolType = UploaderSelectorHandler.getInstance().getUploadProtocolType();
            boolean isQuic = UploaderSelectorHandler.UploadProtocolType.QUIC == protocolType;
            // The upload is flagged as super huge when the image is super huge, or when all three
            // hold: the image is not long, its length is at or above the attachment limit, and the
            // upload protocol is not QUIC. For example, a normal-shaped file exactly at the limit
            // over a non-QUIC protocol is flagged. The same file over QUIC is not.
            if (isLongImage || length < FeatureSwitches2.getMsgImageAttachmentLimitSize() || isQuic) {
                exceedsAttachmentLimit = false;
            } else {
                exceedsAttachmentLimit = true;
            }
            if (isSuperHuge || exceedsAttachmentLimit) {
                attributes.put("k_upload_super_huge_image", "1");
            }
            boolean isSatelliteNetwork = RequestNetworkService.getInstance().isSatelliteNetwork();
            Map<String, String> satelliteAttributes = null;
            // The 120 and 0.8f arguments match buildEncryptedImage, so both image paths compress
            // thumbnails the same way.
            if (!isSatelliteNetwork) {
                thumbnail = isLongImage ? Compressor.getInstance().compressLongImageBytes(imagePath, 120, 0.8f, true, true) : Compressor.getInstance().compressBytes(imagePath, 120, 0.8f);
            } else {
                // On a satellite network the satellite compressor is tried first. If it returns
                // null, the regular compressor is used. satelliteCompress records which one
                // produced the bytes ("1" or "0").
                Map<String, String> satelliteMap = new ConcurrentHashMapEx<>();
                satelliteMap.put("satelliteMode", "1");
                byte[] compress = SatelliteCompressor.compress(imagePath);
                if (compress != null) {
                    satelliteMap.put("satelliteCompress", "1");
                    AppLogger.log("im", "buildImageMessage", "SatelliteCompressor compress byte:" + compress.length);
                    thumbnail = compress;
                    satelliteAttributes = satelliteMap;
                } else {
                    satelliteMap.put("satelliteCompress", "0");
                    byte[] fallback = Compressor.getInstance().compressBytes(imagePath, 120, 0.8f);
                    AppLogger.log("im", "buildImageMessage", "SatelliteCompressor compress byte failed");
                    satelliteAttributes = satelliteMap;
                    thumbnail = fallback;
                }
            }
            // thumbnails of 10 KB or more are not embedded in the message
            if (thumbnail != null && thumbnail.length >= 10240) {
                thumbnail = null;
            }
            // An empty description is replaced by a default looked up from originPath.
            if (TextUtils.isEmpty(imageDesc)) {
                imageDesc = ConfigDefaults.getDefaultValue(originPath);
            }
            Message message = null;
            if (thumbnail != null) {
                message = IMEngine.getIMService(MessageBuilder.class).buildImageMessage(file.getAbsolutePath(), null, imageDesc, length, picType, orientation, 1, thumbnail, attributes, originPath);
            } else {
                message = IMEngine.getIMService(MessageBuilder.class).buildImageMessage(file.getAbsolutePath(), imageDesc, length, picType, orientation, attributes, originPath);
            }
            // Satellite markers are appended after the message is built, with tag 0, rather than
            // mixed into attributes.
            if (satelliteAttributes != null) {
                IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 0L, satelliteAttributes);
            }
            // Added as local extra, not as message attributes.
            if (isSatelliteNetwork) {
                Map<String, String> localExtra = new HashMap<>();
                localExtra.put("satellite_mock", "$iwEcAqNwbmcDAQTRAwAF0QMABrAmu6pkbgo6eAdTKWimNRsAB9IaDAjiCAAJomltCgAL0gAQ6xw");
                IMEngine.getIMService(MessageBuilder.class).appendLocalExtra(message, localExtra);
            }
            return message;
        }
    }

    /**
     * Validates the source, nick and text, then builds a markdown message that quotes the source
     * with the reply text. It wraps that in a reply message and sends it.
     */
    public void sendMarkdownReply(Message sourceMessage, String sourceNick, @NonNull MessageBuilderParam messageBuilderParam) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "32298496")) {
            iSurgeon.surgeon$dispatch("32298496", new Object[]{this, sourceMessage, sourceNick, messageBuilderParam});
        } else if (sourceMessage == null || TextUtils.isEmpty(sourceNick) || TextUtils.isEmpty(messageBuilderParam.text)) {
            AppLogger.log("im", "ChatMessageSender", "sendReplyMessage sourceMessage == null or sourceNick == null or commont == null");
            ChatSenderListener listener = this.chatSenderListener;
            if (listener != null) {
                listener.onFailed(sourceMessage, "", "sourceMessage == null or sourceNick == null or commont == null");
            }
        } else {
            // The caller's messageBuilderParam is changed in place. Its text keeps the formatted
            // at-mentions after this call, and buildResponseParams below sees the formatted text.
            messageBuilderParam.text = StringUtils.formatAtText(messageBuilderParam.text, messageBuilderParam.atOpenIds);
            TextWithAtInfo extractTextWithAt = MarkdownReplyUtils.extractTextWithAt(sourceMessage, sourceNick);
            // If the quoted text cannot be extracted, the reply is dropped with "textWithAtInfo ==
            // null".
            if (extractTextWithAt == null) {
                ChatSenderListener listener = this.chatSenderListener;
                if (listener != null) {
                    listener.onFailed(sourceMessage, "", "textWithAtInfo == null");
                    return;
                }
                return;
            }
            final MessageResponseParams buildResponseParams = buildResponseParams(sourceMessage, sourceNick, messageBuilderParam);
            String quotedText = extractTextWithAt.text;
            HashMap<String, AuthMediaParam> authMediaParams = extractTextWithAt.authMediaParams;
            String buildMarkdownText = MarkdownReplyUtils.buildMarkdownText(quotedText, messageBuilderParam.text);
            Message buildRobotMarkdownMessage = buildRobotMarkdownMessage(messageBuilderParam, buildMarkdownText, MarkdownReplyHandler.buildHandlerMap(sourceMessage), authMediaParams);
            if (buildRobotMarkdownMessage == null) {
                AppLogger.log("im", "ChatMessageSender", "sendReplyMessage buildRobotMarkdownMessage null");
                ChatSenderListener listener = this.chatSenderListener;
                if (listener != null) {
                    listener.onFailed(sourceMessage, "", "message buildRobotMarkdownMessage failed");
                    return;
                }
                return;
            }
            // The reply message carries the markdown content as its compatible content, so the
            // reply is built only after the markdown message exists.
            buildResponseParams.mCompatMessageContent = (MessageContent.RobotMarkdownContent) buildRobotMarkdownMessage.messageContent();
            final Message buildReplyMessage = IMEngine.getIMService(MessageBuilder.class).buildReplyMessage(buildResponseParams);
            TopicUserProfileConverter.attachProfile(buildReplyMessage, TopicUserProfileConverter.extractProfile(sourceMessage));
            // onBeforeSend runs before the length and null checks below. The listener can
            // therefore see a reply that is then never sent, or a null reply.
            ChatSenderReplyBeforeListener chatSenderReplyBeforeListener = this.replyBeforeListener;
            if (chatSenderReplyBeforeListener != null) {
                chatSenderReplyBeforeListener.onBeforeSend(sourceMessage, buildReplyMessage);
            }
            // The limit applies to the combined quoted and reply markdown, not just the typed
            // text. A length equal to the maximum is already rejected. The toast is shown even
            // when there is no listener.
            if (buildMarkdownText != null && buildMarkdownText.length() >= MessageLimits.getMaxTextLength()) {
                ChatSenderListener listener = this.chatSenderListener;
                if (listener != null) {
                    listener.onFailed(sourceMessage, "", "Reply content is too long");
                    AppLogger.log("im", "ChatMessageSender", "sendReplyMessage Reply content is too long");
                }
                DensityUtils.showToast(StringIds.dt_im_reply_text_too_long);
            } else if (buildReplyMessage == null) {
                AppLogger.log("im", "ChatMessageSender", "sendReplyMessage message buildReplyMessage failed");
                ChatSenderListener listener = this.chatSenderListener;
                if (listener != null) {
                    listener.onFailed(sourceMessage, "", "message buildReplyMessage failed");
                }
            } else {
                // Sent through sendMessageWithoutCheck, because validation has already happened
                // above.
                sendMessageWithoutCheck(buildReplyMessage, false, false);
            }
        }
    }

    /**
     * Returns null for a null message. Otherwise it adds share-origin attributes, binds the trace
     * id for statistics and logs the send.
     */
    public final Message finalizeMessage(Message message, String traceId, String fallbackTraceId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-34169432")) {
            return (Message) iSurgeon.surgeon$dispatch("-34169432", new Object[]{this, message, traceId, fallbackTraceId});
        } else if (message == null) {
            return null;
        } else {
            // Share-origin attributes are added only when pendingTag, senderNick and senderAvatar
            // are all non-empty. One missing value skips all three.
            if (!(TextUtils.isEmpty(this.pendingTag) || TextUtils.isEmpty(this.senderNick) || TextUtils.isEmpty(this.senderAvatar))) {
                Map<String, String> extension = message.extension();
                if (extension == null) {
                    extension = new HashMap<>();
                }
                extension.put("share_origin_id", this.pendingTag);
                extension.put("share_origin_name", this.senderNick);
                extension.put("share_origin_icon", this.senderAvatar);
                // appendAttributes returns the message used from here on, so its result replaces
                // message.
                message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, message.tag(), extension);
            }
            // traceId takes precedence. fallbackTraceId is used only when traceId is empty.
            if (!TextUtils.isEmpty(traceId)) {
                fallbackTraceId = traceId;
            }
            if (!TextUtils.isEmpty(fallbackTraceId)) {
                ConversationHolder holder = this.conversationHolder;
                // Statistics binding is skipped when the panel has no conversation. The message is
                // still returned.
                if (!(holder == null || holder.getConversation() == null)) {
                    FullFlowStatisticsManager.getInstance().bindMidAndCid("MediaSend", message.messageId(), this.conversationHolder.getConversation().conversationId(), fallbackTraceId);
                }
            }
            Trace newTrace = AppLogger.newTrace("im", DingtalkBaseConsts.IM_MESSAGE_TRACE);
            newTrace.info(new String[]{"send msg " + message.localId()});
            newTrace.endTrace();
            return message;
        }
    }

    public static MessageBuilderParam createBuilderParam(String text, HashMap<Long, String> atOpenIds, HashMap<Long, String> atCustomRoleIds) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1781529578")) {
            return (MessageBuilderParam) iSurgeon.surgeon$dispatch("-1781529578", new Object[]{text, atOpenIds, atCustomRoleIds});
        }
        // The two middle arguments of buildMessageBuilderParam are always null from here.
        return buildMessageBuilderParam(text, atOpenIds, null, null, atCustomRoleIds);
    }

    public static boolean isSpecialConversation(Conversation conversation) {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "28687872") ? ((Boolean) iSurgeon.surgeon$dispatch("28687872", new Object[]{conversation})).booleanValue() : ConversationUtils.isSpecialConversation(conversation);
    }

    public static boolean isSpecialMessage(Message message) {
        ISurgeon iSurgeon = $surgeonFlag;
        // A null message is never special.
        return InstrumentAPI.support(iSurgeon, "1437328494") ? ((Boolean) iSurgeon.surgeon$dispatch("1437328494", new Object[]{message})).booleanValue() : message != null && ConversationUtils.isSpecialConversation(message.conversation());
    }

    /**
     * Re-sends message with its own extension. message must be non-null. The result is always true
     * and says nothing about delivery.
     */
    public final boolean sendMessageKeepingExtension(Message message, boolean flag) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-21575062")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-21575062", new Object[]{this, message, Boolean.valueOf(flag)})).booleanValue();
        }
        sendMessageWithExtension(message, message.extension(), flag);
        return true;
    }

    /**
     * Same as sendMessageKeepingExtension, with delivery reported through callback. The boolean
     * result is always true.
     */
    public final boolean sendMessageKeepingExtensionWithCallback(Message message, boolean flag, @NonNull Callback<Message> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1872109031")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1872109031", new Object[]{this, message, Boolean.valueOf(flag), callback})).booleanValue();
        }
        sendMessageWithExtensionCallback(message, message.extension(), flag, callback);
        return true;
    }
}
