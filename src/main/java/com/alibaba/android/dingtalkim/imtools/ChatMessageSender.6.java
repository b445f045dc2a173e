package com.alibaba.android.dingtalkim.imtools;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.alibaba.android.dingtalkim.base.sender.MessageInfoListener;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils;
import com.alibaba.android.dingtalkim.linkcard.TextToLinkCardUseCase;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.ReplyInfoHost;
import com.alibaba.wukong.im.Uploader;
import com.alibaba.wukong.im.XPNInfo;
import com.dingtalk.quic.UploaderSelectorHandler;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlternateImageUploader;
import unnamed.ApiCallback2;
import unnamed.AppLogger;
import unnamed.BatchSendCallback;
import unnamed.BooleanUtils;
import unnamed.ConfigDefaults;
import unnamed.ConfigManager;
import unnamed.ControlTracker;
import unnamed.ConversationHolder;
import unnamed.ConversationUtil;
import unnamed.CryptionManager;
import unnamed.DensityUtils;
import unnamed.EncryptImageUploader;
import unnamed.FeatureSwitches2;
import unnamed.FileCopier;
import unnamed.FileNameUtils;
import unnamed.ImGrayConfig;
import unnamed.ImageSizeStats;
import unnamed.Logger;
import unnamed.MessageCreateDispatcher;
import unnamed.NameConverter;
import unnamed.PictureSendItem;
import unnamed.QuicUploader;
import unnamed.ReplyMessageChecker;
import unnamed.StringIds;
import unnamed.SuperHugeImageUploader;
import unnamed.ThirdEmotionUploader;

/**
 * 封装发送消息的方法<br/>
 */
@RegisterContainer("chat_message_sender_container")
public class ChatMessageSender implements RawConfigHolder {
    /**
     * When set and supporting a method's id string, each method below passes this and its
     * arguments to it, with primitives boxed. It then returns at once and skips the body. Each id
     * ties a dispatch to one method.
     */
    private static transient ISurgeon $surgeonFlag;
    public ChatSenderReplyBeforeListener replyBeforeListener;
    public String pendingTag;
    /**
     * Read once when the instance is created; null when ConfigManager has no instance.
     */
    public RawConfig rawConfig = ConfigManager.getInstance() == null ? null
            : ConfigManager.getInstance().getRawConfig("chat_message_sender_container");
    /**
     * Fixed at construction; later changes to ImGrayConfig do not reach this instance.
     */
    public final boolean sendFlag = ImGrayConfig.isEnabled();
    public ConversationHolder conversationHolder;
    public final Handler handler;
    public TextToLinkCardUseCase textToLinkCardUseCase;

    public final boolean sendPicture(String picturePath, String filename, String caption, int pictureType,
            Map<String, String> bizInfo, @Nullable Map<String, String> imageInfo, boolean skipEncrypt,
            boolean fromIdeaChat, @Nullable Message replyMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-245406100")) {
            // The dispatch result is unboxed, so it must be a non-null Boolean or this line throws
            // NullPointerException.
            return (Boolean) surgeon.surgeon$dispatch("-245406100",
                    new Object[]{this, picturePath, filename, caption, pictureType, bizInfo, imageInfo,
                            skipEncrypt, fromIdeaChat, replyMessage});
        }
        if (TextUtils.isEmpty(picturePath)) {
            return false;
        }
        validatePeer();
        File file = new File(picturePath);
        if (!file.exists()) {
            Logger.warn("ChatMessageSender", "sendPicture:file is not exist, picturePath:", picturePath);
            // A missing file is recorded both as an alarm and as a failed existence check. An
            // existing file records a passed check below, so each call logs exactly one result.
            reportFileMissing(picturePath);
            reportFileExistCheck(picturePath, false);
            return false;
        }
        Logger.info("ChatMessageSender", "sendPicture, picturePath:", picturePath, ", length:", file.length());
        reportFileExistCheck(picturePath, true);
        ImageSizeStats.record(file.length());
        // A file whose length equals the limit already counts as oversized. Outside thread groups
        // its absolute path goes through sendText in place of an image. Caption, bizInfo,
        // imageInfo and replyMessage are dropped, and the method still returns true.
        if (file.length() >= FeatureSwitches2.getImageSizeLimit()) {
            // oversized images are rejected in thread groups
            if (ConversationUtil.isThreadGroup(getConversation())) {
                Logger.info("ChatMessageSender", "sendPicture, picturePath:", picturePath, ", length:", file.length(),
                        ", isThreadGroup:true");
                DensityUtils.showToast(StringIds.dt_im_image_exceed_limit);
                return false;
            }
            sendText(file.getAbsolutePath());
        } else {
            boolean supported = ReplyMessageChecker.getInstance().isSupported(this.conversationHolder.getConversation());
            int rotation = getImageRotation(file);
            ChatMsgImageCalculator.Size imageSize = getImageSize(file);
            boolean encryptEnabled = CryptionManager.getInstance()
                    .isEncryptEnabled(this.conversationHolder.getConversation());
            // The encrypted route needs all three: skipEncrypt false, encryption on for the
            // conversation, and a local path. It returns sendImageMessage's result directly,
            // without caption, imageInfo, fromIdeaChat or the create dispatch below.
            if (!skipEncrypt && encryptEnabled && FileCopier.isLocalFile(picturePath)) {
                AppLogger.log("im", "ChatMessageSender", "sendEncryptPicture");
                return sendImageMessage(file, NameConverter.convert(filename), pictureType, imageSize, rotation,
                        bizInfo, replyMessage);
            }
            Message buildImage = buildImage(file, imageSize, picturePath, filename, caption, pictureType, rotation,
                    supported, imageInfo);
            MessageBuilder iMService = IMEngine.getIMService(MessageBuilder.class);
            // Each appendAttributes returns the message to use from then on, so buildImage must be
            // reassigned. bizInfo is attached under the message's own tag before attribute 1 is
            // appended.
            if (bizInfo != null) {
                buildImage = iMService.appendAttributes(buildImage, buildImage.tag(), bizInfo);
            }
            if (isCurrentConversationEnabled()) {
                buildImage = iMService.appendAttributes(buildImage, 1);
            }
            // Create listeners are told before the reply info is set, so in the reply path they
            // see the message without it.
            MessageCreateDispatcher.getInstance().onMessageCreate(buildImage);
            // All three conditions are needed for the reply. Otherwise replyMessage is ignored and
            // a plain image is sent.
            if (FeatureSwitches2.isReplyImageEnabled() && replyMessage != null
                    && buildImage.messageContent() instanceof ReplyInfoHost) {
                ReplyInfoHost replyInfoHost = (ReplyInfoHost) buildImage.messageContent();
                String senderName = replyMessage.senderName();
                if (TextUtils.isEmpty(senderName)) {
                    // the sender name has to be loaded before the reply info can be filled in
                    final Message anchorMessage = buildImage;
                    // Only onSuccess is overridden, so the image is sent only once the name
                    // arrives. By then sendPicture has already returned true.
                    MarkdownReplyUtils.loadSenderName(null, null, replyMessage, new ApiCallback2<String>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(String replyTitle) {
                            ISurgeon surgeon1 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "-748330491")) {
                                surgeon1.surgeon$dispatch("-748330491", new Object[]{this, replyTitle});
                                return;
                            }
                            replyInfoHost.setReplyInfo(ChatMessageSender.buildReplyContentFor(ChatMessageSender.this,
                                    replyMessage, replyTitle));
                            if (fromIdeaChat) {
                                ChatMessageSender.sendMessageWithFlags(ChatMessageSender.this, anchorMessage, false,
                                        false, file.getAbsolutePath(), true);
                            } else {
                                ChatMessageSender.this.sendMessageInternal(anchorMessage, false,
                                        file.getAbsolutePath());
                            }
                        }
                    });
                } else {
                    replyInfoHost.setReplyInfo(buildReplyContent(replyMessage, senderName));
                    if (fromIdeaChat) {
                        sendMessageWithFlag(buildImage, false, false, file.getAbsolutePath(), true);
                    } else {
                        sendMessageInternal(buildImage, false, file.getAbsolutePath());
                    }
                }
                return true;
            }
            if (fromIdeaChat) {
                sendMessageWithFlag(buildImage, false, false, file.getAbsolutePath(), true);
            } else {
                sendMessageInternal(buildImage, false, file.getAbsolutePath());
            }
        }
        return true;
    }

    public final boolean sendCommonVideo(String videoUrl, String coverUrl, long videoDuration, long videoSize,
            int width, int height, String filename, String md5, boolean skipEncrypt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1052833529")) {
            return (Boolean) surgeon.surgeon$dispatch("-1052833529",
                    new Object[]{this, videoUrl, coverUrl, videoDuration, videoSize, width, height, filename, md5,
                            skipEncrypt});
        }
        if (TextUtils.isEmpty(videoUrl)) {
            DensityUtils.showToast(StringIds.dt_im_video_url_null);
            return false;
        }
        validatePeer();
        // Unlike sendPicture, skipEncrypt does not stop the encrypted route here; it is passed on
        // to sendEncryptVideo. coverUrl and md5 are not passed.
        if (CryptionManager.getInstance().isEncryptEnabled(conversationHolder.getConversation())
                && FileCopier.isLocalFile(videoUrl)) {
            return sendEncryptVideo(videoUrl, videoDuration, videoSize, width, height, filename, skipEncrypt);
        }
        Message buildCommonVideoMessage = IMEngine.getIMService(MessageBuilder.class)
                .buildCommonVideoMessage(videoUrl, coverUrl, videoDuration, FileNameUtils.getFileName(videoUrl),
                        "mp4", videoSize, width, height, filename, md5, videoUrl);
        putSendExtras(videoUrl, skipEncrypt, buildCommonVideoMessage);
        MessageSendInfo messageSendInfo = new MessageSendInfo();
        messageSendInfo.xpnInfo = new XPNInfo();
        // First match wins: 1 when the current conversation is enabled, else 8 when the
        // conversation is valid, else 7.
        if (isCurrentConversationEnabled()) {
            messageSendInfo.xpnInfo.templateId = 1;
        } else if (isConversationValid()) {
            messageSendInfo.xpnInfo.templateId = 8;
        } else {
            messageSendInfo.xpnInfo.templateId = 7;
        }
        sendMessageAsync(IMEngine.getIMService(MessageBuilder.class)
                .appendAttributes(buildCommonVideoMessage, messageSendInfo), false, false, videoUrl, filename, false,
                skipEncrypt);
        return true;
    }

    public final boolean sendImageFile(String imagePath, int pictureType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1332520624")) {
            return (Boolean) surgeon.surgeon$dispatch("-1332520624", new Object[]{this, imagePath, pictureType});
        }
        // The file must exist, but there is no size limit, encryption, reply or create dispatch
        // here. A missing file is not reported.
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        validatePeer();
        File file = new File(imagePath);
        if (!file.exists()) {
            return false;
        }
        int rotation = getImageRotation(file);
        sendMessageInternal(IMEngine.getIMService(MessageBuilder.class)
                .buildImageMessage(file.getAbsolutePath(), null, file.length(), pictureType, rotation,
                        file.getAbsolutePath()), true,
                file.getAbsolutePath());
        return true;
    }

    public boolean sendGifEmotion(String gifId, String gifUrl, String videoId, String previewUrl, int width,
            int height, Message replyMessage, MessageInfoListener infoListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "206568034")) {
            return (Boolean) surgeon.surgeon$dispatch("206568034",
                    new Object[]{this, gifId, gifUrl, videoId, previewUrl, width, height, replyMessage,
                            infoListener});
        }
        ControlTracker.getInstance().ctrlClicked("dt_im_gif_search_gif_send");
        validatePeer();
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // p_id -12 matches the package id that sendEmotionWrapper routes to this method.
            hashMap.put("p_id", String.valueOf(-12L));
            hashMap.put("p_type", String.valueOf(2L));
            hashMap.put("e_id", "0");
            hashMap.put("is_3rd_emotion", "1");
            hashMap.put("3rd_emotion_thumb", previewUrl);
            hashMap.put("3rd_emotion_id", gifId);
            hashMap.put("3rd_emotion_width", String.valueOf(width));
            hashMap.put("3rd_emotion_height", String.valueOf(height));
            // An empty gifUrl falls back to previewUrl for the image. gifUrl itself is still what
            // is passed to sendMessageInternal below.
            Message buildImageMessage = IMEngine.getIMService(MessageBuilder.class)
                    .buildImageMessage(TextUtils.isEmpty(gifUrl) ? previewUrl : gifUrl, videoId, null, 0L, 1, 0,
                            hashMap);
            Message message = isCurrentConversationEnabled()
                    ? IMEngine.getIMService(MessageBuilder.class).appendAttributes(buildImageMessage, 1)
                    : buildImageMessage;
            if (infoListener != null) {
                // The local id is reported before reply info is set and before sending.
                infoListener.onMessageLocalIdGenerated(message.localId());
            }
            if (replyMessage != null) {
                MessageContent messageContent = message.messageContent();
                if (messageContent instanceof MessageContent.ImageContent) {
                    MessageContent.ImageContent imageContent = (MessageContent.ImageContent) messageContent;
                    String senderName = replyMessage.senderName();
                    if (TextUtils.isEmpty(senderName)) {
                        MarkdownReplyUtils.loadSenderName(null, null, replyMessage, new ApiCallback2<String>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onSuccess(String senderName) {
                                ISurgeon surgeon1 = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon1, "1290573320")) {
                                    surgeon1.surgeon$dispatch("1290573320", new Object[]{this, senderName});
                                    return;
                                }
                                imageContent.setReplyInfo(ChatMessageSender.buildReplyContentFor(
                                        ChatMessageSender.this, replyMessage, senderName));
                                ChatMessageSender.this.sendMessageInternal(message, false, gifUrl);
                            }
                        });
                    } else {
                        imageContent.setReplyInfo(buildReplyContent(replyMessage, senderName));
                        sendMessageInternal(message, false, gifUrl);
                    }
                    return true;
                }
            }
            sendMessageInternal(message, false, gifUrl);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean sendImageByPath(String path, MessageInfoListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-764684313")) {
            return (Boolean) surgeon.surgeon$dispatch("-764684313", new Object[]{this, path, listener});
        }
        // There is no peer check or file existence check here; any non-empty path is built and
        // sent as given.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Message buildImageMessage = IMEngine.getIMService(MessageBuilder.class).buildImageMessage(path, null, 0L, 0, 0);
        if (isCurrentConversationEnabled()) {
            buildImageMessage = IMEngine.getIMService(MessageBuilder.class).appendAttributes(buildImageMessage, 1);
        }
        if (listener != null) {
            listener.onMessageLocalIdGenerated(buildImageMessage.localId());
        }
        sendMessageInternal(buildImageMessage, false, path);
        return true;
    }

    public final void reportFileMissing(String filePath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-916644190")) {
            surgeon.surgeon$dispatch("-916644190", new Object[]{this, filePath});
            return;
        }
        // Empty paths are dropped, so no alarm is sent without a path.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("alarm", "send file not exit");
        hashMap.put("path", filePath);
        MainModuleInterface.getInstance()
                .reportAlarm("+UZ6M0FS3mjWCABWsrVM2WQcLmHmCLnqQob+zshrjGnducqI1rF42QDzUCWoLDeFd1HK1S85VuMSrdeWYNjSPUAyNJuw7UmOsddkR2H1G3MCE7n0TmBsL3b8HD/1Xd+T3vpwCHP0DWQfrz3SU0W++gMukvNS59A88yMOgakeRf4=",
                        hashMap);
    }

    public boolean sendEmotionWrapper(EmotionObjectWrapper wrapper, MessageInfoListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-284451432")) {
            return (Boolean) surgeon.surgeon$dispatch("-284451432", new Object[]{this, wrapper, listener});
        }
        // A null wrapper or an empty package id returns false. Package id -11 goes to
        // sendTopicEmotionMessage and -12 to sendGifEmotion, both without a reply message. Any
        // other id goes to sendEmotionMessage.
        if (wrapper != null && !TextUtils.isEmpty(wrapper.getEmotionPackageId())) {
            long packageId = BooleanUtils.parseLong(wrapper.getEmotionPackageId());
            if (packageId == -11L) {
                // The auth media id decides the emotion type only when auth is in use and it is
                // non-empty; otherwise the plain media id does.
                int emotionType = IMEngine.getAuthProvider().useAuth()
                        && !TextUtils.isEmpty(wrapper.getEmotionAuthMediaId())
                        ? QuickPraiseController.getEmotionType(wrapper.getEmotionAuthMediaId())
                        : QuickPraiseController.getEmotionType(wrapper.getEmotionMediaId());
                return sendTopicEmotionMessage(wrapper.getTopicId(), wrapper.getEmotionId(), emotionType,
                        wrapper.getEmotionMediaId(), wrapper.getEmotionAuthMediaId(), wrapper.getEmotionName(), null,
                        listener, null);
            }
            if (packageId == -12L) {
                // third-party gif emotion
                return sendGifEmotion(wrapper.getThirdPartyEmotionId(), wrapper.getEmotionMediaId(),
                        wrapper.getEmotionAuthMediaId(), wrapper.getThirdPartyEmotionUrl(),
                        wrapper.getThirdPartyWidth(), wrapper.getThirdPartyHeight(), null, listener);
            }
            return sendEmotionMessage(wrapper.getEmotionPackageId(), wrapper.getEmotionId(), wrapper.getEmotionType(),
                    wrapper.getEmotionMediaId(), wrapper.getEmotionAuthMediaId(), wrapper.getThumbMediaId(),
                    wrapper.getPraiseUuid(), wrapper.getEmotionName(), wrapper.getPraiseType(),
                    wrapper.getPraiseUrlPrefix(), wrapper.getThumbMediaId(), wrapper.getPraiseTag(),
                    wrapper.getActivityComment(), wrapper.getActivityUrl(), listener, 0, null, wrapper.getExtension(),
                    null);
        }
        return false;
    }

    public final void applyRichTextParams(Message message, @NonNull SendRichTextParam params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "629958136")) {
            surgeon.surgeon$dispatch("629958136", new Object[]{this, message, params});
            return;
        }
        // dlp_status is written before the extras, so an extra entry with the key "dlp_status"
        // overwrites it. Extras with an empty key or a null value are skipped, and a null or empty
        // map adds nothing.
        message.updateLocalExtension("dlp_status", params.mDlpStatus);
        Map<String, String> map = params.mExtra;
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, String> entry : params.mExtra.entrySet()) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    message.updateLocalExtension(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public void loadEmotionDetail(EmotionDetailObject detail, long cachedRemoteMessageId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-32328497")) {
            surgeon.surgeon$dispatch("-32328497", new Object[]{this, detail, cachedRemoteMessageId});
            return;
        }
        // A positive cached id fetches that message and passes it to sendEmotionObject, falling
        // back to sendEmotionDetail on failure. Zero or negative ids send the detail directly.
        if (cachedRemoteMessageId > 0L) {
            Conversation conversation = this.conversationHolder.getConversation();
            IMInterface.getInstance().fetchMessage(conversation.conversationId(), cachedRemoteMessageId,
                    new ApiEventListener<Message>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onDataReceived(Message data) {
                            ISurgeon surgeon1 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "793180755")) {
                                surgeon1.surgeon$dispatch("793180755", new Object[]{this, data});
                                return;
                            }
                            ChatMessageSender.this.sendEmotionObject(detail, null, data);
                        }

                        @Override
                        public void onException(String code, String reason) {
                            ISurgeon surgeon1 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "2121003909")) {
                                surgeon1.surgeon$dispatch("2121003909", new Object[]{this, code, reason});
                                return;
                            }
                            ChatMessageSender.this.sendEmotionDetail(detail);
                        }

                        // Progress is ignored unless dispatched.
                        @Override
                        public void onProgress(Object callback, int progress) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1213991146")) {
                                surgeon.surgeon$dispatch("1213991146", new Object[]{this, callback, progress});
                            }
                        }
                    });
        } else {
            sendEmotionDetail(detail);
        }
    }

    public final void sendImageBatch(List<PictureSendItem> filePaths, boolean skipEncrypt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "111452967")) {
            surgeon.surgeon$dispatch("111452967", new Object[]{this, filePaths, skipEncrypt});
            return;
        }
        // A null or empty list sends nothing.
        if (filePaths != null && !filePaths.isEmpty()) {
            // A single item goes through sendMessageByType instead of the batch path, so
            // skipEncrypt is not applied to it.
            if (filePaths.size() == 1) {
                PictureSendItem item = filePaths.get(0);
                sendMessageByType(item.path, item.filename, item.caption, item.pictureType);
                return;
            }
            List<Message> messages = new ArrayList<>(filePaths.size());
            List<Callback<Message>> callbacks = new ArrayList<>(filePaths.size());
            // Computed once for the batch; it goes to buildImage and also selects
            // AlternateImageUploader below.
            boolean supported = ReplyMessageChecker.getInstance().isSupported(conversationHolder.getConversation());
            for (PictureSendItem item : filePaths) {
                String path = item.path;
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                // Checked for every item with a non-empty path, before its file is looked at.
                validatePeer();
                File file = new File(path);
                if (!file.exists()) {
                    reportFileMissing(path);
                    reportFileExistCheck(path, false);
                    AppLogger.log("im", "ChatMessageSender", "sendPicture:file is null");
                    continue;
                }
                reportFileExistCheck(path, true);
                String absolutePath = file.getAbsolutePath();
                ImageSizeStats.record(file.length());
                Message message;
                // Same rule as sendPicture: a file of exactly the limit or larger is handed to
                // sendText as its absolute path and left out of the batch.
                if (file.length() >= FeatureSwitches2.getImageSizeLimit()) {
                    sendText(absolutePath);
                    message = null;
                } else {
                    String filename = item.filename;
                    int pictureType = item.pictureType;
                    int rotation = getImageRotation(file);
                    ChatMsgImageCalculator.Size imageSize = getImageSize(file);
                    boolean encryptEnabled = CryptionManager.getInstance()
                            .isEncryptEnabled(conversationHolder.getConversation());
                    if (!skipEncrypt && encryptEnabled && FileCopier.isLocalFile(path)) {
                        AppLogger.log("im", "ChatMessageSender", "sendEncryptPicture");
                        message = buildEncryptedImage(file, ConfigDefaults.convertName(filename), pictureType,
                                imageSize, rotation);
                    } else {
                        message = buildImage(file, imageSize, path, filename, item.caption, pictureType, rotation,
                                supported, null);
                    }
                }
                if (message == null) {
                    continue;
                }
                if (isCurrentConversationEnabled()) {
                    message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 1);
                }
                finalizeMessage(message, absolutePath, null);
                // pick the uploader by content type and image extension
                int type = message.messageContent().type();
                Uploader uploader;
                // The checks run in priority order and the first match wins. Type 203 always gets
                // EncryptImageUploader. For types 2 and 251, the is_3rd_emotion flag beats the
                // reply-support flag, which beats k_upload_super_huge_image, which beats QUIC.
                // Every other type, and a 2 or 251 message that matches none of these, gets a null
                // uploader.
                if (type == 203) {
                    uploader = new EncryptImageUploader();
                } else if (type == 2 || type == 251) {
                    UploaderSelectorHandler.UploadProtocolType protocolType = UploaderSelectorHandler.getInstance()
                            .getUploadProtocolType();
                    // Types 2 and 251 are assumed to carry MessageContent.ImageContent; any other
                    // content with those types would throw ClassCastException here.
                    Map<String, String> extension = ((MessageContent.ImageContent) message.messageContent())
                            .getExtension();
                    if (extension != null && "1".equals(extension.get("is_3rd_emotion"))) {
                        uploader = new ThirdEmotionUploader();
                    } else if (supported) {
                        uploader = new AlternateImageUploader();
                    } else if (extension != null && "1".equals(extension.get("k_upload_super_huge_image"))) {
                        uploader = new SuperHugeImageUploader();
                    } else if (protocolType == UploaderSelectorHandler.UploadProtocolType.QUIC) {
                        uploader = new QuicUploader();
                    } else {
                        uploader = null;
                    }
                } else {
                    uploader = null;
                }
                message.setUploader(uploader);
                Callback<Message> createSendCallback = createSendCallback(message, false, false, absolutePath, null,
                        false);
                // The messages and callbacks lists are filled in step and must stay index-aligned,
                // because sendMessages receives both lists. A skipped item adds to neither.
                messages.add(message);
                callbacks.add(createSendCallback);
            }
            Conversation conversation = conversationHolder.getConversation();
            String conversationId = conversation == null ? null : conversation.conversationId();
            // The whole batch goes out in one sendMessages call, even if every item was skipped
            // and the list is empty. A missing conversation gives a null conversation id.
            IMEngine.getIMService(MessageService.class).sendMessages(messages, conversationId, null,
                    new BatchSendCallback(), callbacks);
        }
    }
}
