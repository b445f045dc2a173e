package com.alibaba.android.dingtalkim.imtools;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils;
import com.alibaba.android.dingtalkim.linkcard.RichTextToLinkCardUseCase;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.ReplyInfoHost;
import com.alibaba.wukong.im.XPNInfo;
import com.alibaba.wukong.im.message.MessageBuilderParam;
import com.alibaba.wukong.im.message.SendMessageParam;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.ApiCallback2;
import unnamed.ChatConversationUtils;
import unnamed.ConfigManager;
import unnamed.ConversationHolder;
import unnamed.CryptionManager;
import unnamed.FeatureSwitch2;
import unnamed.FileCopier;
import unnamed.FileTypeUtils;
import unnamed.ImGrayConfig;
import unnamed.Logger;
import unnamed.MediaIdUtils;
import unnamed.MentionFormatter;
import unnamed.MessageCreateNotifier;
import unnamed.MessageSendAdapter;
import unnamed.MessageUtils;
import unnamed.NameUtils;
import unnamed.SendEncryptOption;
import unnamed.TranslateSettings;

/**
 * 会话消息发送工具类
 */
@RegisterContainer("chat_message_sender_container")
public class ChatMessageSender implements RawConfigHolder {
    /**
     * Every public method first reads this hook. When InstrumentAPI reports support for the
     * method's id, the call goes to surgeon$dispatch with this and all arguments in parameter
     * order, and that result replaces the body below. Keep the array in step with the signature
     * when parameters change.
     */
    private static transient ISurgeon $surgeonFlag;
    public ChatSenderListener chatSenderListener;
    public ChatSenderReplyBeforeListener replyBeforeListener;
    public String pendingTag;
    /**
     * This is read once, when the field is initialised. It is null when ConfigManager has no
     * instance, so readers of rawConfig must allow for null.
     */
    public RawConfig rawConfig = ConfigManager.getInstance() == null ? null
            : ConfigManager.getInstance().getRawConfig("chat_message_sender_container");
    public ConversationHolder conversationHolder;
    public RichTextToLinkCardUseCase richTextToLinkCardUseCase;

    /**
     * 发送加密语音消息（存本地）
     * @param file      音频文件
     * @param mediaId   媒体ID
     * @param duration  音频时长
     * @param wave      音频波形值列表
     * @return 始终返回 true
     */
    public final boolean sendEncryptedAudio(File file, String mediaId, long duration, List<Integer> wave) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "170838078")) {
            return (Boolean) surgeon.surgeon$dispatch("170838078", new Object[]{this, file, mediaId, duration, wave});
        }
        // The MD5 and size are taken from the file on disk at call time. File.length() gives 0 for
        // a file that does not exist.
        String md5 = FileCopier.getMd5(file.getAbsolutePath());
        long fileSize = file.length();
        Message msg = IMEngine.getIMService(MessageBuilder.class).buildEncryptAudioMessage(file.getAbsolutePath(),
                                                                                           fileSize,
                                                                                           mediaId,
                                                                                           md5,
                                                                                           duration,
                                                                                           wave);
        // The extra attribute flag 1 is added only when the current conversation enables it.
        // Images use the same gate.
        if (isCurrentConversationEnabled()) {
            msg = IMEngine.getIMService(MessageBuilder.class).appendAttributes(msg, 1);
        }
        // Translation settings are applied before the save, so the stored copy carries them.
        TranslateSettings.applyTo(msg);
        saveLocalMessage(msg, Message.MessageStatus.OFFLINE);
        return true;
    }

    /**
     * 消息准备好后最终分发：有富文本转链接卡片用例时先转换，再发送
     */
    public void dispatchMessage(Message msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "59155928")) {
            surgeon.surgeon$dispatch("59155928", new Object[]{this, msg});
            return;
        }
        RichTextToLinkCardUseCase useCase = this.richTextToLinkCardUseCase;
        if (useCase != null) {
            useCase.convert(msg, result -> ChatMessageSender.this.applyMessageCallback(msg, result));
            return;
        }
        resendMessage(msg, false);
    }

    // 构造文本消息
    public final Message createTextMessage(@NonNull MessageBuilderParam builderParam, Map<String, String> extColumns) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1479260724")) {
            return (Message) surgeon.surgeon$dispatch("-1479260724", new Object[]{this, builderParam, extColumns});
        }
        // This runs before the empty-text check, so a missing conversation throws
        // IllegalStateException even when the text is empty.
        validatePeer();
        if (TextUtils.isEmpty(builderParam.text)) {
            return null;
        }
        // The normalised text is written back into builderParam, so the caller's object holds it
        // afterwards.
        builderParam.text = NameUtils.normalizeText(builderParam.text);
        Message msg = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(builderParam);

        // 开关开启时，合并 builderParam.extra 与 caller 传入的 extColumns，不修改原始数据
        if (FeatureSwitch2.isMergeExtraToExtensionEnabled()) {
            // extra() is used without a null check, so it must return a map, which may be empty.
            Map<String, String> builderExtra = builderParam.extra();
            if (!builderExtra.isEmpty()) {
                if (extColumns == null) {
                    // ConcurrentHashMap rejects null keys and values. A null entry in either map
                    // therefore throws NullPointerException here.
                    extColumns = new ConcurrentHashMap<>(builderExtra);
                } else {
                    Map<String, String> merged = new ConcurrentHashMap<>(extColumns);
                    // On a key clash the builder's extra wins because putAll runs last. For
                    // example, extColumns {k=1} with extra {k=2} gives k=2.
                    merged.putAll(builderExtra);
                    extColumns = merged;
                }
            }
            IMEngine.getIMService(MessageBuilder.class).appendAttributes(msg, msg.tag(), extColumns);
        } else {
            IMEngine.getIMService(MessageBuilder.class).appendAttributes(msg, msg.tag(), extColumns);
        }
        // Listeners are told about the message at creation, before anything sends it.
        MessageCreateNotifier.getInstance().onMessageCreate(msg);
        return msg;
    }

    /**
     * 发送语音
     *
     * @param filePath 文件路径
     * @param duration 语音长度
     * @param wave     语音波形值列表
     * @return true - 发送成功; false - 发送失败
     */
    public final boolean sendAudioToLocal(String filePath, long duration, List<Integer> wave) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-158931051")) {
            return (Boolean) surgeon.surgeon$dispatch("-158931051", new Object[]{this, filePath, duration, wave});
        }
        // The path check comes before validatePeer, so an empty path returns false without
        // throwing.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        validatePeer();
        File file = new File(filePath);
        if (!file.exists()) {
            AppLogger.error("im", "ChatMessageSender", "sendAudioToLocal: file is null");
            return false;
        }

        // conversationHolder is non-null at this point because validatePeer has already passed.
        if (CryptionManager.getInstance().canEncrypt(conversationHolder.getConversation())
                && FileCopier.isValidFile(filePath)) {
            // The media id is created locally from the absolute path, not obtained from a server.
            String fileId = MediaIdUtils.createLocalMediaId(file.getAbsolutePath());
            return sendEncryptedAudio(file, fileId, duration, wave);
        }
        return false;
    }

    /**
     * 发送机器人markdown
     */
    public final void sendRobotMarkdownMessage(HashMap<Long, String> atOpenIds,
                                               String msgId,
                                               String path,
                                               String title,
                                               List<MessageContent.RobotMarkdownExContent.BtnDes> btnJsonList,
                                               String btnOrientation,
                                               String encryptData,
                                               String token,
                                               Map<String, String> ext,
                                               Map<String, AuthMediaParam> authMediaParamList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "242419955")) {
            surgeon.surgeon$dispatch("242419955", new Object[]{this, atOpenIds, msgId, path, title, btnJsonList,
                    btnOrientation, encryptData, token, ext, authMediaParamList});
            return;
        }

        // Nothing is sent when the builder returns null. A built message goes through
        // sendMessageWithoutCheck with both flags false.
        Message msg = buildRobotMarkdownExMessage(atOpenIds,
                                                  msgId,
                                                  path,
                                                  title,
                                                  btnJsonList,
                                                  btnOrientation,
                                                  encryptData,
                                                  token,
                                                  ext,
                                                  authMediaParamList);
        if (msg != null) {
            sendMessageWithoutCheck(msg, false, false);
        }
    }

    /**
     * 创建通用的消息发送回调
     *
     * @param needServerMsg         是否上报服务端msgId
     * @param needEarlyBeginMonitor 是否提前记录开始时间
     * @param bizType               业务类型
     * @param route                 业务路由
     * @return callback
     */
    public final Callback<Message> createSendCallback(Message msg,
                                                      boolean needServerMsg,
                                                      boolean needEarlyBeginMonitor,
                                                      String bizType,
                                                      String route,
                                                      boolean enableXPN) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-740984769")) {
            return (Callback) surgeon.surgeon$dispatch("-740984769", new Object[]{this, msg, needServerMsg,
                    needEarlyBeginMonitor, bizType, route, enableXPN});
        }
        // beginTime stays 0 unless early monitoring is requested. The flag itself is passed
        // alongside it, so SendMonitorCallback can tell the two cases apart.
        long beginTime = 0L;
        if (needEarlyBeginMonitor) {// 提前记录开始时间
            beginTime = System.currentTimeMillis();
        }
        return new SendMonitorCallback(this,
                                       bizType,
                                       needServerMsg,
                                       needEarlyBeginMonitor,
                                       beginTime,
                                       msg,
                                       enableXPN,
                                       route);
    }

    // 视频
    public final boolean sendCommonVideo(String fileName,
                                         long duration,
                                         long size,
                                         int width,
                                         int height,
                                         String md5,
                                         boolean hasOriginFile) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "176188414")) {
            return (Boolean) surgeon.surgeon$dispatch("176188414", new Object[]{this, fileName, duration, size,
                    width, height, md5, hasOriginFile});
        }
        // The file type comes from the file name, while the format argument is always "mp4".
        String fileType = FileTypeUtils.getFileType(fileName);
        Message msg = IMEngine.getIMService(MessageBuilder.class).buildEncryptCommonVideoMessage(fileName,
                                                                                                 duration,
                                                                                                 fileType,
                                                                                                 "mp4",
                                                                                                 size,
                                                                                                 width,
                                                                                                 height,
                                                                                                 md5);
        // Send extras are attached before the XPN info is appended.
        putSendExtras(fileName, hasOriginFile, msg);

        MessageSendInfo msgSendInfo = new MessageSendInfo();
        msgSendInfo.xpnInfo = new XPNInfo();
        // Template ids are 1 when the current conversation is enabled, otherwise 8 for a valid
        // conversation and 7 for any other. Geo messages use 6 and 5 instead.
        if (isCurrentConversationEnabled()) {
            msgSendInfo.xpnInfo.templateId = 1;
        } else {
            if (isConversationValid()) {
                msgSendInfo.xpnInfo.templateId = 8;
            } else {
                msgSendInfo.xpnInfo.templateId = 7;
            }
        }
        msg = IMEngine.getIMService(MessageBuilder.class).appendAttributes(msg, msgSendInfo);

        // The return value is always true and does not report the asynchronous send result.
        sendMessageAsync(msg, false, false, fileName, md5, false, hasOriginFile);
        return true;
    }

    /**
     * This follows the same checks as sendRichText, but hands the message to sendScheduleMsg with
     * the request's sendTime. It does not send immediately.
     */
    public void sendScheduledRichText(SendRichTextParam sendRichTextMessageRequest,
                                      ApiEventListener<String> apiEventListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1447242762")) {
            surgeon.surgeon$dispatch("-1447242762", new Object[]{this, sendRichTextMessageRequest, apiEventListener});
            return;
        }
        // chatSenderListener must be set for this failure report. The same applies to the
        // empty-desc case below.
        if (sendRichTextMessageRequest == null) {
            chatSenderListener.onFailed(null, "404", "sendRichTextMessage param is null");
            return;
        }

        // The log line reads conversationHolder.getConversation(). This method never calls
        // validatePeer, so conversationHolder must already be set.
        Logger.log("ChatMessageSender",
                   StringUtils.concat("mIsConvertToDoc:", sendRichTextMessageRequest.mIsConvertToDoc, ", encrypt:",
                                      ConversationUtils.isEncryptConversation(conversationHolder.getConversation(),
                                                                              true)));
        if (TextUtils.isEmpty(sendRichTextMessageRequest.mDesc)) {
            chatSenderListener.onFailed(null, "404", "sendRichTextMessage desc is null");
            return;
        }
        Message richTextContentMessage
                = IMEngine.getIMService(MessageBuilder.class)
                          .buildRichTextMessage(MessageUtils.toRichTextMessageParam(sendRichTextMessageRequest));
        // A null built message returns silently. Neither listener is called.
        if (richTextContentMessage == null) {
            return;
        }
        applyRichTextParam(richTextContentMessage, sendRichTextMessageRequest);
        richTextContentMessage.sendScheduleMsg(conversationHolder.getConversation(),
                                               sendRichTextMessageRequest.sendTime,
                                               new Callback<String>() {
                                                   private static transient ISurgeon $surgeonFlag;

                                                   @Override
                                                   public void onSuccess(String data) {
                                                       ISurgeon surgeon1 = $surgeonFlag;
                                                       if (InstrumentAPI.support(surgeon1, "1230266949")) {
                                                           surgeon1.surgeon$dispatch("1230266949", new Object[]{this, data});
                                                           return;
                                                       }
                                                       // When apiEventListener is null, the schedule result
                                                       // is dropped.
                                                       if (apiEventListener != null) {
                                                           apiEventListener.onDataReceived(data);
                                                       }
                                                   }

                                                   @Override
                                                   public void onException(String code, String reason) {
                                                       ISurgeon surgeon1 = $surgeonFlag;
                                                       if (InstrumentAPI.support(surgeon1, "-1297944381")) {
                                                           surgeon1.surgeon$dispatch("-1297944381", new Object[]{this, code, reason});
                                                           return;
                                                       }
                                                       if (apiEventListener != null) {
                                                           apiEventListener.onException(code, reason);
                                                       }
                                                   }

                                                   @Override
                                                   public void onProgress(String data, int progress) {
                                                       ISurgeon surgeon1 = $surgeonFlag;
                                                       if (InstrumentAPI.support(surgeon1, "-1820295814")) {
                                                           // Progress does nothing unless the hook handles it.
                                                           surgeon1.surgeon$dispatch("-1820295814", new Object[]{this, data, progress});
                                                       }
                                                   }
                                               });
    }

    /**
     * 在 createSendCallback 生成的回调之上叠加原 callback，原 callback 先触发。
     */
    public final Callback<Message> chainSendCallbacks(Message msg,
                                                      boolean needServerMsg,
                                                      boolean needEarlyBeginMonitor,
                                                      String bizType,
                                                      String route,
                                                      boolean enableXPN,
                                                      @NonNull Callback<Message> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "995644591")) {
            return (Callback) surgeon.surgeon$dispatch("995644591", new Object[]{this, msg, needServerMsg,
                    needEarlyBeginMonitor, bizType, route, enableXPN, callback});
        }
        // The monitoring callback is created now, so an early begin time is recorded at chaining,
        // not at send.
        Callback<Message> inner = createSendCallback(msg, needServerMsg, needEarlyBeginMonitor, bizType, route,
                                                     enableXPN);
        return new Callback<Message>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Message message) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1439091607")) {
                    surgeon1.surgeon$dispatch("1439091607", new Object[]{this, message});
                    return;
                }
                // A throw from the caller's success handler is logged by class name only and
                // swallowed, so the monitoring callback still sees the success.
                try {
                    callback.onSuccess(message);
                } catch (Throwable th) {
                    Logger.logError("ChatMessageSender", "send callback success handling failed, type=",
                                    th.getClass().getSimpleName());
                }
                inner.onSuccess(message);
            }

            @Override
            public void onProgress(Message message, int i) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "5771248")) {
                    surgeon1.surgeon$dispatch("5771248", new Object[]{this, message, i});
                    return;
                }
                // Progress is forwarded without a try block. A throw from callback.onProgress
                // propagates, and inner.onProgress is skipped for that update.
                callback.onProgress(message, i);
                inner.onProgress(message, i);
            }

            @Override
            public void onException(String str, String str2) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "189579427")) {
                    surgeon1.surgeon$dispatch("189579427", new Object[]{this, str, str2});
                    return;
                }
                // This mirrors onSuccess: a failing caller handler must not stop the monitoring
                // callback from recording the exception.
                try {
                    callback.onException(str, str2);
                } catch (Throwable th) {
                    Logger.logError("ChatMessageSender", "send callback exception handling failed, type=",
                                    th.getClass().getSimpleName());
                }
                inner.onException(str, str2);
            }
        };
    }

    // 图片
    public final boolean sendImageMessage(File file,
                                          String mediaId,
                                          int orientation,
                                          ChatMsgImageCalculator.Size size,
                                          int imageType,
                                          Map<String, String> extColumns,
                                          Message quoteMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1342902850")) {
            return (Boolean) surgeon.surgeon$dispatch("1342902850", new Object[]{this, file, mediaId, orientation,
                    size, imageType, extColumns, quoteMsg});
        }
        if (file == null) {
            return false;
        }

        Message msg = buildEncryptedImage(file, mediaId, orientation, size, imageType);
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        // Caller columns are applied before the flag-1 attribute and before the creation notice.
        if (extColumns != null) {
            msg = builder.appendAttributes(msg, msg.tag(), extColumns);
        }
        if (isCurrentConversationEnabled()) {
            msg = builder.appendAttributes(msg, 1);
        }
        // Creation is announced before any reply info is attached, so listeners see the message
        // without it.
        MessageCreateNotifier.getInstance().onMessageCreate(msg);
        boolean isQuoteGrayOn = FeatureSwitch2.isDefaultSndFeatureEnabled();
        if (isQuoteGrayOn && quoteMsg != null) {// 有回复关系，且回复功能灰度打开
            // Reply info can only be attached when the content implements ReplyInfoHost.
            if (msg.messageContent() instanceof ReplyInfoHost) {
                ReplyInfoHost replayInfo = (ReplyInfoHost) msg.messageContent();
                String senderName = quoteMsg.senderName();
                // With no sender name on the quoted message, the name is loaded first and sending
                // happens inside onSuccess. The image goes out only if that load succeeds.
                if (TextUtils.isEmpty(senderName)) {
                    // msg is reassigned above, so the anonymous class needs this effectively final
                    // copy.
                    Message finalMsg = msg;
                    MarkdownReplyUtils.loadSenderName(null, null, quoteMsg, new ApiCallback2<String>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(String result) {
                            ISurgeon surgeon1 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "1362959878")) {
                                surgeon1.surgeon$dispatch("1362959878", new Object[]{this, result});
                                return;
                            }
                            replayInfo.setReplyInfo(buildReplyContent(quoteMsg, result));
                            // The absolute path is passed with the message, so the file must still
                            // exist when the deferred send runs.
                            sendMessageInternal(finalMsg, false, file.getAbsolutePath());
                        }
                    });
                } else {
                    replayInfo.setReplyInfo(buildReplyContent(quoteMsg, senderName));
                    sendMessageInternal(msg, false, file.getAbsolutePath());
                }
            }
        } else {
            sendMessageInternal(msg, false, file.getAbsolutePath());
        }
        return true;
    }

    /**
     * 发送富文本消息(文档)
     *
     * @param sendRichTextMessageRequest 富文本请求结构体
     * @param apiEventListener           发送结果回调
     */
    public void sendRichText(SendRichTextParam sendRichTextMessageRequest, ApiEventListener<String> apiEventListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1443430438")) {
            surgeon.surgeon$dispatch("-1443430438", new Object[]{this, sendRichTextMessageRequest, apiEventListener});
            return;
        }
        if (sendRichTextMessageRequest == null) {
            chatSenderListener.onFailed(null, "404", "sendRichTextMessage param is null");
            return;
        }

        // conversationHolder is read without validatePeer, so a null holder throws
        // NullPointerException here.
        Logger.logParts("ChatMessageSender", "mIsConvertToDoc:", sendRichTextMessageRequest.mIsConvertToDoc,
                        ", encrypt:",
                        ConversationUtils.isEncryptConversation(conversationHolder.getConversation(), true));
        if (TextUtils.isEmpty(sendRichTextMessageRequest.mDesc)) {
            chatSenderListener.onFailed(null, "404", "sendRichTextMessage desc is null");
            return;
        }
        Message richTextContentMessage
                = IMEngine.getIMService(MessageBuilder.class)
                          .buildRichTextMessage(MessageUtils.toRichTextMessageParam(sendRichTextMessageRequest));
        // When the builder returns null, no callback fires and nothing is sent.
        if (richTextContentMessage == null) {
            return;
        }
        // Request fields are applied after the message is built and before it is sent, so they
        // override the built values.
        applyRichTextParam(richTextContentMessage, sendRichTextMessageRequest);
        sendRichTextMessage(conversationHolder.getConversation(), richTextContentMessage, sendRichTextMessageRequest,
                            apiEventListener);
    }

    /**
     * 发送加密视频
     *
     * @param fileName 文件路径
     * @param duration 文件时长
     * @param size     文件大小
     * @param width    视频的宽度
     * @param height   视频的高度
     * @param mediaId  媒体文件ID
     * @param md5      文件MD5
     * @return 始终返回 true
     */
    public final boolean sendEncryptedVideo(String fileName,
                                            long duration,
                                            long size,
                                            int width,
                                            int height,
                                            int mediaId,
                                            String md5) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1274362284")) {
            return (Boolean) surgeon.surgeon$dispatch("1274362284", new Object[]{this, fileName, duration, size,
                    width, height, mediaId, md5});
        }

        // The file type argument is empty here, while sendCommonVideo derives it from the name.
        // The media id is an int, not a string.
        Message msgVideo = IMEngine.getIMService(MessageBuilder.class).buildEncryptVideoMessage(fileName,
                                                                                               duration,
                                                                                               "",
                                                                                               "mp4",
                                                                                               size,
                                                                                               width,
                                                                                               height,
                                                                                               md5,
                                                                                               mediaId);

        MessageSendInfo msgSendInfo = new MessageSendInfo();
        msgSendInfo.xpnInfo = new XPNInfo();
        // The template ids match sendCommonVideo: 1, then 8 for a valid conversation, else 7.
        if (isCurrentConversationEnabled()) {
            msgSendInfo.xpnInfo.templateId = 1;
        } else {
            if (isConversationValid()) {
                msgSendInfo.xpnInfo.templateId = 8;
            } else {
                msgSendInfo.xpnInfo.templateId = 7;
            }
        }
        msgVideo = IMEngine.getIMService(MessageBuilder.class).appendAttributes(msgVideo, msgSendInfo);
        // Unlike sendCommonVideo, this goes through dispatchWithOriginFlag with true and does not
        // put send extras.
        dispatchWithOriginFlag(msgVideo, false, false, fileName, md5, true);
        return true;
    }

    // 按会话类型选择发送方式：默认走 DDSpaceFileUploader 上传
    public final void sendWithSpaceUploader(Message msg, Callback<Message> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-113781337")) {
            surgeon.surgeon$dispatch("-113781337", new Object[]{this, msg, callback});
            return;
        }
        // Conversations for which useDefaultUploader holds go to sendWithDefaultUploader. Every
        // other conversation uploads through DDSpaceFileUploader built on the application context.
        if (ConversationUtils.useDefaultUploader(conversationHolder.getConversation())) {
            sendWithDefaultUploader(msg, callback);
            return;
        }
        msg.sendTo(conversationHolder.getConversation(),
                   new DDSpaceFileUploader(AppContextHolder.getInstance().getContext()),
                   new MessageSendAdapter(), callback);
    }

    // 地理位置
    public final boolean sendGeoMessage(String fileName, double latitude, double longitude, String address) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-298598112")) {
            return (Boolean) surgeon.surgeon$dispatch("-298598112", new Object[]{this, fileName, latitude, longitude,
                    address});
        }
        // fileName is the only argument checked. Coordinates and address are passed through as
        // given.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        Message msg = IMEngine.getIMService(MessageBuilder.class).buildGeoMessage(fileName, latitude, longitude,
                                                                                  address);
        MessageSendInfo msgSendInfo = new MessageSendInfo();
        msgSendInfo.xpnInfo = new XPNInfo();
        if (isCurrentConversationEnabled()) {
            msgSendInfo.xpnInfo.templateId = 1;
        } else {
            if (isConversationValid()) {
                msgSendInfo.xpnInfo.templateId = 6;
            } else {
                msgSendInfo.xpnInfo.templateId = 5;
            }
        }
        msg = IMEngine.getIMService(MessageBuilder.class).appendAttributes(msg, msgSendInfo);
        // null is passed in place of an MD5.
        dispatchWithOriginFlag(msg, false, false, fileName, null, true);
        return true;
    }

    /**
     * 转发后追加文本消息
     */
    public final boolean sendAppendedForward(ForwardAppendInfo appendInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2035550484")) {
            return (Boolean) surgeon.surgeon$dispatch("2035550484", new Object[]{this, appendInfo});
        }
        // Returns false without sending when shouldSend rejects the append info.
        if (!ForwardAppendInfo.shouldSend(appendInfo)) {
            return false;
        }
        HashMap<Long, String> atOpenIds = new HashMap<>();
        HashMap<Long, String> atCustomRoleIds = new HashMap<>();
        // User mentions are replaced first, filling atOpenIds. Role mentions are then replaced in
        // that output, filling atCustomRoleIds. Both maps travel with the text in the builder
        // param.
        String firstMarkdown = ChatConversationUtils.replaceAtUids(appendInfo.appendText,
                                                                   appendInfo.atUidMap,
                                                                   atOpenIds);
        firstMarkdown = MentionFormatter.replaceAtRoles(firstMarkdown, appendInfo.atRoleIdMap, atCustomRoleIds);
        MessageBuilderParam builderParam = new MessageBuilderParam();
        builderParam.text = firstMarkdown;
        builderParam.atOpenIds = atOpenIds;
        builderParam.atCustomRoleIds = atCustomRoleIds;
        // No extension columns are added to the appended text.
        return sendTextParam(builderParam, null);
    }

    public final void scheduleSendMessage(@NonNull Message richTextContentMessage,
                                          @NonNull SendRichTextParam request,
                                          ApiEventListener<String> apiEventListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1138337995")) {
            surgeon.surgeon$dispatch("1138337995", new Object[]{this, richTextContentMessage, request,
                    apiEventListener});
            return;
        }
        // The send adapter is null when the gray switch is off. The encrypt flag comes from the
        // message's own conversation, while the target is conversationHolder's conversation.
        SendMessageParam param
                = new SendMessageParam.Builder().conversation(this.conversationHolder.getConversation())
                                                .sendAdapter(ImGrayConfig.isSendAdapterEnabled() ? new MessageSendAdapter() : null)
                                                .encryptOption(new SendEncryptOption(false,
                                                        ConversationUtils.isEncryptConversation(
                                                                richTextContentMessage.conversation(), true)))
                                                .sendTime(request.sendTime)
                                                .build();
        richTextContentMessage.sendScheduleMsg(this.conversationHolder.getConversation(), param, new Callback<String>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(String data) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1157880391")) {
                    surgeon1.surgeon$dispatch("1157880391", new Object[]{this, data});
                    return;
                }
                // A null apiEventListener drops the result. No other listener is told.
                if (apiEventListener != null) {
                    apiEventListener.onDataReceived(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "-854043707")) {
                    surgeon1.surgeon$dispatch("-854043707", new Object[]{this, code, reason});
                    return;
                }
                if (apiEventListener != null) {
                    apiEventListener.onException(code, reason);
                }
            }

            @Override
            public void onProgress(String data, int progress) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1630665980")) {
                    surgeon1.surgeon$dispatch("1630665980", new Object[]{this, data, progress});
                }
            }
        });
    }

    /**
     * 发送互动卡片消息
     */
    public void sendInteractiveCard(int cardType,
                                    long cardId,
                                    String cardDispatch,
                                    String serverCard,
                                    Map<String, String> ext) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1403341900")) {
            surgeon.surgeon$dispatch("-1403341900", new Object[]{this, cardType, cardId, cardDispatch, serverCard,
                    ext});
            return;
        }
        // The built message is sent without a null check and without the checks the regular path
        // applies.
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        Message msg = builder.buildInteractiveCardMessage(cardType, cardId, cardDispatch, serverCard, ext);
        sendMessageWithoutCheck(msg, false, false);
    }

    // 校验会话信息，无效时抛出异常
    public final void validatePeer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1295164926")) {
            surgeon.surgeon$dispatch("1295164926", new Object[]{this});
            return;
        }
        ConversationHolder holder = conversationHolder;
        if (holder == null || holder.getConversation() == null) {
            AppLogger.error("im", null,
                    StringUtils.concatStrings("[ChatMessageSender] doValidPeer,",
                            conversationHolder == null ? "isPeerVo null" : "PeerVo conversation is null"));
            throw new IllegalStateException("Invalid peer ");
        }
    }
}
