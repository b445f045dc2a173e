package com.alibaba.android.dingtalkim.imtools;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalk.plugin.biz.Module;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.encrypt.EncryptDegradeManager;
import com.alibaba.android.dingtalkim.linkcard.TextToLinkCardUseCase;
import com.alibaba.android.dingtalkim.plugin.extension.IChatFilePlugin;
import com.alibaba.android.dingtalkim.plugininterface.IThirdPartyMessageBuilder;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.message.MessageBuilderParam;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.MessageSendStrategy;
import unnamed.Logger;
import unnamed.BooleanUtils;
import unnamed.AppLogger;
import unnamed.ChatPanelCoordinator;
import unnamed.ControlTracker;
import unnamed.FileCopier;
import unnamed.ImageInfo;
import unnamed.ImageReporter;
import unnamed.ProfileFilter;
import unnamed.ChatPluginFactory;
import unnamed.AudioUrlBuilder;
import unnamed.TranslateSettings;
import unnamed.PluginKeyUtils;
import unnamed.CryptionManager;
import unnamed.PluginServiceLocator;
import unnamed.ImageAlbumItem;
import unnamed.ChatConversationUtils;
import unnamed.AppContextHolder;
import unnamed.MessageCreateNotifier;
import unnamed.ImageAlbumConfig;
import unnamed.ConversationHolder;
import unnamed.ImServiceLocator;
import unnamed.FilePathUtils;
import unnamed.NameUtils;
import unnamed.FileDeleter;
import unnamed.FeatureSwitches2;
import unnamed.ReplyMessageChecker;
import unnamed.MailMessageInfo;
import unnamed.ConversationHelper;

/**
 * Sends messages into the conversation held by conversationHolder. Most methods read
 * conversationHolder without a null check, so it has to be set before they are called.
 */
@RegisterContainer("chat_message_sender_container")
public class ChatMessageSender implements RawConfigHolder {
    public ChatPanelCoordinator messageStore;
    public ConversationHolder conversationHolder;
    public ChatSenderListener chatSenderListener;
    public TextToLinkCardUseCase textToLinkCardUseCase;
    public String pendingTag;
    public String senderNick;
    public String senderAvatar;
    public ChatSenderReplyBeforeListener replyBeforeListener;
    private static transient ISurgeon $surgeonFlag;

    public interface ChatSenderListener {
        void onFailed(Message message, String str, String str2);

        void onProgress(Message message, int i);

        void onSuccess(Message message);
    }

    public void setConversation(Conversation conversation) {
        // When InstrumentAPI reports support for this id, the call is handed to the ISurgeon and
        // the body below does not run. The same guard opens every method in this class.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "113715520")) {
            iSurgeon.surgeon$dispatch("113715520", new Object[]{this, conversation});
            return;
        }
        // The holder is only replaced when one already exists and the new conversation differs
        // from it. A null conversation or a null holder leaves everything unchanged, so the holder
        // is never first created here.
        if (conversation != null && this.conversationHolder != null && !conversation.equals(this.conversationHolder.getConversation())) {
            // A new holder replaces the old one, and the link-card use case gets the same
            // conversation so the two stay in step.
            this.conversationHolder = new ConversationHolder(conversation);
            if (this.textToLinkCardUseCase != null) {
                this.textToLinkCardUseCase.updateConversation(conversation);
            }
        }
    }

    /**
     * Only pictures are deleted; a non-picture call does nothing. Exceptions from the fallback
     * delete are printed and swallowed, but the FileDeleter path is not wrapped in that inner
     * catch.
     */
    public final void deleteLocalFile(boolean isPic, String originLocalPath) {
        try {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "390945118")) {
                iSurgeon.surgeon$dispatch("390945118", new Object[]{this, Boolean.valueOf(isPic), originLocalPath});
            } else if (isPic) {
                if (FeatureSwitches2.isAutoDeleteFileOptEnabled()) {
                    FileDeleter.deleteFile(originLocalPath);
                } else {
                    try {
                        com.alibaba.wireless.security.aopsdk.replace.java.io.File.delete(new File(originLocalPath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    public final void sendSmsForMessage(long messageId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1408247662")) {
            iSurgeon.surgeon$dispatch("1408247662", new Object[]{this, Long.valueOf(messageId)});
        } else if (ConversationHelper.canSendBySms(this.conversationHolder.getConversation())) {
            long receiverId = ConversationUtils.getPeerUid(this.conversationHolder.getConversation());
            if (receiverId != AppContextHolder.getInstance().getUserContext().getCurrentUid()) {
                new StringBuilder().append("sendMessageBySms receiverId：").append(receiverId).append(" msgId:").append(messageId);
                ImServiceLocator.getInstance().getMessageService().sendMessageBySms(receiverId, messageId, new ApiEventListener<Void>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onDataReceived(Void aVoid) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "-729446938")) {
                            iSurgeon.surgeon$dispatch("-729446938", new Object[]{this, aVoid});
                        }
                    }

                    @Override
                    public void onException(String s, String s1) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "633480101")) {
                            iSurgeon.surgeon$dispatch("633480101", new Object[]{this, s, s1});
                            return;
                        }
                        // Failures are only logged. Success and progress leave the message as it
                        // is.
                        Log.e("ChatMessageSender", "sendMessageBySms onException code:" + s + " reason:" + s1);
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "594805002")) {
                            iSurgeon.surgeon$dispatch("594805002", new Object[]{this, o, Integer.valueOf(i)});
                        }
                    }
                });
            }
        }
    }

    /**
     * An intercepted message is never sent. The listener, if set, gets onFailed with an empty code
     * and "send intercepted", and the callback is not invoked.
     */
    public final void sendToConversation(Message message, Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "942710714")) {
            iSurgeon.surgeon$dispatch("942710714", new Object[]{this, message, callback});
        } else if (isSendIntercepted(message)) {
            if (this.chatSenderListener != null) {
                this.chatSenderListener.onFailed(message, "", "send intercepted");
            }
        } else {
            message.sendTo(this.conversationHolder.getConversation(), new DDSpaceFileUploader(AppContextHolder.getInstance().getContext()), new MessageSendStrategy(), callback);
        }
    }

    /**
     * The extras are merged into message.localExtras() in place. If that returns null, nothing is
     * recorded. send_origin_file is only written when true. The last-modified time (milliseconds
     * since the epoch) is only written for a local file that exists.
     */
    public final void putSendExtras(String sendFile, boolean isOriginFile, Message message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1396442286")) {
            iSurgeon.surgeon$dispatch("1396442286", new Object[]{this, sendFile, Boolean.valueOf(isOriginFile), message});
            return;
        }
        Map<String, String> temp = new HashMap<>();
        if (isOriginFile) {
            temp.put("send_origin_file", String.valueOf(true));
        }
        if (FileCopier.isLocalFile(sendFile)) {
            File file = new File(sendFile);
            if (file.exists()) {
                temp.put("local_k_original_file_last_modified", String.valueOf(file.lastModified()));
            }
        }
        Map<String, String> localExtras = message.localExtras();
        if (localExtras != null) {
            localExtras.putAll(temp);
        }
    }

    /**
     * Intercepted only when a chat file plugin is registered under this conversation's key and its
     * onPreSendFile returns true. With no plugin, the message is not intercepted.
     */
    public final boolean isSendIntercepted(Message message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1745368781")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1745368781", new Object[]{this, message})).booleanValue();
        }
        IChatFilePlugin chatFilePlugin = PluginServiceLocator.getInstance().getPluginContainer(Module.IM).getPlugin(PluginKeyUtils.getPluginKey(this.conversationHolder.getConversation()), IChatFilePlugin.class);
        if (chatFilePlugin == null || !chatFilePlugin.onPreSendFile(this.conversationHolder.getConversation(), this.messageStore, message)) {
            return false;
        }
        return true;
    }

    public final void checkAtRobotAndSend(Message message, final Map<String, String> localExtras, final boolean isOriginFile, @Nullable final Callback<Message> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1607164482")) {
            iSurgeon.surgeon$dispatch("-1607164482", new Object[]{this, message, localExtras, Boolean.valueOf(isOriginFile), callback});
        } else if (message != null) {
            final Message message2 = message;
            final boolean replyBefore = ReplyMessageChecker.getInstance().isReplyBefore(this.conversationHolder.getConversation());
            // Only true when the conversation has no earlier reply, encryption is enabled for it,
            // and text encryption is not degraded for its id. replyBefore always forces it to
            // false.
            final boolean isEncryptSend = replyBefore || !CryptionManager.getInstance().isEncryptEnabled(this.conversationHolder.getConversation(), false) || EncryptDegradeManager.getInstance().isTextEncryptDegrade(ConversationUtils.getConversationId(this.conversationHolder.getConversation())) ? false : true;
            // Messages that mention users are checked for robots before being sent
            if ((isEncryptSend || replyBefore) && ChatConversationUtils.isGroupChat(this.conversationHolder.getConversation()) && message.atOpenIds() != null && !message.atOpenIds().isEmpty()) {
                // The robot check completes asynchronously and the method returns right after
                // starting it. The actual send happens later in handleResult, so code added after
                // this call would run before the message is sent.
                checkAtRobot(message, new Callback<Boolean>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSuccess(Boolean data) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "540097683")) {
                            iSurgeon.surgeon$dispatch("540097683", new Object[]{this, data});
                        } else {
                            handleResult(BooleanUtils.isTrue(data));
                        }
                    }

                    @Override
                    public void onProgress(Boolean data, int progress) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1223128214")) {
                            iSurgeon.surgeon$dispatch("1223128214", new Object[]{this, data, Integer.valueOf(progress)});
                        }
                    }

                    @Override
                    public void onException(String s, String s1) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "272094402")) {
                            iSurgeon.surgeon$dispatch("272094402", new Object[]{this, s, s1});
                        } else {
                            handleResult(false);
                        }
                    }

                    // With replyBefore set, a positive check only adds the ignore_encrypt extra
                    // and the message always goes out unencrypted. Otherwise a positive check
                    // turns encryption off and a negative one keeps it on. A failed check arrives
                    // here as false, so the message is still sent: encrypted unless replyBefore.
                    public final void handleResult(boolean isCrossOrg) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "295249877")) {
                            iSurgeon.surgeon$dispatch("295249877", new Object[]{this, Boolean.valueOf(isCrossOrg)});
                        } else if (replyBefore) {
                            if (isCrossOrg) {
                                Map<String, String> att = new HashMap<>();
                                att.put("ignore_encrypt", "1");
                                IMEngine.getIMService(MessageBuilder.class).appendLocalExtra(message2, att);
                            }
                            // The ignore_encrypt extra is appended before this call so it is
                            // already on the message when it is sent with encryption off.
                            ChatMessageSender.invokeSendMessage(ChatMessageSender.this, message2, localExtras, isOriginFile, false, callback);
                        } else {
                            ChatMessageSender.invokeSendMessage(ChatMessageSender.this, message2, localExtras, isOriginFile, !isCrossOrg, callback);
                        }
                    }
                });
                return;
            }
            sendWithSendInfo(message, localExtras, isOriginFile, isEncryptSend, callback);
        }
    }

    public final void reportImageAlbum(@NonNull Map<String, ImageAlbumItem> imageAlbumItemMap) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1305975850")) {
            iSurgeon.surgeon$dispatch("1305975850", new Object[]{this, imageAlbumItemMap});
            return;
        }
        // The thumbnail size is used as both width and height. For example, 200 reports at
        // 200x200. Zero or a negative value uses the unsized report. Null items are skipped.
        int reportUploadResult = ImageAlbumConfig.getThumbnailSize();
        for (String mediaId : imageAlbumItemMap.keySet()) {
            ImageAlbumItem item = imageAlbumItemMap.get(mediaId);
            if (item != null) {
                if (reportUploadResult <= 0) {
                    ImageReporter.INSTANCE.report(item.getImageUrl(), mediaId, "ImageAlbum");
                } else {
                    ImageReporter.INSTANCE.reportWithSize(reportUploadResult, reportUploadResult, item.getImageUrl(), mediaId, "ImageAlbum");
                }
            }
        }
    }

    public final void checkAtRobot(Message message, Callback<Boolean> cb) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1733861314")) {
            iSurgeon.surgeon$dispatch("-1733861314", new Object[]{this, message, cb});
        } else if (cb != null && message != null) {
            if (message.atOpenIds() == null || message.atOpenIds().isEmpty()) {
                cb.onSuccess(Boolean.FALSE);
                return;
            }
            List<Long> openIds = new ArrayList<>();
            for (Long next : message.atOpenIds().keySet()) {
                // Null ids and the id 10 are left out. If nothing remains, the callback gets false
                // without a profile lookup.
                if (!(next == null || next.longValue() == 10)) {
                    openIds.add(next);
                }
            }
            if (openIds.isEmpty()) {
                cb.onSuccess(Boolean.FALSE);
            } else {
                final Message message2 = message;
                final Callback<Boolean> callback = cb;
                ContactInterface.getInterfaceImpl().getUserProfileList(openIds, new ApiEventListener<List<UserProfileObject>>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onDataReceived(List<UserProfileObject> list) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "831646385")) {
                            iSurgeon.surgeon$dispatch("831646385", new Object[]{this, list});
                        } else if (list == null || list.isEmpty()) {
                            callback.onSuccess(Boolean.FALSE);
                        } else {
                            boolean isCrossOrg = false;
                            Iterator<UserProfileObject> it = list.iterator();
                            // Stops at the first profile whose userType is 5 or that
                            // ProfileFilter.isRobot accepts, and reports true. If the list runs
                            // out, it reports false.
                            while (true) {
                                if (it.hasNext()) {
                                    UserProfileObject obj = it.next();
                                    if (obj != null && obj.userType == 5) {
                                        isCrossOrg = true;
                                        break;
                                    } else if (ProfileFilter.isRobot(obj)) {
                                        isCrossOrg = true;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            callback.onSuccess(Boolean.valueOf(isCrossOrg));
                        }
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "-1341837591")) {
                            iSurgeon.surgeon$dispatch("-1341837591", new Object[]{this, o, Integer.valueOf(i)});
                        }
                    }

                    @Override
                    public void onException(String errorCode, String reason) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "715995076")) {
                            iSurgeon.surgeon$dispatch("715995076", new Object[]{this, errorCode, reason});
                            return;
                        }
                        AppLogger.logError("im", null, StringUtils.concat("sendMessageCheckAtRobot getUserProfileList error, msgId:", String.valueOf(message2.messageId()), ",errCode:", errorCode, ",errMsg:", reason));
                        callback.onSuccess(Boolean.FALSE);
                    }
                });
            }
        }
    }

    public void setSenderInfo(String senderTag, String senderName, String senderAvatar) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1745548818")) {
            iSurgeon.surgeon$dispatch("1745548818", new Object[]{this, senderTag, senderName, senderAvatar});
            return;
        }
        this.pendingTag = senderTag;
        this.senderNick = senderName;
        this.senderAvatar = senderAvatar;
    }

    public final void cacheImageThumbnail(@NonNull Message message, @NonNull String imagePath) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "298033068")) {
            iSurgeon.surgeon$dispatch("298033068", new Object[]{this, message, imagePath});
            return;
        }
        // Only messages of type 2 or 251 whose content is ImageContent are reported. The local
        // path is paired with the image URL at a fixed 720x720.
        int msgType = message.messageContent().type();
        if ((msgType == 2 || msgType == 251) && (message.messageContent() instanceof MessageContent.ImageContent)) {
            String imageUrl = AudioUrlBuilder.getImageUrl((MessageContent.ImageContent) message.messageContent(), message);
            ImageReporter.INSTANCE.reportWithPath(imageUrl, imagePath, 720, 720, "NORMAL");
        }
    }

    /**
     * A MessageSendInfo is only built when it carries something. Encryption sets the ENCRYPT type.
     * Non-empty extras are copied into a new map, so later changes to the caller's map do not
     * reach the message. Example: not encrypted with extras {a=1} gives an info with extension
     * {a=1} and no type set. Not encrypted with no extras sends the message unchanged.
     */
    public final void sendWithSendInfo(Message message, Map<String, String> localExtras, boolean isOriginFile, boolean isEncryptMessage, @Nullable Callback<Message> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "303590132")) {
            iSurgeon.surgeon$dispatch("303590132", new Object[]{this, message, localExtras, Boolean.valueOf(isOriginFile), Boolean.valueOf(isEncryptMessage), callback});
            return;
        }
        if (message != null) {
            MessageSendInfo info = null;
            if (isEncryptMessage) {
                info = new MessageSendInfo();
                info.messageType = Message.MessageType.ENCRYPT;
            }
            if (localExtras != null && !localExtras.isEmpty()) {
                if (info == null) {
                    info = new MessageSendInfo();
                }
                info.extension = new HashMap<>(localExtras);
            }
            Callback<Message> callback2 = callback;
            sendMessageWithCallback(info != null ? IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, info) : message, false, isOriginFile, callback2);
        }
    }

    /**
     * Returns true when both image infos are null, without looking at the file. Otherwise it is
     * true only for an existing file longer than 1048576 bytes (1 MiB). A file of exactly 1048576
     * bytes is not over size, and a null path gives false.
     */
    public final boolean isFileOverSize(ImageInfo thumbImageInfo, ImageInfo imageInfo, String filePath) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-791427632")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-791427632", new Object[]{this, thumbImageInfo, imageInfo, filePath})).booleanValue();
        }
        if (thumbImageInfo == null && imageInfo == null) {
            return true;
        }
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists() || file.length() <= 1048576) {
            return false;
        }
        return true;
    }

    /**
     * Returns false for an empty path or a missing file. validatePeer runs only after the
     * empty-path check, unlike in sendImage. Encrypted local audio goes through sendAudioMessage
     * with an encrypted-file path instead of being built here.
     */
    public final boolean sendAudio(String path, long duration, List<Integer> fingerPrint) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1710495532")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1710495532", new Object[]{this, path, Long.valueOf(duration), fingerPrint})).booleanValue();
        } else if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            validatePeer();
            File file = new File(path);
            if (!file.exists()) {
                AppLogger.logError("im", "ChatMessageSender", "sendAudio: file is null");
                return false;
            } else if (CryptionManager.getInstance().isAudioEncryptEnabled(this.conversationHolder.getConversation()) && FileCopier.isLocalFile(path)) {
                return sendAudioMessage(file, FilePathUtils.getEncryptFilePath(file.getAbsolutePath()), duration, fingerPrint);
            } else {
                Message message = IMEngine.getIMService(MessageBuilder.class).buildAudioMessage(path, duration, fingerPrint);
                if (isCurrentConversationEnabled()) {
                    // Attribute 1 is only appended when the current conversation is enabled.
                    // Translate settings and the creation notice are applied before the send.
                    message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 1);
                }
                TranslateSettings.applyTo(message);
                MessageCreateNotifier.getInstance().onMessageCreate(message);
                sendMessageInternal(message, false, file.getAbsolutePath());
                return true;
            }
        }
    }

    public final void reportFileExistCheck(String path, boolean exist) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2139925359")) {
            iSurgeon.surgeon$dispatch("2139925359", new Object[]{this, path, Boolean.valueOf(exist)});
        } else if (!TextUtils.isEmpty(path)) {
            if (exist) {
                ControlTracker.getInstance().commitRateSuccess("im", "sendFileCheckExist");
                return;
            }
            String errorCode = "other";
            if (path.startsWith("content://")) {
                errorCode = "target30";
            }
            ControlTracker.getInstance().commitRateFail("im", "sendFileCheckExist", errorCode, null, null);
        }
    }

    public final void prepareAndSend(Message message, String localFilePath) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "465616580")) {
            iSurgeon.surgeon$dispatch("465616580", new Object[]{this, message, localFilePath});
            return;
        }
        // Observers are told about the message before it is sent, the same order used in the other
        // send paths.
        MessageCreateNotifier.getInstance().onMessageCreate(message);
        sendMessageInternal(message, false, localFilePath);
    }

    /**
     * The message is only stored locally with the given status. A null conversation or message is
     * skipped without error.
     */
    public final void saveLocalMessage(Message message, Message.MessageStatus status) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "794637037")) {
            iSurgeon.surgeon$dispatch("794637037", new Object[]{this, message, status});
            return;
        }
        Conversation conversation = this.conversationHolder.getConversation();
        if (conversation != null && message != null) {
            message.sendToLocal(conversation, true, status, null);
        }
    }

    /**
     * Returns false only for an empty path. true means the message was dispatched, whatever the
     * later send outcome.
     */
    public final boolean sendImage(String path, int imageHeight, long imageSize, int imageWidth, boolean isOriginFile) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-677279755")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-677279755", new Object[]{this, path, Integer.valueOf(imageHeight), Long.valueOf(imageSize), Integer.valueOf(imageWidth), Boolean.valueOf(isOriginFile)})).booleanValue();
        }
        validatePeer();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Message message = IMEngine.getIMService(MessageBuilder.class).buildImageMessage(path, null, imageSize, imageHeight, imageWidth, path);
        if (isCurrentConversationEnabled()) {
            message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 1);
        }
        dispatchWithOriginFlag(message, false, false, path, null, isOriginFile);
        return true;
    }

    public final boolean sendLinkCard(String url, String title, String content, String imageUrl, boolean isOriginFile) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-292836168")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-292836168", new Object[]{this, url, title, content, imageUrl, Boolean.valueOf(isOriginFile)})).booleanValue();
        }
        return sendLinkedMessage(IMEngine.getIMService(MessageBuilder.class).buildLinkedNonMenuMessage(url, title, content, imageUrl), url, imageUrl, isOriginFile);
    }

    /**
     * The text is normalized before the message is built. Returns false for empty text or when
     * either builder step yields null. true only means the message was handed to the robot check
     * and send, not that it was delivered.
     */
    public final boolean sendText(@NonNull MessageBuilderParam messageBuilderParam, Map<String, String> localExtras, boolean isOriginFile, @Nullable Callback<Message> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1796625547")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1796625547", new Object[]{this, messageBuilderParam, localExtras, Boolean.valueOf(isOriginFile), callback})).booleanValue();
        }
        validatePeer();
        if (TextUtils.isEmpty(messageBuilderParam.text)) {
            return false;
        }
        messageBuilderParam.text = NameUtils.normalize(messageBuilderParam.text);
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(messageBuilderParam);
        if (message == null) {
            return false;
        }
        // Unlike in sendImage and sendAudio, attribute 1 is appended here unconditionally.
        Message finalMessage = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 1);
        if (finalMessage == null) {
            return false;
        }
        MessageCreateNotifier.getInstance().onMessageCreate(finalMessage);
        checkAtRobotAndSend(finalMessage, localExtras, isOriginFile, callback);
        return true;
    }

    /**
     * Nothing is sent when no builder matches the payload. Receivers are narrowed to the current
     * user's uid only when encrypting.
     */
    @Deprecated
    public final void sendMailMessage(MailMessageInfo messageInfo, boolean isEncryptMessage) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "317000410")) {
            iSurgeon.surgeon$dispatch("317000410", new Object[]{this, messageInfo, Boolean.valueOf(isEncryptMessage)});
        } else if (messageInfo != null) {
            UserProfileObject userProfile = ContactInterface.getInterfaceImpl().getCurrentUserProfile();
            List<Long> addressIds = new ArrayList<>();
            addressIds.add(Long.valueOf(userProfile.uid));
            IThirdPartyMessageBuilder builder = ChatPluginFactory.getInstance().getMessageBuilder(messageInfo.payload);
            if (builder != null) {
                // The count event adds 1.0 for each built mail message, before the message is
                // built.
                ControlTracker.getInstance().commitCountEvent("Im", "sendThirdPartyMsg", "MailDo", 1.0d);
                Logger.e("ChatMessageSender", "use plugin for build cmail message");
                Message message = builder.buildMessage(this.conversationHolder.getConversation(), messageInfo.payload, 0, "");
                if (isEncryptMessage) {
                    message = IMEngine.getIMService(MessageBuilder.class).setMessageReceivers(message, addressIds);
                }
                sendMessageWithoutCheck(message, false, false);
            }
        }
    }
}
