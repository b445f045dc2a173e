package com.alibaba.android.dingtalkim.imtools;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.android.dingtalkim.base.sender.MessageInfoListener;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils;
import com.alibaba.android.dingtalkim.plugininterface.IThirdPartyMessageBuilder;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.request.RequestNetworkService;
import com.alibaba.laiwang.photokit.compress.Compressor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.SendEmotionHandler;
import com.alibaba.wukong.im.Uploader;
import com.alibaba.wukong.im.XPNInfo;
import com.alibaba.wukong.im.message.MessageBuilderParam;
import com.alibaba.wukong.im.message.SendMessageParam;
import com.alibaba.wukong.im.message.send.CustomSendMessageHandler;
import com.dingtalk.quic.UploaderSelectorHandler;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.SendResultHandler;
import unnamed.DensityUtils;
import unnamed.EmotionMd5Loader;
import unnamed.Logger;
import unnamed.ControlTracker;
import unnamed.FileUploader;
import unnamed.FileCopier;
import unnamed.ChatPluginFactory;
import unnamed.ImageSizes;
import unnamed.CustomMessageSender;
import unnamed.SuperHugeImageUploader;
import unnamed.ThirdEmotionUploader;
import unnamed.AudioUrlBuilder;
import unnamed.ExtraSendOptions;
import unnamed.UploaderRegistry;
import unnamed.StringIds;
import unnamed.MessageUtils;
import unnamed.CryptionManager;
import unnamed.AutoTranslateUtil;
import unnamed.ImagePathResolver;
import unnamed.AppContextHolder;
import unnamed.ApiCallback2;
import unnamed.PreSendHooks;
import unnamed.ConversationHolder;
import unnamed.MessageSendConfig;
import unnamed.ImGrayConfig;
import unnamed.EncryptVideoHandler;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.VideoEncryptionOptions;
import unnamed.ReplyMessageChecker;
import unnamed.MessageFilters;
import unnamed.QuicUploader;
import unnamed.SendOptions;

@RegisterContainer(value = "chat_message_sender_container")
public class ChatMessageSender implements RawConfigHolder {

    /**
     * In every method, when $surgeonFlag supports the method's key, the call is handed over with
     * the receiver and all arguments, and the body is skipped. Methods that return a value return
     * the handed-over result.
     */
    private static transient ISurgeon $surgeonFlag;

    public String pendingTag;

    public ConversationHolder conversationHolder;

    public ChatSenderReplyBeforeListener replyBeforeListener;

    public final void sendRichTextWithRefer(@NonNull Conversation conversation, @NonNull Message message,
                                            @NonNull SendRichTextParam param, ApiEventListener<String> listener) {

        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1718132367")) {
            $surgeonFlag.surgeon$dispatch("1718132367", new Object[]{this, conversation, message, param, listener});
            return;
        }

        long referMid = param.mReferMid;
        // 有引用消息时先加载被引用的消息
        if (referMid > 0L && ImGrayConfig.isReferMessageFetchEnabled()) {
            IMInterface.getInstance().loadMessage(conversation.conversationId(), referMid,
                    new RichTextReferListener(this, message, param, listener));
        } else {
            sendRichTextMessage(message, param, listener);
        }
    }

    public final void sendSystemMessage(int aResId) {

        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1519784161")) {
            $surgeonFlag.surgeon$dispatch("-1519784161", new Object[]{this, aResId});
            return;
        }

        String text = AppContextHolder.get().getAppContext().getString(aResId);
        // The text comes from a string resource, and the message is marked with the SYSTEM creator
        // type before sendToLocal is called on the current conversation.
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(text);
        IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, Message.CreatorType.SYSTEM);
        message.sendToLocal(conversationHolder.getConversation(), null);
    }


    /**
     * 发送
     */
    public final boolean sendTextWithAt(String content, Map<Long, String> atInfo) {

        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "242540097")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("242540097", new Object[]{this, content, atInfo});
        }
        MessageBuilderParam param = new MessageBuilderParam();
        param.text = content;
        // atInfo is passed unchanged as atOpenIds. The result is whatever sendWithBuilderParam
        // returns.
        param.atOpenIds = atInfo;
        return sendWithBuilderParam(param, null);
    }

    public final void sendThirdPartyMessage(Object msg, int type, String displayText) {

        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "89791194")) {
            $surgeonFlag.surgeon$dispatch("89791194", new Object[]{this, msg, type, displayText});
            return;
        }

        // An empty or null display text is replaced by "url" before it reaches the builder.
        if (TextUtils.isEmpty(displayText)) {
            displayText = "url";
        }

        IThirdPartyMessageBuilder agent = ChatPluginFactory.get().getMessageBuilder(msg);
        // When the plugin factory has no builder for msg, nothing is tracked or sent and the
        // caller is not told. A null msg is tracked under the name "unknown".
        if (agent != null) {
            //record
            String typeName = "unknown";
            if (msg != null) {
                typeName = msg.getClass().getSimpleName();
            }
            ControlTracker.getInstance().commitCountEvent("Im", "sendThirdPartyMsg", typeName, 1.0);
            Logger.info("ChatMessageSender", "use plugin for build third party message: " + msg);
            Message message = agent.buildMessage(conversationHolder.getConversation(), msg, type, displayText);
            // The plugin-built message bypasses the check that sendMessageWithCallback performs.
            sendMessageWithoutCheck(message, false, false);
        }
    }

    public boolean sendEmotionMessage(long topicId, long emotionId, int pType,
                                      String picUrl, String thumbnailUrl, String desc, String activityComment,
                                      final MessageInfoListener listener, long replyMid) {

        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-843387975")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("-843387975", new Object[]{this, topicId, emotionId, pType,
                    picUrl, thumbnailUrl, desc, activityComment, listener, replyMid});
        }
        // When replyMid is positive, the replied-to message is loaded first and the send is handed
        // to SendReplyListener. Otherwise the emotion is sent with no reply content. Either way
        // the method returns true without waiting for the outcome.
        if (replyMid > 0) {
            Conversation conversation = conversationHolder.getConversation();
            IMInterface.getInstance().loadMessage(conversation.conversationId(), replyMid, new SendReplyListener(this, topicId, emotionId, pType, picUrl, thumbnailUrl, desc, activityComment, listener));
        } else {
            sendTopicEmotionMessage(topicId, emotionId, pType, picUrl, thumbnailUrl, desc, activityComment, listener, null);
        }
        return true;
    }

    public boolean sendTopicEmotionMessage(long topicId, long emotionId, int pType,
                                           String picUrl, String thumbnailUrl, String desc, String activityComment,
                                           final MessageInfoListener listener, Message replyContent) {

        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1755786937")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("-1755786937", new Object[]{this, topicId, emotionId, pType,
                    picUrl, thumbnailUrl, desc, activityComment, listener, replyContent});
        }

        //record click
        Map<String, String> genMap = new HashMap<>();
        // The same package id, -11, is used both in the click tracking and as the p_id message
        // parameter.
        genMap.put("packagename", String.valueOf(-11));
        genMap.put("emotionid", String.valueOf(emotionId));
        genMap.put("topicId", String.valueOf(topicId));
        ControlTracker.getInstance().ctrlClicked("chat_emoji_send_click", genMap);

        validatePeer();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("p_id", String.valueOf(-11));
            params.put("p_type", String.valueOf(pType));
            params.put("e_id", String.valueOf(emotionId));
            params.put("p_t_id", String.valueOf(topicId));
            // p_name and activity_comment are added only when non-empty, so empty values never
            // appear in the parameters.
            if (!TextUtils.isEmpty(desc)) {
                params.put("p_name", desc);
            }
            if (!TextUtils.isEmpty(activityComment)) {
                params.put("activity_comment", activityComment);
            }
            ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            String imageUrl = AudioUrlBuilder.buildUrl(picUrl, thumbnailUrl, null);
            byte[] thumbnailBytes = null;
            if (!TextUtils.isEmpty(imageUrl)) {
                String cacheUrl = ImagePathResolver.getThumbnailUrl(imageUrl, ImageSizes.getMaxSize(),
                        ImageSizes.getMaxSize(), 300, 300);
                InputStream imageCache;
                if (imageMagician != null && !TextUtils.isEmpty(cacheUrl)
                        && (imageCache = imageMagician.getImageCache(cacheUrl)) != null) {
                    // 将缓存的图片压缩为 webp 缩略图，不小于 10KB 时不使用
                    try {
                        if (!RequestNetworkService.getInstance().isSatelliteNetwork()) {
                            thumbnailBytes = Compressor.getInstance().compressAsWebp(imageCache, 120, 0.8F);
                        }
                        if (thumbnailBytes != null && thumbnailBytes.length >= 10240) {
                            thumbnailBytes = null;
                        }
                    } catch (Exception e) {
                        Logger.error("ChatMessageSender", "sendTopicEmotionMessage compressAsWebp error, ", e.getMessage());
                    } finally {
                        try {
                            imageCache.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Message message;
            // Two builder overloads are used: one carries the compressed thumbnail bytes, and the
            // other is used when no usable thumbnail exists.
            if (thumbnailBytes != null) {
                message = IMEngine.getIMService(MessageBuilder.class).buildImageMessage(picUrl, thumbnailUrl, null, 0L, 0, 0, 1, thumbnailBytes, params, null);
            } else {
                message = IMEngine.getIMService(MessageBuilder.class).buildImageMessage(picUrl, thumbnailUrl, null, 0L, 1, 0, params);
            }

            // When the current conversation is enabled, attribute 1 is appended. Otherwise an XPN
            // text of "[表情]" is attached.
            if (isCurrentConversationEnabled()) {
                message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 1);
            } else {
                XPNInfo attributes = new XPNInfo();
                attributes.msgText = StringUtils.concat("[", "表情", "]");
                message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, attributes);
            }
            // The local id is reported before any send starts, so the listener gets it even when
            // the reply path defers the send.
            if (listener != null) {
                listener.onMessageLocalIdGenerated(message.localId());
            }
            // The reply info is attached only when three things hold: the switch is on,
            // replyContent is non-null, and the built content is an ImageContent. When the sender
            // name is empty, it is loaded asynchronously, and the message is sent only from
            // onSuccess. In that case this method has already returned true before anything is
            // sent.
            if (FeatureSwitches2.isEmotionReplyEnabled() && replyContent != null && message.messageContent() instanceof MessageContent.ImageContent) {
                // These are effectively-final copies so the anonymous callback can capture them.
                // path equals picUrl.
                final Message finalMessage = message;
                final String path = picUrl;

                MessageContent.ImageContent imageMessageContent = (MessageContent.ImageContent) message.messageContent();
                String replyUserName = replyContent.senderName();
                if (TextUtils.isEmpty(replyUserName)) {
                    MarkdownReplyUtils.loadSenderName(null, null, replyContent, new ApiCallback2<String>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(String nick) {

                            if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1218186762")) {
                                $surgeonFlag.surgeon$dispatch("1218186762", new Object[]{this, nick});
                                return;
                            }

                            imageMessageContent.setReplyInfo(buildReplyContent(replyContent, nick));
                            sendMessageInternal(finalMessage, false, path);
                        }
                    });
                } else {
                    imageMessageContent.setReplyInfo(buildReplyContent(replyContent, replyUserName));

                    sendMessageInternal(finalMessage, false, picUrl);
                }
            } else {
                sendMessageInternal(message, false, picUrl);
            }

            // This returns true once a send is started or deferred. False comes only from an
            // exception thrown during the synchronous part, and later send failures do not reach
            // this return value.
            return true;
        } catch (Exception e) {
            Logger.error("ChatMessageSender", "sendTopicEmotionMessage error, ", e.getMessage());
            return false;
        }
    }

    public final void dispatchWithOriginFlag(Message message, boolean anOnlyUseSecureLink,
                                             boolean anNoNeedCompensate, String anResId, String xpnInfo, boolean anAppend) {

        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "685856320")) {
            $surgeonFlag.surgeon$dispatch("685856320", new Object[]{this, message, anOnlyUseSecureLink,
                    anNoNeedCompensate, anResId, xpnInfo, anAppend});
            return;
        }

        // This is true only when send_origin_file holds a string that Boolean.parseBoolean reads
        // as true, such as "true" or "TRUE". A null message, missing extras, an empty value or any
        // other text all yield false. The message is forwarded even when it is null.
        final boolean sendOriginFile = message != null && message.localExtras() != null && !TextUtils.isEmpty((String) message.localExtras().get("send_origin_file")) && Boolean.parseBoolean((String) message.localExtras().get("send_origin_file"));
        sendMessageAsync(message, anOnlyUseSecureLink, anNoNeedCompensate, anResId, xpnInfo, anAppend, sendOriginFile);
    }

    public final boolean sendVideoMessage(String filePath, String coverUrl, long expectedSize, long videoDuration, int compressVideoHeight, int compressVideoWidth, long compressVideoSize, String extraMessage, String transParam) {

        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "2063823050")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("2063823050", new Object[]{this, filePath, coverUrl, expectedSize, videoDuration, compressVideoHeight, compressVideoWidth, compressVideoSize, extraMessage, transParam});
        }

        // With an empty path the user sees a toast, false is returned and nothing is built.
        if (TextUtils.isEmpty(filePath)) {
            DensityUtils.showToast(StringIds.dt_im_video_url_null);
            return false;
        }

        validatePeer();

        // 时长由毫秒向上取整为秒
        long duration = (long) Math.ceil((double) videoDuration / 1000.0d);

        // An encrypted video file in a secure conversation takes the separate encrypted path. It
        // skips the duration tracking and the XPN template below.
        if (CryptionManager.getInstance().isSecureConversation(conversationHolder.getConversation())
                && FileCopier.isEncryptedVideo(filePath)) {
            // The duration passed here is already in seconds, and compressVideoSize is narrowed to
            // int.
            return sendEncryptedVideo(filePath, expectedSize, duration, compressVideoHeight, compressVideoWidth, (int) compressVideoSize, extraMessage);
        }

        HashMap<String, String> performance = new HashMap<>();
        performance.put("duration", Long.toString(duration));
        //埋点
        ControlTracker.getInstance().ctrlClicked("chat_shortvideo_duration_click", performance);

        Message message = IMEngine.getIMService(MessageBuilder.class).buildVideoMessage(filePath, coverUrl, expectedSize, "", duration, compressVideoHeight, compressVideoWidth, "mp4", compressVideoSize, extraMessage, transParam, filePath);
        putSendExtras(filePath, false, message);
        MessageSendInfo messageSendInfo = new MessageSendInfo();
        messageSendInfo.xpnInfo = new XPNInfo();

        // The template id is 1 when the current conversation is enabled. Otherwise it is 8 for a
        // valid conversation and 7 for one that is not.
        if (isCurrentConversationEnabled()) {
            messageSendInfo.xpnInfo.templateId = 1;
        } else {
            if (isConversationValid()) {
                messageSendInfo.xpnInfo.templateId = 8;
            } else {
                messageSendInfo.xpnInfo.templateId = 7;
            }
        }

        message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, messageSendInfo);

        // The video is routed through dispatchWithOriginFlag, so the send_origin_file local extra
        // decides whether the original file is sent.
        dispatchWithOriginFlag(message, false, false, filePath, extraMessage, false);

        return true;
    }

    public final void sendMessageWithCallback(Message message, boolean shouldAppendAppText, boolean appendOther, String encryptContent,
                                              String extraMessage, boolean stick, boolean sendOriginFile, @Nullable final Callback<Message> callback) {


        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1530911349")) {
            $surgeonFlag.surgeon$dispatch("1530911349", new Object[]{this, message, shouldAppendAppText,
                    appendOther, encryptContent, extraMessage, stick, sendOriginFile, callback});
            return;
        }
        // 回调与上传器按传入的原消息生成
        Message originMessage = message;
        message = finalizeMessage(message, encryptContent, extraMessage);

        if (checkMessage(message)) {
            return;
        }

        Callback<Message> finalCallback;
        // Without a caller callback a default send callback is used. With one, the two are
        // chained.
        if (callback == null) {
            finalCallback = createSendCallback(originMessage, shouldAppendAppText, appendOther,
                    encryptContent, extraMessage, stick);
        } else {
            finalCallback = chainSendCallbacks(originMessage, shouldAppendAppText, appendOther,
                    encryptContent, extraMessage, stick, callback);
        }

        // Pre-send hooks see the finalized message, and only after checkMessage has accepted it.
        PreSendHooks.getInstance().onPreSend(message);

        Uploader uploader = UploaderRegistry.getInstance().getUploader(originMessage.messageContent().type());

        // The order of these type checks matters because the first match wins. For example,
        // shouldSendDirectly and type 503 are tested before the image types 2 and 251, so an image
        // that satisfies shouldSendDirectly skips every image-specific uploader. Types 900, 901,
        // 902, 905, 906 and 908 go through passSendTo with no uploader at all.
        if (message.messageContent() != null &&
                (message.messageContent().type() == 900 || message.messageContent().type() == 901 || message.messageContent().type() == 902
                        || message.messageContent().type() == 905 || message.messageContent().type() == 906 || message.messageContent().type() == 908)) // 处理特殊类型的发送，不传uploader
        {
            message.passSendTo(conversationHolder.getConversation(), new SendResultHandler(), finalCallback);
        } else if (message.messageContent().type() == 202 || message.messageContent().type() == 254) { // 视频
            // Types 202 and 254 take the encryption flag from the message's conversation, while
            // type 206 always passes true.
            message.sendToVideo(conversationHolder.getConversation(), new VideoEncryptionOptions(sendOriginFile, ConversationUtils.isEncryptEnabled(message.conversation(), true)), new SendResultHandler(), finalCallback);
        } else if (message.messageContent().type() == 206) {
            message.sendEncryptVideo(conversationHolder.getConversation(), new VideoEncryptionOptions(sendOriginFile, true), new EncryptVideoHandler(), new SendResultHandler(), finalCallback);
        } else if (message.messageContent().type() == 204 || message.messageContent().type() == 205) {
            message.sendTo(conversationHolder.getConversation(), new EncryptVideoHandler(), new SendResultHandler(), finalCallback);

        } else if (message.messageContent().type() == 203) {
            message.sendTo(conversationHolder.getConversation(), new FileUploader(), new SendResultHandler(), finalCallback);
        } else if (message.messageContent().type() == 400) {
            message.sendTo(conversationHolder.getConversation(), uploader, new SendResultHandler(), finalCallback);
        } else if (message.messageContent().type() == 102) {
            // Only a linked message whose extension has source_from equal to "1" uses
            // sendMsgHasSaveToLocal, and only while linkedLocalSendEnabled is set. The return
            // stops it from also being sent by the plain sendTo below. Every other type 102
            // message falls through to that sendTo.
            if (IMInterface.getInstance().getImConfig().linkedLocalSendEnabled && message.messageContent() instanceof MessageContent.LinkedContent) {
                Map<String, String> extension = ((MessageContent.LinkedContent) message.messageContent()).extension();
                if (extension != null && TextUtils.equals(extension.get("source_from"), "1")) {
                    message.sendMsgHasSaveToLocal(conversationHolder.getConversation(), new SendResultHandler(), finalCallback);
                    return;
                }
            }
            message.sendTo(conversationHolder.getConversation(), new SendResultHandler(), finalCallback);
        } else if (message.messageContent().type() == 6000) {
            message.sendTo(conversationHolder.getConversation(), new SendResultHandler(), finalCallback);
        } else if (message.messageContent().type() == 103) {
            // Type 103 is sent with video options built the same way as for types 202 and 254.
            message.sendMessageWithParam(new SendMessageParam.Builder().setConversation(conversationHolder.getConversation()).setResultHandler(new SendResultHandler()).setVideoOptions(new VideoEncryptionOptions(sendOriginFile, ConversationUtils.isEncryptEnabled(message.conversation(), true))).build(), finalCallback);
        } else if (MessageUtils.shouldSendDirectly(message) || message.messageContent().type() == 503) {
            sendMessageToConversation(message, finalCallback);
        } else if (message.messageContent().type() == 2 || message.messageContent().type() == 251) { //发送图片消息
            final MessageContent.ImageContent imageMessageContent = (MessageContent.ImageContent) message.messageContent();
            Map<String, String> extensions = imageMessageContent.getExtension();
            // Image routing runs in a fixed order: the send config, then the third-party emotion
            // flag, then the super-huge-image flag, then emotion detection, then QUIC versus the
            // default upload. Only the string "1" in an extension turns a flag on.
            if (ReplyMessageChecker.getInstance().isSendConfigEnabled(conversationHolder.getConversation())) {
                message.sendMessageWithParam(
                        new SendMessageParam.Builder()
                                .setConversation(conversationHolder.getConversation())
                                .setResultHandler(new SendResultHandler())
                                .setSendConfig(new MessageSendConfig())
                                .setEmotionHandler(MessageUtils.isEmotionImage(message) ? new SendEmotionHandler() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void getEmotionMd5(final Message message, final Callback<String> callback) {

                                        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1502936164")) {
                                            $surgeonFlag.surgeon$dispatch("1502936164", new Object[]{this, message, callback});
                                            return;
                                        }

                                        final String url = imageMessageContent.url();
                                        EmotionMd5Loader.getInstance().loadMd5(url, callback);
                                    }
                                } : null)
                                .build(),
                        finalCallback);
            } else if (extensions != null && ("1".equals(extensions.get("is_3rd_emotion")))) {
                //第三方表情的上传
                message.sendTo(conversationHolder.getConversation(), new ThirdEmotionUploader(), new SendResultHandler(), finalCallback);
            } else if (extensions != null && ("1".equals(extensions.get("k_upload_super_huge_image")))) {
                message.sendTo(conversationHolder.getConversation(), new SuperHugeImageUploader(), new SendResultHandler(), finalCallback);
            } else if (MessageUtils.isEmotionImage(message)) {
                SendEmotionHandler handler = new SendEmotionHandler() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void getEmotionMd5(final Message message, final Callback<String> callback) {

                        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1623056037")) {
                            $surgeonFlag.surgeon$dispatch("1623056037", new Object[]{this, message, callback});
                            return;
                        }

                        final String url = imageMessageContent.url();
                        EmotionMd5Loader.getInstance().loadMd5(url, callback);
                    }
                };

                message.sendMessageWithParam(
                        new SendMessageParam.Builder()
                                .setConversation(conversationHolder.getConversation())
                                .setResultHandler(new SendResultHandler())
                                .setEmotionHandler(handler)
                                .build(),
                        finalCallback);
            } else {
                // The QUIC uploader is used only when QUIC is the selected protocol. Otherwise the
                // default sendTo is used.
                if (UploaderSelectorHandler.getInstance().getUploadProtocolType() == UploaderSelectorHandler.UploadProtocolType.QUIC) {
                    message.sendTo(conversationHolder.getConversation(), new QuicUploader(), new SendResultHandler(), finalCallback);
                } else {
                    message.sendTo(conversationHolder.getConversation(), new SendResultHandler(), finalCallback);
                }
            }
        } else if (MessageUtils.usesCustomSender(message)) {
            CustomSendMessageHandler customSendMessageHandler = new CustomSendMessageHandler() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void sendMessage(Message message, Callback<Message> callback) {

                    if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "686150965")) {
                        $surgeonFlag.surgeon$dispatch("686150965", new Object[]{this, message, callback});
                        return;
                    }

                    CustomMessageSender.send(message, callback);
                }
            };

            message.sendMessageWithParam(new SendMessageParam.Builder().setConversation(conversationHolder.getConversation()).setResultHandler(new SendResultHandler()).setCustomSendHandler(customSendMessageHandler).build(), finalCallback);
        } else {
            ExtraSendOptions extraSendOptions = null;
            // Extra options are created only for auto-translated messages. Otherwise null is
            // passed.
            if (AutoTranslateUtil.isAutoTranslateEnabled(message)) {
                extraSendOptions = new ExtraSendOptions();
            }

            boolean needSaveToReplyRecord = false;
            // The reply record is saved only for a reply message whose id needs a record.
            if (MessageFilters.isReplyMessage(message) && MessageUtils.isReplyRecordNeeded(message.messageId())) {
                needSaveToReplyRecord = true;
            }

            message.sendMessageWithParam(new SendMessageParam.Builder()
                    .setConversation(conversationHolder.getConversation())
                    .setResultHandler(new SendResultHandler())
                    .setExtraOptions(extraSendOptions)
                    .setSendOptions(FeatureSwitches.isSendOptionsEnabled() ? new SendOptions(sendOriginFile, ConversationUtils.isEncryptEnabled(message.conversation(), true)) : null)
                    .setSaveToReplyRecord(needSaveToReplyRecord)
                    .build(), finalCallback);
        }
    }
}
