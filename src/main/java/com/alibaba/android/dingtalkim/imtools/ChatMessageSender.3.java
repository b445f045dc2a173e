package com.alibaba.android.dingtalkim.imtools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.android.dingtalkim.config.SubConversationConfigFactory;
import com.alibaba.android.dingtalkim.linkcard.RichTextToLinkCardUseCase;
import com.alibaba.android.dingtalkim.linkcard.TextToLinkCardUseCase;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.utils.IOUtils;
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
import com.alibaba.wukong.im.XPNInfo;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.ChatConversationUtils;
import unnamed.ChatPanelCoordinator;
import unnamed.ConfigDefaults;
import unnamed.ConversationHolder;
import unnamed.CryptionManager;
import unnamed.DensityUtils;
import unnamed.FeatureSwitches2;
import unnamed.Logger;
import unnamed.MainHandler3;
import unnamed.MessageTagger;
import unnamed.ReplyMessageChecker;
import unnamed.SpaceContentBuilder;
import unnamed.SpaceMessageHelper;
import unnamed.SpaceUploadRouteInfo;
import unnamed.StorageDirs;
import unnamed.StringIds;
import unnamed.TextNormalizer;

@RegisterContainer("chat_message_sender_container")
public class ChatMessageSender implements RawConfigHolder {
    /**
     * Every method first asks InstrumentAPI whether a dispatcher is registered for its id; if so,
     * the dispatcher gets the receiver and arguments, its result is returned and the body below
     * never runs.
     */
    private static transient ISurgeon $surgeonFlag = null;

    public ChatSenderListener senderListener;

    public String sourceTag;

    public String sourceName;

    public ChatPanelCoordinator messageStore;

    public ConversationHolder conversationHolder;
    public TextToLinkCardUseCase textToLinkCardUseCase;
    public RichTextToLinkCardUseCase richTextToLinkCardUseCase;
    public CustomFileMessageBuilderPlugin customFileMessageBuilderPlugin;

    public interface CustomFileMessageBuilderPlugin {
        Message buildFileMessage(Conversation conversation, String filePathOrFileNameOrSpaceId);
    }

    public final void sendInterconnectSpaceMessage(final Message message, final Callback<Message> callback) {
        if (InstrumentAPI.support($surgeonFlag, "370379321")) {
            $surgeonFlag.surgeon$dispatch("370379321", new Object[]{this, message, callback});
            return;
        }
        if (messageStore != null) {
            sendInterconnectMessage(message, callback);
        } else {
            // Both outcomes still send the message, so failing to fetch the sub-conversation
            // config never drops it. The message just goes out without a progress holder.
            SubConversationConfigFactory.SubConversationConfigCallback subConfigCallback = new SubConversationConfigFactory.SubConversationConfigCallback() {
                private static transient ISurgeon $surgeonFlag = null;

                @Override
                public void onConfigUpdate(String subCid, ChatPanelCoordinator messageStore) {
                    if (InstrumentAPI.support($surgeonFlag, "-1776024939")) {
                        $surgeonFlag.surgeon$dispatch("-1776024939", new Object[]{this, subCid, messageStore});
                        return;
                    }
                    Logger.info("ChatMessageSender", "getSubConfig success when sendInterconnectSpaceMessage");
                    // The store has to be set before sending so that the send path sees it.
                    // Reversing these two calls would send with a null store.
                    setProgressHolder(ChatMessageSender.this, messageStore);
                    sendWithCallback(ChatMessageSender.this, message, callback);
                }

                @Override
                public void onException(String subCid, String code, String msg) {
                    if (InstrumentAPI.support($surgeonFlag, "-1397590932")) {
                        $surgeonFlag.surgeon$dispatch("-1397590932", new Object[]{this, subCid, code, msg});
                        return;
                    }
                    Logger.warn("ChatMessageSender", "getSubConfig exception when sendInterconnectSpaceMessage, code:", code, ", msg:", msg);
                    sendWithCallback(ChatMessageSender.this, message, callback);
                }
            };
            // This needs a non-null conversationHolder, otherwise a NullPointerException is thrown
            // here.
            SubConversationConfigFactory.getInstance().fetchSubConfig(this.conversationHolder.getConversation(), subConfigCallback);
        }
    }

    public final boolean sendLinkedMessage(Message message, String shareUrl, String name, boolean forceTrySpace) {
        if (InstrumentAPI.support($surgeonFlag, "1489664621")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1489664621", new Object[]{this, message, shareUrl, name, Boolean.valueOf(forceTrySpace)})).booleanValue();
        }
        // The reaction-card mark is applied only when the current-conversation path is off. When
        // it is on, the message is rebuilt with attributes below instead.
        if (!isCurrentConversationEnabled() && ChatConversationUtils.isReactionCardConversation(this.conversationHolder.getConversation()) && ChatConversationUtils.isReactionCardUrl(shareUrl)) {
            message.updateLocalExtension("reaction_card", "1");
        }
        if (isCurrentConversationEnabled()) {
            message = ((MessageBuilder) IMEngine.getIMService(MessageBuilder.class)).appendAttributes(message, 1);
        }
        // The name is passed on only when ConfigDefaults recognises it; otherwise the send uses
        // null.
        if (ConfigDefaults.isConfigured(name)) {
            sendMessageWithListener(message, false, forceTrySpace, name);
        } else {
            sendMessageWithListener(message, false, forceTrySpace, null);
        }
        // This always reports true once the send is handed off, whatever the send outcome turns
        // out to be.
        return true;
    }

    /**
     * Returns false without sending when the message is null, its content is not LinkedContent, or
     * shareUrl is null or empty.
     */
    public final boolean trySendLinkedMessage(Message linkedMessage, String shareUrl, String tag, boolean forceTrySpace) {
        if (InstrumentAPI.support($surgeonFlag, "-760446103")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-760446103", new Object[]{this, linkedMessage, shareUrl, tag, Boolean.valueOf(forceTrySpace)})).booleanValue();
        } else if (linkedMessage != null && (linkedMessage.messageContent() instanceof MessageContent.LinkedContent) && !TextUtils.isEmpty(shareUrl)) {
            return sendLinkedMessage(linkedMessage, shareUrl, tag, forceTrySpace);
        } else {
            return false;
        }
    }

    public final boolean sendBuilderMessage(@NonNull MessageBuilderParam params, Map<String, String> extensions) {
        if (InstrumentAPI.support($surgeonFlag, "421460709")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("421460709", new Object[]{this, params, extensions})).booleanValue();
        }
        // The current-conversation path sends via sendBuiltMessage; every other conversation uses
        // the synchronous builder path.
        return isCurrentConversationEnabled() ? sendBuiltMessage(params, extensions, false) : sendBuilderMessageSync(params, extensions, false);
    }

    public Conversation getConversation() {
        if (InstrumentAPI.support($surgeonFlag, "-65859470")) {
            return (Conversation) $surgeonFlag.surgeon$dispatch("-65859470", new Object[]{this});
        }
        ConversationHolder holder = this.conversationHolder;
        if (holder == null) {
            return null;
        } else {
            return holder.getConversation();
        }
    }

    /**
     * The attributes from params are appended only while the share-link switch is on and params is
     * non-null.
     */
    public final boolean sendWelcomeCardMessage(String url, String title, String imageUrl, String callbackUrl, Map<String, String> params, boolean forceTrySpace) {
        if (InstrumentAPI.support($surgeonFlag, "637795986")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("637795986", new Object[]{this, url, title, imageUrl, callbackUrl, params, Boolean.valueOf(forceTrySpace)})).booleanValue();
        }
        Message message = ((MessageBuilder) IMEngine.getIMService(MessageBuilder.class)).buildLinkedMessage(url, title, imageUrl, callbackUrl, params);
        if (FeatureSwitches2.isShareLinkOpt1209Enabled()) {
            if (params != null) {
                ((MessageBuilder) IMEngine.getIMService(MessageBuilder.class)).appendAttributes(message, 0L, params);
            }
        }
        ConversationHolder holder = this.conversationHolder;
        // Tagging happens only when a holder exists but has no conversation yet. With no holder at
        // all the message goes out untagged.
        if (holder != null && holder.getConversation() == null) {
            MessageTagger.markMessage(message, "4");
        }
        return sendLinkedMessage(message, url, callbackUrl, forceTrySpace);
    }

    /**
     * The non-current path returns false without sending when no text message can be built from
     * params.
     */
    public final boolean sendBuilderMessageWithCallback(@NonNull MessageBuilderParam params, Map<String, String> extensions, @NonNull Callback<Message> callback) {
        if (InstrumentAPI.support($surgeonFlag, "22176588")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("22176588", new Object[]{this, params, extensions, callback})).booleanValue();
        } else if (isCurrentConversationEnabled()) {
            return sendText(params, extensions, false, callback);
        } else {
            Message message = createTextMessage(params, extensions);
            if (message == null) {
                return false;
            }
            return sendMessageAsync(message, false, callback);
        }
    }

    public final boolean sendBuilderMessageSync(@NonNull MessageBuilderParam params, Map<String, String> extensions, boolean forceTrySpace) {
        if (InstrumentAPI.support($surgeonFlag, "180425751")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("180425751", new Object[]{this, params, extensions, Boolean.valueOf(forceTrySpace)})).booleanValue();
        }
        Message message = createTextMessage(params, extensions);
        if (message == null) {
            return false;
        }
        return sendMessageSync(message, forceTrySpace);
    }

    /**
     * Returns 1, the EXIF "normal" orientation, for a null file, for a file without the tag, and
     * for any read failure.
     */
    public final int getExifOrientation(File file) {
        if (InstrumentAPI.support($surgeonFlag, "-286214096")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("-286214096", new Object[]{this, file})).intValue();
        }
        int orientation = 1;
        if (file == null) {
            return 1;
        }
        try {
            orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt("Orientation", 1);
        } catch (Exception e) {
        }
        return orientation;
    }

    public final boolean sendText(String text, Map<Long, String> contactOpenIds) {
        if (InstrumentAPI.support($surgeonFlag, "-550214757")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-550214757", new Object[]{this, text, contactOpenIds})).booleanValue();
        }
        MessageBuilderParam params = new MessageBuilderParam();
        params.text = text;
        params.atOpenIds = contactOpenIds;
        return sendBuilderMessage(params, null);
    }

    /**
     * Returns null for a null file or when decoding throws. An unreadable file may instead give a
     * Size holding BitmapFactory's -1 placeholders.
     */
    public final ChatMsgImageCalculator.Size getImageSize(File imageFile) {
        if (InstrumentAPI.support($surgeonFlag, "-645367276")) {
            return (ChatMsgImageCalculator.Size) $surgeonFlag.surgeon$dispatch("-645367276", new Object[]{this, imageFile});
        }
        if (imageFile == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With bounds-only decoding, only the width and height are read and no pixel memory is
            // allocated.
            options.inJustDecodeBounds = true;
            com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
            return new ChatMsgImageCalculator.Size(options.outWidth, options.outHeight);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final boolean sendText(String text, Map<Long, String> contactOpenIds, Map<String, String> extensions, boolean forceTrySpace) {
        if (InstrumentAPI.support($surgeonFlag, "237673866")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("237673866", new Object[]{this, text, contactOpenIds, extensions, Boolean.valueOf(forceTrySpace)})).booleanValue();
        }
        MessageBuilderParam params = new MessageBuilderParam();
        params.text = text;
        params.atOpenIds = contactOpenIds;
        return sendBuilderMessageSync(params, extensions, forceTrySpace);
    }

    /**
     * Returns null when data is null or cannot be decoded to a bitmap. Otherwise it returns the
     * path of a file in the image directory.
     */
    public String saveBitmapToFile(byte[] data) {
        if (InstrumentAPI.support($surgeonFlag, "1546849144")) {
            return (String) $surgeonFlag.surgeon$dispatch("1546849144", new Object[]{this, data});
        }
        String path = null;
        if (data != null) {
            Bitmap bitmap = com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
            try {
                if (bitmap != null) {
                    // The name is the current time to the millisecond: 17 digits plus ".jpg". Two
                    // saves in the same millisecond share one name.
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    File file = new File(StorageDirs.getImageDir(), dateFormat.format(new Date()) + ".jpg");
                    // Any file already at that name is removed before writing.
                    if (file.exists()) {
                        com.alibaba.wireless.security.aopsdk.replace.java.io.File.delete(file);
                    }
                    BufferedOutputStream out = null;
                    try {
                        out = new BufferedOutputStream(new FileOutputStream(file));
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        IOUtils.close(out);
                    }
                    path = file.getAbsolutePath();
                }
            } finally {
                // The bitmap is recycled even when writing fails, unless the global switch forbids
                // recycling. It must not be used after this method returns.
                if (bitmap != null && !DoraemonSwitch.isBitmapRecycleForbidden()) {
                    bitmap.recycle();
                }
            }
        }
        return path;
    }

    /**
     * On the main thread the send moves to a new worker thread; on any other thread it runs
     * inline. The boolean result of sendSpaceFile is discarded either way.
     */
    public final void sendSpaceFileOffMainThread(final String spaceId, final String path, final boolean nonEncrypt, final boolean overWrite, final SpaceUploadRouteInfo routeInfo) {
        if (InstrumentAPI.support($surgeonFlag, "352917938")) {
            $surgeonFlag.surgeon$dispatch("352917938", new Object[]{this, spaceId, path, Boolean.valueOf(nonEncrypt), Boolean.valueOf(overWrite), routeInfo});
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            DensityUtils.newThread("ChatMessageSender.sendLocalFileThroughSpace").start(new Runnable() {
                private static transient ISurgeon $surgeonFlag = null;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "2076681335")) {
                        $surgeonFlag.surgeon$dispatch("2076681335", new Object[]{this});
                        return;
                    }
                    tryStartSend(ChatMessageSender.this, spaceId, path, nonEncrypt, overWrite, routeInfo);
                }
            });
        } else {
            sendSpaceFile(spaceId, path, nonEncrypt, overWrite, routeInfo);
        }
    }

    /**
     * The peer is validated before the text is checked. Null or empty text returns false, and any
     * other text is normalised and sent, returning true.
     */
    public final boolean sendTextMessage(@NonNull MessageBuilderParam params) {
        if (InstrumentAPI.support($surgeonFlag, "941257544")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("941257544", new Object[]{this, params})).booleanValue();
        }
        validatePeer();
        if (TextUtils.isEmpty(params.text)) {
            return false;
        }
        params.text = TextNormalizer.normalize(params.text);
        resendMessage(((MessageBuilder) IMEngine.getIMService(MessageBuilder.class)).buildTextMessage(params), true);
        return true;
    }

    /**
     * Throws IllegalStateException when there is no conversation. The space id is resolved
     * asynchronously, so this returns before the file is sent.
     */
    public final void sendLocalFileThroughSpace(final String path, final boolean nonEncrypt, final boolean overWrite, final SpaceUploadRouteInfo routeInfo) {
        if (InstrumentAPI.support($surgeonFlag, "-1410495576")) {
            $surgeonFlag.surgeon$dispatch("-1410495576", new Object[]{this, path, Boolean.valueOf(nonEncrypt), Boolean.valueOf(overWrite), routeInfo});
            return;
        }
        ConversationHolder holder = this.conversationHolder;
        if (holder == null || holder.getConversation() == null) {
            AppLogger.log("im", null, "[ChatMessageSender] sendLocalFileThroughSpace, peer is invalid");
            throw new IllegalStateException("Invalid peer ");
        }
        SpaceInterface.getInstance().getSpaceIdFromConversation(this.conversationHolder.getConversation(), new ApiEventListener<String>() {
            private static transient ISurgeon $surgeonFlag = null;

            @Override
            public void onException(String code, String reason) {
                if (InstrumentAPI.support($surgeonFlag, "-1209538235")) {
                    $surgeonFlag.surgeon$dispatch("-1209538235", new Object[]{this, code, reason});
                    return;
                }
                AppLogger.log("im", null, StringUtils.concat("[ChatMessageSender] sendLocalFileThroughSpace getSpaceIdFromConversation failed, code:", code, ", reason:", reason));
                // The listener receives a null message here, because no message was built before
                // the lookup failed.
                if (getSenderListener(ChatMessageSender.this) != null) {
                    getSenderListener(ChatMessageSender.this).onFailed(null, "", "send intercepted, get conversation spaceId failed");
                }
            }

            @Override
            public void onDataReceived(String spaceId) {
                if (InstrumentAPI.support($surgeonFlag, "1331344425")) {
                    $surgeonFlag.surgeon$dispatch("1331344425", new Object[]{this, spaceId});
                    return;
                }
                sendWithCallbackParams(ChatMessageSender.this, spaceId, path, nonEncrypt, overWrite, routeInfo);
            }

            // Progress from the space id lookup is ignored.
            @Override
            public void onProgress(Object progressData, int progress) {
                if (InstrumentAPI.support($surgeonFlag, "383643306")) {
                    $surgeonFlag.surgeon$dispatch("383643306", new Object[]{this, progressData, Integer.valueOf(progress)});
                }
            }
        });
    }

    /**
     * When the use case converts the message into a link card, that counts as sent and the
     * original message is not sent.
     */
    public boolean sendMessageCheckingLinkCard(@NonNull Message message) {
        if (InstrumentAPI.support($surgeonFlag, "-1081435560")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1081435560", new Object[]{this, message})).booleanValue();
        }
        TextToLinkCardUseCase useCase = this.textToLinkCardUseCase;
        if (useCase == null || !useCase.tryConvertMessage(this.messageStore, message)) {
            return sendMessageSync(message, false);
        } else {
            return true;
        }
    }

    public final void sendRichTextMessage(@NonNull Conversation conversation, @NonNull Message message, @NonNull SendRichTextParam params) {
        if (InstrumentAPI.support($surgeonFlag, "-1027113192")) {
            $surgeonFlag.surgeon$dispatch("-1027113192", new Object[]{this, conversation, message, params});
            return;
        }
        long referMid = params.mReferMid;
        // A positive id means the referenced message is loaded first and the send continues in the
        // callback. Zero or negative means the message is sent without a reference.
        if (referMid > 0L) {
            IMInterface.getInstance().getMessageById(conversation.conversationId(), referMid, new ReferMessageCallback(this, message, params));
        } else {
            prepareAndSendRichText(message, params);
        }
    }

    /**
     * Returns false for an empty path, an unresolvable file or a zero-length file. The path is
     * later also used as the file for image sends.
     */
    public final boolean sendSpaceFile(String spaceId, String path, boolean nonEncrypt, boolean overWrite, SpaceUploadRouteInfo routeInfo) {
        if (InstrumentAPI.support($surgeonFlag, "-1764995722")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1764995722", new Object[]{this, spaceId, path, Boolean.valueOf(nonEncrypt), Boolean.valueOf(overWrite), routeInfo})).booleanValue();
        } else if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            validatePeer();
            CustomFileMessageBuilderPlugin plugin = this.customFileMessageBuilderPlugin;
            // A registered plugin takes over completely, skipping the size check, space id and
            // encryption handling below.
            if (plugin != null) {
                Message message = plugin.buildFileMessage(this.conversationHolder.getConversation(), path);
                MessageSendInfo sendInfo = new MessageSendInfo();
                Message sendMsg = ((MessageBuilder) IMEngine.getIMService(MessageBuilder.class)).appendAttributes(message, sendInfo);
                sendMessageWithoutCheck(sendMsg, false, false);
                return true;
            }
            final SpaceDo spaceDo = SpaceInterface.getInstance().createSpaceDo(path);
            if (spaceDo == null) {
                return false;
            }
            // A file of zero or negative size is rejected. The toast is posted to the main handler
            // because this can run on the worker thread started above.
            if (spaceDo.fileSize <= 0L) {
                MainHandler3.get().post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag = null;

                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "269226872")) {
                            $surgeonFlag.surgeon$dispatch("269226872", new Object[]{this});
                            return;
                        }
                        DensityUtils.showToast(AppContextHolder.getInstance().getContext().getString(StringIds.dt_im_upload_empty_file, spaceDo.fileName));
                    }
                });
                return false;
            }
            // A null spaceId keeps whatever createSpaceDo filled in.
            if (spaceId != null) {
                spaceDo.spaceId = spaceId;
            }
            boolean sEnabled = CryptionManager.getInstance().isEncryptEnabled(this.conversationHolder.getConversation());
            // Type 500 is for a valid conversation and 501 for an invalid one; both are used when
            // unencrypted. The encrypted type 502 skips fillSpaceInfo.
            if (nonEncrypt || !sEnabled) {
                if (!isConversationValid()) {
                    spaceDo.spaceType = 501;
                    SpaceMessageHelper.fillSpaceInfo(this.conversationHolder.getConversation(), spaceDo);
                } else {
                    spaceDo.spaceType = 500;
                    SpaceMessageHelper.fillSpaceInfo(this.conversationHolder.getConversation(), spaceDo);
                }
            } else {
                spaceDo.spaceType = 502;
                // Images in encrypted conversations go out as image messages instead of space files
                if (SpaceInterface.getInstance().isImageType(spaceDo.fileType)) {
                    File file = new File(path);
                    int exifOrientation = getExifOrientation(file);
                    ChatMsgImageCalculator.Size imageSize = getImageSize(file);
                    // For conversations matching the reply checker, the image is sent by type with
                    // the path as both source arguments. Orientation and size are computed but not
                    // used on that path.
                    if (ReplyMessageChecker.getInstance().matches(this.conversationHolder.getConversation())) {
                        return sendMessageByType(path, path, null, 1);
                    }
                    return sendImageMessage(file, spaceDo.fileName, 1, imageSize, exifOrientation, null, null);
                }
            }
            // Non-image files in encrypted conversations fall through to here with type 502.
            int spaceType = spaceDo.spaceType;
            MessageSendInfo messageSendInfo = new MessageSendInfo();
            // The space type is passed as both of the first two content arguments.
            Message message = ((MessageBuilder) IMEngine.getIMService(MessageBuilder.class)).buildMessage(((MessageBuilder) IMEngine.getIMService(MessageBuilder.class)).buildCustomMessageContent(spaceType, spaceType, "url", 0L, SpaceContentBuilder.build(spaceDo)));
            if (isCurrentConversationEnabled()) {
                // Only the current-conversation path attaches push info with template 1.
                messageSendInfo.xpnInfo = new XPNInfo();
                messageSendInfo.xpnInfo.templateId = 1;
            }
            message = ((MessageBuilder) IMEngine.getIMService(MessageBuilder.class)).appendAttributes(message, messageSendInfo);
            // The overwrite flag is cached as a String while the non-encrypt flag is cached as a
            // boolean, so readers of these keys must expect those types.
            message.putMemoryCache("sp_uploadOverWrite", String.valueOf(overWrite));
            message.putMemoryCache("space_upload_non_encrypt", nonEncrypt);
            if (routeInfo != null) {
                message.putMemoryCache("space_conv_upload_route_info", routeInfo);
            }
            sendMessageWithoutCheck(message, false, false);
            return true;
        }
    }

    /**
     * When the use case converts the param into a link card, that counts as sent; otherwise it
     * goes through sendBuilderMessage with the same local extensions.
     */
    public final boolean sendTextCheckingLinkCard(@NonNull MessageBuilderParam builderParam, Map<String, String> localExtensions) {
        if (InstrumentAPI.support($surgeonFlag, "-1745949441")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1745949441", new Object[]{this, builderParam, localExtensions})).booleanValue();
        }
        TextToLinkCardUseCase useCase = this.textToLinkCardUseCase;
        if (useCase == null || !useCase.tryConvertParam(this.messageStore, builderParam, localExtensions)) {
            return sendBuilderMessage(builderParam, localExtensions);
        } else {
            return true;
        }
    }
}
