/*
 * Builds chat messages of many kinds and sends them into the one conversation held in
 * conversationHolder: text, rich text, images, emotions, audio, video, files, locations, cards,
 * robot markdown and replies. Public entry points build a Message through the IMEngine
 * MessageBuilder service and add attributes such as XPN info or reply info. Most of them end in
 * sendMessageInternal, sendMessageWithoutCheck or checkAtRobotAndSend, which lead to
 * dispatchWithOriginFlag and the eight-argument sendMessageWithCallback, where the content type
 * picks the uploader and the send call. The instance shares its conversation holder, listeners,
 * message store, the sender-share fields that finalizeMessage stamps on outgoing messages, and the
 * raw config the file-builder slot plugin is read from. Most methods first ask InstrumentAPI
 * whether the static $surgeonFlag handles their id; if it does, they pass their arguments to
 * surgeon$dispatch and return that result without running their own body.
 */
package com.alibaba.android.dingtalkim.imtools;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.dingtalk.plugin.biz.Module;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.alibaba.android.dingtalkim.base.sender.MessageInfoListener;
import com.alibaba.android.dingtalkim.chat.translate.TranslateExtraHelper;
import com.alibaba.android.dingtalkim.config.SubConversationConfigFactory;
import com.alibaba.android.dingtalkim.encrypt.EncryptDegradeManager;
import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyHandler;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils;
import com.alibaba.android.dingtalkim.linkcard.RichTextToLinkCardUseCase;
import com.alibaba.android.dingtalkim.linkcard.TextToLinkCardUseCase;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionPackageMgr;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.models.EmotionTemplateObject;
import com.alibaba.android.dingtalkim.plugin.extension.IChatFilePlugin;
import com.alibaba.android.dingtalkim.plugininterface.IThirdPartyMessageBuilder;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.request.RequestNetworkService;
import com.alibaba.doraemon.trace.Trace;
import com.alibaba.doraemon.utils.IOUtils;
import com.alibaba.laiwang.photokit.compress.Compressor;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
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
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.ReplyInfoHost;
import com.alibaba.wukong.im.SendEmotionHandler;
import com.alibaba.wukong.im.Uploader;
import com.alibaba.wukong.im.XPNInfo;
import com.alibaba.wukong.im.message.MessageBuilderParam;
import com.alibaba.wukong.im.message.SendMessageParam;
import com.alibaba.wukong.im.message.send.CustomSendMessageHandler;
import com.alibaba.wukong.im.utils.ConcurrentHashMapEx;
import com.dingtalk.quic.UploaderSelectorHandler;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
import kotlin.Unit;
import unnamed.MessageCallbackUtils;
import unnamed.MessageUtils;
import unnamed.ApiCallback2;
import unnamed.MessageCreateHub;
import unnamed.ImageAlbumUtils;
import unnamed.ConversationHolder;
import unnamed.MainHandler3;
import unnamed.ImGrayConfig;
import unnamed.AbTestFlags;
import unnamed.AlternateImageUploader;
import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.AudioUrlBuilder;
import unnamed.AutoTranslateUtil;
import unnamed.BatchSendCallback;
import unnamed.BooleanUtils;
import unnamed.ChatConversationUtils;
import unnamed.ChatPluginFactory;
import unnamed.ConfigDefaults;
import unnamed.ConversationHelper;
import unnamed.ConversationUtil;
import unnamed.CryptionManager;
import unnamed.CustomMessageSender;
import unnamed.DataCallback;
import unnamed.DensityUtils;
import unnamed.EmotionMd5Loader;
import unnamed.EncryptImageUploader;
import unnamed.EncryptVideoHandler;
import unnamed.ExtraSendOptions;
import unnamed.FeatureSwitch2;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.FileCopier;
import unnamed.FileDeleter;
import unnamed.FileNameUtils;
import unnamed.FilePathUtils;
import unnamed.FileTypeUtils;
import unnamed.FileUploader;
import unnamed.ImServiceLocator;
import unnamed.ImageAlbumConfig;
import unnamed.ImageAlbumItem;
import unnamed.ImagePathResolver;
import unnamed.ImageReporter;
import unnamed.ImageSizeStats;
import unnamed.ImageSizes;
import unnamed.MailMessageInfo;
import unnamed.MediaIdUtils;
import unnamed.MentionFormatter;
import unnamed.MessageFilters;
import unnamed.MessageLimits;
import unnamed.MessageSendAdapter;
import unnamed.MessageSendConfig;
import unnamed.MessageSendStrategy;
import unnamed.MessageTagger;
import unnamed.NameCacheLoader;
import unnamed.NameConverter;
import unnamed.NameUtils;
import unnamed.NameWrapper;
import unnamed.PictureSendItem;
import unnamed.PluginKeyUtils;
import unnamed.PluginRegistry;
import unnamed.PluginServiceLocator;
import unnamed.PreSendHooks;
import unnamed.ProfileFilter;
import unnamed.QuicUploader;
import unnamed.ReplyMessageChecker;
import unnamed.SatelliteCompressor;
import unnamed.SendOptions;
import unnamed.SendResultHandler;
import unnamed.SpaceContentBuilder;
import unnamed.SpaceMessageHelper;
import unnamed.SpaceUploadRouteInfo;
import unnamed.StorageDirs;
import unnamed.R;
import unnamed.SuperHugeImageUploader;
import unnamed.TextNormalizer;
import unnamed.TextWithAtInfo;
import unnamed.ThirdEmotionUploader;
import unnamed.TopicUserProfileConverter;
import unnamed.TranslateSettings;
import unnamed.UploaderRegistry;

/**
 * The container key here is the same one the rawConfig field reads, so the slot plugins this class
 * looks up come from that config entry.
 */
@RegisterContainer("chat_message_sender_container")
public class ChatMessageSender implements RawConfigHolder {
    /**
     * Space values for files sent from this chat. In this class they are only stored and returned,
     * through setSpaceContext and getSpaceContext.
     */
    private HashMap<String, String> spaceContext;


    /**
     * Static, so one value serves every instance. When InstrumentAPI.support reports that it
     * handles a method's id, that method passes its arguments to surgeon$dispatch and skips its
     * own body. Each anonymous class below declares its own field with this name, and inside that
     * class the field hides this one.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The conversation that every send targets. resetConversation and setConversation replace it,
     * and validatePeer throws IllegalStateException when it or its conversation is null, so most
     * build methods need it set before they are called.
     */
    public ConversationHolder conversationHolder;

    /**
     * Passed to the link-card use cases and to the chat file plugin's onPreSendFile. When it is
     * null, sendInterconnectSpaceMessage first fetches the sub-conversation config and stores the
     * result here before sending.
     */
    public ChatPanelCoordinator messageStore;

    /**
     * Hears failures found before or outside the send pipeline: null or incomplete rich-text
     * params, intercepted sends, reply errors. Most call sites check it for null first, but
     * sendRichTextMessage and sendScheduledRichText call onFailed on it directly, so it has to be
     * set before those are used.
     */
    public ChatSenderListener chatSenderListener;
    /**
     * sendMarkdownReply calls this listener with the source message and the built reply just
     * before it runs its length and null checks and sends.
     */
    public ChatSenderReplyBeforeListener replyBeforeListener;
    public final Handler handler;
    public String senderNick;
    public String senderAvatar;
    /**
     * Read once from ImGrayConfig when the instance is created, so a later change of that gray
     * switch does not reach a sender that already exists.
     */
    public final boolean sendFlag = ImGrayConfig.isImageAlbumShowOrigin();
    /**
     * Set by setSenderInfo together with senderNick and senderAvatar. finalizeMessage writes all
     * three as share_origin_* extensions only when none of them is empty.
     */
    public String pendingTag;
    /**
     * Always created in the constructor. It gets the first chance to turn text into a link card,
     * and resetConversation and setConversation keep it on the same conversation as this sender.
     */
    public TextToLinkCardUseCase textToLinkCardUseCase;
    /**
     * Created only when FeatureSwitch2.isSndFeatureEnabled() is on at construction time. When it
     * is null, dispatchMessage skips the conversion and sends at once.
     */
    public RichTextToLinkCardUseCase richTextToLinkCardUseCase;

    /**
     * Filled from the chat_custom_file_message_builder_slot. When present, sendSpaceFile hands it
     * the path and sends whatever it builds instead of taking the space route.
     */
    public CustomFileMessageBuilderPlugin customFileMessageBuilderPlugin;

    /**
     * Read under the same container key as the class annotation, and null when ConfigManager has
     * no instance yet.
     */
    public RawConfig rawConfig = ConfigManager.getInstance() == null ? null
            : ConfigManager.getInstance().getRawConfig("chat_message_sender_container");

    /**
     * Callback for the rich-text link-card conversion in dispatchMessage. It applies the
     * conversion result to the message, then sends the message with onlyUseSecureLink false. It
     * returns null where Kotlin expects Unit.
     */
    private Unit applyMessageCallback(Message message, SendCallbackParam sendCallbackParam) {
        MessageCallbackUtils.apply(message, sendCallbackParam);
        resendMessage(message, false);
        return null;
    }

    /**
     * rawConfig is set again here, before createFileMessageBuilderPlugin reads it. The rich-text
     * link-card use case is created only when its switch is on at this moment.
     */
    public ChatMessageSender(Conversation conversation) {
        this.rawConfig = ConfigManager.getInstance() == null ? null : ConfigManager.getInstance().getRawConfig("chat_message_sender_container");
        this.conversationHolder = new ConversationHolder(conversation);
        this.handler = MainHandler3.getHandler();
        this.textToLinkCardUseCase = new TextToLinkCardUseCase(this, conversation);
        if (FeatureSwitch2.isSndFeatureEnabled()) {
            this.richTextToLinkCardUseCase = new RichTextToLinkCardUseCase(conversation);
        }
        // This runs last because the slot lookup reads rawConfig, which the lines above have
        // already set.
        this.customFileMessageBuilderPlugin = this.createFileMessageBuilderPlugin();
    }

    /**
     * Copies the text and the four mention maps into a new MessageBuilderParam. The maps are
     * stored by reference, so later changes by the caller show through in the param.
     */
    public static MessageBuilderParam buildMessageBuilderParam(final String text, final HashMap<Long, String> atOpenIds, final HashMap<Long, String> atOutsideOpenIds, final List<Long> atOutsideOpenIdsSequence, final HashMap<Long, String> atCustomRoleIds) {
        final ISurgeon surgeon = ChatMessageSender.$surgeonFlag;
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
     * Returns null when sourceMessage is null. Otherwise the reply text, mentions, custom roles
     * and local extra come from the builder param, and the source id, sender id and the message
     * itself come from sourceMessage.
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

    /**
     * Builds a throwaway reply message that quotes sourceMessage and returns only its reply
     * content, so image and emotion messages can carry it. sourceMessage must not be null, since
     * its mentions are read first. The result is null when the builder returns no message or
     * content that is not ReplyMessageContent.
     */
    @Nullable
    public final MessageContent.ReplyMessageContent buildReplyContent(Message sourceMessage, String sourceSenderNick) {
        final ISurgeon surgeon = ChatMessageSender.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "913027186")) {
            return (MessageContent.ReplyMessageContent) surgeon.surgeon$dispatch("913027186",
                    new Object[]{this, sourceMessage, sourceSenderNick});
        }
        final MessageBuilderParam messageBuilderParam = new MessageBuilderParam();
        // The reply text is a fixed bracketed placeholder, the same text the emotion path below
        // uses as its XPN text.
        messageBuilderParam.text = "[\u8868\u60c5]";
        messageBuilderParam.atOpenIds = sourceMessage.atOpenIds();
        messageBuilderParam.atCustomRoleIds = sourceMessage.atCustomRoleIds();
        final MessageBuilder messageBuilder = IMEngine.getIMService(MessageBuilder.class);
        final Message buildReplyMessage = messageBuilder.buildReplyMessage(buildResponseParams(sourceMessage, sourceSenderNick, messageBuilderParam));
        MessageContent.ReplyMessageContent replyMessageContent = null;
        if (buildReplyMessage != null) {
            MessageContent builtContent = buildReplyMessage.messageContent();
            if (builtContent instanceof MessageContent.ReplyMessageContent) {
                replyMessageContent = (MessageContent.ReplyMessageContent)builtContent;
            }
        }
        return replyMessageContent;
    }

    /**
     * Main emotion send path, reached by the template, dynamic, wrapper, detail and legacy entry
     * points. It checks that there is something to send, falls back to text for oversized files,
     * and builds an image message with the emotion ids as extensions. It then adds XPN or
     * special-conversation attributes and sends, attaching reply info when asked. Returns true
     * once a send has started.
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
        // Click tracking runs before validation, so the click is recorded even when the send is
        // then rejected or throws.
        ControlTracker.getInstance().ctrlClicked("chat_emoji_send_click", hashMap);
        // This call is outside the try, so a sender with no conversation throws
        // IllegalStateException to the caller instead of returning false.
        this.validatePeer();
        try {
            // The two parsed results are used only by the checks below. The message itself is
            // built from the raw id and URL strings.
            final ImageInfo mediaImageInfo = HashUtils.parseImageInfo(emotionMediaId);
            final ImageInfo urlImageInfo = HashUtils.parseImageInfo(emotionMediaUrl);
            String originPath = null;
            // LongParser turns packageid into the numeric package for the detail lookup. When no
            // detail is found, originPath stays null.
            final EmotionDetailObject emotionDetail = EmotionPackageMgr.getInstance().getEmotionDetail(LongParser.parseLong(packageid), emotionId);
            if (emotionDetail != null) {
                originPath = emotionDetail.originPath;
            }
            // There is nothing to send when no media id parsed, no URL string was given and there
            // is no local origin file.
            if (mediaImageInfo == null && emotionMediaUrl == null && TextUtils.isEmpty(originPath)) {
                return false;
            }
            // isFileOverSize is true when neither string parsed, or when the origin file is larger
            // than 1 MiB. Then the media id string is sent as plain text and false is returned.
            // Example: a non-null but unparsable URL with an unparsable id passes the check above
            // and ends up here as text.
            if (this.isFileOverSize(mediaImageInfo, urlImageInfo, originPath)) {
                this.sendTextMessage(emotionMediaId);
                return false;
            }
            // These keys travel inside the image message and describe the emotion.
            // full_screen_animation_id is put even when it is null, which HashMap accepts.
            final HashMap<String, String> imageExtension = new HashMap<String, String>();
            imageExtension.put("p_id", String.valueOf(packageid));
            imageExtension.put("e_id", String.valueOf(emotionId));
            imageExtension.put("p_type", String.valueOf(packageType));
            imageExtension.put("isPraise", String.valueOf(isPraise));
            imageExtension.put("benefitType", String.valueOf(benefitType));
            imageExtension.put("full_screen_animation_id", fullScreenAnimationId);
            if (!StringUtils.isEmptyText(activityCommentInfo)) {
                imageExtension.put("activity_comment", activityCommentInfo);
            }
            if (!StringUtils.isEmptyText(activityJumpUrl)) {
                imageExtension.put("activity_url", activityJumpUrl);
            }
            // Only package id -10 carries the pr_* fields. pr_id is copied from emotionExt here,
            // and the emotionExt loop further down skips it.
            if (LongParser.parseLong(packageid) == -10L) {
                if (emotionExt != null) {
                    final String prId = emotionExt.get("pr_id");
                    if (!TextUtils.isEmpty(prId)) {
                        imageExtension.put("pr_id", prId);
                    }
                }
                if (!TextUtils.isEmpty(prUUID)) {
                    imageExtension.put("pr_uuid", prUUID);
                }
                imageExtension.put("pr_type", String.valueOf(prType));
                if (!TextUtils.isEmpty(prUrl)) {
                    imageExtension.put("pr_url", prUrl);
                }
                if (!TextUtils.isEmpty(prThumb)) {
                    imageExtension.put("thumb", prThumb);
                }
            }
            // When a package detail was found, its name is used even if it is empty. The name
            // argument is used only when there is no detail.
            String displayName;
            if (emotionDetail != null) {
                displayName = emotionDetail.name;
            }
            else {
                displayName = name;
            }
            // p_name is written only for a non-empty name. The placeholder set just below is never
            // stored as p_name.
            if (!TextUtils.isEmpty(displayName)) {
                imageExtension.put("p_name", displayName);
            }
            if (TextUtils.isEmpty(displayName)) {
                // From here on displayName is never empty, so the else branch below always attaches push
                // info when the conversation check fails. The push text stays the fixed bracketed
                // placeholder whatever the name.
                displayName = "\u8868\u60c5";
            }
            // Built from the raw media id and URL with the extension map. The null, 0L, 1, 0
            // arguments have the same shape as the GIF and topic emotion builds in this class.
            Message appendAttributes = IMEngine.getIMService(MessageBuilder.class).buildImageMessage(emotionMediaId, emotionMediaUrl, null, 0L, 1, 0, imageExtension);
            // In a special conversation the message gets appendAttributes with 1. Otherwise it
            // gets XPN info whose text is the bracketed placeholder.
            if (this.isCurrentConversationEnabled()) {
                appendAttributes = IMEngine.getIMService(MessageBuilder.class).appendAttributes(appendAttributes, 1);
            }
            else if (!TextUtils.isEmpty(displayName)) {
                final XPNInfo xpnInfo = new XPNInfo();
                xpnInfo.msgText = StringUtils.concat("[", "\u8868\u60c5", "]");
                appendAttributes = IMEngine.getIMService(MessageBuilder.class).appendAttributes(appendAttributes, xpnInfo);
            }
            // The listener gets the local id before the send starts, including when the send later
            // waits on loading a sender name.
            if (messageInfoListener != null) {
                messageInfoListener.onMessageLocalIdGenerated(appendAttributes.localId());
            }
            // Extra emotion fields go into the local extension only when either switch is on and a
            // map is given. pr_id is never copied here; for package -10 it is already in the image
            // extension.
            if ((FeatureSwitch2.isEmotionExtEnabled() || AbTestFlags.isEmotionExtTestEnabled()) && emotionExt != null) {
                for (final Map.Entry<String, String> entry : emotionExt.entrySet()) {
                    if ("pr_id".equals(entry.getKey())) {
                        continue;
                    }
                    appendAttributes.updateLocalExtension(entry.getKey(), entry.getValue());
                }
            }
            // Reply info is attached only when the default reply switch is on, a source message is
            // given and the built content is ImageContent. In every other case the plain send at
            // the end runs.
            if (FeatureSwitch2.isDefaultSndFeatureEnabled() && sourceMessage != null) {
                final MessageContent messageContent = appendAttributes.messageContent();
                if (messageContent instanceof MessageContent.ImageContent) {
                    final MessageContent.ImageContent imageContent = (MessageContent.ImageContent) messageContent;
                    final String senderName = sourceMessage.senderName();
                    // With no cached sender name, the name is loaded first and the send happens
                    // inside onSuccess. true is returned at once, before that send takes place.
                    if (TextUtils.isEmpty(senderName)) {
                        // Copied to a local that does not change, so the anonymous callback can
                        // capture it; appendAttributes may have reassigned appendAttributes above.
                        final Message message = appendAttributes;
                        MarkdownReplyUtils.loadSenderName(null, null, sourceMessage, new ApiCallback2<String>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onSuccess(final String fetchedName) {
                                final ISurgeon innerSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(innerSurgeon, "-965490165")) {
                                    innerSurgeon.surgeon$dispatch("-965490165", new Object[]{this, fetchedName});
                                    return;
                                }
                                imageContent.setReplyInfo(ChatMessageSender.this.buildReplyContent(sourceMessage, fetchedName));
                                ChatMessageSender.this.sendMessageInternal(message, false, emotionMediaId);
                            }
                        });
                    }
                    else {
                        // With a known name the reply info is set at once and the message goes out
                        // through sendMessageInternal, with the media id as resource id.
                        imageContent.setReplyInfo(this.buildReplyContent(sourceMessage, senderName));
                        this.sendMessageInternal(appendAttributes, false, emotionMediaId);
                    }
                    return true;
                }
            }
            // Sent without reply info. The emotion media id is the resource id, which later
            // becomes the media trace id.
            this.sendMessageInternal(appendAttributes, false, emotionMediaId);
            return true;
        }
        catch (Exception ex) {
            Logger.logError("ChatMessageSender", "sendEmotionMessage error, ", ex.getMessage());
            return false;
        }
    }

    /**
     * Main rich-text entry, with three routes. Document conversion runs when the param asks for
     * it, the conversation is not encrypted and the switch is on. With the new reply switch, reply
     * info is fetched by mMid or resolved from mReferMid. Otherwise the older route reads a local
     * message for reply info when both ids are set.
     */
    public void sendRichTextMessage(final SendRichTextParam sendRichTextParam, final List<PhotoPickResult> list) {
        final ISurgeon surgeon = ChatMessageSender.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1894690777")) {
            surgeon.surgeon$dispatch("1894690777", new Object[]{this, sendRichTextParam, list});
            return;
        }
        // A null param is reported through chatSenderListener with code 404, so that listener must
        // be set before this method is used.
        if (sendRichTextParam == null) {
            this.chatSenderListener.onFailed(null, "404", "sendRichTextMessage param is null");
            return;
        }
        Logger.log("ChatMessageSender",
                StringUtils.concatAll("mIsConvertToDoc:", sendRichTextParam.mIsConvertToDoc, ", encrypt:",
                ConversationUtils.isEncryptConversation(this.conversationHolder.getConversation(), true), ", gray:",
                FeatureSwitch2.isConvertToDocEnabled()));
        // All three conditions must hold for the document route: the param asks for it, the
        // conversation is not encrypted, and the switch is on.
        if (sendRichTextParam.mIsConvertToDoc && !ConversationUtils.isEncryptConversation(this.conversationHolder.getConversation(), true)
                && FeatureSwitch2.isConvertToDocEnabled()) {
            // The method returns right after starting this task. Building the document content,
            // saving it and DocumentSender.send all run inside the ChatMessageSender task group.
            TaskRunner.group("ChatMessageSender").start(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    final ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-1385931304")) {
                        innerSurgeon.surgeon$dispatch("-1385931304", new Object[]{this});
                        return;
                    }
                    final SendRichTextParam param = sendRichTextParam;
                    // The document content is built from the title and payload, saved with the
                    // payload, and that same content is what DocumentSender sends.
                    final String docContent = RichTextUtils.buildDocContent(param.mTitle, param.mPayload);
                    DocFileUtils.save(docContent, sendRichTextParam.mPayload, false);
                    final ChatMessageSender sender = ChatMessageSender.this;
                    DocumentSender.send(sender, docContent, sender.getConversation());
                }
            });
            return;
        }
        // An empty description fails with 404. The check comes after the document route, so
        // document conversion needs no description.
        if (TextUtils.isEmpty(sendRichTextParam.mDesc)) {
            this.chatSenderListener.onFailed(null, "404", "sendRichTextMessage desc is null");
            return;
        }
        final MessageBuilder imService = IMEngine.getIMService(MessageBuilder.class);
        // The translation extras and the image-album marks below are applied only to a non-null
        // message.
        final Message message = imService.buildRichTextMessage(MessageUtils.toRichTextParam(sendRichTextParam));
        if (message != null) {
            final Map<String, String> mExtra = sendRichTextParam.mExtra;
            if (mExtra != null) {
                TranslateExtraHelper.applyExtra(mExtra, message);
            }
        }
        // Picked photos mark the attachment as image_album and store the album map: through
        // appendLocalExtra when its switch is on, otherwise directly as a local extension.
        if (message != null && list != null && !list.isEmpty()) {
            message.messageContent().updateLocalAttachmentExtension("image_album", "1");
            if (ImGrayConfig.isAppendLocalExtraEnabled()) {
                final Map<String, String> map = new HashMap<>();
                map.put("image_album_map", ImageAlbumUtils.toAlbumMapString(list));
                imService.appendLocalExtra(message, map);
            } else {
                message.updateLocalExtension("image_album_map", ImageAlbumUtils.toAlbumMapString(list));
            }
        }
        // New reply route. A missing conversation drops the send without a callback. A positive
        // mMid means the message replies to mMid; otherwise sendRichTextMessage(conversation, ...)
        // handles mReferMid.
        if (FeatureSwitch2.isRichTextReplyNewEnabled()) {
            final Conversation conversation = this.conversationHolder.getConversation();
            if (conversation == null) {
                return;
            }
            if (sendRichTextParam.mMid > 0L) {
                this.sendRichTextWithReplyInfo(conversation, message, sendRichTextParam);
            } else {
                this.sendRichTextMessage(conversation, message, sendRichTextParam);
            }
            return;
        }
        // Older route. The local copy of mid is looked up only when both ids are positive and a
        // conversation exists; otherwise the message is sent as it is.
        final long mReferMid = sendRichTextParam.mReferMid;
        final long mid = sendRichTextParam.mMid;
        if (mReferMid > 0L && mid > 0L && this.conversationHolder.getConversation() != null) {
            Logger.log("ChatMessageSender",
                    "detect refer mid:" + mReferMid + " and mid:" + mid + ", try send rich text reply message");
            // Reads only the local store for the single id mid. Whatever the outcome,
            // applyRichTextParams sends the message, with or without reply info.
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
                    if (localMessages != null && !localMessages.isEmpty()) {
                        // Only the first returned message is used as the reply source. A null or
                        // empty list leaves the source null.
                        sourceMessage = localMessages.get(0);
                    } else {
                        sourceMessage = null;
                    }
                    // Reply info is copied only when the found message is itself a rich-text
                    // reply. Both casts rely on that check and on the new message holding
                    // rich-text content.
                    if (MessageUtils.hasRichTextReply(sourceMessage)) {
                        Logger.log("ChatMessageSender", "append reply info to rich text message content");
                        final MessageContent.ReplyMessageContent replyInfo = ((MessageContent.RichTextMessageContent) sourceMessage.messageContent())
                                .getReplyInfo();
                        ((MessageContent.RichTextMessageContent) message.messageContent()).setReplyInfo(replyInfo);
                    }
                    // Sent after the reply info has been set, so the reply info is part of what
                    // goes out.
                    ChatMessageSender.this.applyRichTextParams(message, sendRichTextParam);
                }

                @Override
                public void onException(String code, String reason) {
                    final ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1521281449")) {
                        innerSurgeon.surgeon$dispatch("1521281449", new Object[]{this, code, reason});
                        return;
                    }
                    // A failed lookup downgrades to a plain rich-text send instead of failing the
                    // whole send.
                    Logger.log("ChatMessageSender",
                            "fail to get recalled message: " + mid
                            + " when send rich text reply message, downgrade to send rich text message");
                    ChatMessageSender.this.applyRichTextParams(message, sendRichTextParam);
                }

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
     * Sends a template as an emotion of package "1", as a reply to message when one is given, with
     * map as the extra emotion fields. Returns false only for a null template. dynamicEmotionId
     * must be numeric: Long.parseLong throws here, outside any catch.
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
        // Image type 2 from QuickPraiseController is kept, and any other result becomes 1.
        // Example: a media id that resolves to 3 is sent with package type 1.
        if (QuickPraiseController.resolveImageType(emotionTemplateObject.mediaId) == 2) {
            emotionType = 2;
        }
        else {
            emotionType = 1;
        }
        // thumbUrl fills the imageThumbnail slot, and each Integer.parseInt("0") is 0, used for
        // isPraise and benefitType.
        return this.sendEmotionMessage("1", Long.parseLong(emotionTemplateObject.dynamicEmotionId), emotionType, emotionTemplateObject.mediaId, emotionTemplateObject.authMediaId, emotionTemplateObject.thumbUrl, null, null, 0, null, null, Integer.parseInt("0"), null, null, messageInfoListener, Integer.parseInt("0"), null, map, message);
    }

    /**
     * Sends a dynamic emotion by its id and media, as a reply to the message when one is given.
     * The size travels with the media itself. A non-numeric id throws NumberFormatException.
     */
    public boolean sendDynamicEmotion(String dynamicEmotionId, String mediaId, String authMediaId, String thumbUrl,
            int width, int height, Message repliedMessage, MessageInfoListener messageInfoListener) {
        // The same type rule as sendEmotionTemplate: 2 stays 2 and anything else is 1. width and
        // height are not passed on.
        int emotionType = QuickPraiseController.resolveImageType(mediaId) == 2 ? 2 : 1;
        return sendEmotionMessage("1", Long.parseLong(dynamicEmotionId), emotionType, mediaId, authMediaId, thumbUrl,
                null, null, 0, null, null, 0, null, null, messageInfoListener, 0, null, null, repliedMessage);
    }

    /**
     * Final step shared by the rich-text reply routes. A null message is dropped with no callback;
     * otherwise the DLP status and extras are copied in and the message goes out through
     * sendMessageWithoutCheck.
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
     * Sets dlp_status first, then each extra whose key is non-empty and whose value is not null.
     * An extra with the key dlp_status therefore overwrites it.
     */
    public final void prepareRichTextMessage(Message message, @NonNull SendRichTextParam params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "629958136")) {
            surgeon.surgeon$dispatch("629958136", new Object[]{this, message, params});
            return;
        }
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

    /**
     * Throws through validatePeer when no conversation is bound. Returns null unless both title
     * and text are non-empty; otherwise it builds the markdown-ex message and adds the open-id
     * mentions to it.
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
     * file must not be null. Builds an encrypted audio message from the absolute path and the
     * length, with audioType and the AudioFileUtils file info in the builder's third and fourth
     * slots. The path is also the resource id. Always returns true.
     */
    public final boolean sendEncryptAudioMessage(final File file, final String audioType, final long duration, final List<Integer> volumes) {
        final ISurgeon surgeon = ChatMessageSender.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-489226568")) {
            return (Boolean) surgeon.surgeon$dispatch("-489226568", new Object[]{this, file, audioType, duration, volumes});
        }
        final String fileInfo = AudioFileUtils.getFileInfo(file.getAbsolutePath());
        Message message = IMEngine.getIMService(MessageBuilder.class)
                .buildEncryptAudioMessage(file.getAbsolutePath(), file.length(), audioType, fileInfo, duration, volumes);
        // Special conversations get appendAttributes with 1 before AudioMessageUtils prepares the
        // message and MessageCreateHub is told about it.
        if (this.isCurrentConversationEnabled()) {
            message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 1);
        }
        AudioMessageUtils.prepare(message);
        MessageCreateHub.getInstance().onMessageCreate(message);
        this.sendMessageInternal(message, false, file.getAbsolutePath());
        return true;
    }

    /**
     * Sends through sendMessageWithParam with media upload on. This skips the reply lookups and
     * the type routing of sendMessageWithCallback. canSendRichText returns false in this class, so
     * this method goes on to send; a true result would make it send nothing.
     */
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
        // The callback is createSendCallback with every flag off and no biz type or route.
        buildRichTextMessage.sendMessageWithParam(new SendMessageParam.Builder().setConversation(conversationHolder.getConversation()).setProgressListener(new SendProgressListener()).setUploadMedia(true).build(), this.createSendCallback(buildRichTextMessage, false, false, null, null, false));
    }

    /**
     * Returns null unless both param.text and title are non-empty. It adds open-id mentions and
     * then custom-role mentions. sendMarkdownReply passes the built markdown text as title and the
     * reply text as param.text.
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
     * Deletes a sent media file once its cache task is done; the same rule as deleteLocalFile.
     */
    public static void applyBoolString(ChatMessageSender sender, boolean deleteSource, String path) {
        sender.deleteLocalFile(deleteSource, path);
    }

    /**
     * State of one media send that its cache tasks read: the sender, the local file, its preview
     * file and whether the source is deleted after caching.
     */
    public static class MediaSendCallback {
        public final ChatMessageSender sender;
        public final String filePath;
        public final String previewPath;
        public final boolean deleteSource;

        public MediaSendCallback(ChatMessageSender sender, String filePath, String previewPath, boolean deleteSource) {
            this.sender = sender;
            this.filePath = filePath;
            this.previewPath = previewPath;
            this.deleteSource = deleteSource;
        }
    }

    /**
     * When this slot is filled, sendSpaceFile sends the message the plugin builds from the path,
     * and skips the size and encryption checks.
     */
    public interface CustomFileMessageBuilderPlugin
    {
        Message buildFileMessage(final Conversation conversation, final String path);
    }

    /**
     * Called by sendMarkdownReply with the source message and the built reply, before that method
     * decides whether to send it.
     */
    public interface ChatSenderReplyBeforeListener
    {
        void onBeforeSend(final Message sourceMessage, final Message replyMessage);
    }

    /**
     * Outcome listener. Failures found before any message exists are reported with a null message.
     */
    public interface ChatSenderListener
    {
        void onSuccess(final Message message);

        void onProgress(final Message message, final int progress);

        void onFailed(final Message message, final String code, final String reason);
    }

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
        // The md5 from FileCopier goes in the builder's fourth slot, and the mediaId argument in
        // its third slot.
        String md5 = FileCopier.getMd5(file.getAbsolutePath());
        long fileSize = file.length();
        Message msg = IMEngine.getIMService(MessageBuilder.class).buildEncryptAudioMessage(file.getAbsolutePath(),
                                                                                           fileSize,
                                                                                           mediaId,
                                                                                           md5,
                                                                                           duration,
                                                                                           wave);
        if (isCurrentConversationEnabled()) {
            msg = IMEngine.getIMService(MessageBuilder.class).appendAttributes(msg, 1);
        }
        // Translation settings are applied, then the message is only stored through
        // saveLocalMessage with status OFFLINE. Nothing is stored when the conversation is null.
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
        // When the rich-text link-card use case exists, the send waits for its conversion and then
        // runs through applyMessageCallback. Otherwise the message goes out unchanged with
        // onlyUseSecureLink false.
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
        // Throws when no conversation is bound. Empty text returns null, and nothing is built or
        // reported.
        validatePeer();
        if (TextUtils.isEmpty(builderParam.text)) {
            return null;
        }
        // The text is normalized before building. This path uses NameUtils.normalizeText, while
        // the four-argument sendText uses NameUtils.normalize.
        builderParam.text = NameUtils.normalizeText(builderParam.text);
        Message msg = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(builderParam);

        // 开关开启时，合并 builderParam.extra 与 caller 传入的 extColumns，不修改原始数据
        if (FeatureSwitch2.isMergeExtraToExtensionEnabled()) {
            // On a key clash, builder extras win over caller columns. Example: extColumns {a=1}
            // and extra {a=2, b=3} give {a=2, b=3}. Both maps are copied into a ConcurrentHashMap,
            // which rejects null keys and values, so neither map may hold one.
            Map<String, String> builderExtra = builderParam.extra();
            if (!builderExtra.isEmpty()) {
                if (extColumns == null) {
                    extColumns = new ConcurrentHashMap<>(builderExtra);
                } else {
                    Map<String, String> merged = new ConcurrentHashMap<>(extColumns);
                    merged.putAll(builderExtra);
                    extColumns = merged;
                }
            }
            IMEngine.getIMService(MessageBuilder.class).appendAttributes(msg, msg.tag(), extColumns);
        } else {
            IMEngine.getIMService(MessageBuilder.class).appendAttributes(msg, msg.tag(), extColumns);
        }
        // MessageCreateHub hears about the message here; sending is left to the caller.
        MessageCreateHub.getInstance().onMessageCreate(msg);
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
        // An empty path returns false before validation, so this check does not throw for a sender
        // with no conversation.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        validatePeer();
        File file = new File(filePath);
        if (!file.exists()) {
            AppLogger.error("im", "ChatMessageSender", "sendAudioToLocal: file is null");
            return false;
        }

        // Only conversations that can encrypt, with a file that FileCopier accepts, continue; the
        // audio is then only stored locally by sendEncryptedAudio. Every other case returns false.
        if (CryptionManager.getInstance().canEncrypt(conversationHolder.getConversation())
                && FileCopier.isValidFile(filePath)) {
            // The media id is a local id made from the file's absolute path.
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

        // The arguments map onto buildRobotMarkdownExMessage by position. msgId becomes the title,
        // path the text, title the summary, btnJsonList the buttons, btnOrientation the button
        // text, encryptData the button URL and token the tag. A null result is not sent.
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
        // beginTime stays 0 unless needEarlyBeginMonitor is set. SendMonitorCallback receives
        // every flag exactly as it was passed.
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
        // The file type is taken from the file name, and mp4 is always passed as the format.
        String fileType = FileTypeUtils.getFileType(fileName);
        Message msg = IMEngine.getIMService(MessageBuilder.class).buildEncryptCommonVideoMessage(fileName,
                                                                                                 duration,
                                                                                                 fileType,
                                                                                                 "mp4",
                                                                                                 size,
                                                                                                 width,
                                                                                                 height,
                                                                                                 md5);
        // send_origin_file is recorded only when hasOriginFile is true. A local file that exists
        // also records its last-modified time.
        putSendExtras(fileName, hasOriginFile, msg);

        // The XPN template id is 1 in a special conversation, otherwise 8 when isConversationValid
        // is true and 7 when it is not. The other video sends use the same numbers.
        MessageSendInfo msgSendInfo = new MessageSendInfo();
        msgSendInfo.xpnInfo = new XPNInfo();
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

        // fileName becomes the trace id and md5 the fallback trace id; both also reach
        // createSendCallback as biz type and route. stick is off, and hasOriginFile decides
        // whether the original file is sent.
        sendMessageAsync(msg, false, false, fileName, md5, false, hasOriginFile);
        return true;
    }

    public void sendScheduledRichText(SendRichTextParam sendRichTextMessageRequest,
                                      ApiEventListener<String> apiEventListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1447242762")) {
            surgeon.surgeon$dispatch("-1447242762", new Object[]{this, sendRichTextMessageRequest, apiEventListener});
            return;
        }
        // Failures are reported on chatSenderListener without a null check, so it must be set
        // before this is called.
        if (sendRichTextMessageRequest == null) {
            chatSenderListener.onFailed(null, "404", "sendRichTextMessage param is null");
            return;
        }

        Logger.log("ChatMessageSender",
                   StringUtils.concat("mIsConvertToDoc:", sendRichTextMessageRequest.mIsConvertToDoc, ", encrypt:",
                                      ConversationUtils.isEncryptConversation(conversationHolder.getConversation(),
                                                                              true)));
        // An empty description is refused with code 404 before any message is built.
        if (TextUtils.isEmpty(sendRichTextMessageRequest.mDesc)) {
            chatSenderListener.onFailed(null, "404", "sendRichTextMessage desc is null");
            return;
        }
        Message richTextContentMessage
                = IMEngine.getIMService(MessageBuilder.class)
                          .buildRichTextMessage(MessageUtils.toRichTextMessageParam(sendRichTextMessageRequest));
        if (richTextContentMessage == null) {
            return;
        }
        // DLP status and extras are copied into local extensions before scheduling.
        prepareRichTextMessage(richTextContentMessage, sendRichTextMessageRequest);
        // Scheduled for sendTime with only the conversation. scheduleSendMessage is the variant
        // that also sets the send adapter and the encryption option. Results go to
        // apiEventListener when one is given.
        richTextContentMessage.sendScheduleMsg(conversationHolder.getConversation(),
                                               sendRichTextMessageRequest.sendTime,
                                               new Callback<String>() {
                                                   private static transient ISurgeon $surgeonFlag;

                                                   @Override
                                                   public void onSuccess(String data) {
                                                       ISurgeon innerSurgeon = $surgeonFlag;
                                                       if (InstrumentAPI.support(innerSurgeon, "1230266949")) {
                                                           innerSurgeon.surgeon$dispatch("1230266949", new Object[]{this, data});
                                                           return;
                                                       }
                                                       if (apiEventListener != null) {
                                                           apiEventListener.onDataReceived(data);
                                                       }
                                                   }

                                                   @Override
                                                   public void onException(String code, String reason) {
                                                       ISurgeon innerSurgeon = $surgeonFlag;
                                                       if (InstrumentAPI.support(innerSurgeon, "-1297944381")) {
                                                           innerSurgeon.surgeon$dispatch("-1297944381", new Object[]{this, code, reason});
                                                           return;
                                                       }
                                                       if (apiEventListener != null) {
                                                           apiEventListener.onException(code, reason);
                                                       }
                                                   }

                                                   @Override
                                                   public void onProgress(String data, int progress) {
                                                       ISurgeon innerSurgeon = $surgeonFlag;
                                                       if (InstrumentAPI.support(innerSurgeon, "-1820295814")) {
                                                           innerSurgeon.surgeon$dispatch("-1820295814", new Object[]{this, data, progress});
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
        // The monitoring callback is built first and wrapped, so the caller's callback always runs
        // before it.
        Callback<Message> inner = createSendCallback(msg, needServerMsg, needEarlyBeginMonitor, bizType, route,
                                                     enableXPN);
        return new Callback<Message>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Message message) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1439091607")) {
                    innerSurgeon.surgeon$dispatch("1439091607", new Object[]{this, message});
                    return;
                }
                // A throw from the caller's onSuccess is logged by its type name and swallowed, so
                // the monitoring callback still gets onSuccess.
                try {
                    callback.onSuccess(message);
                } catch (Throwable th) {
                    Logger.logError("ChatMessageSender", "send callback success handling failed, type=",
                                    th.getClass().getSimpleName());
                }
                inner.onSuccess(message);
            }

            @Override
            public void onProgress(Message message, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "5771248")) {
                    innerSurgeon.surgeon$dispatch("5771248", new Object[]{this, message, progress});
                    return;
                }
                // Progress has no guard: if the caller's onProgress throws, the monitoring
                // callback's onProgress does not run.
                callback.onProgress(message, progress);
                inner.onProgress(message, progress);
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "189579427")) {
                    innerSurgeon.surgeon$dispatch("189579427", new Object[]{this, code, reason});
                    return;
                }
                // Failures get the same guard as onSuccess: the caller's throw is logged and the
                // monitoring callback still hears the code and reason.
                try {
                    callback.onException(code, reason);
                } catch (Throwable th) {
                    Logger.logError("ChatMessageSender", "send callback exception handling failed, type=",
                                    th.getClass().getSimpleName());
                }
                inner.onException(code, reason);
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
        // A null file returns false before any build.
        if (file == null) {
            return false;
        }

        // The parameter named orientation goes into buildEncryptedImage's picType slot, and
        // imageType into its orientation slot. sendPicture and sendSpaceFile pass the picture type
        // first and the EXIF rotation second.
        Message msg = buildEncryptedImage(file, mediaId, orientation, size, imageType);
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        // Caller columns are added under the message's own tag, then appendAttributes with 1 in
        // special conversations.
        if (extColumns != null) {
            msg = builder.appendAttributes(msg, msg.tag(), extColumns);
        }
        if (isCurrentConversationEnabled()) {
            msg = builder.appendAttributes(msg, 1);
        }
        MessageCreateHub.getInstance().onMessageCreate(msg);
        boolean isQuoteGrayOn = FeatureSwitch2.isDefaultSndFeatureEnabled();
        if (isQuoteGrayOn && quoteMsg != null) {// 有回复关系，且回复功能灰度打开
            if (msg.messageContent() instanceof ReplyInfoHost) {
                ReplyInfoHost replayInfo = (ReplyInfoHost) msg.messageContent();
                String senderName = quoteMsg.senderName();
                // With no cached sender name, the name is loaded first and the send runs from
                // onSuccess; true is returned before that.
                if (TextUtils.isEmpty(senderName)) {
                    Message finalMsg = msg;
                    MarkdownReplyUtils.loadSenderName(null, null, quoteMsg, new ApiCallback2<String>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(String result) {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "1362959878")) {
                                innerSurgeon.surgeon$dispatch("1362959878", new Object[]{this, result});
                                return;
                            }
                            replayInfo.setReplyInfo(buildReplyContent(quoteMsg, result));
                            sendMessageInternal(finalMsg, false, file.getAbsolutePath());
                        }
                    });
                } else {
                    // With a known name the reply info is set at once and the message is sent with
                    // the file path as resource id.
                    replayInfo.setReplyInfo(buildReplyContent(quoteMsg, senderName));
                    sendMessageInternal(msg, false, file.getAbsolutePath());
                }
            }
        } else {
            // Without a quote message or the switch, the message is sent directly with the file
            // path as resource id.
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
        // A null request is reported through chatSenderListener, which must therefore be set.
        if (sendRichTextMessageRequest == null) {
            chatSenderListener.onFailed(null, "404", "sendRichTextMessage param is null");
            return;
        }

        Logger.logParts("ChatMessageSender", "mIsConvertToDoc:", sendRichTextMessageRequest.mIsConvertToDoc,
                        ", encrypt:",
                        ConversationUtils.isEncryptConversation(conversationHolder.getConversation(), true));
        // An empty description is refused with code 404 before any message is built.
        if (TextUtils.isEmpty(sendRichTextMessageRequest.mDesc)) {
            chatSenderListener.onFailed(null, "404", "sendRichTextMessage desc is null");
            return;
        }
        Message richTextContentMessage
                = IMEngine.getIMService(MessageBuilder.class)
                          .buildRichTextMessage(MessageUtils.toRichTextMessageParam(sendRichTextMessageRequest));
        if (richTextContentMessage == null) {
            return;
        }
        prepareRichTextMessage(richTextContentMessage, sendRichTextMessageRequest);
        // sendRichTextWithRefer may fetch the referred message first. Either way it ends in
        // scheduleSendMessage with the request's sendTime and the listener.
        sendRichTextWithRefer(conversationHolder.getConversation(), richTextContentMessage, sendRichTextMessageRequest,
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

        // An empty file type and the mp4 format are passed. md5 and mediaId fill the builder's
        // last two slots.
        Message msgVideo = IMEngine.getIMService(MessageBuilder.class).buildEncryptVideoMessage(fileName,
                                                                                               duration,
                                                                                               "",
                                                                                               "mp4",
                                                                                               size,
                                                                                               width,
                                                                                               height,
                                                                                               md5,
                                                                                               mediaId);

        // Same XPN template choice as the other video sends: 1, else 8 or 7.
        MessageSendInfo msgSendInfo = new MessageSendInfo();
        msgSendInfo.xpnInfo = new XPNInfo();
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
        // Origin-file sending follows the message's send_origin_file local extra. fileName becomes
        // the trace id, md5 the fallback, and true the stick flag.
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
        // Conversations that use the default uploader send with the engine's own uploader. All
        // others go through DDSpaceFileUploader and MessageSendAdapter.
        if (ConversationUtils.useDefaultUploader(conversationHolder.getConversation())) {
            msg.sendTo(conversationHolder.getConversation(), callback);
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
        // An empty fileName returns false before anything is built.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        Message msg = IMEngine.getIMService(MessageBuilder.class).buildGeoMessage(fileName, latitude, longitude,
                                                                                  address);
        // Locations use XPN template 1 in special conversations, otherwise 6 when the conversation
        // is valid and 5 when it is not.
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
        // fileName becomes the trace id and true the stick flag, with no fallback trace id.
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
        // ForwardAppendInfo decides whether there is anything to append; when there is not, false
        // is returned and nothing is sent.
        if (!ForwardAppendInfo.shouldSend(appendInfo)) {
            return false;
        }
        HashMap<Long, String> atOpenIds = new HashMap<>();
        HashMap<Long, String> atCustomRoleIds = new HashMap<>();
        // Rewrites uid mentions in the appended text and fills atOpenIds, then rewrites role
        // mentions and fills atCustomRoleIds. Both maps start empty and are filled only by these
        // two calls.
        String firstMarkdown = ChatConversationUtils.replaceAtUids(appendInfo.appendText,
                                                                   appendInfo.atUidMap,
                                                                   atOpenIds);
        firstMarkdown = MentionFormatter.replaceAtRoles(firstMarkdown, appendInfo.atRoleIdMap, atCustomRoleIds);
        MessageBuilderParam builderParam = new MessageBuilderParam();
        builderParam.text = firstMarkdown;
        builderParam.atOpenIds = atOpenIds;
        builderParam.atCustomRoleIds = atCustomRoleIds;
        // Goes through the link-card check, so the appended text may go out as a card instead of
        // plain text.
        return sendTextCheckingLinkCard(builderParam, null);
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
        // The send adapter is set only when its switch is on. The encryption flag follows the
        // message's own conversation, and sendTime schedules the send.
        SendMessageParam param
                = new SendMessageParam.Builder().setConversation(this.conversationHolder.getConversation())
                                                .sendAdapter(ImGrayConfig.isSendAdapterEnabled() ? new MessageSendAdapter() : null)
                                                .encryptOption(new SendOptions(false,
                                                        ConversationUtils.isEncryptConversation(
                                                                richTextContentMessage.conversation(), true)))
                                                .sendTime(request.sendTime)
                                                .build();
        // Results only go to apiEventListener when one is given; progress is ignored.
        richTextContentMessage.sendScheduleMsg(this.conversationHolder.getConversation(), param, new Callback<String>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(String data) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1157880391")) {
                    innerSurgeon.surgeon$dispatch("1157880391", new Object[]{this, data});
                    return;
                }
                if (apiEventListener != null) {
                    apiEventListener.onDataReceived(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-854043707")) {
                    innerSurgeon.surgeon$dispatch("-854043707", new Object[]{this, code, reason});
                    return;
                }
                if (apiEventListener != null) {
                    apiEventListener.onException(code, reason);
                }
            }

            @Override
            public void onProgress(String data, int progress) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1630665980")) {
                    innerSurgeon.surgeon$dispatch("1630665980", new Object[]{this, data, progress});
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
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        // Sent through sendMessageWithoutCheck, so it skips checkAtRobotAndSend and has no
        // resource id.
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
        // The log line names the part that is missing: the holder itself or its conversation.
        ConversationHolder holder = conversationHolder;
        if (holder == null || holder.getConversation() == null) {
            AppLogger.error("im", null,
                    StringUtils.concatStrings("[ChatMessageSender] doValidPeer,",
                            conversationHolder == null ? "isPeerVo null" : "PeerVo conversation is null"));
            throw new IllegalStateException("Invalid peer ");
        }
    }

    /** Whether the sender has a conversation to send to; validatePeer throws where this is false. */
    public final boolean hasValidPeer() {
        ConversationHolder holder = conversationHolder;
        return holder != null && holder.getConversation() != null;
    }

    /**
     * Binds the sender to the conversation, creating the holder when there is none yet (unlike
     * setConversation); a null conversation leaves the sender as it is.
     */
    public final void resetConversation(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        // A new holder is always created, even for the conversation that is already held.
        this.conversationHolder = new ConversationHolder(conversation);
        // The text link-card use case is moved to the new conversation along with the holder.
        if (this.textToLinkCardUseCase != null) {
            this.textToLinkCardUseCase.updateConversation(conversation);
        }
    }

    /**
     * A message erased some seconds after it is read: one that carries its own countdown, or any
     * message of a burn chat.
     */
    public static boolean isCountDownMessage(Message message) {
        if (message == null) {
            return false;
        }
        return !TextUtils.isEmpty(message.extension(MessageCountDownManager.KEY_BURN_SECONDS))
                || ConversationUtils.isBurnChat(message.conversation());
    }

    /**
     * Sends a video that is already uploaded, addressed by its URL, else by its media id; the
     * cover likewise by its URL, else by its media id.
     */
    public final boolean sendVideoByMediaId(String videoUrl, String authMediaId, long size, long duration,
            int width, int height, String thumbUrl, String picAuthMediaId, boolean skipEncrypt) {
        String url = TextUtils.isEmpty(videoUrl) ? authMediaId : videoUrl;
        String cover = TextUtils.isEmpty(thumbUrl) ? picAuthMediaId : thumbUrl;
        // The file name comes from the chosen address. With neither a URL nor a media id it is
        // null, and sendCommonVideo rejects the empty address with a toast.
        String fileName = TextUtils.isEmpty(url) ? null : FileNameUtils.getFileName(url);
        return sendCommonVideo(url, cover, duration, size, width, height, fileName, null, skipEncrypt);
    }

    public ChatSenderListener senderListener;

    public String sourceTag;

    public String sourceName;

    public final void sendInterconnectSpaceMessage(final Message message, final Callback<Message> callback) {
        if (InstrumentAPI.support($surgeonFlag, "370379321")) {
            $surgeonFlag.surgeon$dispatch("370379321", new Object[]{this, message, callback});
            return;
        }
        // With a message store already set, the message goes straight out. Otherwise the
        // sub-conversation config is fetched first and stored as the message store. The message is
        // sent in both outcomes, so a failed fetch only leaves the store unset.
        if (messageStore != null) {
            sendWithSpaceUploader(message, callback);
        } else {
            SubConversationConfigFactory.SubConversationConfigCallback subConfigCallback = new SubConversationConfigFactory.SubConversationConfigCallback() {
                private static transient ISurgeon $surgeonFlag = null;

                @Override
                public void onConfigUpdate(String subCid, ChatPanelCoordinator messageStore) {
                    if (InstrumentAPI.support($surgeonFlag, "-1776024939")) {
                        $surgeonFlag.surgeon$dispatch("-1776024939", new Object[]{this, subCid, messageStore});
                        return;
                    }
                    Logger.info("ChatMessageSender", "getSubConfig success when sendInterconnectSpaceMessage");
                    ChatMessageSender.this.setMessageStore(messageStore);
                    ChatMessageSender.this.sendWithSpaceUploader(message, callback);
                }

                @Override
                public void onException(String subCid, String code, String msg) {
                    if (InstrumentAPI.support($surgeonFlag, "-1397590932")) {
                        $surgeonFlag.surgeon$dispatch("-1397590932", new Object[]{this, subCid, code, msg});
                        return;
                    }
                    Logger.warn("ChatMessageSender", "getSubConfig exception when sendInterconnectSpaceMessage, code:", code, ", msg:", msg);
                    ChatMessageSender.this.sendWithSpaceUploader(message, callback);
                }
            };
            SubConversationConfigFactory.getInstance().fetchSubConfig(this.conversationHolder.getConversation(), subConfigCallback);
        }
    }

    public final boolean sendLinkedMessage(Message message, String shareUrl, String name, boolean forceTrySpace) {
        if (InstrumentAPI.support($surgeonFlag, "1489664621")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1489664621", new Object[]{this, message, shareUrl, name, Boolean.valueOf(forceTrySpace)})).booleanValue();
        }
        // Outside special conversations, a reaction-card URL in a reaction-card conversation marks
        // the message locally with reaction_card.
        if (!isCurrentConversationEnabled() && ChatConversationUtils.isReactionCardConversation(this.conversationHolder.getConversation()) && ChatConversationUtils.isReactionCardUrl(shareUrl)) {
            message.updateLocalExtension("reaction_card", "1");
        }
        // Special conversations get appendAttributes with 1 before the send.
        if (isCurrentConversationEnabled()) {
            message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 1);
        }
        // name becomes the resource id only when ConfigDefaults reports it as configured.
        // forceTrySpace goes in as noNeedCompensate. Always returns true.
        if (ConfigDefaults.isConfigured(name)) {
            sendMessageWithListener(message, false, forceTrySpace, name);
        } else {
            sendMessageWithListener(message, false, forceTrySpace, null);
        }
        return true;
    }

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
        // Special conversations go through sendBuiltMessage, where sendText adds attribute 1.
        // Others use createTextMessage with the extensions as columns and send keeping the
        // message's extension. Both routes end in checkAtRobotAndSend.
        return isCurrentConversationEnabled() ? sendBuiltMessage(params, extensions, false) : sendBuilderMessageSync(params, extensions, false);
    }

    public Conversation getConversation() {
        if (InstrumentAPI.support($surgeonFlag, "-65859470")) {
            return (Conversation) $surgeonFlag.surgeon$dispatch("-65859470", new Object[]{this});
        }
        // Unlike validatePeer, this returns null instead of throwing when the holder is missing.
        ConversationHolder holder = this.conversationHolder;
        if (holder == null) {
            return null;
        } else {
            return holder.getConversation();
        }
    }

    public final boolean sendWelcomeCardMessage(String url, String title, String imageUrl, String callbackUrl, Map<String, String> params, boolean forceTrySpace) {
        if (InstrumentAPI.support($surgeonFlag, "637795986")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("637795986", new Object[]{this, url, title, imageUrl, callbackUrl, params, Boolean.valueOf(forceTrySpace)})).booleanValue();
        }
        Message message = IMEngine.getIMService(MessageBuilder.class).buildLinkedMessage(url, title, imageUrl, callbackUrl, params);
        // With the share-link switch on, params are also appended as attributes under tag 0.
        if (FeatureSwitch2.isShareLinkOpt1209Enabled()) {
            if (params != null) {
                IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 0L, params);
            }
        }
        ConversationHolder holder = this.conversationHolder;
        // Only a holder without a conversation gets tag "4"; a missing holder does not.
        if (holder != null && holder.getConversation() == null) {
            MessageTagger.tag(message, "4");
        }
        // callbackUrl is passed as the name that sendLinkedMessage may use as resource id.
        return sendLinkedMessage(message, url, callbackUrl, forceTrySpace);
    }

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
            return sendMessageKeepingExtensionWithCallback(message, false, callback);
        }
    }

    public final boolean sendBuilderMessageSync(@NonNull MessageBuilderParam params, Map<String, String> extensions, boolean forceTrySpace) {
        if (InstrumentAPI.support($surgeonFlag, "180425751")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("180425751", new Object[]{this, params, extensions, Boolean.valueOf(forceTrySpace)})).booleanValue();
        }
        // A null result from createTextMessage, meaning empty text, returns false. Otherwise the
        // message is sent keeping its extension, with forceTrySpace as the origin-file flag.
        Message message = createTextMessage(params, extensions);
        if (message == null) {
            return false;
        }
        return sendMessageKeepingExtension(message, forceTrySpace);
    }

    public final int getExifOrientation(File file) {
        if (InstrumentAPI.support($surgeonFlag, "-286214096")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("-286214096", new Object[]{this, file})).intValue();
        }
        // Returns 1 for a null file, a missing tag, or any read error; the error is swallowed.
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
        // No extensions, so special conversations go through sendBuiltMessage and others through
        // sendBuilderMessageSync.
        MessageBuilderParam params = new MessageBuilderParam();
        params.text = text;
        params.atOpenIds = contactOpenIds;
        return sendBuilderMessage(params, null);
    }

    public final ChatMsgImageCalculator.Size getImageSize(File imageFile) {
        if (InstrumentAPI.support($surgeonFlag, "-645367276")) {
            return (ChatMsgImageCalculator.Size) $surgeonFlag.surgeon$dispatch("-645367276", new Object[]{this, imageFile});
        }
        if (imageFile == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are decoded, so no pixel memory is used; the size comes from
            // outWidth and outHeight.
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
        // The text and mentions only, sent through sendBuilderMessageSync whatever the
        // conversation type.
        MessageBuilderParam params = new MessageBuilderParam();
        params.text = text;
        params.atOpenIds = contactOpenIds;
        return sendBuilderMessageSync(params, extensions, forceTrySpace);
    }

    /**
     * Returns null when data is null, cannot be decoded to a bitmap, or cannot be written.
     * Otherwise it returns the path of a file in the image directory.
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
                    // The file is named by the current time down to the millisecond plus .jpg in
                    // the image directory. An existing file with that name is deleted first.
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    File file = new File(StorageDirs.getImageDir(), dateFormat.format(new Date()) + ".jpg");
                    if (file.exists()) {
                        com.alibaba.wireless.security.aopsdk.replace.java.io.File.delete(file);
                    }
                    BufferedOutputStream out = null;
                    try {
                        out = new BufferedOutputStream(new FileOutputStream(file));
                        // Full-quality JPEG. When compress reports false, null is returned, and
                        // both finally blocks still close the stream and recycle the bitmap.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                            return null;
                        }
                        out.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        IOUtils.close(out);
                    }
                    path = file.getAbsolutePath();
                }
            } finally {
                // The decoded bitmap is recycled on every exit unless DoraemonSwitch forbids
                // recycling.
                if (bitmap != null && !DoraemonSwitch.isBitmapRecycleForbidden()) {
                    bitmap.recycle();
                }
            }
        }
        return path;
    }

    public final void sendSpaceFileOffMainThread(final String spaceId, final String path, final boolean nonEncrypt, final boolean overWrite, final SpaceUploadRouteInfo routeInfo) {
        if (InstrumentAPI.support($surgeonFlag, "352917938")) {
            $surgeonFlag.surgeon$dispatch("352917938", new Object[]{this, spaceId, path, Boolean.valueOf(nonEncrypt), Boolean.valueOf(overWrite), routeInfo});
            return;
        }
        // On the main looper the work moves to a new named thread, because sendSpaceFile reads the
        // file and builds the message in place. On any other thread it runs directly.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            DensityUtils.newThread("ChatMessageSender.sendLocalFileThroughSpace").start(new Runnable() {
                private static transient ISurgeon $surgeonFlag = null;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "2076681335")) {
                        $surgeonFlag.surgeon$dispatch("2076681335", new Object[]{this});
                        return;
                    }
                    ChatMessageSender.this.sendSpaceFile(spaceId, path, nonEncrypt, overWrite, routeInfo);
                }
            });
        } else {
            sendSpaceFile(spaceId, path, nonEncrypt, overWrite, routeInfo);
        }
    }

    public final boolean sendTextMessage(@NonNull MessageBuilderParam params) {
        if (InstrumentAPI.support($surgeonFlag, "941257544")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("941257544", new Object[]{this, params})).booleanValue();
        }
        // Throws when no conversation is bound, and returns false for empty text.
        validatePeer();
        if (TextUtils.isEmpty(params.text)) {
            return false;
        }
        // Normalized by TextNormalizer, then built and sent through resendMessage with
        // onlyUseSecureLink true. This path skips the robot-mention check.
        params.text = TextNormalizer.normalize(params.text);
        resendMessage(IMEngine.getIMService(MessageBuilder.class).buildTextMessage(params), true);
        return true;
    }

    public final void sendLocalFileThroughSpace(final String path, final boolean nonEncrypt, final boolean overWrite, final SpaceUploadRouteInfo routeInfo) {
        if (InstrumentAPI.support($surgeonFlag, "-1410495576")) {
            $surgeonFlag.surgeon$dispatch("-1410495576", new Object[]{this, path, Boolean.valueOf(nonEncrypt), Boolean.valueOf(overWrite), routeInfo});
            return;
        }
        // Throws like validatePeer when no conversation is bound, before the space lookup starts.
        ConversationHolder holder = this.conversationHolder;
        if (holder == null || holder.getConversation() == null) {
            AppLogger.log("im", null, "[ChatMessageSender] sendLocalFileThroughSpace, peer is invalid");
            throw new IllegalStateException("Invalid peer ");
        }
        // The space id is found asynchronously. On success sendSpaceFile runs on the callback's
        // thread; on failure the listener, when set, is told the send was intercepted.
        SpaceInterface.getInstance().getSpaceIdFromConversation(this.conversationHolder.getConversation(), new ApiEventListener<String>() {
            private static transient ISurgeon $surgeonFlag = null;

            @Override
            public void onException(String code, String reason) {
                if (InstrumentAPI.support($surgeonFlag, "-1209538235")) {
                    $surgeonFlag.surgeon$dispatch("-1209538235", new Object[]{this, code, reason});
                    return;
                }
                AppLogger.log("im", null, StringUtils.concat("[ChatMessageSender] sendLocalFileThroughSpace getSpaceIdFromConversation failed, code:", code, ", reason:", reason));
                if (ChatMessageSender.this.chatSenderListener != null) {
                    ChatMessageSender.this.chatSenderListener.onFailed(null, "", "send intercepted, get conversation spaceId failed");
                }
            }

            @Override
            public void onDataReceived(String spaceId) {
                if (InstrumentAPI.support($surgeonFlag, "1331344425")) {
                    $surgeonFlag.surgeon$dispatch("1331344425", new Object[]{this, spaceId});
                    return;
                }
                ChatMessageSender.this.sendSpaceFile(spaceId, path, nonEncrypt, overWrite, routeInfo);
            }

            @Override
            public void onProgress(Object progressData, int progress) {
                if (InstrumentAPI.support($surgeonFlag, "383643306")) {
                    $surgeonFlag.surgeon$dispatch("383643306", new Object[]{this, progressData, Integer.valueOf(progress)});
                }
            }
        });
    }

    public boolean sendMessageCheckingLinkCard(@NonNull Message message) {
        if (InstrumentAPI.support($surgeonFlag, "-1081435560")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1081435560", new Object[]{this, message})).booleanValue();
        }
        TextToLinkCardUseCase useCase = this.textToLinkCardUseCase;
        // When the use case converts the message, it owns the send and true is returned. Otherwise
        // the message goes out keeping its extension, with the origin-file flag off.
        if (useCase == null || !useCase.tryConvertMessage(this.messageStore, message)) {
            return sendMessageKeepingExtension(message, false);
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
        // A positive mReferMid fetches that message and lets ReferMessageCallback finish the send.
        // Otherwise the message is sent now through applyRichTextParams.
        if (referMid > 0L) {
            IMInterface.getInstance().fetchMessage(conversation.conversationId(), referMid, new ReferMessageCallback(this, message, params));
        } else {
            applyRichTextParams(message, params);
        }
    }

    public final boolean sendSpaceFile(String spaceId, String path, boolean nonEncrypt, boolean overWrite, SpaceUploadRouteInfo routeInfo) {
        if (InstrumentAPI.support($surgeonFlag, "-1764995722")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1764995722", new Object[]{this, spaceId, path, Boolean.valueOf(nonEncrypt), Boolean.valueOf(overWrite), routeInfo})).booleanValue();
        } else if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            validatePeer();
            CustomFileMessageBuilderPlugin plugin = this.customFileMessageBuilderPlugin;
            // A slot plugin wins. Its message is sent with an empty MessageSendInfo, with no size
            // check and no encryption choice.
            if (plugin != null) {
                Message message = plugin.buildFileMessage(this.conversationHolder.getConversation(), path);
                MessageSendInfo sendInfo = new MessageSendInfo();
                Message sendMsg = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, sendInfo);
                sendMessageWithoutCheck(sendMsg, false, false);
                return true;
            }
            // createSpaceDo returning null means the path could not be described; false is
            // returned and nothing is shown.
            final SpaceDo spaceDo = SpaceInterface.getInstance().createSpaceDo(path);
            if (spaceDo == null) {
                return false;
            }
            // Files of size 0 or less are refused. The toast is posted to the main handler,
            // because this method may run on a worker thread.
            if (spaceDo.fileSize <= 0L) {
                MainHandler3.get().post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag = null;

                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "269226872")) {
                            $surgeonFlag.surgeon$dispatch("269226872", new Object[]{this});
                            return;
                        }
                        DensityUtils.showToast(AppContextHolder.getInstance().getContext().getString(R.string.dt_im_upload_empty_file, spaceDo.fileName));
                    }
                });
                return false;
            }
            // A given spaceId replaces the one createSpaceDo set; null keeps it.
            if (spaceId != null) {
                spaceDo.spaceId = spaceId;
            }
            boolean sEnabled = CryptionManager.getInstance().isEncryptEnabled(this.conversationHolder.getConversation());
            // Space type 500 for a valid conversation and 501 otherwise when sending unencrypted,
            // 502 when encrypted. Only the unencrypted types get the conversation's space info
            // filled in.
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
                    // When ReplyMessageChecker matches, the path goes through sendMessageByType
                    // with picture type 1. Otherwise sendImageMessage sends with type 1 and the
                    // EXIF rotation.
                    if (ReplyMessageChecker.getInstance().matches(this.conversationHolder.getConversation())) {
                        return sendMessageByType(path, path, null, 1);
                    }
                    return sendImageMessage(file, spaceDo.fileName, 1, imageSize, exifOrientation, null, null);
                }
            }
            int spaceType = spaceDo.spaceType;
            MessageSendInfo messageSendInfo = new MessageSendInfo();
            // The space type is used for both content type arguments, and SpaceContentBuilder
            // turns the SpaceDo into the content body.
            Message message = IMEngine.getIMService(MessageBuilder.class).buildMessage(IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(spaceType, spaceType, "url", 0L, SpaceContentBuilder.build(spaceDo)));
            // Only special conversations get XPN template 1; others send with an empty
            // MessageSendInfo.
            if (isCurrentConversationEnabled()) {
                messageSendInfo.xpnInfo = new XPNInfo();
                messageSendInfo.xpnInfo.templateId = 1;
            }
            message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, messageSendInfo);
            // Upload options travel in the message's memory cache: overwrite as a string, the
            // non-encrypt flag, and the route info when it is given.
            message.putMemoryCache("sp_uploadOverWrite", String.valueOf(overWrite));
            message.putMemoryCache("space_upload_non_encrypt", nonEncrypt);
            if (routeInfo != null) {
                message.putMemoryCache("space_conv_upload_route_info", routeInfo);
            }
            sendMessageWithoutCheck(message, false, false);
            return true;
        }
    }

    public final boolean sendTextCheckingLinkCard(@NonNull MessageBuilderParam builderParam, Map<String, String> localExtensions) {
        if (InstrumentAPI.support($surgeonFlag, "-1745949441")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-1745949441", new Object[]{this, builderParam, localExtensions})).booleanValue();
        }
        TextToLinkCardUseCase useCase = this.textToLinkCardUseCase;
        // When the use case converts the param, it owns the send and true is returned. Otherwise
        // the text goes through sendBuilderMessage with the local extensions.
        if (useCase == null || !useCase.tryConvertParam(this.messageStore, builderParam, localExtensions)) {
            return sendBuilderMessage(builderParam, localExtensions);
        } else {
            return true;
        }
    }

    public final void sendRichTextWithRefer(@NonNull Conversation conversation, @NonNull Message message,
                                            @NonNull SendRichTextParam param, ApiEventListener<String> listener) {

        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1718132367")) {
            $surgeonFlag.surgeon$dispatch("1718132367", new Object[]{this, conversation, message, param, listener});
            return;
        }

        long referMid = param.mReferMid;
        // 有引用消息时先加载被引用的消息
        if (referMid > 0L && ImGrayConfig.isReferMessageFetchEnabled()) {
            // The fetch runs only when its switch is on. RichTextReferListener then finishes the
            // send and reports to the listener.
            IMInterface.getInstance().fetchMessage(conversation.conversationId(), referMid,
                    new RichTextReferListener(this, message, param, listener));
        } else {
            // Without a refer id or with the switch off, the message is scheduled at once.
            scheduleSendMessage(message, param, listener);
        }
    }

    public final void sendSystemMessage(int aResId) {

        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1519784161")) {
            $surgeonFlag.surgeon$dispatch("-1519784161", new Object[]{this, aResId});
            return;
        }

        // The text comes from the app's string resource aResId.
        String text = AppContextHolder.get().getAppContext().getString(aResId);
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(text);
        // Marked as system-created and stored only locally, with no callback.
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
        // Mentions only; goes through the link-card check.
        MessageBuilderParam param = new MessageBuilderParam();
        param.text = content;
        param.atOpenIds = atInfo;
        return sendTextCheckingLinkCard(param, null);
    }

    public final void sendThirdPartyMessage(Object msg, int type, String displayText) {

        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "89791194")) {
            $surgeonFlag.surgeon$dispatch("89791194", new Object[]{this, msg, type, displayText});
            return;
        }

        // An empty display text falls back to "url".
        if (TextUtils.isEmpty(displayText)) {
            displayText = "url";
        }

        // When no builder handles this payload type, nothing is sent and nothing is reported.
        IThirdPartyMessageBuilder agent = ChatPluginFactory.getInstance().getMessageBuilder(msg);
        if (agent != null) {
            //record
            String typeName = "unknown";
            if (msg != null) {
                typeName = msg.getClass().getSimpleName();
            }
            // Counts sends by the payload's class name, or unknown when the payload is null.
            ControlTracker.getInstance().commitCountEvent("Im", "sendThirdPartyMsg", typeName, 1.0);
            Logger.info("ChatMessageSender", "use plugin for build third party message: " + msg);
            Message message = agent.buildMessage(conversationHolder.getConversation(), msg, type, displayText);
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
        // A positive replyMid needs a bound conversation. SendReplyListener sends the emotion as a
        // reply after the fetch. true is returned before the send or its outcome.
        if (replyMid > 0) {
            Conversation conversation = conversationHolder.getConversation();
            IMInterface.getInstance().fetchMessage(conversation.conversationId(), replyMid, new SendReplyListener(this, topicId, emotionId, pType, picUrl, thumbnailUrl, desc, activityComment, listener));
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
        // Topic emotions are tracked and tagged under package -11, with the topic id in p_t_id.
        genMap.put("packagename", String.valueOf(-11));
        genMap.put("emotionid", String.valueOf(emotionId));
        genMap.put("topicId", String.valueOf(topicId));
        ControlTracker.getInstance().ctrlClicked("chat_emoji_send_click", genMap);

        // Called outside the try, so an unbound sender throws to the caller.
        validatePeer();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("p_id", String.valueOf(-11));
            params.put("p_type", String.valueOf(pType));
            params.put("e_id", String.valueOf(emotionId));
            params.put("p_t_id", String.valueOf(topicId));
            if (!TextUtils.isEmpty(desc)) {
                params.put("p_name", desc);
            }
            if (!TextUtils.isEmpty(activityComment)) {
                params.put("activity_comment", activityComment);
            }
            ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            // The image address comes from AudioUrlBuilder using picUrl and thumbnailUrl. A cached
            // copy at the thumbnail URL below becomes an inline webp thumbnail.
            String imageUrl = AudioUrlBuilder.buildUrl(picUrl, thumbnailUrl, null);
            byte[] thumbnailBytes = null;
            if (!TextUtils.isEmpty(imageUrl)) {
                // The cache key is the thumbnail URL for the largest allowed size with a 300 by
                // 300 request.
                String cacheUrl = ImagePathResolver.getThumbnailUrl(imageUrl, ImageSizes.getMaxSize(),
                        ImageSizes.getMaxSize(), 300, 300);
                InputStream imageCache;
                if (imageMagician != null && !TextUtils.isEmpty(cacheUrl)
                        && (imageCache = imageMagician.getImageCache(cacheUrl)) != null) {
                    // 将缓存的图片压缩为 webp 缩略图，不小于 10KB 时不使用
                    try {
                        // No thumbnail is made on satellite networks. Example: a 9000-byte result
                        // is kept, a 12000-byte result is dropped.
                        if (!RequestNetworkService.getInstance().isSatelliteNetwork()) {
                            thumbnailBytes = Compressor.getInstance().compressAsWebp(imageCache, 120, 0.8F);
                        }
                        if (thumbnailBytes != null && thumbnailBytes.length >= 10240) {
                            thumbnailBytes = null;
                        }
                    } catch (Exception e) {
                        Logger.error("ChatMessageSender", "sendTopicEmotionMessage compressAsWebp error, ", e.getMessage());
                    } finally {
                        // The cache stream is closed whatever happened during compression.
                        try {
                            imageCache.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Message message;
            // With a thumbnail, the longer builder overload embeds it; without one, the plain
            // image build is used.
            if (thumbnailBytes != null) {
                message = IMEngine.getIMService(MessageBuilder.class).buildImageMessage(picUrl, thumbnailUrl, null, 0L, 0, 0, 1, thumbnailBytes, params, null);
            } else {
                message = IMEngine.getIMService(MessageBuilder.class).buildImageMessage(picUrl, thumbnailUrl, null, 0L, 1, 0, params);
            }

            // Special conversations get attribute 1; all others get the bracketed placeholder as
            // XPN text.
            if (isCurrentConversationEnabled()) {
                message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 1);
            } else {
                XPNInfo attributes = new XPNInfo();
                attributes.msgText = StringUtils.concat("[", "表情", "]");
                message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, attributes);
            }
            if (listener != null) {
                listener.onMessageLocalIdGenerated(message.localId());
            }
            // Reply info here depends on FeatureSwitches2.isEmotionReplyEnabled, not on the
            // FeatureSwitch2 reply switch that the main emotion path checks.
            if (FeatureSwitches2.isEmotionReplyEnabled() && replyContent != null && message.messageContent() instanceof MessageContent.ImageContent) {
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

            // true once a send is started or waiting on the sender-name load.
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

        // Origin-file sending is on only when the local extra send_origin_file parses as true.
        // Missing, empty or any other text gives false. Example: "TRUE" gives true, "1" gives
        // false.
        final boolean sendOriginFile = message != null && message.localExtras() != null && !TextUtils.isEmpty(message.localExtras().get("send_origin_file")) && Boolean.parseBoolean(message.localExtras().get("send_origin_file"));
        // The resource id and extra become encryptContent and extraMessage, later used as trace
        // ids and as the monitoring callback's biz type and route. anAppend becomes the stick
        // flag.
        sendMessageAsync(message, anOnlyUseSecureLink, anNoNeedCompensate, anResId, xpnInfo, anAppend, sendOriginFile);
    }

    public final boolean sendVideoMessage(String filePath, String coverUrl, long expectedSize, long videoDuration, int compressVideoHeight, int compressVideoWidth, long compressVideoSize, String extraMessage, String transParam) {

        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "2063823050")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("2063823050", new Object[]{this, filePath, coverUrl, expectedSize, videoDuration, compressVideoHeight, compressVideoWidth, compressVideoSize, extraMessage, transParam});
        }

        // An empty path shows a toast and returns false before validation.
        if (TextUtils.isEmpty(filePath)) {
            DensityUtils.showToast(R.string.dt_im_video_url_null);
            return false;
        }

        validatePeer();

        // 时长由毫秒向上取整为秒
        long duration = (long) Math.ceil((double) videoDuration / 1000.0d);

        // Encrypted video files in secure conversations go through sendEncryptedVideo, with the
        // duration already in seconds (1500 ms becomes 2) and compressVideoSize cast to int as the
        // media id.
        if (CryptionManager.getInstance().isSecureConversation(conversationHolder.getConversation())
                && FileCopier.isEncryptedVideo(filePath)) {
            return sendEncryptedVideo(filePath, duration, expectedSize, compressVideoWidth, compressVideoHeight, (int) compressVideoSize, extraMessage);
        }

        // The duration is tracked only on the unencrypted path.
        HashMap<String, String> performance = new HashMap<>();
        performance.put("duration", Long.toString(duration));
        //埋点
        ControlTracker.getInstance().ctrlClicked("chat_shortvideo_duration_click", performance);

        // filePath is also passed last, as the builder's local path argument.
        Message message = IMEngine.getIMService(MessageBuilder.class).buildVideoMessage(filePath, coverUrl, expectedSize, "", duration, compressVideoHeight, compressVideoWidth, "mp4", compressVideoSize, extraMessage, transParam, filePath);
        // The origin flag is off here, so only the last-modified time of a local file is recorded.
        putSendExtras(filePath, false, message);
        // Same XPN template choice as the other video sends: 1, else 8 or 7.
        MessageSendInfo messageSendInfo = new MessageSendInfo();
        messageSendInfo.xpnInfo = new XPNInfo();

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

        // filePath becomes the trace id and extraMessage the fallback, with stick off.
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
        // finalizeMessage may return a different message after adding share-origin attributes.
        // That one is sent, while the callback and the registry uploader use the original.
        message = finalizeMessage(message, encryptContent, extraMessage);

        // checkMessage returns false in this class, so sending continues unless a subclass
        // overrides it.
        if (checkMessage(message)) {
            return;
        }

        Callback<Message> finalCallback;
        // Without a caller callback, the monitoring callback is used alone. With one,
        // chainSendCallbacks runs the caller's first. The five flags map in order onto
        // needServerMsg, needEarlyBeginMonitor, bizType, route and enableXPN.
        if (callback == null) {
            finalCallback = createSendCallback(originMessage, shouldAppendAppText, appendOther,
                    encryptContent, extraMessage, stick);
        } else {
            finalCallback = chainSendCallbacks(originMessage, shouldAppendAppText, appendOther,
                    encryptContent, extraMessage, stick, callback);
        }

        // Pre-send hooks see the finalized message before any route runs.
        PreSendHooks.getInstance().onPreSend(message);

        // The registry uploader is looked up for every message but used only for type 400.
        Uploader uploader = UploaderRegistry.getInstance().getUploader(originMessage.messageContent().type());

        // Routing is by content type and the first match wins. These types go out through
        // passSendTo with a fresh SendResultHandler.
        if (message.messageContent() != null &&
                (message.messageContent().type() == 900 || message.messageContent().type() == 901 || message.messageContent().type() == 902
                        || message.messageContent().type() == 905 || message.messageContent().type() == 906 || message.messageContent().type() == 908)) // 处理特殊类型的发送，不传uploader
        {
            message.passSendTo(conversationHolder.getConversation(), new SendResultHandler(), finalCallback);
        } else if (message.messageContent().type() == 202 || message.messageContent().type() == 254) { // 视频
            // Types 202 and 254 carry the origin-file flag and whether the message's conversation
            // is encrypted.
            message.sendToVideo(conversationHolder.getConversation(), new SendOptions(sendOriginFile, ConversationUtils.isEncryptConversation(message.conversation(), true)), new SendResultHandler(), finalCallback);
        } else if (message.messageContent().type() == 206) {
            // Type 206 always has encryption on and uses the encrypted-video handler.
            message.sendEncryptVideo(conversationHolder.getConversation(), new SendOptions(sendOriginFile, true), new EncryptVideoHandler(), new SendResultHandler(), finalCallback);
        } else if (message.messageContent().type() == 204 || message.messageContent().type() == 205) {
            // Types 204 and 205 use the encrypted-video handler as their uploader, with no
            // options.
            message.sendTo(conversationHolder.getConversation(), new EncryptVideoHandler(), new SendResultHandler(), finalCallback);

        } else if (message.messageContent().type() == 203) {
            // Type 203 goes through FileUploader.
            message.sendTo(conversationHolder.getConversation(), new FileUploader(), new SendResultHandler(), finalCallback);
        } else if (message.messageContent().type() == 400) {
            message.sendTo(conversationHolder.getConversation(), uploader, new SendResultHandler(), finalCallback);
        } else if (message.messageContent().type() == 102) {
            // With the linked-local config on, linked content whose extension has source_from "1"
            // goes through sendMsgHasSaveToLocal, and the method returns there.
            if (IMInterface.getInstance().getImConfig().linkedLocalSendEnabled && message.messageContent() instanceof MessageContent.LinkedContent) {
                Map<String, String> extension = ((MessageContent.LinkedContent) message.messageContent()).extension();
                if (extension != null && TextUtils.equals(extension.get("source_from"), "1")) {
                    message.sendMsgHasSaveToLocal(conversationHolder.getConversation(), new SendResultHandler(), finalCallback);
                    return;
                }
            }
            message.sendTo(conversationHolder.getConversation(), new SendResultHandler(), finalCallback);
        } else if (message.messageContent().type() == 6000) {
            // Type 6000 uses the plain sendTo.
            message.sendTo(conversationHolder.getConversation(), new SendResultHandler(), finalCallback);
        } else if (message.messageContent().type() == 103) {
            // Type 103 carries the origin-file and encryption options as video options.
            message.sendMessageWithParam(new SendMessageParam.Builder().setConversation(conversationHolder.getConversation()).setResultHandler(new SendResultHandler()).setVideoOptions(new SendOptions(sendOriginFile, ConversationUtils.isEncryptConversation(message.conversation(), true))).build(), finalCallback);
        } else if (MessageUtils.shouldSendDirectly(message) || message.messageContent().type() == 503) {
            // Messages that MessageUtils marks for direct sending, and type 503, go through
            // sendToConversation, where the chat file plugin may intercept them.
            sendToConversation(message, finalCallback);
        } else if (message.messageContent().type() == 2 || message.messageContent().type() == 251) { //发送图片消息
            // For image types 2 and 251 the checks run in this order: the send-config route, which
            // adds an MD5 handler for emotions; third-party emotion uploader; super-huge uploader;
            // MD5 handler alone for emotions; QUIC uploader; default send.
            final MessageContent.ImageContent imageMessageContent = (MessageContent.ImageContent) message.messageContent();
            Map<String, String> extensions = imageMessageContent.getExtension();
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

                                        // The MD5 is loaded for the image content's URL, not for
                                        // the message passed to the handler.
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
                // QUIC is chosen only when UploaderSelectorHandler reports it as the current
                // protocol.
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

            // Messages MessageUtils marks for a custom sender go through CustomMessageSender, with
            // the standard result handler.
            message.sendMessageWithParam(new SendMessageParam.Builder().setConversation(conversationHolder.getConversation()).setResultHandler(new SendResultHandler()).setCustomSendHandler(customSendMessageHandler).build(), finalCallback);
        } else {
            // Every other type: auto-translate options when sending translations is on,
            // reply-record saving for replies whose id needs it, and send options only when their
            // switch is on.
            ExtraSendOptions extraSendOptions = null;
            if (AutoTranslateUtil.isSendAutoTranslateOpen(message.conversation())) {
                extraSendOptions = new ExtraSendOptions();
            }

            boolean needSaveToReplyRecord = false;
            if (MessageFilters.isReplyMessage(message) && MessageUtils.isReplyRecordNeeded(message.messageId())) {
                needSaveToReplyRecord = true;
            }

            message.sendMessageWithParam(new SendMessageParam.Builder()
                    .setConversation(conversationHolder.getConversation())
                    .setResultHandler(new SendResultHandler())
                    .setExtraOptions(extraSendOptions)
                    .setSendOptions(FeatureSwitches.isSendOptionsEnabled() ? new SendOptions(sendOriginFile, ConversationUtils.isEncryptConversation(message.conversation(), true)) : null)
                    .setSaveToReplyRecord(needSaveToReplyRecord)
                    .build(), finalCallback);
        }
    }

    public void setConversation(Conversation conversation) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "113715520")) {
            iSurgeon.surgeon$dispatch("113715520", new Object[]{this, conversation});
            return;
        }
        // The holder is replaced only for a different non-null conversation, and only when a
        // holder exists. resetConversation is the variant that creates one.
        if (conversation != null && this.conversationHolder != null && !conversation.equals(this.conversationHolder.getConversation())) {
            this.conversationHolder = new ConversationHolder(conversation);
            if (this.textToLinkCardUseCase != null) {
                this.textToLinkCardUseCase.updateConversation(conversation);
            }
        }
    }

    public final void deleteLocalFile(boolean isPic, String originLocalPath) {
        try {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "390945118")) {
                iSurgeon.surgeon$dispatch("390945118", new Object[]{this, Boolean.valueOf(isPic), originLocalPath});
            } else if (isPic) {
                // Only pictures are deleted; isPic false leaves the file alone. The switch chooses
                // FileDeleter; otherwise a direct delete runs and its errors are printed and
                // ignored.
                if (FeatureSwitch2.isAutoDeleteFileOptEnabled()) {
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
            // rethrow$ lets any Throwable leave unchanged, without a throws clause on this method.
            throw rethrow$(th);
        }
    }

    public final void sendSmsForMessage(long messageId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1408247662")) {
            iSurgeon.surgeon$dispatch("1408247662", new Object[]{this, Long.valueOf(messageId)});
        } else if (ConversationHelper.canSendBySms(this.conversationHolder.getConversation())) {
            // Only when the conversation allows SMS and the peer is not the current user. Results
            // are not reported back, and failures are only logged.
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
                    public void onException(String code, String reason) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "633480101")) {
                            iSurgeon.surgeon$dispatch("633480101", new Object[]{this, code, reason});
                            return;
                        }
                        Log.e("ChatMessageSender", "sendMessageBySms onException code:" + code + " reason:" + reason);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "594805002")) {
                            iSurgeon.surgeon$dispatch("594805002", new Object[]{this, data, Integer.valueOf(progress)});
                        }
                    }
                });
            }
        }
    }

    public final void sendToConversation(Message message, Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "942710714")) {
            iSurgeon.surgeon$dispatch("942710714", new Object[]{this, message, callback});
        } else if (isSendIntercepted(message)) {
            // An intercepting chat file plugin stops the send; the listener, when set, hears "send
            // intercepted" with the message.
            if (this.chatSenderListener != null) {
                this.chatSenderListener.onFailed(message, "", "send intercepted");
            }
        } else {
            // Otherwise the message goes through DDSpaceFileUploader with MessageSendStrategy.
            message.sendTo(this.conversationHolder.getConversation(), new DDSpaceFileUploader(AppContextHolder.getInstance().getContext()), new MessageSendStrategy(), callback);
        }
    }

    public final void putSendExtras(String sendFile, boolean isOriginFile, Message message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1396442286")) {
            iSurgeon.surgeon$dispatch("1396442286", new Object[]{this, sendFile, Boolean.valueOf(isOriginFile), message});
            return;
        }
        // Values are collected in a temporary map and copied in at once. Nothing is written when
        // the message has no local extras map.
        Map<String, String> temp = new HashMap<>();
        if (isOriginFile) {
            temp.put("send_origin_file", String.valueOf(true));
        }
        // The last-modified time is recorded only for a local file that exists.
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

    public final boolean isSendIntercepted(Message message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1745368781")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1745368781", new Object[]{this, message})).booleanValue();
        }
        // The plugin is looked up under the conversation's plugin key. The result is true only
        // when a plugin exists and its onPreSendFile claims the message.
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
            // replyBefore comes from ReplyMessageChecker for this conversation and changes how a
            // robot match is handled.
            final boolean replyBefore = ReplyMessageChecker.getInstance().isReplyBefore(this.conversationHolder.getConversation());
            // Encrypted sending needs all three: replyBefore is false, the conversation is
            // encrypted, and text encryption is not degraded. The ternary reads as (replyBefore or
            // not encrypted or degraded) ? false : true.
            final boolean isEncryptSend = replyBefore || !CryptionManager.getInstance().isEncrypted(this.conversationHolder.getConversation(), false) || EncryptDegradeManager.getInstance().isTextEncryptDegrade(ConversationUtils.getConversationId(this.conversationHolder.getConversation())) ? false : true;
            // Messages that mention users are checked for robots before being sent
            if ((isEncryptSend || replyBefore) && ChatConversationUtils.isGroupChat(this.conversationHolder.getConversation()) && message.atOpenIds() != null && !message.atOpenIds().isEmpty()) {
                // Only group chats with mentions wait on checkAtRobot. Its answer, true when a
                // mentioned profile has userType 5 or is a robot, is handed to handleResult.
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
                    public void onException(String code, String reason) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "272094402")) {
                            iSurgeon.surgeon$dispatch("272094402", new Object[]{this, code, reason});
                        } else {
                            // A failed check counts as no match.
                            handleResult(false);
                        }
                    }

                    // With replyBefore, a match adds ignore_encrypt and the send is never marked
                    // encrypted. Otherwise a match sends unencrypted and no match sends encrypted.
                    // Example: encrypted group, no degrade, a robot mentioned: the check returns
                    // true, so isEncryptMessage is false.
                    public final void handleResult(boolean isCrossOrg) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "295249877")) {
                            iSurgeon.surgeon$dispatch("295249877", new Object[]{this, Boolean.valueOf(isCrossOrg)});
                        } else if (replyBefore) {
                            if (isCrossOrg) {
                                Map<String, String> att = new HashMap<>();
                                att.put("ignore_encrypt", "1");
                                IMEngine.getIMService(MessageBuilder.class).appendLocalExtra(message, att);
                            }
                            ChatMessageSender.this.sendWithSendInfo(message, localExtras, isOriginFile, false, callback);
                        } else {
                            ChatMessageSender.this.sendWithSendInfo(message, localExtras, isOriginFile, !isCrossOrg, callback);
                        }
                    }
                });
                return;
            }
            // No check is needed, so the send goes out with the flag computed above.
            sendWithSendInfo(message, localExtras, isOriginFile, isEncryptSend, callback);
        }
    }

    public final void reportImageAlbum(@NonNull Map<String, ImageAlbumItem> imageAlbumItemMap) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1305975850")) {
            iSurgeon.surgeon$dispatch("1305975850", new Object[]{this, imageAlbumItemMap});
            return;
        }
        // A positive configured size reports each image with that value as both width and height;
        // zero or less reports without a size. Null items are skipped.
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
            // A message with no mentions answers false at once.
            if (message.atOpenIds() == null || message.atOpenIds().isEmpty()) {
                cb.onSuccess(Boolean.FALSE);
                return;
            }
            List<Long> openIds = new ArrayList<>();
            for (Long next : message.atOpenIds().keySet()) {
                // Null ids and the id 10 are left out. When none remain, the answer is false with
                // no lookup.
                if (!(next == null || next.longValue() == 10)) {
                    openIds.add(next);
                }
            }
            if (openIds.isEmpty()) {
                cb.onSuccess(Boolean.FALSE);
            } else {
                final Callback<Boolean> callback = cb;
                // Profiles are fetched for the remaining ids. The first profile with userType 5,
                // or that ProfileFilter marks as a robot, gives true.
                ContactInterface.getInstance().getUserProfileList(openIds, new ApiEventListener<List<UserProfileObject>>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onDataReceived(List<UserProfileObject> list) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "831646385")) {
                            iSurgeon.surgeon$dispatch("831646385", new Object[]{this, list});
                        } else if (list == null || list.isEmpty()) {
                            // An empty or null profile list is treated as no match.
                            callback.onSuccess(Boolean.FALSE);
                        } else {
                            boolean isCrossOrg = false;
                            Iterator<UserProfileObject> it = list.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    UserProfileObject profile = it.next();
                                    if (profile != null && profile.userType == 5) {
                                        isCrossOrg = true;
                                        break;
                                    } else if (ProfileFilter.isRobot(profile)) {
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
                    public void onProgress(Object data, int progress) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "-1341837591")) {
                            iSurgeon.surgeon$dispatch("-1341837591", new Object[]{this, data, Integer.valueOf(progress)});
                        }
                    }

                    @Override
                    public void onException(String errorCode, String reason) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "715995076")) {
                            iSurgeon.surgeon$dispatch("715995076", new Object[]{this, errorCode, reason});
                            return;
                        }
                        // A lookup failure is logged with the message id and reported as false
                        // through onSuccess, never through onException.
                        AppLogger.logError("im", null, StringUtils.concat("sendMessageCheckAtRobot getUserProfileList error, msgId:", String.valueOf(message.messageId()), ",errCode:", errorCode, ",errMsg:", reason));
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
        // All three must be non-empty for finalizeMessage to stamp share-origin data. They stay
        // set for every later message until this is called again.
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
        int msgType = message.messageContent().type();
        // Only image types 2 and 251 with ImageContent. The local path is reported against the
        // image URL at 720 by 720.
        if ((msgType == 2 || msgType == 251) && (message.messageContent() instanceof MessageContent.ImageContent)) {
            String imageUrl = AudioUrlBuilder.getImageUrl((MessageContent.ImageContent) message.messageContent(), message);
            ImageReporter.INSTANCE.reportWithPath(imageUrl, imagePath, 720, 720, "NORMAL");
        }
    }

    public final void sendWithSendInfo(Message message, Map<String, String> localExtras, boolean isOriginFile, boolean isEncryptMessage, @Nullable Callback<Message> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "303590132")) {
            iSurgeon.surgeon$dispatch("303590132", new Object[]{this, message, localExtras, Boolean.valueOf(isOriginFile), Boolean.valueOf(isEncryptMessage), callback});
            return;
        }
        if (message != null) {
            MessageSendInfo info = null;
            // A MessageSendInfo is built only when needed: encryption sets the type to ENCRYPT,
            // and non-empty local extras become a copied extension. With neither, the message is
            // sent as it is.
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
            // isOriginFile reaches the four-argument sendMessageWithCallback as appendOther, which
            // later becomes needEarlyBeginMonitor. A null callback makes the core use the
            // monitoring callback alone.
            sendMessageWithCallback(info != null ? IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, info) : message, false, isOriginFile, callback);
        }
    }

    public final boolean isFileOverSize(ImageInfo thumbImageInfo, ImageInfo imageInfo, String filePath) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-791427632")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-791427632", new Object[]{this, thumbImageInfo, imageInfo, filePath})).booleanValue();
        }
        // When neither image id parsed, the result counts as oversize.
        if (thumbImageInfo == null && imageInfo == null) {
            return true;
        }
        // With no local path there is nothing to measure, so the result is not oversize.
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        // Oversize means the file exists and is larger than 1048576 bytes; a missing file is not
        // oversize. Example: 1,048,577 bytes is oversize, 1,048,576 is not.
        if (!file.exists() || file.length() <= 1048576) {
            return false;
        }
        return true;
    }

    public final boolean sendAudio(String path, long duration, List<Integer> fingerPrint) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1710495532")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1710495532", new Object[]{this, path, Long.valueOf(duration), fingerPrint})).booleanValue();
        } else if (TextUtils.isEmpty(path)) {
            // An empty path returns false before validation.
            return false;
        } else {
            validatePeer();
            File file = new File(path);
            if (!file.exists()) {
                AppLogger.logError("im", "ChatMessageSender", "sendAudio: file is null");
                return false;
            } else if (CryptionManager.getInstance().isAudioEncryptEnabled(this.conversationHolder.getConversation()) && FileCopier.isLocalFile(path)) {
                // Local files in conversations with audio encryption go out encrypted. The third
                // argument is the encrypted file path from FilePathUtils.
                return sendEncryptAudioMessage(file, FilePathUtils.getEncryptFilePath(file.getAbsolutePath()), duration, fingerPrint);
            } else {
                // Otherwise a plain audio message gets translation settings and goes out with the
                // file path as resource id.
                Message message = IMEngine.getIMService(MessageBuilder.class).buildAudioMessage(path, duration, fingerPrint);
                if (isCurrentConversationEnabled()) {
                    message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 1);
                }
                TranslateSettings.applyTo(message);
                MessageCreateHub.getInstance().onMessageCreate(message);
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
            // Missing files behind content URIs are tagged target30; all others are tagged other.
            // Empty paths report nothing.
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
        // MessageCreateHub hears about the message before the default send with the local path as
        // resource id.
        MessageCreateHub.getInstance().onMessageCreate(message);
        sendMessageInternal(message, false, localFilePath);
    }

    public final void saveLocalMessage(Message message, Message.MessageStatus status) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "794637037")) {
            iSurgeon.surgeon$dispatch("794637037", new Object[]{this, message, status});
            return;
        }
        Conversation conversation = this.conversationHolder.getConversation();
        // Stored locally with the given status. A null conversation or message does nothing.
        if (conversation != null && message != null) {
            message.sendToLocal(conversation, true, status, null);
        }
    }

    public final boolean sendImage(String path, int imageHeight, long imageSize, int imageWidth, boolean isOriginFile) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-677279755")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-677279755", new Object[]{this, path, Integer.valueOf(imageHeight), Long.valueOf(imageSize), Integer.valueOf(imageWidth), Boolean.valueOf(isOriginFile)})).booleanValue();
        }
        // Validation comes before the empty-path check here, so an unbound sender throws even for
        // an empty path.
        validatePeer();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The path is also passed as the builder's local path argument.
        Message message = IMEngine.getIMService(MessageBuilder.class).buildImageMessage(path, null, imageSize, imageHeight, imageWidth, path);
        if (isCurrentConversationEnabled()) {
            message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 1);
        }
        // isOriginFile becomes only the stick flag here. Whether the original is sent still
        // follows the send_origin_file local extra.
        dispatchWithOriginFlag(message, false, false, path, null, isOriginFile);
        return true;
    }

    public final boolean sendLinkCard(String url, String title, String content, String imageUrl, boolean isOriginFile) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-292836168")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-292836168", new Object[]{this, url, title, content, imageUrl, Boolean.valueOf(isOriginFile)})).booleanValue();
        }
        // imageUrl is passed as the name that may become the resource id, and isOriginFile as
        // forceTrySpace.
        return sendLinkedMessage(IMEngine.getIMService(MessageBuilder.class).buildLinkedNonMenuMessage(url, title, content, imageUrl), url, imageUrl, isOriginFile);
    }

    public final boolean sendText(@NonNull MessageBuilderParam messageBuilderParam, Map<String, String> localExtras, boolean isOriginFile, @Nullable Callback<Message> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1796625547")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1796625547", new Object[]{this, messageBuilderParam, localExtras, Boolean.valueOf(isOriginFile), callback})).booleanValue();
        }
        validatePeer();
        if (TextUtils.isEmpty(messageBuilderParam.text)) {
            return false;
        }
        // Normalized with NameUtils.normalize. A null result from the builder or from
        // appendAttributes returns false.
        messageBuilderParam.text = NameUtils.normalize(messageBuilderParam.text);
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(messageBuilderParam);
        if (message == null) {
            return false;
        }
        // appendAttributes with 1 is applied to every message on this path, not only in special
        // conversations.
        Message finalMessage = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 1);
        if (finalMessage == null) {
            return false;
        }
        MessageCreateHub.getInstance().onMessageCreate(finalMessage);
        // true means the send has started; the robot check may still be running.
        checkAtRobotAndSend(finalMessage, localExtras, isOriginFile, callback);
        return true;
    }

    @Deprecated
    public final void sendMailMessage(MailMessageInfo messageInfo, boolean isEncryptMessage) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "317000410")) {
            iSurgeon.surgeon$dispatch("317000410", new Object[]{this, messageInfo, Boolean.valueOf(isEncryptMessage)});
        } else if (messageInfo != null) {
            // The current user's uid becomes the only receiver, and only when the message is
            // encrypted.
            UserProfileObject userProfile = ContactInterface.getInstance().getCurrentUserProfile();
            List<Long> addressIds = new ArrayList<>();
            addressIds.add(Long.valueOf(userProfile.uid));
            // When no builder handles the mail payload, nothing is sent.
            IThirdPartyMessageBuilder builder = ChatPluginFactory.getInstance().getMessageBuilder(messageInfo.payload);
            if (builder != null) {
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

    public final boolean sendPicture(String picturePath, String filename, String caption, int pictureType,
            Map<String, String> bizInfo, @Nullable Map<String, String> imageInfo, boolean skipEncrypt,
            boolean fromIdeaChat, @Nullable Message replyMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-245406100")) {
            return (Boolean) surgeon.surgeon$dispatch("-245406100",
                    new Object[]{this, picturePath, filename, caption, pictureType, bizInfo, imageInfo,
                            skipEncrypt, fromIdeaChat, replyMessage});
        }
        // An empty path returns false before validation.
        if (TextUtils.isEmpty(picturePath)) {
            return false;
        }
        validatePeer();
        File file = new File(picturePath);
        // A missing file is reported twice, as an alarm and as a failed existence rate, and false
        // is returned.
        if (!file.exists()) {
            Logger.warn("ChatMessageSender", "sendPicture:file is not exist, picturePath:", picturePath);
            reportFileMissing(picturePath);
            reportFileExistCheck(picturePath, false);
            return false;
        }
        Logger.info("ChatMessageSender", "sendPicture, picturePath:", picturePath, ", length:", file.length());
        reportFileExistCheck(picturePath, true);
        ImageSizeStats.record(file.length());
        // At or above the size limit the image is refused with a toast in thread groups; elsewhere
        // the absolute path string goes out as a text message.
        if (file.length() >= FeatureSwitches2.getImageSizeLimit()) {
            // oversized images are rejected in thread groups
            if (ConversationUtil.isThreadGroup(getConversation())) {
                Logger.info("ChatMessageSender", "sendPicture, picturePath:", picturePath, ", length:", file.length(),
                        ", isThreadGroup:true");
                DensityUtils.showToast(R.string.dt_im_image_exceed_limit);
                return false;
            }
            sendText(file.getAbsolutePath());
        } else {
            // Checked once and passed to buildImage as its isOrigin argument.
            boolean supported = ReplyMessageChecker.getInstance().isSupported(this.conversationHolder.getConversation());
            int rotation = getExifOrientation(file);
            ChatMsgImageCalculator.Size imageSize = getImageSize(file);
            boolean encryptEnabled = CryptionManager.getInstance()
                    .isEncryptEnabled(this.conversationHolder.getConversation());
            // Encrypted conversations send local files through sendImageMessage with bizInfo as
            // columns and the reply message. skipEncrypt forces the plain path.
            if (!skipEncrypt && encryptEnabled && FileCopier.isLocalFile(picturePath)) {
                AppLogger.log("im", "ChatMessageSender", "sendEncryptPicture");
                return sendImageMessage(file, NameConverter.convert(filename), pictureType, imageSize, rotation,
                        bizInfo, replyMessage);
            }
            Message buildImage = buildImage(file, imageSize, picturePath, filename, caption, pictureType, rotation,
                    supported, imageInfo);
            MessageBuilder iMService = IMEngine.getIMService(MessageBuilder.class);
            // Business info is added under the message's own tag, then appendAttributes with 1 in
            // special conversations.
            if (bizInfo != null) {
                buildImage = iMService.appendAttributes(buildImage, buildImage.tag(), bizInfo);
            }
            if (isCurrentConversationEnabled()) {
                buildImage = iMService.appendAttributes(buildImage, 1);
            }
            MessageCreateHub.getInstance().onMessageCreate(buildImage);
            // Reply info needs the image-reply switch, a reply message, and content that can hold
            // reply info.
            if (FeatureSwitches2.isReplyImageEnabled() && replyMessage != null
                    && buildImage.messageContent() instanceof ReplyInfoHost) {
                ReplyInfoHost replyInfoHost = (ReplyInfoHost) buildImage.messageContent();
                String senderName = replyMessage.senderName();
                if (TextUtils.isEmpty(senderName)) {
                    // the sender name has to be loaded before the reply info can be filled in
                    final Message anchorMessage = buildImage;
                    MarkdownReplyUtils.loadSenderName(null, null, replyMessage, new ApiCallback2<String>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(String replyTitle) {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "-748330491")) {
                                innerSurgeon.surgeon$dispatch("-748330491", new Object[]{this, replyTitle});
                                return;
                            }
                            replyInfoHost.setReplyInfo(ChatMessageSender.this.buildReplyContent(
                                    replyMessage, replyTitle));
                            // fromIdeaChat sends with the stick flag on through
                            // sendMessageWithFlag; otherwise sendMessageInternal sends.
                            if (fromIdeaChat) {
                                ChatMessageSender.this.sendMessageWithFlag(anchorMessage, false,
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
            // Without reply info, the same fromIdeaChat split applies with the absolute path as
            // resource id.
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
        // An empty address shows a toast and returns false before validation.
        if (TextUtils.isEmpty(videoUrl)) {
            DensityUtils.showToast(R.string.dt_im_video_url_null);
            return false;
        }
        validatePeer();
        // Local files in encrypting conversations go to the seven-argument overload, which gets
        // filename in its md5 slot and skipEncrypt as hasOriginFile.
        if (CryptionManager.getInstance().isEncryptEnabled(conversationHolder.getConversation())
                && FileCopier.isLocalFile(videoUrl)) {
            return sendCommonVideo(videoUrl, videoDuration, videoSize, width, height, filename, skipEncrypt);
        }
        Message buildCommonVideoMessage = IMEngine.getIMService(MessageBuilder.class)
                .buildCommonVideoMessage(videoUrl, coverUrl, videoDuration, FileNameUtils.getFileName(videoUrl),
                        "mp4", videoSize, width, height, filename, md5, videoUrl);
        // skipEncrypt is recorded as the origin-file flag.
        putSendExtras(videoUrl, skipEncrypt, buildCommonVideoMessage);
        // Same XPN template choice as the other video sends: 1, else 8 or 7.
        MessageSendInfo messageSendInfo = new MessageSendInfo();
        messageSendInfo.xpnInfo = new XPNInfo();
        if (isCurrentConversationEnabled()) {
            messageSendInfo.xpnInfo.templateId = 1;
        } else if (isConversationValid()) {
            messageSendInfo.xpnInfo.templateId = 8;
        } else {
            messageSendInfo.xpnInfo.templateId = 7;
        }
        // skipEncrypt also decides origin-file sending. videoUrl becomes the trace id and filename
        // the fallback.
        sendMessageAsync(IMEngine.getIMService(MessageBuilder.class)
                .appendAttributes(buildCommonVideoMessage, messageSendInfo), false, false, videoUrl, filename, false,
                skipEncrypt);
        return true;
    }

    /**
     * Sends the video at the path with its size, length and frame size; the cover is coverUrl,
     * else picUrl. An original video goes with its own size as the compressed size.
     */
    public final boolean sendVideo(String path, String coverUrl, long size, long duration, int width, int height,
            String picUrl, String extraMessage, boolean isOrigin) {
        // coverUrl is used when it is not null, otherwise picUrl. Height comes before width in the
        // callee's order, and compressed size 0 means no compressed copy.
        return sendVideoMessage(path, coverUrl != null ? coverUrl : picUrl, size, duration, height, width,
                isOrigin ? size : 0L, extraMessage, null);
    }

    /** Sends the picture at the path; originFlag 1 sends the original, 0 the compressed copy. */
    public final boolean sendImage(String path, int originFlag) {
        return sendImageFile(path, originFlag);
    }

    /** Sends a text file (such as an over-long text written to a file) through the space. */
    public final void sendTextFile(String path) {
        sendLocalFileThroughSpace(path, false, false, null);
    }

    /** The space values files of this chat go to, or null when none were given. */
    public HashMap<String, String> getSpaceContext() {
        return spaceContext;
    }

    public void setSpaceContext(HashMap<String, String> spaceContext) {
        this.spaceContext = spaceContext;
    }

    /** Sends the text and marks it to reach the peer by SMS as well. */
    public final boolean sendSmsText(@NonNull MessageBuilderParam params) {
        // The marker is the only local extra, so the text goes through checkAtRobotAndSend
        // carrying sms_text.
        Map<String, String> localExtras = new HashMap<>();
        localExtras.put("sms_text", "1");
        return sendText(params, localExtras);
    }

    /**
     * Sends the text in a special single chat (with a robot, or with oneself), marked as such,
     * with the translation status values.
     */
    public final boolean sendSpecialText(@NonNull MessageBuilderParam params, HashMap<String, String> statusMap) {
        // statusMap is copied, so the caller's map is left unchanged. The marker then replaces any
        // special_single_chat value it held.
        Map<String, String> localExtras = statusMap != null ? new HashMap<>(statusMap) : new HashMap<String, String>();
        localExtras.put("special_single_chat", "1");
        return sendText(params, localExtras);
    }

    public final boolean sendImageFile(String imagePath, int pictureType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1332520624")) {
            return (Boolean) surgeon.surgeon$dispatch("-1332520624", new Object[]{this, imagePath, pictureType});
        }
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        // Throws when no conversation is bound; a missing file returns false.
        validatePeer();
        File file = new File(imagePath);
        if (!file.exists()) {
            return false;
        }
        int rotation = getExifOrientation(file);
        // Sent with onlyUseSecureLink true, with the absolute path as image, local path and
        // resource id. pictureType and the EXIF rotation go to the builder.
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
        // Tracked before validation, so rejected sends are counted too.
        ControlTracker.getInstance().ctrlClicked("dt_im_gif_search_gif_send");
        validatePeer();
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // Tagged as package -12 and as a third-party emotion, so sendMessageWithCallback picks
            // ThirdEmotionUploader unless the send-config route matches first.
            hashMap.put("p_id", String.valueOf(-12L));
            hashMap.put("p_type", String.valueOf(2L));
            hashMap.put("e_id", "0");
            hashMap.put("is_3rd_emotion", "1");
            hashMap.put("3rd_emotion_thumb", previewUrl);
            hashMap.put("3rd_emotion_id", gifId);
            hashMap.put("3rd_emotion_width", String.valueOf(width));
            hashMap.put("3rd_emotion_height", String.valueOf(height));
            // The GIF URL is used when present, else the preview URL; videoId fills the second
            // address slot.
            Message buildImageMessage = IMEngine.getIMService(MessageBuilder.class)
                    .buildImageMessage(TextUtils.isEmpty(gifUrl) ? previewUrl : gifUrl, videoId, null, 0L, 1, 0,
                            hashMap);
            Message message = isCurrentConversationEnabled()
                    ? IMEngine.getIMService(MessageBuilder.class).appendAttributes(buildImageMessage, 1)
                    : buildImageMessage;
            if (infoListener != null) {
                infoListener.onMessageLocalIdGenerated(message.localId());
            }
            // Reply info is attached whenever a reply message is given, with no switch check,
            // unlike the other emotion paths.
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
                                ISurgeon innerSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(innerSurgeon, "1290573320")) {
                                    innerSurgeon.surgeon$dispatch("1290573320", new Object[]{this, senderName});
                                    return;
                                }
                                imageContent.setReplyInfo(ChatMessageSender.this.buildReplyContent(
                                        replyMessage, senderName));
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
            // Any exception returns false without logging.
            return false;
        }
    }

    public final boolean sendImageByPath(String path, MessageInfoListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-764684313")) {
            return (Boolean) surgeon.surgeon$dispatch("-764684313", new Object[]{this, path, listener});
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // No size, type or file check. The message goes out with the path as resource id.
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
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // The alarm carries the path and a fixed description under a fixed report key.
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
        // A null wrapper or an empty package id returns false.
        if (wrapper != null && !TextUtils.isEmpty(wrapper.getEmotionPackageId())) {
            long packageId = BooleanUtils.parseLong(wrapper.getEmotionPackageId());
            if (packageId == -11L) {
                // The image type comes from the auth media id when auth is in use and one is
                // present, else from the plain media id.
                int emotionType = IMEngine.getAuthProvider().useAuth()
                        && !TextUtils.isEmpty(wrapper.getEmotionAuthMediaId())
                        ? QuickPraiseController.resolveImageType(wrapper.getEmotionAuthMediaId())
                        : QuickPraiseController.resolveImageType(wrapper.getEmotionMediaId());
                return sendTopicEmotionMessage(wrapper.getTopicId(), wrapper.getEmotionId(), emotionType,
                        wrapper.getEmotionMediaId(), wrapper.getEmotionAuthMediaId(), wrapper.getEmotionName(), null,
                        listener, null);
            }
            // Package ids other than -11 and -12 go to the main emotion path.
            if (packageId == -12L) {
                // third-party gif emotion
                return sendGifEmotion(wrapper.getThirdPartyEmotionId(), wrapper.getEmotionMediaId(),
                        wrapper.getEmotionAuthMediaId(), wrapper.getThirdPartyEmotionUrl(),
                        wrapper.getThirdPartyWidth(), wrapper.getThirdPartyHeight(), null, listener);
            }
            // The thumb media id fills both the thumbnail and the pr thumb slots, and the
            // emotion's extension map becomes the extra fields.
            return sendEmotionMessage(wrapper.getEmotionPackageId(), wrapper.getEmotionId(), wrapper.getEmotionType(),
                    wrapper.getEmotionMediaId(), wrapper.getEmotionAuthMediaId(), wrapper.getThumbMediaId(),
                    wrapper.getPraiseUuid(), wrapper.getEmotionName(), wrapper.getPraiseType(),
                    wrapper.getPraiseUrlPrefix(), wrapper.getThumbMediaId(), wrapper.getPraiseTag(),
                    wrapper.getActivityComment(), wrapper.getActivityUrl(), listener, 0, null, wrapper.getExtension(),
                    null);
        }
        return false;
    }

    public void loadEmotionDetail(EmotionDetailObject detail, long cachedRemoteMessageId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-32328497")) {
            surgeon.surgeon$dispatch("-32328497", new Object[]{this, detail, cachedRemoteMessageId});
            return;
        }
        // A positive cached id needs a bound conversation. The fetched message becomes the reply
        // target; if the fetch fails, the emotion is sent without a reply.
        if (cachedRemoteMessageId > 0L) {
            Conversation conversation = this.conversationHolder.getConversation();
            IMInterface.getInstance().fetchMessage(conversation.conversationId(), cachedRemoteMessageId,
                    new ApiEventListener<Message>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onDataReceived(Message data) {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "793180755")) {
                                innerSurgeon.surgeon$dispatch("793180755", new Object[]{this, data});
                                return;
                            }
                            ChatMessageSender.this.sendEmotionObject(detail, null, data);
                        }

                        @Override
                        public void onException(String code, String reason) {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "2121003909")) {
                                innerSurgeon.surgeon$dispatch("2121003909", new Object[]{this, code, reason});
                                return;
                            }
                            ChatMessageSender.this.sendEmotionDetail(detail);
                        }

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
        if (filePaths != null && !filePaths.isEmpty()) {
            // A single picture takes the per-picture path with encryption allowed, whatever
            // skipEncrypt says.
            if (filePaths.size() == 1) {
                PictureSendItem item = filePaths.get(0);
                sendMessageByType(item.path, item.filename, item.caption, item.pictureType);
                return;
            }
            List<Message> messages = new ArrayList<>(filePaths.size());
            List<Callback<Message>> callbacks = new ArrayList<>(filePaths.size());
            // Checked once for the whole batch; it also chooses AlternateImageUploader below.
            boolean supported = ReplyMessageChecker.getInstance().isSupported(conversationHolder.getConversation());
            for (PictureSendItem item : filePaths) {
                String path = item.path;
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                // Validated per item, so a lost conversation throws in the middle of the loop,
                // before the batch send.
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
                // Oversized files go out as their path text and are left out of the batch.
                if (file.length() >= FeatureSwitches2.getImageSizeLimit()) {
                    sendText(absolutePath);
                    message = null;
                } else {
                    String filename = item.filename;
                    int pictureType = item.pictureType;
                    int rotation = getExifOrientation(file);
                    ChatMsgImageCalculator.Size imageSize = getImageSize(file);
                    boolean encryptEnabled = CryptionManager.getInstance()
                            .isEncryptEnabled(conversationHolder.getConversation());
                    // Encryption follows the same rule as sendPicture, with the converted file
                    // name.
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
                // Binds the path as the media trace id and logs the local id before the uploader
                // is chosen.
                finalizeMessage(message, absolutePath, null);
                // pick the uploader by content type and image extension
                int type = message.messageContent().type();
                Uploader uploader;
                // Type 203 gets the encrypted image uploader. Images check third-party emotion
                // first, then isSupported, then super-huge, then QUIC. null means no uploader is
                // set on the message.
                if (type == 203) {
                    uploader = new EncryptImageUploader();
                } else if (type == 2 || type == 251) {
                    UploaderSelectorHandler.UploadProtocolType protocolType = UploaderSelectorHandler.getInstance()
                            .getUploadProtocolType();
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
                // Each message gets its own monitoring callback, with the path as biz type.
                Callback<Message> createSendCallback = createSendCallback(message, false, false, absolutePath, null,
                        false);
                messages.add(message);
                callbacks.add(createSendCallback);
            }
            Conversation conversation = conversationHolder.getConversation();
            String conversationId = conversation == null ? null : conversation.conversationId();
            // All messages go in one sendMessages call, with callbacks matched by index. An empty
            // list is still passed when every file was skipped.
            IMEngine.getIMService(MessageService.class).sendMessages(messages, conversationId, null,
                    new BatchSendCallback(), callbacks);
        }
    }

    public final void sendReplyRichText(@NonNull final Message richTextMessage, @NonNull final Message sourceMessage, String sourceNick, @NonNull SendRichTextParam sendRichTextParam) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-976555716")) {
            iSurgeon.surgeon$dispatch("-976555716", new Object[]{this, richTextMessage, sourceMessage, sourceNick, sendRichTextParam});
            return;
        }
        MessageBuilderParam messageBuilderParam = new MessageBuilderParam();
        messageBuilderParam.text = sendRichTextParam.mDesc;
        MessageResponseParams responseParams = buildResponseParams(sourceMessage, sourceNick, messageBuilderParam);
        // The reply is built around the rich text's description, and its reply content is reused.
        MessageContent.ReplyMessageContent buildReplyContent = (MessageContent.ReplyMessageContent) IMEngine.getIMService(MessageBuilder.class).buildReplyMessage(responseParams).messageContent();
        Map<String, String> extension = buildReplyContent.extension();
        if (extension == null) {
            extension = new HashMap<>();
        }
        // The reply content is tagged as an IM quote of the source message model, and carries the
        // source conversation id when there is one.
        extension.put("sourceSpaceType", "im");
        extension.put("sourceSpaceKey", "sourceMessageModel");
        extension.put("sourceRelation", "quote");
        buildReplyContent.setExtension(extension);
        if (sourceMessage.conversation() != null) {
            buildReplyContent.setSourceCid(sourceMessage.conversation().conversationId());
        }
        ((MessageContent.RichTextMessageContent) richTextMessage.messageContent()).setReplyInfo(buildReplyContent);
        applyRichTextParams(richTextMessage, sendRichTextParam);
    }

    public void sendRichTextMessage(@NonNull final Message sourceMessage, @NonNull final SendRichTextParam sendRichTextParam) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "538871808")) {
            iSurgeon.surgeon$dispatch("538871808", new Object[]{this, sourceMessage, sendRichTextParam});
        } else if (canSendRichText(sendRichTextParam)) {
        } else {
            // Nothing is sent when the builder returns null; canSendRichText returning true also
            // ends the call with no send.
            final Message buildRichTextMessage = IMEngine.getIMService(MessageBuilder.class).buildRichTextMessage(MessageUtils.toRichTextParam(sendRichTextParam));
            if (buildRichTextMessage != null) {
                String senderName = sourceMessage.senderName();
                if (TextUtils.isEmpty(senderName)) {
                    // the sender's nick is not known locally, fetch it before building the reply
                    MarkdownReplyUtils.loadSenderName(null, null, sourceMessage, new ApiCallback2<String>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override // unnamed.ApiCallback2
                        public void onSuccess(String nick) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1302653507")) {
                                iSurgeon.surgeon$dispatch("1302653507", new Object[]{this, nick});
                                return;
                            }
                            ChatMessageSender.this.sendReplyRichText(buildRichTextMessage, sourceMessage, nick, sendRichTextParam);
                        }
                    });
                } else {
                    sendReplyRichText(buildRichTextMessage, sourceMessage, senderName, sendRichTextParam);
                }
            }
        }
    }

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
            // The hash is stored in the message. Width and height are 0 when no size is known.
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
            // No thumbnail on satellite networks; long images use the long-image compressor.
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
            // The thumbnail overload is used only when a small enough thumbnail exists.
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
            // Missing source or empty text is logged and reported to the listener when one is set.
            AppLogger.log("im", "ChatMessageSender", "sendReplyMessage sourceMessage == null or commont == null");
            ChatSenderListener listener = this.chatSenderListener;
            if (listener != null) {
                listener.onFailed(sourceMessage, "", "sourceMessage == null or commont == null");
            }
        } else {
            // The name scheme comes from the source message's conversation, while names are loaded
            // in the bound one.
            DingtalkBaseConsts.NAME_SCHEME nameScheme = ConversationUtils.getNameScheme(sourceMessage.conversation(), DingtalkBaseConsts.NAME_SCHEME_CATEGORY.AT_CONTENT);
            ConversationHolder holder = this.conversationHolder;
            final Conversation conversation = holder != null ? holder.getConversation() : null;
            if (conversation == null) {
                AppLogger.log("im", "ChatMessageSender", "sendReplyMessage conversation == null");
                ChatSenderListener listener = this.chatSenderListener;
                if (listener != null) {
                    listener.onFailed(sourceMessage, "", "conversation == null");
                    return;
                }
                return;
            }
            // Loads the source sender's display name, then sendMarkdownReply builds and sends the
            // reply. Load failures go to the listener with the loader's code and reason.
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
            // Caller attributes are copied in, so later puts do not touch the caller's map.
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
            // A non-long image at or over the attachment limit is flagged unless QUIC is the
            // protocol. Images that ImageUtils calls super huge are flagged as well.
            if (isLongImage || length < FeatureSwitch2.getMsgImageAttachmentLimitSize() || isQuic) {
                exceedsAttachmentLimit = false;
            } else {
                exceedsAttachmentLimit = true;
            }
            if (isSuperHuge || exceedsAttachmentLimit) {
                attributes.put("k_upload_super_huge_image", "1");
            }
            // On satellite networks SatelliteCompressor makes the thumbnail and satelliteMode is
            // 1. satelliteCompress records 1, or 0 when it fell back to the normal compressor.
            boolean isSatelliteNetwork = RequestNetworkService.getInstance().isSatelliteNetwork();
            Map<String, String> satelliteAttributes = null;
            if (!isSatelliteNetwork) {
                thumbnail = isLongImage ? Compressor.getInstance().compressLongImageBytes(imagePath, 120, 0.8f, true, true) : Compressor.getInstance().compressBytes(imagePath, 120, 0.8f);
            } else {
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
            // A missing caption falls back to the default for originPath.
            if (TextUtils.isEmpty(imageDesc)) {
                imageDesc = ConfigDefaults.getDefaultValue(originPath);
            }
            Message message = null;
            if (thumbnail != null) {
                message = IMEngine.getIMService(MessageBuilder.class).buildImageMessage(file.getAbsolutePath(), null, imageDesc, length, picType, orientation, 1, thumbnail, attributes, originPath);
            } else {
                message = IMEngine.getIMService(MessageBuilder.class).buildImageMessage(file.getAbsolutePath(), imageDesc, length, picType, orientation, attributes, originPath);
            }
            // Satellite attributes are added to the built message under tag 0.
            if (satelliteAttributes != null) {
                IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 0L, satelliteAttributes);
            }
            // Satellite sends also get the fixed satellite_mock local extra.
            if (isSatelliteNetwork) {
                Map<String, String> localExtra = new HashMap<>();
                localExtra.put("satellite_mock", "$iwEcAqNwbmcDAQTRAwAF0QMABrAmu6pkbgo6eAdTKWimNRsAB9IaDAjiCAAJomltCgAL0gAQ6xw");
                IMEngine.getIMService(MessageBuilder.class).appendLocalExtra(message, localExtra);
            }
            return message;
        }
    }

    public void sendMarkdownReply(Message sourceMessage, String sourceNick, @NonNull MessageBuilderParam messageBuilderParam) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "32298496")) {
            iSurgeon.surgeon$dispatch("32298496", new Object[]{this, sourceMessage, sourceNick, messageBuilderParam});
        } else if (sourceMessage == null || TextUtils.isEmpty(sourceNick) || TextUtils.isEmpty(messageBuilderParam.text)) {
            // A missing source or nick, or empty text, is logged and reported to the listener.
            AppLogger.log("im", "ChatMessageSender", "sendReplyMessage sourceMessage == null or sourceNick == null or commont == null");
            ChatSenderListener listener = this.chatSenderListener;
            if (listener != null) {
                listener.onFailed(sourceMessage, "", "sourceMessage == null or sourceNick == null or commont == null");
            }
        } else {
            // Mentions are formatted into the reply text before the quote is built.
            messageBuilderParam.text = StringUtils.formatAtText(messageBuilderParam.text, messageBuilderParam.atOpenIds);
            TextWithAtInfo extractTextWithAt = MarkdownReplyUtils.extractTextWithAt(sourceMessage, sourceNick);
            // When no quotable text comes from the source, the listener is told and nothing is
            // sent.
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
            // The markdown joins the quoted source text and the reply. It becomes the robot
            // markdown title, and its length is checked further down.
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
            // The markdown content is handed to the reply params as compatibility content before
            // the reply is built.
            buildResponseParams.mCompatMessageContent = (MessageContent.RobotMarkdownContent) buildRobotMarkdownMessage.messageContent();
            final Message buildReplyMessage = IMEngine.getIMService(MessageBuilder.class).buildReplyMessage(buildResponseParams);
            // The source message's topic profile is attached to the reply.
            TopicUserProfileConverter.attachProfile(buildReplyMessage, TopicUserProfileConverter.extractProfile(sourceMessage));
            // The listener runs before the length and null checks below, so it may see a reply
            // that is then not sent, or a null one.
            ChatSenderReplyBeforeListener chatSenderReplyBeforeListener = this.replyBeforeListener;
            if (chatSenderReplyBeforeListener != null) {
                chatSenderReplyBeforeListener.onBeforeSend(sourceMessage, buildReplyMessage);
            }
            // At or over the maximum text length the reply is refused. The toast is shown even
            // without a listener.
            if (buildMarkdownText != null && buildMarkdownText.length() >= MessageLimits.getMaxTextLength()) {
                ChatSenderListener listener = this.chatSenderListener;
                if (listener != null) {
                    listener.onFailed(sourceMessage, "", "Reply content is too long");
                    AppLogger.log("im", "ChatMessageSender", "sendReplyMessage Reply content is too long");
                }
                DensityUtils.showToast(R.string.dt_im_reply_text_too_long);
            } else if (buildReplyMessage == null) {
                AppLogger.log("im", "ChatMessageSender", "sendReplyMessage message buildReplyMessage failed");
                ChatSenderListener listener = this.chatSenderListener;
                if (listener != null) {
                    listener.onFailed(sourceMessage, "", "message buildReplyMessage failed");
                }
            } else {
                // Sent through sendMessageWithoutCheck, with no resource id.
                sendMessageWithoutCheck(buildReplyMessage, false, false);
            }
        }
    }

    public final Message finalizeMessage(Message message, String traceId, String fallbackTraceId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-34169432")) {
            return (Message) iSurgeon.surgeon$dispatch("-34169432", new Object[]{this, message, traceId, fallbackTraceId});
        } else if (message == null) {
            return null;
        } else {
            // Share-origin fields are written only when tag, nick and avatar are all set. The
            // extension map is taken from the message, or created when there is none.
            if (!(TextUtils.isEmpty(this.pendingTag) || TextUtils.isEmpty(this.senderNick) || TextUtils.isEmpty(this.senderAvatar))) {
                Map<String, String> extension = message.extension();
                if (extension == null) {
                    extension = new HashMap<>();
                }
                extension.put("share_origin_id", this.pendingTag);
                extension.put("share_origin_name", this.senderNick);
                extension.put("share_origin_icon", this.senderAvatar);
                message = IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, message.tag(), extension);
            }
            // traceId wins when it is non-empty, else fallbackTraceId is used. Example: ("",
            // "abc") binds abc; ("/a.jpg", "abc") binds /a.jpg. With neither, nothing is bound.
            if (!TextUtils.isEmpty(traceId)) {
                fallbackTraceId = traceId;
            }
            if (!TextUtils.isEmpty(fallbackTraceId)) {
                ConversationHolder holder = this.conversationHolder;
                if (!(holder == null || holder.getConversation() == null)) {
                    FullFlowStatisticsManager.getInstance().bindMidAndCid("MediaSend", message.messageId(), this.conversationHolder.getConversation().conversationId(), fallbackTraceId);
                }
            }
            // Every finalized message is logged with its local id in a short trace.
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
        // No outside-organization mentions.
        return buildMessageBuilderParam(text, atOpenIds, null, null, atCustomRoleIds);
    }

    public static boolean isSpecialConversation(Conversation conversation) {
        ISurgeon iSurgeon = $surgeonFlag;
        // Delegates to ConversationUtils.
        return InstrumentAPI.support(iSurgeon, "28687872") ? ((Boolean) iSurgeon.surgeon$dispatch("28687872", new Object[]{conversation})).booleanValue() : ConversationUtils.isSpecialConversation(conversation);
    }

    public static boolean isSpecialMessage(Message message) {
        ISurgeon iSurgeon = $surgeonFlag;
        // false for a null message; otherwise the message's own conversation decides.
        return InstrumentAPI.support(iSurgeon, "1437328494") ? ((Boolean) iSurgeon.surgeon$dispatch("1437328494", new Object[]{message})).booleanValue() : message != null && ConversationUtils.isSpecialConversation(message.conversation());
    }

    public final boolean sendMessageKeepingExtension(Message message, boolean flag) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-21575062")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-21575062", new Object[]{this, message, Boolean.valueOf(flag)})).booleanValue();
        }
        // The message's own extension becomes the local extras, which sendWithSendInfo copies into
        // MessageSendInfo.
        sendMessageWithExtras(message, message.extension(), flag);
        return true;
    }

    public final boolean sendMessageKeepingExtensionWithCallback(Message message, boolean flag, @NonNull Callback<Message> callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1872109031")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1872109031", new Object[]{this, message, Boolean.valueOf(flag), callback})).booleanValue();
        }
        // Same as above, with the caller's callback chained in front of the monitoring callback.
        checkAtRobotAndSend(message, message.extension(), flag, callback);
        return true;
    }

    /**
     * Slot with an empty default. PluginRegistry reads the plugin for this slot from rawConfig, so
     * rawConfig must be set before this runs.
     */
    @Slot(value = "chat_custom_file_message_builder_slot", defaultValue = SlotDefaultValue.EMPTY, description = "")
    public CustomFileMessageBuilderPlugin createFileMessageBuilderPlugin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2032902132")) {
            return (CustomFileMessageBuilderPlugin) surgeon.surgeon$dispatch("-2032902132", new Object[]{this});
        }
        return PluginRegistry.getSlotPlugin(this.rawConfig, "chat_custom_file_message_builder_slot", this, "", CustomFileMessageBuilderPlugin.class, false);
    }

    public final void sendText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1238180059")) {
            surgeon.surgeon$dispatch("1238180059", new Object[]{this, text});
        } else {
            // Both flags off: no forced space send.
            sendTextWithFlags(text, false, false);
        }
    }

    public final void sendImageList(List<PictureSendItem> pictures) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "834877773")) {
            surgeon.surgeon$dispatch("834877773", new Object[]{this, pictures});
        } else {
            // Batch send with encryption allowed.
            sendImageBatch(pictures, false);
        }
    }

    public final boolean sendTextMessage(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "469772869")) {
            return ((Boolean) surgeon.surgeon$dispatch("469772869", new Object[]{this, text})).booleanValue();
        }
        // No mentions; special conversations go through sendBuiltMessage.
        return sendText(text, null);
    }

    public final boolean sendBuiltMessage(@NonNull MessageBuilderParam messageBuilderParam, Map<String, String> map, boolean isOriginFile) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1673539258")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1673539258", new Object[]{this, messageBuilderParam, map, Boolean.valueOf(isOriginFile)})).booleanValue();
        }
        // No callback.
        return sendText(messageBuilderParam, map, isOriginFile, null);
    }

    /** Sends the built text with its local extensions, without the origin-file flag and callback. */
    public final boolean sendText(@NonNull MessageBuilderParam messageBuilderParam, Map<String, String> localExtras) {
        // origin-file flag off and no callback.
        return sendText(messageBuilderParam, localExtras, false, null);
    }

    public final boolean sendBytesMessage(String url, String title, String content, byte[] bitmapBytes, boolean isOriginFile) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1008491844")) {
            return ((Boolean) surgeon.surgeon$dispatch("1008491844", new Object[]{this, url, title, content, bitmapBytes, Boolean.valueOf(isOriginFile)})).booleanValue();
        }
        // The bytes are saved as a JPEG first; when saving fails, a null path is passed on as the
        // image.
        return sendLinkCard(url, title, content, saveBitmapToFile(bitmapBytes), isOriginFile);
    }

    public final boolean sendMessageWithSource(String url, String title, String imageUrl, String callbackUrl, boolean forceTrySpace) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-916819431")) {
            return ((Boolean) surgeon.surgeon$dispatch("-916819431", new Object[]{this, url, title, imageUrl, callbackUrl, Boolean.valueOf(forceTrySpace)})).booleanValue();
        }
        // A welcome card with no params.
        return sendWelcomeCardMessage(url, title, imageUrl, callbackUrl, null, forceTrySpace);
    }

    public final boolean sendMessageWithIdsAndFlag(String videoUrl, long videoDuration, long videoSize, int width, int height, String filename, boolean skipEncrypt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-342858725")) {
            return ((Boolean) surgeon.surgeon$dispatch("-342858725", new Object[]{this, videoUrl, Long.valueOf(videoDuration), Long.valueOf(videoSize), Integer.valueOf(width), Integer.valueOf(height), filename, Boolean.valueOf(skipEncrypt)})).booleanValue();
        }
        // No cover and no md5.
        return sendCommonVideo(videoUrl, null, videoDuration, videoSize, width, height, filename, null, skipEncrypt);
    }

    public final boolean sendMessageWithMessage(String picturePath, String filename, String caption, int pictureType, Message replyMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1440472500")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1440472500", new Object[]{this, picturePath, filename, caption, Integer.valueOf(pictureType), replyMessage})).booleanValue();
        }
        // No business info, no image info, encryption allowed, and not from the idea chat.
        return sendPicture(picturePath, filename, caption, pictureType, null, null, false, false, replyMessage);
    }

    public final boolean sendMessageWithMap(String picturePath, String filename, String caption, int pictureType, Map<String, String> map, boolean skipEncrypt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1258645379")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1258645379", new Object[]{this, picturePath, filename, caption, Integer.valueOf(pictureType), map, Boolean.valueOf(skipEncrypt)})).booleanValue();
        }
        // No image info, no reply, and not from the idea chat.
        return sendPicture(picturePath, filename, caption, pictureType, map, null, skipEncrypt, false, null);
    }

    public final boolean sendMessageWithFlagOnly(String picturePath, String filename, String caption, int pictureType, boolean skipEncrypt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1200529294")) {
            return ((Boolean) surgeon.surgeon$dispatch("1200529294", new Object[]{this, picturePath, filename, caption, Integer.valueOf(pictureType), Boolean.valueOf(skipEncrypt)})).booleanValue();
        }
        // No business info.
        return sendMessageWithMap(picturePath, filename, caption, pictureType, null, skipEncrypt);
    }

    public final boolean sendTextWithAtIds(String text, Map<Long, String> map, boolean forceTrySpace) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "123257377")) {
            return ((Boolean) surgeon.surgeon$dispatch("123257377", new Object[]{this, text, map, Boolean.valueOf(forceTrySpace)})).booleanValue();
        }
        // No extensions.
        return sendText(text, map, null, forceTrySpace);
    }

    public final boolean sendMessageWithIds(String videoUrl, long videoDuration, long videoSize, int width, int height, String filename) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "820222561")) {
            return ((Boolean) surgeon.surgeon$dispatch("820222561", new Object[]{this, videoUrl, Long.valueOf(videoDuration), Long.valueOf(videoSize), Integer.valueOf(width), Integer.valueOf(height), filename})).booleanValue();
        }
        // No cover, no md5, and encryption allowed.
        return sendCommonVideo(videoUrl, null, videoDuration, videoSize, width, height, filename, null, false);
    }

    public final boolean sendMessageByType(String picturePath, String filename, String caption, int pictureType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-515464050")) {
            return ((Boolean) surgeon.surgeon$dispatch("-515464050", new Object[]{this, picturePath, filename, caption, Integer.valueOf(pictureType)})).booleanValue();
        }
        // Encryption allowed.
        return sendMessageWithFlagOnly(picturePath, filename, caption, pictureType, false);
    }

    public final boolean sendMessageWithBytes(String url, String title, String imageUrl, byte[] bitmapBytes, boolean forceTrySpace) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-479626052")) {
            return ((Boolean) surgeon.surgeon$dispatch("-479626052", new Object[]{this, url, title, imageUrl, bitmapBytes, Boolean.valueOf(forceTrySpace)})).booleanValue();
        }
        // The saved file path becomes the welcome card's callbackUrl argument.
        return sendMessageWithSource(url, title, imageUrl, saveBitmapToFile(bitmapBytes), forceTrySpace);
    }

    public final boolean sendCustomMessage(String filePath, long expectedSize, long videoDuration, int compressVideoHeight, int compressVideoWidth, long compressVideoSize, String extraMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-494026486")) {
            return ((Boolean) surgeon.surgeon$dispatch("-494026486", new Object[]{this, filePath, Long.valueOf(expectedSize), Long.valueOf(videoDuration), Integer.valueOf(compressVideoHeight), Integer.valueOf(compressVideoWidth), Long.valueOf(compressVideoSize), extraMessage})).booleanValue();
        }
        // No cover and no transParam.
        return sendVideoMessage(filePath, null, expectedSize, videoDuration, compressVideoHeight, compressVideoWidth, compressVideoSize, extraMessage, null);
    }

    public final void sendTextWithFlags(String text, boolean forceTrySpace, boolean unused) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "186560667")) {
            surgeon.surgeon$dispatch("186560667", new Object[]{this, text, Boolean.valueOf(forceTrySpace), Boolean.valueOf(unused)});
        } else {
            // The third flag is not passed on.
            sendText(text, null, null, forceTrySpace);
        }
    }

    public final void sendUrl(Object url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1275291731")) {
            surgeon.surgeon$dispatch("1275291731", new Object[]{this, url});
        } else {
            // Type 0, with the display text url.
            sendThirdPartyMessage(url, 0, "url");
        }
    }

    public boolean canSendRichText(SendRichTextParam sendRichTextParam) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1414380137")) {
            return ((Boolean) surgeon.surgeon$dispatch("1414380137", new Object[]{this, sendRichTextParam})).booleanValue();
        }
        // Returns false in this class; the rich-text senders stop without sending when it returns
        // true.
        return false;
    }

    @Deprecated
    public boolean sendEmotionLegacy(String packageid, long emotionId, int packageType, String emotionMediaId, String emotionMediaUrl, String imageThumbnail) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1728434928")) {
            return ((Boolean) surgeon.surgeon$dispatch("1728434928", new Object[]{this, packageid, Long.valueOf(emotionId), Integer.valueOf(packageType), emotionMediaId, emotionMediaUrl, imageThumbnail})).booleanValue();
        }
        // isPraise 0, no listener, benefit 0, no animation and no reply.
        return sendEmotionMessage(packageid, emotionId, packageType, emotionMediaId, emotionMediaUrl, imageThumbnail, 0, null, 0, null, null);
    }

    public boolean sendEmotion(EmotionObjectWrapper emotionObjectWrapper) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-869926922")) {
            return ((Boolean) surgeon.surgeon$dispatch("-869926922", new Object[]{this, emotionObjectWrapper})).booleanValue();
        }
        // No listener.
        return sendEmotionWrapper(emotionObjectWrapper, null);
    }

    public boolean sendEmotionDetail(EmotionDetailObject emotionDetailObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "553145497")) {
            return ((Boolean) surgeon.surgeon$dispatch("553145497", new Object[]{this, emotionDetailObject})).booleanValue();
        }
        // No listener and no reply.
        return sendEmotionObject(emotionDetailObject, null, null);
    }

    public boolean sendEmotionObject(EmotionDetailObject emotionDetailObject, MessageInfoListener messageInfoListener, Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-616108289")) {
            return ((Boolean) surgeon.surgeon$dispatch("-616108289", new Object[]{this, emotionDetailObject, messageInfoListener, message})).booleanValue();
        }
        if (emotionDetailObject != null) {
            // fullScreenLottieContentType fills the fullScreenAnimationId slot, and the thumbnail
            // comes from EmotionUtils.
            return sendEmotionMessage(String.valueOf(emotionDetailObject.packageId), emotionDetailObject.emotionId, emotionDetailObject.type, emotionDetailObject.emotionMediaId, emotionDetailObject.authMediaId, EmotionUtils.getThumbnailUrl(emotionDetailObject), emotionDetailObject.isPraise, messageInfoListener, emotionDetailObject.benefitType, emotionDetailObject.fullScreenLottieContentType, message);
        }
        return false;
    }

    public final boolean sendEmotionMessage(String packageid, long emotionId, int packageType, String emotionMediaId, String emotionMediaUrl, String imageThumbnail, int isPraise, MessageInfoListener messageInfoListener, int benefitType, String fullScreenAnimationId, Message sourceMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1690414946")) {
            return ((Boolean) surgeon.surgeon$dispatch("1690414946", new Object[]{this, packageid, Long.valueOf(emotionId), Integer.valueOf(packageType), emotionMediaId, emotionMediaUrl, imageThumbnail, Integer.valueOf(isPraise), messageInfoListener, Integer.valueOf(benefitType), fullScreenAnimationId, sourceMessage})).booleanValue();
        }
        // Options that this entry point does not accept are passed as null or 0. The listener, benefitType,
        // fullScreenAnimationId and the message go into their matching slots further along.
        return sendEmotionMessage(packageid, emotionId, packageType, emotionMediaId, emotionMediaUrl, imageThumbnail, null, null, 0, null, null, isPraise, null, null, messageInfoListener, benefitType, fullScreenAnimationId, null, sourceMessage);
    }

    public void sendRichText(SendRichTextParam sendRichTextParam) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1137511704")) {
            surgeon.surgeon$dispatch("-1137511704", new Object[]{this, sendRichTextParam});
        } else {
            // No picked photos, so no image-album marks.
            sendRichTextMessage(sendRichTextParam, null);
        }
    }

    /**
     * Looks up the replied message by its id and copies its reply info into the rich text message
     * before sending; falls back to a plain send when the lookup fails or finds nothing.
     */
    public final void sendRichTextWithReplyInfo(@NonNull final Conversation conversation, final Message message, @NonNull final SendRichTextParam sendRichTextParam) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "578456498")) {
            surgeon.surgeon$dispatch("578456498", new Object[]{this, conversation, message, sendRichTextParam});
        } else {
            IMInterface.getInstance().fetchMessage(conversation.conversationId(), sendRichTextParam.mMid, new DataCallback<Message>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onDataReceived(@Nullable Message replyMessage) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-228440264")) {
                        innerSurgeon.surgeon$dispatch("-228440264", new Object[]{this, replyMessage});
                        return;
                    }
                    // The base DataCallback handling runs first.
                    super.onDataReceived(replyMessage);
                    // When nothing is found, the send falls back to
                    // sendRichTextMessage(conversation, ...), which still resolves mReferMid.
                    if (replyMessage == null) {
                        ChatMessageSender.this.sendRichTextMessage(conversation, message, sendRichTextParam);
                        return;
                    }
                    MessageContent.RichTextMessageContent richTextMessageContent = (MessageContent.RichTextMessageContent) message.messageContent();
                    if (MessageUtils.isRichTextReply(replyMessage)) {
                        Logger.e("ChatMessageSender", "append reply info to rich text message content");
                        // This cast relies on isRichTextReply having matched, so the found message is taken to
                        // hold rich text content whose reply info can be forwarded.
                        richTextMessageContent.setReplyInfo(((MessageContent.RichTextMessageContent) replyMessage.messageContent()).getReplyInfo());
                    } else if (MessageUtils.isReplyMessage(replyMessage)) {
                        // Here the found message's whole content is used as the reply info, which
                        // relies on isReplyMessage having matched so the cast to ReplyMessageContent holds.
                        richTextMessageContent.setReplyInfo((MessageContent.ReplyMessageContent) replyMessage.messageContent());
                    }
                    // Sent with whatever reply info was found; a message matching neither check is
                    // sent without reply info.
                    ChatMessageSender.this.applyRichTextParams(message, sendRichTextParam);
                }

                @Override
                public void onException(@Nullable String code, @Nullable String reason) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-404251862")) {
                        innerSurgeon.surgeon$dispatch("-404251862", new Object[]{this, code, reason});
                        return;
                    }
                    super.onException(code, reason);
                    // A failed fetch falls back the same way as a missing message.
                    ChatMessageSender.this.sendRichTextMessage(conversation, message, sendRichTextParam);
                }
            });
        }
    }

    public boolean hasConversation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1888727073")) {
            return ((Boolean) surgeon.surgeon$dispatch("1888727073", new Object[]{this})).booleanValue();
        }
        // Same test as hasValidPeer.
        ConversationHolder holder = this.conversationHolder;
        if (holder == null || holder.getConversation() == null) {
            return false;
        }
        return true;
    }

    /**
     * Chooses between the valid and other XPN templates and space types.
     */
    public boolean isConversationValid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-466578808")) {
            return ((Boolean) surgeon.surgeon$dispatch("-466578808", new Object[]{this})).booleanValue();
        }
        ConversationHolder holder = this.conversationHolder;
        // A missing holder counts as invalid, so isValid is never called with a holder that is not
        // there.
        if (holder == null || !ConversationHelper.isValid(holder.getConversation())) {
            return false;
        }
        return true;
    }

    /**
     * true only when the held conversation is special according to ConversationUtils. Most
     * builders then add attribute 1 instead of other XPN info.
     */
    public final boolean isCurrentConversationEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1473715884")) {
            return ((Boolean) surgeon.surgeon$dispatch("1473715884", new Object[]{this})).booleanValue();
        }
        ConversationHolder holder = this.conversationHolder;
        if (holder == null || !isSpecialConversation(holder.getConversation())) {
            return false;
        }
        return true;
    }

    public void sendMessageInternal(Message message, boolean onlyUseSecureLink, String resId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-976187362")) {
            surgeon.surgeon$dispatch("-976187362", new Object[]{this, message, Boolean.valueOf(onlyUseSecureLink), resId});
        } else {
            // Default send: noNeedCompensate off, and the resource id becomes the trace id.
            sendMessageWithListener(message, onlyUseSecureLink, false, resId);
        }
    }

    public final void sendMessageForced(Message message, String resId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1236748492")) {
            surgeon.surgeon$dispatch("1236748492", new Object[]{this, message, resId});
        } else {
            // onlyUseSecureLink on.
            sendMessageInternal(message, true, resId);
        }
    }

    public void resendMessage(Message message, boolean onlyUseSecureLink) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "912397140")) {
            surgeon.surgeon$dispatch("912397140", new Object[]{this, message, Boolean.valueOf(onlyUseSecureLink)});
        } else {
            // No resource id. It is used for first sends as well, such as text and link-card
            // results.
            sendMessageInternal(message, onlyUseSecureLink, null);
        }
    }

    public boolean checkMessage(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2108006042")) {
            return ((Boolean) surgeon.surgeon$dispatch("2108006042", new Object[]{this, message})).booleanValue();
        }
        // Returning true would make sendMessageWithCallback stop before sending.
        return false;
    }

    public ConversationHolder getContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1865804821")) {
            return (ConversationHolder) surgeon.surgeon$dispatch("1865804821", new Object[]{this});
        }
        // Returns the holder itself, which may be null.
        return this.conversationHolder;
    }

    public void setChatSenderListener(ChatSenderListener chatSenderListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "970801114")) {
            surgeon.surgeon$dispatch("970801114", new Object[]{this, chatSenderListener});
        } else {
            // Replaces any previous listener.
            this.chatSenderListener = chatSenderListener;
        }
    }

    public void setReplyBeforeListener(ChatSenderReplyBeforeListener chatSenderReplyBeforeListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1145865098")) {
            surgeon.surgeon$dispatch("1145865098", new Object[]{this, chatSenderReplyBeforeListener});
        } else {
            // Replaces any previous listener.
            this.replyBeforeListener = chatSenderReplyBeforeListener;
        }
    }

    public void setMessageStore(ChatPanelCoordinator chatPanelCoordinator) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "235251767")) {
            surgeon.surgeon$dispatch("235251767", new Object[]{this, chatPanelCoordinator});
        } else {
            // Also set by sendInterconnectSpaceMessage after a successful config fetch.
            this.messageStore = chatPanelCoordinator;
        }
    }

    @Override
    public RawConfig getRawConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1875699131")) {
            return (RawConfig) surgeon.surgeon$dispatch("-1875699131", new Object[]{this});
        }
        // May be null when ConfigManager had no instance at construction.
        return this.rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1958918559")) {
            surgeon.surgeon$dispatch("1958918559", new Object[]{this, rawConfig});
        } else {
            // Set after construction, this does not rebuild customFileMessageBuilderPlugin.
            this.rawConfig = rawConfig;
        }
    }

    public void sendMessageWithoutCheck(Message message, boolean onlyUseSecureLink, boolean noNeedCompensate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1780413952")) {
            surgeon.surgeon$dispatch("-1780413952", new Object[]{this, message, Boolean.valueOf(onlyUseSecureLink), Boolean.valueOf(noNeedCompensate)});
        } else {
            // No resource id, so no media trace is bound.
            sendMessageWithListener(message, onlyUseSecureLink, noNeedCompensate, null);
        }
    }

    public final void sendMessageWithListener(Message message, boolean onlyUseSecureLink, boolean noNeedCompensate, String resId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1782035402")) {
            surgeon.surgeon$dispatch("1782035402", new Object[]{this, message, Boolean.valueOf(onlyUseSecureLink), Boolean.valueOf(noNeedCompensate), resId});
        } else {
            // Origin-file sending comes from the local extras, and stick is off.
            dispatchWithOriginFlag(message, onlyUseSecureLink, noNeedCompensate, resId, null, false);
        }
    }

    public final void sendMessageWithFlag(Message message, boolean onlyUseSecureLink, boolean noNeedCompensate, String resId, boolean append) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-591431606")) {
            surgeon.surgeon$dispatch("-591431606", new Object[]{this, message, Boolean.valueOf(onlyUseSecureLink), Boolean.valueOf(noNeedCompensate), resId, Boolean.valueOf(append)});
            return;
        }
        // The same path with an explicit stick flag.
        dispatchWithOriginFlag(message, onlyUseSecureLink, noNeedCompensate, resId, null, append);
    }

    public final void sendMessageWithExtras(Message message, Map<String, String> map, boolean isOriginFile) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1931883349")) {
            surgeon.surgeon$dispatch("-1931883349", new Object[]{this, message, map, Boolean.valueOf(isOriginFile)});
        } else {
            // Goes through the robot-mention check, with no callback.
            checkAtRobotAndSend(message, map, isOriginFile, null);
        }
    }

    public final void sendMessageWithCallback(Message message, boolean shouldAppendAppText, boolean appendOther, @NonNull Callback<Message> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1483466978")) {
            surgeon.surgeon$dispatch("-1483466978", new Object[]{this, message, Boolean.valueOf(shouldAppendAppText), Boolean.valueOf(appendOther), callback});
        } else {
            // No trace ids, and stick and origin-file flags off; the callback is chained.
            sendMessageWithCallback(message, shouldAppendAppText, appendOther, null, null, false, false, callback);
        }
    }

    public final void sendMessageAsync(Message message, boolean shouldAppendAppText, boolean appendOther, String encryptContent, String extraMessage, boolean stick, boolean sendOriginFile) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-213244780")) {
            surgeon.surgeon$dispatch("-213244780", new Object[]{this, message, Boolean.valueOf(shouldAppendAppText), Boolean.valueOf(appendOther), encryptContent, extraMessage, Boolean.valueOf(stick), Boolean.valueOf(sendOriginFile)});
        } else {
            // No caller callback, so the monitoring callback is used alone.
            sendMessageWithCallback(message, shouldAppendAppText, appendOther, encryptContent, extraMessage, stick, sendOriginFile, null);
        }
    }

    /**
     * The unchecked cast to T makes the compiler treat any Throwable as unchecked, so it is thrown
     * as it is; the declared RuntimeException return is never reached.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable e) throws T {
        throw (T) e;
    }
}
