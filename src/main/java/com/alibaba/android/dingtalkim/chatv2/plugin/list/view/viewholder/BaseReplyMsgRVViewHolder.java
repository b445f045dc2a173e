/*
 * Binds one chat-list row for a reply message: a quote area that summarises the replied-to message
 * (as text, an image or file thumbnail, a video cover, a voice player, or a recalled/invalid
 * notice), plus the reply text with optional translation and topic interaction. Static helpers
 * turn a source message into a BaseReplyMsgViewHolder.QuoteInfo by trying a plugin first, then a
 * builder registry, then per-type parsing. bindItemViews looks up the views and wires the touch
 * listeners once per holder. bindViewModel then runs bindReplyMessage, which parses the quote and
 * calls bindQuote to fill the views. Taps reach two GestureDetectorCompat instances, which open
 * previews, links, forward records or topic detail, or scroll to the source message. The
 * partial-quote fields use refreshCounter as a generation number and are reset in
 * bindReplyMessage, onBindComplete and onRecycled, so pre-draw truncation callbacks left from an
 * earlier bind give up.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalk.userbase.UserRealmInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.voice.BaseVoicePlayerView;
import com.alibaba.android.dingtalkbase.widgets.voice.EncryptVoicePlayerView;
import com.alibaba.android.dingtalkbase.widgets.voice.VoicePlayerView;
import com.alibaba.android.dingtalkim.adapters.BaseReplyMsgViewHolder;
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper;
import com.alibaba.android.dingtalkim.adapters.util.LinkCardHelper;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.chat.svcgrp.SvcGrpPresenter;
import com.alibaba.android.dingtalkim.chat.translate.TranslateHelper;
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgTranslateService;
import com.alibaba.android.dingtalkim.impls.DetailPhotoObjectsFetcher;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils;
import com.alibaba.android.dingtalkim.imtools.reply.PartialReplyObject;
import com.alibaba.android.dingtalkim.imtools.reply.PartialReplyObjectV2;
import com.alibaba.android.dingtalkim.mdrender.layout.ImageStyle;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher;
import com.alibaba.android.dingtalkim.menu.model.ReplyCfgModel;
import com.alibaba.android.dingtalkim.models.VoiceTranslateManager;
import com.alibaba.android.dingtalkim.nav.biz.safe.ChatSafeFeatureManager;
import com.alibaba.android.dingtalkim.plugininterface.IReplyQuoteContentBuilder;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicModel;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicQueryObject;
import com.alibaba.android.dingtalkim.views.InterceptableLinearLayout;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.ReplyInfoHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.AbTestFlags;
import unnamed.AiSummaryConfig;
import unnamed.AppContextHolder;
import unnamed.AudioExtraBuilder;
import unnamed.AudioUrlBuilder;
import unnamed.AutoTranslateUtil;
import unnamed.AvatarConstants;
import unnamed.BaseParam;
import unnamed.BubbleInfo;
import unnamed.PartialReplyParser;
import unnamed.ButtonBackgrounds;
import unnamed.ChatBubbleDrawables;
import unnamed.ChatConversationUtils;
import unnamed.ChatFeatureSwitches;
import unnamed.ChatMsgViewIdsHelper;
import unnamed.ChatNavigator2;
import unnamed.ChatSessionManager;
import unnamed.ChatTrackUtils;
import unnamed.R;
import unnamed.ControlTracker;
import unnamed.DensityUtils;
import unnamed.DomainUtils;
import unnamed.DurationFormatter;
import unnamed.EmbedCardChecker;
import unnamed.EmojiDrawable;
import unnamed.EmotionParamsBuilder;
import unnamed.EmotionReplyChecker;
import unnamed.EmotionReportRequest;
import unnamed.EmotionReporter;
import unnamed.EncryptFileDownloader;
import unnamed.FeatureSwitches2;
import unnamed.FileCopier;
import unnamed.FileSizeFormatter;
import unnamed.ImGrayConfig;
import unnamed.ImageViewStyler;
import unnamed.ImageTagHelper;
import unnamed.ImageOptionsFactory;
import unnamed.InitParam;
import unnamed.InterceptManager;
import unnamed.ClickableMovementMethod;
import unnamed.LogBuilder;
import unnamed.Logger;
import unnamed.LongMessageFoldController2;
import unnamed.LongMessageTextHelper;
import unnamed.MentionFormatter;
import unnamed.MessageFilters;
import unnamed.MessageHelper;
import unnamed.MessageTextFormatter;
import unnamed.MessageUtils;
import unnamed.NameUtils;
import unnamed.PartialQuoteUtils;
import unnamed.ImageQuoteInfoBuilder;
import unnamed.QuoteReplyUtils;
import unnamed.RealmChecker;
import unnamed.ReplyMessageChecker;
import unnamed.ReplyQuoteBuilderRegistry;
import unnamed.ResourceUtils;
import unnamed.SpaceMessageHelper2;
import unnamed.SpecialMessageChecker;
import unnamed.SpecialMessagePreviewer;
import unnamed.TransitionHelper;
import unnamed.TopicUserProfileConverter;
import unnamed.UserMsgViewModel;
import unnamed.VideoQuoteInfoBuilder;
import unnamed.ViewPaddingUtils;
import unnamed.ViewHitUtils;

/**
 * 回复消息viewholder基类
 */
public abstract class BaseReplyMsgRVViewHolder extends AbsUserMsgRVViewHolder {

    /**
     * Read from the application's resources when the class is initialised, so AppContextHolder
     * must already hold the application when this class is first loaded.
     */
    public static final int quoteBlueColor = AppContextHolder.getInstance().getApplication().getResources().getColor(R.color.ui_common_blue1_color);
    /**
     * Shared by every holder of this class. When set, buildQuoteContent asks it first and falls
     * back to parseQuoteContentByType only when it returns null.
     */
    public static BaseReplyMsgViewHolder.QuoteContentParserPlugin quoteContentParserPlugin;
    /**
     * Created lazily by the first parseQuoteContentByType call and then shared. A builder it finds
     * for a source message produces the whole QuoteInfo, and the per-type parsing is skipped.
     */
    public static ReplyQuoteBuilderRegistry replyQuoteBuilder;
    /**
     * Read once when the holder is built. It gates shouldShowPartialText and is passed to
     * MessageUtils.buildQuotePrefix, so changing the switch at runtime only affects holders
     * created afterwards.
     */
    public final boolean partialReplyEnabled = FeatureSwitches2.isPartialReplyEnabled();
    /**
     * Gates the memory cache and the pre-draw truncation in setQuoteText. resolvePartialReplyText
     * and getBindFlags read the switch again on each call instead of using this field.
     */
    public final boolean partialSourceTextEnabled = FeatureSwitches2.isPartialSourceTextEnabled();
    /**
     * Captured from bubbleView in bindItemViews. bindReplyBackground restores it when a touch on
     * the quote area or the reply text ends.
     */
    public Drawable defaultBackground;//默认背景
    /**
     * Set by bindReplyMessage from TopicUserProfileConverter.isTopicConversation. Besides choosing
     * 12sp or 14sp quote text, it decides whether quote text is rendered with clickable spans, and
     * canShowTopicEntry requires it.
     */
    public boolean smallTextMode;//为 true 时引用文字使用较小字号
    /**
     * Fetched from the Doraemon "IMAGE" artifact in bindItemViews. While it is null,
     * bindQuoteImage and bindSpaceImage return false, which hides the quote image.
     */
    public ImageMagician imageMagician;
    /**
     * May be null when the layout has no tv_reply_text. setupGestureListeners and
     * setupReplyTouchListener check it before attaching listeners.
     */
    @Nullable
    public TextView replyText;//回复的文字
    /**
     * The quote detector's onLongPress calls its performLongClick, so a long press on the quote
     * area behaves like one on the content.
     */
    public InterceptableLinearLayout contentLayout;//回复内容布局
    /**
     * Falls back to bubbleView when the layout has no ll_reply_content_container. It receives the
     * bubble background in bindQuoteHelper and bindBubbleBackground2, and bindQuote uses its width
     * to size the quote area.
     */
    public View contentContainer;
    public GradientDrawable quoteDrawable;

    public TextView senderNickText;//引用消息的发送者昵称
    public TextView quoteText;//引用文字
    public TextView quoteTranslationText;//引用文字的翻译
    public ImageView quoteImage;//引用的图
    public View quoteArea;//引用所在区域

    /**
     * Set by bindReplyMessage from parseReplyQuote. Tap handling, canShowTopicEntry,
     * hasPartialTopic, refreshTranslation and bindVoiceArea read it. bindQuote renders the
     * QuoteInfo of quoteModel instead of this field.
     */
    public BaseReplyMsgViewHolder.QuoteInfo quoteInfo;

    /**
     * bindQuoteVideo shows it only when the quote carries videoInfo. handleSingleTap hit-tests it
     * to open the video preview.
     */
    public View videoLayout;
    public ImageView videoImage;
    public ImageView playIcon;
    public TextView videoSizeText;
    public TextView videoDurationText;
    /**
     * bindItemViews calls setPlayFastUiEnable(false) on both players right after lookup, so the
     * layout must contain voice_play_view and encrypt_voice_play_view. bindVoiceArea shows at most
     * one of them.
     */
    public VoicePlayerView voicePlayerView;//转写语音playerView
    public EncryptVoicePlayerView encryptVoicePlayerView;//机密转写语音playerView

    /**
     * Visible, together with divideLineView, only when refreshTranslation finds a finished voice
     * translation result.
     */
    public TextView translateTextView;
    public View divideLineView;// 分割线
    /**
     * Shows the selected transcript text for partial audio quotes. bindVoiceArea hides it in every
     * other case.
     */
    public TextView partialAudioText;//转写语音消息选中文本
    public View voicePlayContainer;//转写语音消息容器

    /**
     * Looked up from itemView rather than bubbleView. When the new reply layout flag is on,
     * bindItemViews resizes it directly, so the layout must then include layout_reply.
     */
    @Nullable
    public View replyLayout;
    @Nullable
    public View replyTextContainer;
    @Nullable
    public View dividerLine;
    @Nullable
    public View replyEmotionView;
    /**
     * Inflated from a ViewStub the first time refreshEmbedLinkCard sees a message with an embedded
     * card, then reused for later binds.
     */
    @Nullable
    public ViewGroup embeddedCardContainer;
    /**
     * Created once with the container and the maximum width at that time. Later binds reuse it and
     * only call bind.
     */
    @Nullable
    public LinkCardHelper linkCardHelper;

    public BaseReplyMsgRVViewHolder(@NonNull InitParam initParam, @NonNull View itemView) {
        super(initParam, itemView);
    }

    /**
     * 有自动翻译文本时，引用文字使用翻译后的文本，原文存入 originalText
     *
     * @param sourceMessage 被引用的消息
     * @param quoteInfo     引用数据
     */
    public static void fillAtMentionText(Message sourceMessage, BaseReplyMsgViewHolder.QuoteInfo quoteInfo) {
        // When no auto-translated text exists, the QuoteInfo is left untouched. Otherwise the text
        // built so far moves to originalText, which bindQuote shows in quoteTranslationText. The
        // text becomes the translation, with @openIds and custom roles resolved the same way as
        // for the original.
        String autoTranslatedText = AutoTranslateUtil.getTranslatedText(sourceMessage);
        if (!TextUtils.isEmpty(autoTranslatedText)) {
            quoteInfo.originalText = quoteInfo.text;
            quoteInfo.text = StringUtils.replaceAtOpenIds(autoTranslatedText, sourceMessage.atOpenIds());
            quoteInfo.text = MentionFormatter.formatCustomRoles(quoteInfo.text, sourceMessage.atCustomRoleIds());
        }
    }

    /**
     * Returns content unchanged while the partial-source-text switch is off. Otherwise it prefers
     * the text cached on the reply message, then builds partial text from a parsed partial reply
     * object; with no such object the full content is kept. Example: with replyMessage null and
     * replyObject null, content comes back as is.
     */
    public static String resolvePartialReplyText(String content, Message replyMessage, Message sourceMessage, PartialReplyObject replyObject) {
        if (!FeatureSwitches2.isPartialSourceTextEnabled()) {
            return content;
        }
        String resolved = null;
        if (replyMessage != null) {
            // The cache lives in the reply message's memory cache, so a row rebound for the same
            // reply reuses the built text without parsing again.
            resolved = (String) replyMessage.getMemoryCache("partial_reply_source_msg_text");
        }
        if (!TextUtils.isEmpty(resolved)) {
            return resolved;
        } else {
            PartialReplyObject partialReplyObject = replyObject;
            // When a reply message is given, the object parsed from it replaces the replyObject
            // argument. So replyObject is only used when replyMessage is null.
            if (replyMessage != null) {
                partialReplyObject = PartialReplyParser.Companion.parse(replyMessage);
            }

            if (partialReplyObject == null) {
                return content;
            } else {
                resolved = PartialReplyParser.Companion.buildPartialText(content, sourceMessage, partialReplyObject, ChatMsgViewIdsHelper.getContentKind(sourceMessage));
                // Only messages with a positive id are cached. For id 0 the text is rebuilt on
                // every call.
                if (replyMessage != null && replyMessage.messageId() > 0L) {
                    replyMessage.putMemoryCache("partial_reply_source_msg_text", resolved);
                }

                return resolved;
            }
        }
    }

    /**
     * Order matters here. The detectors must exist before the touch listeners that forward to
     * them, and translateHelper must already be created because its touch listener is set at the
     * end. bindItemViews creates translateHelper just before calling this.
     */
    private void setupGestureListeners() {
        if (this.quoteGestureDetector == null) {
            this.quoteGestureDetector = new GestureDetectorCompat(this.activity, quoteGestureListener);
        }

        if (contentGestureDetector == null) {
            contentGestureDetector = new GestureDetectorCompat(activity, contentGestureListener);
        }

        // Both listeners are created once and kept in fields, so calling this again only
        // reattaches them.
        setupQuoteTouchListener();
        setupReplyTouchListener();

        if (this.replyText != null) {
            // A long press on the reply text always starts text selection and consumes the event;
            // the selection is offset by 7dp converted to pixels. With the long-click-menu switch
            // on, it first calls handleTouchLongClick at (0, 0).
            this.replyText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (FeatureSwitches2.isReplyTextLongClickMenuEnabled()) {
                        handleTouchLongClick(v, 0.0F, 0.0F);
                        LongMessageTextHelper longMessageTextHelper = new LongMessageTextHelper(replyText, message);
                        ChatSessionManager.getInstance().startSelectionWithOffset(replyText, contentViewContainer, longMessageTextHelper, DensityUtils.dp2px(activity, 7.0F));
                        return true;
                    } else {
                        LongMessageTextHelper longMessageTextHelper = new LongMessageTextHelper(replyText, message);
                        ChatSessionManager.getInstance().startSelectionWithOffset(replyText, contentViewContainer, longMessageTextHelper, DensityUtils.dp2px(activity, 7.0F));
                        return true;
                    }
                }
            });
        }

        // The reply text listener is shared with translateHelper, so touches on the translated
        // text get the same pressed background and gesture handling.
        this.translateHelper.setTouchListener(replyTextTouchListener);
    }

    /**
     * 组装引用的消息内容
     *
     * @param replyObject   回复对象
     * @param replyMessage  回复消息
     * @param sourceMessage 被回复消息
     * @return 引用数据
     */
    public static BaseReplyMsgViewHolder.QuoteInfo buildQuoteContent(@Nullable PartialReplyObject replyObject, @Nullable Message replyMessage, Message sourceMessage) {
        // Returns null only when sourceMessage or its content is null. Otherwise the plugin is
        // tried, then parseQuoteContentByType; if both give null, a plain QuoteInfo with the
        // source's display text is returned, so a reply always gets some quote.
        BaseReplyMsgViewHolder.QuoteInfo quoteInfo = null;
        if (sourceMessage != null && sourceMessage.messageContent() != null) {
            BaseReplyMsgViewHolder.QuoteContentParserPlugin plugin = quoteContentParserPlugin;
            if (plugin != null) {
                quoteInfo = plugin.parseQuoteContent(sourceMessage);
            }

            // replyObject and replyMessage reach only the per-type parser; the plugin sees just
            // the source message.
            if (quoteInfo == null) {
                quoteInfo = parseQuoteContentByType(replyObject, replyMessage, sourceMessage);
            }

            if (quoteInfo == null) {
                quoteInfo = new BaseReplyMsgViewHolder.QuoteInfo();
                quoteInfo.text = MessageTextFormatter.getDisplayText(sourceMessage);
            }
            return quoteInfo;
        }
        return quoteInfo;
    }

    /**
     * 针对当前消息，解析引用内容
     *
     * @param message 当前消息
     * @return 引用数据
     */
    public static BaseReplyMsgViewHolder.QuoteInfo parseReplyQuote(Message message) {
        // A V2 partial reply snapshot wins over the full source message. Example: snapshot "hello"
        // with a leading cut and no trailing cut gives "...hello". Kind "audio_transcript" sets
        // type 3 and isAudio; any other kind sets type 1. topicId is filled in both branches.
        if (message == null) {
            return null;
        } else {
            PartialReplyObjectV2 object = PartialReplyParser.Companion.parseV2(message);
            if (object != null && object.getSnapshot() != null) {
                BaseReplyMsgViewHolder.QuoteInfo quoteInfo = new BaseReplyMsgViewHolder.QuoteInfo();
                quoteInfo.isPartial = true;
                if ("audio_transcript".equals(object.getKind())) {
                    String head = object.getHasLeading() ? "..." : "";
                    String tail = object.getHasTrailing() ? "..." : "";
                    quoteInfo.type = 3;
                    quoteInfo.text = head + object.getSnapshot() + tail;
                    quoteInfo.isAudio = true;
                } else {
                    String snapshot = object.getSnapshot();
                    String head = object.getHasLeading() ? "..." : "";
                    String tail = object.getHasTrailing() ? "..." : "";
                    String content = head + snapshot + tail;
                    quoteInfo.type = 1;
                    quoteInfo.text = content;
                }

                quoteInfo.topicId = TopicUserProfileConverter.getTopicId(message);
                return quoteInfo;
            } else {
                // Without a snapshot, the reply payload is taken from the message content. It
                // comes first through ReplyInfoHost, when that switch is on and
                // EmotionReplyChecker reports reply info, and then from rich text. The rich text
                // check runs second, so for rich text replies its reply info wins.
                MessageContent content = message.messageContent();
                if (FeatureSwitches2.isReplyInfoHostEnabled() && EmotionReplyChecker.hasReplyInfo(message)) {
                    content = ((ReplyInfoHost) content).getReplyInfo();
                }

                if (MessageUtils.isRichTextReply(message)) {
                    content = ((MessageContent.RichTextMessageContent) message.messageContent()).getReplyInfo();
                }

                BaseReplyMsgViewHolder.QuoteInfo quoteInfo = null;
                // Content that is not a ReplyMessageContent yields null, and the row gets no quote
                // data.
                if (content instanceof MessageContent.ReplyMessageContent) {
                    quoteInfo = buildQuoteContent(null, message, ((MessageContent.ReplyMessageContent) content).getSourceMessage());
                }

                if (quoteInfo != null) {
                    quoteInfo.topicId = TopicUserProfileConverter.getTopicId(message);
                }

                return quoteInfo;
            }
        }
    }

    /**
     * The encryption check comes first, so encrypted sources never reach the registry or the
     * per-type code. Returns null where no quote can be built: text content with null text, robot
     * markdown with an empty title, a nested reply with empty reply text, an image with no usable
     * media key, 203 with no SpaceDo, and types outside the handled set.
     */
    public static BaseReplyMsgViewHolder.QuoteInfo parseQuoteContentByType(@Nullable PartialReplyObject replyObject, @Nullable Message replyMessage, Message sourceMessage) {
        MessageContent content = sourceMessage.messageContent();
        BaseReplyMsgViewHolder.QuoteInfo quoteInfo = new BaseReplyMsgViewHolder.QuoteInfo();
        if (SpecialMessageChecker.getInstance().isEncrypted(sourceMessage)) {
            quoteInfo.type = 1;
            quoteInfo.text = ResourceUtils.getString(R.string.dt_message_merge_encrypt_msg);
            return quoteInfo;
        }
        // Created lazily and stored in the static field, so later calls from any holder reuse the
        // same registry.
        if (replyQuoteBuilder == null) {
            replyQuoteBuilder = new ReplyQuoteBuilderRegistry();
        }

        IReplyQuoteContentBuilder builder = replyQuoteBuilder.findBuilder(sourceMessage);
        if (builder != null) {
            // The count event is keyed by the content type. It is only sent when a registered
            // builder handles the message.
            ControlTracker.getStatistics().commitCountEvent("Im", "buildQuoteContent", String.valueOf(content.type()), 1.0D);
            return builder.build(sourceMessage);
        }
        // From here on, type is copied into the QuoteInfo. For 104 without both url and location
        // name, or 1200 without a RobotMarkdownContent, the QuoteInfo comes back with only its
        // type set, and buildQuoteContent returns it as is.
        int type = content.type();
        quoteInfo.type = type;
        if (type == 1 && content instanceof MessageContent.TextContent) {
            MessageContent.TextContent textContent = (MessageContent.TextContent) content;
            if (textContent.text() == null) {
                return null;
            }

            // Text is shown only when the source is not hidden and is decrypted. Otherwise the
            // same placeholder as for encrypted messages is used.
            if (!ReplyMessageChecker.getInstance().isHidden(sourceMessage) && sourceMessage.isDecrypted()) {
                // Order: @openIds become names, custom roles are formatted, auto-translation may
                // swap in translated text, and partial-reply resolution runs last on whatever text
                // results.
                quoteInfo.text = StringUtils.replaceAtOpenIds(textContent.text(), sourceMessage.atOpenIds());
                quoteInfo.text = MentionFormatter.formatCustomRoles(quoteInfo.text, sourceMessage.atCustomRoleIds());
                fillAtMentionText(sourceMessage, quoteInfo);
                quoteInfo.text = resolvePartialReplyText(quoteInfo.text, replyMessage, sourceMessage, replyObject);
            } else {
                quoteInfo.text = ResourceUtils.getString(R.string.dt_message_merge_encrypt_msg);
            }
        } else if (type == 102 && content instanceof MessageContent.LinkedContent) {
            MessageContent.LinkedContent linkedContent = (MessageContent.LinkedContent) content;
            String url;
            // A source_url extension is preferred over the content url. A missing url becomes "",
            // so url is never null below.
            if (linkedContent.extension() != null && linkedContent.extension().containsKey("source_url")) {
                url = linkedContent.extension().get("source_url");
            } else {
                url = linkedContent.url();
            }

            if (url == null) {
                url = "";
            }

            String title = linkedContent.title();
            // Falls back to the url when the title is empty or equals the link-recognising
            // placeholder string. Example: title "" with url "u" shows "u" inside the tip; title
            // "T" shows "T".
            String displayText = TextUtils.isEmpty(title) || TextUtils.equals(title, ResourceUtils.getString(R.string.dt_im_start_recognise_link)) ? url : title;
            quoteInfo.url = url;
            quoteInfo.text = AppContextHolder.getInstance().getApplication().getResources().getString(R.string.dt_im_trans_to_multiple_link_message_tip, displayText);
        } else if (type == 104) {
            if (content instanceof MessageContent.GeoContent) {
                MessageContent.GeoContent geoContent = (MessageContent.GeoContent) content;
                String locationName = geoContent.locationName();
                String url = geoContent.url();
                // Both the url and the location name must be present; otherwise no text or url is
                // set.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(locationName)) {
                    quoteInfo.url = url;
                    quoteInfo.text = StringUtils.concat(ResourceUtils.getString(R.string.lst_msg_tip_gis), " ", locationName);
                }
            }
        } else {
            // enRtl comes from isQuoteAtNameEnabled. When it is true, @openIds are replaced in the
            // markdown title and in the nested reply text below.
            boolean enRtl = ChatFeatureSwitches.isQuoteAtNameEnabled();
            if (type == 1200) {
                if (content instanceof MessageContent.RobotMarkdownContent) {
                    MessageContent.RobotMarkdownContent robotMarkdownContent = (MessageContent.RobotMarkdownContent) content;
                    if (TextUtils.isEmpty(robotMarkdownContent.title())) {
                        return null;
                    }

                    quoteInfo.text = robotMarkdownContent.title();
                    if (enRtl) {
                        quoteInfo.text = StringUtils.replaceAtOpenIds(quoteInfo.text, sourceMessage.atOpenIds());
                    }

                    // Custom roles are formatted when either the partial-source-text switch or
                    // enRtl is on.
                    if (FeatureSwitches2.isPartialSourceTextEnabled() || enRtl) {
                        quoteInfo.text = MentionFormatter.formatCustomRoles(quoteInfo.text, sourceMessage.atCustomRoleIds());
                    }

                    quoteInfo.text = resolvePartialReplyText(quoteInfo.text, replyMessage, sourceMessage, replyObject);
                }
            } else if (type == 1205) {
                if (content instanceof MessageContent.ReplyMessageContent) {
                    MessageContent.ReplyMessageContent quotedContent = (MessageContent.ReplyMessageContent) content;
                    if (TextUtils.isEmpty(quotedContent.getReplyText())) {
                        return null;
                    }

                    quoteInfo.text = quotedContent.getReplyText();
                    if (enRtl) {
                        quoteInfo.text = StringUtils.replaceAtOpenIds(quoteInfo.text, sourceMessage.atOpenIds());
                    }

                    if (FeatureSwitches2.isPartialSourceTextEnabled() || enRtl) {
                        quoteInfo.text = MentionFormatter.formatCustomRoles(quoteInfo.text, sourceMessage.atCustomRoleIds());
                    }

                    // Unlike the markdown branch, nested reply text also goes through
                    // fillAtMentionText, so an auto-translation of the source can replace it.
                    fillAtMentionText(sourceMessage, quoteInfo);
                    quoteInfo.text = resolvePartialReplyText(quoteInfo.text, replyMessage, sourceMessage, replyObject);
                }
            } else if ((type == 2 || type == 251) && content instanceof MessageContent.ImageContent) {
                MessageContent.ImageContent imageContent = (MessageContent.ImageContent) content;
                String displayMediaId = imageContent.url();
                // The display key falls back to the origin key when the image url yields none.
                // Both keys must be non-empty, or no quote is built.
                String originMediaId = EmotionParamsBuilder.getOriginMediaId(imageContent, sourceMessage, true);
                String authCode = imageContent.getAuthCode();
                String displayKey = QuoteReplyUtils.toMediaKey(displayMediaId);
                String originKey = QuoteReplyUtils.toMediaKey(originMediaId);
                if (TextUtils.isEmpty(displayKey)) {
                    displayKey = originKey;
                }

                // The map entry for the display key carries the origin media id and the source's
                // auth code, and is passed to ImageQuoteInfoBuilder with the fixed-url style.
                if (!TextUtils.isEmpty(displayKey) && !TextUtils.isEmpty(originKey)) {
                    HashMap<String, AuthMediaParam> authMediaParams = new HashMap<>();
                    AuthMediaParam authMediaParam = new AuthMediaParam();
                    authMediaParam.authCode = authCode;
                    authMediaParam.authMediaId = originKey;
                    authMediaParams.put(displayKey, authMediaParam);
                    quoteInfo.imageInfo = ImageQuoteInfoBuilder.build(displayKey, sourceMessage, authMediaParams, ImageStyle.FIXED_URL);
                } else {
                    return null;
                }
            } else if (type == 203) {
                // Assigns and tests in one step; a source with no SpaceDo yields no quote.
                if ((quoteInfo.fileInfo = SpaceMessageHelper2.getSpaceDo(sourceMessage)) == null) {
                    return null;
                }
            } else if (type != 103 && type != 253 && type != 202 && type != 254) {
                // Types 103, 253, 202 and 254 skip this branch and reach the video branch. With
                // the voice-quote gray switch off, 1500 falls through to the card check below and
                // gets null.
                if (type == 1500 && ImGrayConfig.isVoiceQuoteEnabled()) {
                    if (!(content instanceof MessageContent.ForwardCombineContent)) {
                        return null;
                    }

                    MessageContent.ForwardCombineContent forwardCombineContent = (MessageContent.ForwardCombineContent) content;
                    String summary = forwardCombineContent.summary();
                    if (!TextUtils.isEmpty(summary)) {
                        // Only the first line of the summary follows the chat-record label.
                        // Example: "A: hi\nB: ok" gives the label plus " A: hi". A summary of just
                        // "\n" splits into an empty array, so only the label is used.
                        String[] summaryLines = summary.split("\n");
                        if (summaryLines.length > 0) {
                            quoteInfo.text = StringUtils.concat(ResourceUtils.getString(R.string.dt_attachment_type_chat_record), " ", summaryLines[0]);
                        } else {
                            quoteInfo.text = ResourceUtils.getString(R.string.dt_attachment_type_chat_record);
                        }
                    } else {
                        quoteInfo.text = ResourceUtils.getString(R.string.dt_attachment_type_chat_record);
                    }
                    // showAction makes bindQuote render the text blue and non-clickable. A tap on
                    // quoteText then opens the forward record through openForwardCombine.
                    quoteInfo.showAction = true;
                } else {
                    // Only 2900 and 2950 remain quotable here. The card title falls back to a
                    // generic interactive-card label, and an optional biz_custom_action_url
                    // becomes the url opened on tap.
                    if (type != 2900 && type != 2950) {
                        return null;
                    }

                    String cardTitle = MessageUtils.getCardTitle(sourceMessage);
                    quoteInfo.text = TextUtils.isEmpty(cardTitle) ? ResourceUtils.getString(R.string.dt_im_lst_msg_tip_interactive_card) : cardTitle;
                    quoteInfo.isInteractiveCard = true;
                    String customUrl = sourceMessage.extension("biz_custom_action_url");
                    if (!TextUtils.isEmpty(customUrl)) {
                        quoteInfo.url = customUrl;
                    }
                }
            } else if (content instanceof MessageContent.CommonVideoContent) {
                // Among the types routed here, only CommonVideoContent produces videoInfo; the
                // others keep only their type.
                quoteInfo.videoInfo = VideoQuoteInfoBuilder.build((MessageContent.CommonVideoContent) content, sourceMessage, ImageStyle.FIXED_URL);
            }
        }

        return quoteInfo;
    }

    /**
     * Finds the source message from the current reply, checking rich text first and letting
     * ReplyInfoHost override when that switch is on. Special preview messages go to
     * SpecialMessagePreviewer. Otherwise quoteInfo picks between a single-image preview and a
     * fetcher-based file preview. Expects quoteInfo to be set; handleSingleTap checks it before
     * calling.
     */
    public final void openImagePreview(Bundle extras) {
        Message current = this.message;
        if (current == null) {
            return;
        }
        Message sourceMessage = null;
        MessageContent messageContent = current.messageContent();
        if (MessageUtils.isRichTextReply(this.message)) {
            messageContent = ((MessageContent.RichTextMessageContent) messageContent).getReplyInfo();
        }

        if (messageContent instanceof MessageContent.ReplyMessageContent) {
            sourceMessage = ((MessageContent.ReplyMessageContent) messageContent).getSourceMessage();
        }

        if (FeatureSwitches2.isReplyInfoHostEnabled() && messageContent instanceof ReplyInfoHost) {
            MessageContent.ReplyMessageContent replyMessageContent = ((ReplyInfoHost) messageContent).getReplyInfo();
            if (replyMessageContent != null) {
                sourceMessage = replyMessageContent.getSourceMessage();
            }
        }

        // Special preview messages bypass the photo viewer entirely, including the realm, readonly
        // and conversation keys set below.
        if (MessageUtils.isSpecialPreviewMessage(sourceMessage)) {
            SpecialMessagePreviewer.open(this.msgContext.host, sourceMessage);
        } else {
            BaseReplyMsgViewHolder.QuoteInfo info = this.quoteInfo;
            ImageQuoteInfoBuilder.ImageQuoteInfo imageInfo = info.imageInfo;
            if (imageInfo != null) {
                // A single PhotoObject built from the origin url, so the viewer opens just this
                // image.
                PhotoObject[] photoObjects = new PhotoObject[]{MdUrlDispatcher.createPhotoObject(this.message, imageInfo.originUrl, imageInfo)};
                Bundle bundle = new Bundle();
                bundle.putBoolean("intent_key_enable_swipe_to_dismiss", true);
                bundle.putBoolean("is_disable_tangle_mark", true);
                if (this.message.conversation() != null) {
                    bundle.putString("cid", this.message.conversation().conversationId());
                    // With the conversation-id switch on, the id is also stored in the photo
                    // object's extension map, which is created first if needed.
                    if (FeatureSwitches2.isPreviewConversationIdEnabled()) {
                        PhotoObject photoObject = photoObjects[0];
                        if (photoObject != null) {
                            if (photoObject.extension == null) {
                                photoObject.extension = new HashMap<>();
                            }

                            photoObjects[0].extension.put("conversation_id", this.message.conversation().conversationId());
                        }
                    }
                }

                // When the doc-readonly protection switch is on and the conversation extension
                // doc_readonly equals "1", the bundle gets is_disable_save and show_water_mark.
                if (ChatFeatureSwitches.isDocReadonlyProtectEnabled() && this.message.conversation() != null && TextUtils.equals(this.message.conversation().extension("doc_readonly"), "1")) {
                    bundle.putBoolean("is_disable_save", true);
                    bundle.putBoolean("show_water_mark", true);
                }

                // Caller extras are copied after the defaults, so keys such as is_belong_realm are
                // added and same-named defaults are replaced. ChatSafeFeatureManager then sees the
                // merged bundle before the swipe transition object is added.
                bundle.putAll(extras);
                ChatSafeFeatureManager.INSTANCE.handlePreviewCommonImage(this.message.conversation(), sourceMessage, bundle);
                // The transition is keyed by the reply's message id and anchored on quoteImage.
                bundle.putParcelable("intent_key_swipe_object", TransitionHelper.create(this.message.messageId(), this.quoteImage));
                PhotoUIInterface.getInstance().showPhotos(this.msgContext.host, photoObjects, null, true, bundle);
            } else if (info.fileInfo != null) {
                DetailPhotoObjectsFetcher detailPhotoObjectsFetcher;
                Bundle bundle = new Bundle();
                bundle.putBoolean("intent_key_enable_swipe_to_dismiss", true);
                bundle.putBoolean("is_disable_tangle_mark", true);
                if (this.message.conversation() != null) {
                    bundle.putString("cid", this.message.conversation().conversationId());
                }

                bundle.putAll(extras);
                bundle.putParcelable("intent_key_swipe_object", TransitionHelper.create(this.message.messageId(), this.quoteImage));
                ChatSafeFeatureManager.INSTANCE.handlePreviewCommonImage(this.message.conversation(), sourceMessage, bundle);
                // The fetcher gets a one-element list holding the source message, plus the
                // conversation, and resolves the photo objects itself.
                List<Message> messagesList = new ArrayList<>(1);
                messagesList.add(sourceMessage);

                detailPhotoObjectsFetcher = new DetailPhotoObjectsFetcher(messagesList, sourceMessage, this.message.conversation());
                PhotoUIInterface.getInstance().showPhotosWithFetcher(this.msgContext.host, detailPhotoObjectsFetcher, sourceMessage, true, bundle);
            }
        }
    }

    /**
     * Realm users wait for an async realm check. Success adds is_belong_realm when the result is
     * non-null; an exception still opens the preview without it. Other users open at once with an
     * empty bundle.
     */
    public final void openImagePreviewAfterRealmCheck() {
        final Bundle bundle = new Bundle();
        if (UserRealmInterface.getInstance().isRealmUser() && this.message != null) {
            RealmChecker.checkBelongRealm(this.message.conversation(), new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean belongRealm) {
                    if (belongRealm != null) {
                        bundle.putBoolean("is_belong_realm", belongRealm);
                    }
                    openImagePreview(bundle);
                }

                @Override
                public void onProgress(Boolean aBoolean, int i) {
                }

                @Override
                public void onException(String s, String s1) {
                    openImagePreview(bundle);
                }
            });
        } else {
            this.openImagePreview(bundle);
        }
    }

    /**
     * Used for video quotes. It mirrors the image branch of openImagePreview but builds the
     * PhotoObject from the source message through SpaceMessageHelper2, and does nothing when
     * either message is null.
     */
    public final void openPhotoPreview(Bundle extras, Message sourceMessage) {
        if (sourceMessage != null && this.message != null) {
            PhotoObject[] photoObjects = new PhotoObject[]{SpaceMessageHelper2.toPhotoObject(sourceMessage, true)};
            Bundle bundle = new Bundle();
            bundle.putBoolean("intent_key_enable_swipe_to_dismiss", true);
            bundle.putBoolean("is_disable_tangle_mark", true);
            if (this.message.conversation() != null) {
                bundle.putString("cid", this.message.conversation().conversationId());
                if (FeatureSwitches2.isPreviewConversationIdEnabled()) {
                    PhotoObject photoObject = photoObjects[0];
                    if (photoObject.extension == null) {
                        photoObject.extension = new HashMap<>();
                    }

                    photoObjects[0].extension.put("conversation_id", this.message.conversation().conversationId());
                }
            }

            if (ChatFeatureSwitches.isDocReadonlyProtectEnabled() && this.message.conversation() != null && TextUtils.equals(this.message.conversation().extension("doc_readonly"), "1")) {
                bundle.putBoolean("is_disable_save", true);
                bundle.putBoolean("show_water_mark", true);
            }

            bundle.putAll(extras);
            ChatSafeFeatureManager.INSTANCE.handlePreviewCommonImage(this.message.conversation(), sourceMessage, bundle);
            bundle.putParcelable("intent_key_swipe_object", TransitionHelper.create(this.message.messageId(), this.quoteImage));
            PhotoUIInterface.getInstance().showPhotos(this.msgContext.host, photoObjects, null, true, bundle);
        }

    }

    /**
     * Same realm-check pattern as openImagePreviewAfterRealmCheck, passing the source message
     * through to openPhotoPreview.
     */
    public final void openPhotoPreviewWithRealmCheck(final Message sourceMessage) {
        final Bundle extras = new Bundle();
        if (UserRealmInterface.getInstance().isRealmUser() && this.message != null) {
            RealmChecker.checkBelongRealm(this.message.conversation(), new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean belongRealm) {
                    if (belongRealm != null) {
                        extras.putBoolean("is_belong_realm", belongRealm);
                    }

                    openPhotoPreview(extras, sourceMessage);
                }

                @Override
                public void onProgress(Boolean aBoolean, int i) {
                }

                @Override
                public void onException(String s, String s1) {
                    openPhotoPreview(extras, sourceMessage);
                }
            });
        } else {
            this.openPhotoPreview(extras, sourceMessage);
        }

    }

    /**
     * Null data is ignored. Otherwise the JSON is published on the named channel under the event
     * im_h5_preload_data; prefetchTopicData uses this to hand prefetched topic data to the
     * topicDetailMsg channel.
     */
    public final void publishPreloadData(String channelId, JSONObject compactDatas) {
        if (compactDatas == null) {
            return;
        }
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(channelId)
                .publish("im_h5_preload_data", true, compactDatas);
    }

    /**
     * Does nothing when the embed-card switch is off. The container is inflated only for a message
     * that has an embed card; if it is still missing, the call logs and returns. The container
     * width is set to getMaxWidth only after LinkCardHelper.bind succeeds.
     */
    public void refreshEmbedLinkCard() {
        if (!embedLinkCardEnabled) {
            return;
        }
        if (embeddedCardContainer == null) {
            if (EmbedCardChecker.hasEmbedCard(message)) {
                ViewStub vStub = (ViewStub) bubbleView.findViewById(R.id.vs_layout_embedded_card);
                if (vStub != null) {
                    embeddedCardContainer = (ViewGroup) vStub.inflate();
                }
            }
            if (embeddedCardContainer == null) {
                Logger.e("AbsUserMsgRVViewHolder", "refreshEmbedLinkCard embeddedCarditemView is null");
                return;
            }
        }
        int maxImageSize = getMaxWidth();
        if (linkCardHelper == null) {
            linkCardHelper = new LinkCardHelper(null, activity, embeddedCardContainer, maxImageSize);
        }
        if (!linkCardHelper.bind(message)) {
            return;
        }
        ViewGroup.LayoutParams params = embeddedCardContainer.getLayoutParams();
        params.width = maxImageSize;
        embeddedCardContainer.setLayoutParams(params);
    }

    /**
     * Runs once per holder after super has found bubbleView. It looks up every quote, video, voice
     * and translation view and applies the A/B layout, image sizing and corner rules. It then
     * creates translateHelper before setupGestureListeners, which depends on it.
     */
    @Override
    public void bindItemViews(View itemView) {
        super.bindItemViews(itemView);
        contentContainer = bubbleView.findViewById(R.id.ll_reply_content_container);
        if (contentContainer == null) {
            contentContainer = bubbleView;
        }

        // With the ding-logo switch on, the logo and its parent are looked up for updateDingLogo.
        // Both may stay null in layouts without them.
        if (ChatFeatureSwitches.isDingLogoEnabled()) {
            parentLayout = bubbleView.findViewById(R.id.cl_parent);
            dingLogoView = (DtIconFontTextView) itemView.findViewById(R.id.ift_ding_logo);
        }

        ViewGroup.LayoutParams param = bubbleView.getLayoutParams();
        // -2 is WRAP_CONTENT. The bubble width is forced to wrap whether or not layout params
        // already exist.
        if (param == null) {
            param = new ViewGroup.LayoutParams(-2, -2);
        } else {
            param.width = -2;
        }

        bubbleView.setLayoutParams(param);
        defaultBackground = bubbleView.getBackground();
        contentLayout = (InterceptableLinearLayout) bubbleView.findViewById(R.id.ll_reply_content);
        quoteArea = bubbleView.findViewById(R.id.ll_quote_area);
        senderNickText = (TextView) bubbleView.findViewById(R.id.tv_send_nick);
        quoteText = (TextView) bubbleView.findViewById(R.id.tv_quote_text);
        quoteTranslationText = (TextView) bubbleView.findViewById(R.id.tv_quote_translation_text);
        quoteImage = (ImageView) bubbleView.findViewById(R.id.iv_quote_img);
        replyText = (TextView) bubbleView.findViewById(R.id.tv_reply_text);
        videoLayout = bubbleView.findViewById(R.id.layout_video);
        videoImage = (ImageView) bubbleView.findViewById(R.id.video_img);
        playIcon = (ImageView) bubbleView.findViewById(R.id.img_play);
        videoSizeText = (TextView) bubbleView.findViewById(R.id.video_size);
        videoDurationText = (TextView) bubbleView.findViewById(R.id.video_duration);
        defaultBackground = bubbleView.getBackground();
        voicePlayerView = (VoicePlayerView) bubbleView.findViewById(R.id.voice_play_view);
        voicePlayerView.setPlayFastUiEnable(false);
        encryptVoicePlayerView = (EncryptVoicePlayerView) bubbleView.findViewById(R.id.encrypt_voice_play_view);
        encryptVoicePlayerView.setPlayFastUiEnable(false);
        divideLineView = bubbleView.findViewById(R.id.chatting_divide_line_v);
        translateTextView = (TextView) bubbleView.findViewById(R.id.chatting_content_translate_tv);
        partialAudioText = (TextView) bubbleView.findViewById(R.id.tv_partial_audio_text);
        voicePlayContainer = bubbleView.findViewById(R.id.voice_play_view_container);
        // These four views come from itemView, outside the bubble, and may be null in layouts that
        // lack them.
        replyLayout = itemView.findViewById(R.id.layout_reply);
        replyTextContainer = itemView.findViewById(R.id.rl_reply_text);
        dividerLine = itemView.findViewById(R.id.divider_line);
        replyEmotionView = itemView.findViewById(R.id.ll_reply_emotion);
        // 新回复布局：隐藏分割线并调整间距与背景
        if (AbTestFlags.isNewReplyLayoutEnabled()) {
            replyLayout.getLayoutParams().height = DensityUtils.dp2px(activity, 48.0f);
            itemView.findViewById(R.id.top_line).setVisibility(View.GONE);
            View dividerLineContainer = itemView.findViewById(R.id.divider_line_container);
            if (dividerLineContainer != null) {
                dividerLineContainer.setVisibility(View.GONE);
            }
            View contentDivider = itemView.findViewById(R.id.view_reply_content_divider);
            if (contentDivider != null) {
                contentDivider.setVisibility(View.GONE);
            }
            int emotionViewMarginUpDown = DensityUtils.dp2px(activity, 4.0f);
            int emotionViewMarginLeftRight = DensityUtils.dp2px(activity, 8.0f);
            int centerMargin = DensityUtils.dp2px(activity, 12.0f);
            int height = DensityUtils.dp2px(activity, 34.0f);
            replyLayout.setPadding(emotionViewMarginLeftRight, 0, emotionViewMarginLeftRight, 0);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) replyLayout.getLayoutParams();
            // A -4dp top margin pulls the reply bar up, and a 4dp bottom margin keeps space below
            // it.
            layoutParams.topMargin = DensityUtils.dp2px(activity, -4.0f);
            layoutParams.bottomMargin = DensityUtils.dp2px(activity, 4.0f);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) replyTextContainer.getLayoutParams();
            marginLayoutParams.setMargins(emotionViewMarginUpDown, centerMargin, emotionViewMarginUpDown, centerMargin);
            marginLayoutParams.height = height;
            ViewGroup.MarginLayoutParams emotionLayoutParams = (ViewGroup.MarginLayoutParams) replyEmotionView.getLayoutParams();
            emotionLayoutParams.setMargins(emotionViewMarginUpDown, centerMargin, emotionViewMarginUpDown, centerMargin);
            emotionLayoutParams.height = height;
            replyTextContainer.setBackground(ButtonBackgrounds.getBackground(activity));
            replyEmotionView.setBackground(ButtonBackgrounds.getBackground(activity));
            // Only when the topic interaction stub is found is its top margin set to -2dp.
            ViewStub vSService = (ViewStub) itemView.findViewById(R.id.vs_layout_topic_interaction);
            if (vSService != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) vSService.getLayoutParams();
                params.topMargin = DensityUtils.dp2px(activity, -2.0f);
            }

        }

        // The quote image's view background is removed here, before any sizing or corner rules.
        if (quoteImage != null) {
            quoteImage.setBackground(null);
        }
        // With the new image layout, videoDurationText takes over videoSizeText's layout params
        // and gets its own padding, while videoSizeText is hidden. Quote and video thumbnails are
        // capped at 88dp, and the play icon is 24dp square.
        if (newImageLayoutEnabled) {
            if (videoSizeText != null && videoDurationText != null) {
                ViewGroup.LayoutParams viewGroupLayoutParams = videoSizeText.getLayoutParams();
                videoDurationText.setPadding(0, 0, AvatarConstants.paddingEnd, AvatarConstants.paddingBottom);
                videoDurationText.setLayoutParams(viewGroupLayoutParams);
                videoSizeText.setVisibility(View.GONE);
            }

            int dp88 = DensityUtils.dp2px(activity, 88.0f);
            if (quoteImage != null) {
                quoteImage.setMaxWidth(dp88);
                quoteImage.setMaxHeight(dp88);
            }

            if (videoImage != null) {
                videoImage.setMaxWidth(dp88);
                videoImage.setMaxHeight(dp88);
            }

            if (playIcon != null) {
                int dp24 = DensityUtils.dp2px(activity, 24.0f);
                playIcon.getLayoutParams().width = dp24;
                playIcon.getLayoutParams().height = dp24;
            }
        }

        // The corner radius from ChatBubbleDrawables is applied to both thumbnails when round
        // corners are on.
        if (ChatBubbleDrawables.isRoundCornerEnabled()) {
            if (quoteImage != null) {
                ViewPaddingUtils.setCornerRadius(quoteImage, (int) ChatBubbleDrawables.getCornerRadius());
            }
            if (videoImage != null) {
                ViewPaddingUtils.setCornerRadius(videoImage, (int) ChatBubbleDrawables.getCornerRadius());
            }
        }

        // Looked up here so that bindQuoteImage, bindSpaceImage and bindQuoteVideo have a loader.
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        // The fallbacks 24 and 13 match the field initialisers. replyTextSize feeds bindReplyText
        // and translateHelper.update; quoteTextSize feeds setQuoteText and truncateToLines.
        replyTextSize = NameUtils.getTextSize(replyText, 24.0F);
        if (ChatFeatureSwitches.isReplyTextStyleEnabled()) {
            ViewPaddingUtils.adjustTextView(replyText);
        }

        quoteTextSize = NameUtils.getTextSize(quoteText, 13.0F);
        // Created before setupGestureListeners, which hands it replyTextTouchListener. It receives
        // the reply text view and contentViewContainer.
        translateHelper = new TranslateHelper(msgContext, activity, itemView, replyText, true, contentViewContainer, true);
        setupGestureListeners();
        if (ChatBubbleDrawables.isRoundCornerEnabled()) {
            if (quoteImage != null) {
                ViewPaddingUtils.setCornerRadius(quoteImage, (int) ChatBubbleDrawables.getCornerRadius());
            }
        }
    }

    /**
     * 视图重新挂载时，重新计算引用前缀文字
     */
    public void refreshPartialQuote() {
        // Called from the attach listener added by attachViewListener. It works only while
        // bindQuote's partial state is recorded. It re-checks eligibility, clearing the state if
        // it no longer holds, and rebuilds prefix plus quote text. It stops if the result equals
        // partialText, so an unchanged reattach costs no re-render.
        MessageContent.ReplyMessageContent content = this.replyContent;
        BaseParam model = quoteModel;
        BaseReplyMsgViewHolder.QuoteInfo info;
        if (model == null) {
            info = null;
        } else {
            info = model.getQuoteInfo();
        }
        if (sourceMessageId > 0L && content != null && info != null) {
            if (!shouldShowPartialText(info, content)) {
                resetPartialState();
                return;
            }
            Message sourceMessage = content.getSourceMessage();
            String showText = PartialQuoteUtils.joinQuoteText(MessageUtils.buildQuotePrefix(getConversation(), sourceMessage, partialReplyEnabled, getConversationIdOrZero()), info.text);
            if (TextUtils.equals(showText, partialText)) {
                return;
            }
            // Outside small-text mode an image quote keeps its current rendering. partialText is
            // not updated, so the next attach computes the text again.
            if (!smallTextMode && info.imageInfo != null) {
                return;
            }
            partialText = showText;
            // Bumping refreshCounter makes any pre-draw truncation scheduled by an earlier
            // setQuoteText see a stale index and skip.
            ++refreshCounter;
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(showText)) {
                ssb.append(showText);
            }
            boolean isQuoteTextClickable;
            // && binds tighter than ||, so the text is plain when it has neither a url nor an
            // action, or when the source type is whitelisted. Example: url "u", showAction false
            // and not whitelisted gives a blue span over the whole text and no clickable
            // rendering.
            if (TextUtils.isEmpty(info.url) && !info.showAction || isSourceWhiteListed()) {
                isQuoteTextClickable = true;
            } else {
                ssb.setSpan(new ForegroundColorSpan(BaseReplyMsgViewHolder.replyBlueColor), 0, ssb.length(), 17);
                isQuoteTextClickable = false;
            }
            // Clickable rendering also needs small-text mode. maxLines is 5, and the cache is
            // bypassed because the prefix may have changed.
            setQuoteText(quoteText, ssb, sourceMessage, smallTextMode && isQuoteTextClickable, 5, false, refreshCounter);
        }
    }

    @Override
    public void onRecycled() {
        resetPartialState();
        cancelInteraction();
        super.onRecycled();
    }

    /**
     * After super, the bubble goes back to the background captured in bindItemViews, ending the
     * pressed look set by bindBubbleBackground.
     */
    @Override
    public void bindReplyBackground() {
        super.bindReplyBackground();
        View view = bubbleView;
        if (view != null) {
            view.setBackground(defaultBackground);
        }
    }

    /**
     * 刷新语音转写的翻译
     */
    public final void refreshTranslation(Message message) {
        // The parameter is the source message passed by bindVoiceArea, while the reply payload is
        // read from the bound message. Partial audio quotes return at once. With the hide switch
        // on, both translation views are hidden. Otherwise they are shown only for a result with
        // status 2 and non-empty text.
        BaseReplyMsgViewHolder.QuoteInfo info = quoteInfo;
        if (info != null && info.isAudio) {
            return;
        }
        ChatMsgTranslateService translateService = msgContext.getService(ChatMsgTranslateService.class);
        if (translateTextView != null && divideLineView != null && this.message != null && translateService != null) {
            if (ChatFeatureSwitches.isVoiceTranslateHidden()) {
                divideLineView.setVisibility(View.GONE);
                translateTextView.setVisibility(View.GONE);
                return;
            }
            MessageContent content = this.message.messageContent();
            if (MessageUtils.isRichTextReply(this.message)) {
                content = ((MessageContent.RichTextMessageContent) content).getReplyInfo();
            }

            if (content instanceof MessageContent.ReplyMessageContent) {
                VoiceTranslateManager.TranslateResult result = translateService.getVoiceTranslateManager().getTranslateResult(message, (MessageContent.ReplyMessageContent) content);
                boolean showTranslation = result != null && result.status == 2 && !TextUtils.isEmpty(result.text);
                if (showTranslation) {
                    divideLineView.setVisibility(View.VISIBLE);
                    translateTextView.setVisibility(View.VISIBLE);
                    translateTextView.setText(result.text);
                } else {
                    divideLineView.setVisibility(View.GONE);
                    translateTextView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Clears the message held by the topic interaction helper, if one was created.
     */
    public final void cancelInteraction() {
        if (interactionHelper2 != null) {
            interactionHelper2.clearMessage();
        }

    }

    /**
     * Only rows with the avatar on the right get this bubble. It is drawn with alignRight true and
     * the holder's current style, enabled flag and footer setting.
     */
    @Override
    public void bindQuoteHelper() {
        super.bindQuoteHelper();
        if (isAvatarOnRight()) {
            BubbleInfo info = new BubbleInfo();
            info.bubbleStyle = ChatAdapterHelper.getBubbleStyle(this);
            info.enabled = this.enabledFlag;
            info.alignRight = true;
            info.footerEnabled = isBubbleFooterEnabled();
            ViewCompat.setBackground(contentContainer, ChatBubbleDrawables.createBubble(activity, isSelfMessage(), false, info));
        }
    }

    /**
     * Returns false when partial reply is off, the quote info or conversation is missing, the
     * reply is recalled, the source is missing or invalid, or the chat is in topic mode without a
     * conversation id. Otherwise PartialQuoteUtils decides from the quote and the source.
     */
    public final boolean shouldShowPartialText(BaseReplyMsgViewHolder.QuoteInfo info, @NonNull MessageContent.ReplyMessageContent content) {
        if (partialReplyEnabled && info != null && getConversation() != null) {
            if (MessageUtils.isRecalled(message)) {
                return false;
            }
            Message sourceMessage = content.getSourceMessage();
            if (sourceMessage != null && !MessageUtils.isInvalid(sourceMessage)) {
                if (msgContext.chatInfo.isTopicMode() && getConversationIdOrZero() <= 0L) {
                    return false;
                }
                return PartialQuoteUtils.supportsQuotePrefix(info, sourceMessage);
            }
        }
        return false;
    }

    /**
     * Returns 0 outside topic mode and when the chat has no conversation, so 0 means no usable id.
     * shouldShowPartialText relies on this in topic mode.
     */
    public final long getConversationIdOrZero() {
        boolean topicMode = msgContext.chatInfo.isTopicMode();
        long defaultId = 0L;
        if (!topicMode) {
            return 0L;
        }
        Conversation conversation = msgContext.chatInfo.getConversation();
        return conversation != null ? ConversationUtils.getConversationLongId(conversation) : defaultId;
    }

    /**
     * 是否能打开话题详情
     */
    public final boolean canShowTopicEntry() {
        // All of these must hold: a bound message, small-text mode, a non-secret conversation, a
        // quote with a non-zero topicId, and topic entry not disabled for the conversation.
        if (this.message == null) {
            return false;
        } else if (!this.smallTextMode) {
            return false;
        } else if (ConversationUtils.isSecretConversation(this.message.conversation())) {
            return false;
        } else if (this.quoteInfo == null || this.quoteInfo.topicId == 0L) {
            return false;
        } else {
            return !ConversationUtils.isTopicEntryDisabled(this.message.conversation());
        }
    }

    /**
     * After super finishes, partial state and the interaction helper are cleared. With the
     * ding-logo switch on, the logo is hidden and the parent margins are set to 0.
     */
    @Override
    public void onBindComplete() {
        super.onBindComplete();
        resetPartialState();
        cancelInteraction();
        if (ChatFeatureSwitches.isDingLogoEnabled()) {
            updateDingLogo(false);
        }

    }

    /**
     * 重置引用前缀文字的状态
     */
    public final void resetPartialState() {
        // Zeroing sourceMessageId marks partial state as inactive for refreshPartialQuote, and the
        // counter bump voids pending truncation callbacks.
        sourceMessageId = 0L;
        partialText = null;
        replyContent = null;
        ++refreshCounter;
    }

    /**
     * 按下时触点是否落在回复文字上
     */
    public boolean touchInside;

    /**
     * Created lazily by bindTopicInteraction and kept across binds; only its message is swapped or
     * cleared.
     */
    @Nullable
    public LongMessageFoldController2 interactionHelper2;

    /**
     * 回复文字区域的手势
     */
    public GestureDetectorCompat contentGestureDetector;

    /**
     * 引用区域的手势
     */
    public GestureDetectorCompat quoteGestureDetector;

    /**
     * Built in bindItemViews and given each new message in bindViewModel.
     */
    public TranslateHelper translateHelper;
    /**
     * Overwritten in bindItemViews from the views' actual text sizes.
     */
    public float replyTextSize = 24.0F;
    public float quoteTextSize = 13.0F;

    /**
     * 引用区域的事件Touch
     */
    public View.OnTouchListener quoteAreaTouchListener;

    /**
     * 回复文字区域的事件Touch
     */
    public View.OnTouchListener replyTextTouchListener;

    /**
     * 服务群按钮布局
     */
    public View serviceStubView;

    /**
     * 找答案
     */
    public View checkAnswerView;

    /**
     * 反馈问题
     */
    public View feedbackView;

    /**
     * 建工单
     */
    public View createTicketView;

    /**
     * A value above 0 means bindQuote recorded partial-quote state for the current bind.
     * resetPartialState sets it back to 0.
     */
    public long sourceMessageId;
    /**
     * The last prefix-plus-quote text rendered. refreshPartialQuote compares against it to skip
     * identical re-renders.
     */
    public String partialText;
    /**
     * A generation number bumped on each bind, reset and partial refresh. A pre-draw truncation
     * callback runs only if the value it captured still equals this one.
     */
    public int refreshCounter;
    public MessageContent.ReplyMessageContent replyContent;
    /**
     * Guards attachViewListener, so the quote area gets a single attach listener for the holder's
     * whole life.
     */
    public boolean attachListenerAdded;

    /**
     * Read once per holder. When on, bindReplyMessage computes bind flags for the translation
     * update and calls translateHelper.update.
     */
    public final boolean translateOnBind = FeatureSwitches2.isTranslateOnBindEnabled();

    public View parentLayout;

    public DtIconFontTextView dingLogoView;

    /**
     * Set in bindViewModel only when the view model is a BaseParam, and left unchanged otherwise.
     * bindQuote and refreshPartialQuote read the QuoteInfo from it.
     */
    public BaseParam quoteModel;

    /**
     * Created on first use by showInvalidMessage and reused afterwards.
     */
    public EmojiDrawable warnIcon;

    /**
     * Gates the content detector's single tap. When it is on, the reply text touch listener also
     * records touchInside on each down.
     */
    public final boolean quoteSingleTapEnabled = ChatFeatureSwitches.isReplyTextTapFixEnabled();
    /**
     * Gates the quote area's swipe lock on down and its double tap, which jumps to the source
     * message.
     */
    public final boolean replyDoubleTapEnabled = FeatureSwitches2.isQuoteDoubleTapEnabled();
    /**
     * Gates the content detector's double tap, which opens the reply text through
     * onReplyDoubleTap.
     */
    public final boolean quoteTapEnabled = FeatureSwitches2.isReplyTextDoubleTapEnabled();
    /**
     * Switches bindItemViews, bindQuoteImage, bindSpaceImage and bindQuoteVideo to the fixed-size
     * sizing and loaders.
     */
    public boolean newImageLayoutEnabled = FeatureSwitches2.isNewImageLayoutEnabled();
    /**
     * Read once; refreshEmbedLinkCard returns immediately when it is off.
     */
    public final boolean embedLinkCardEnabled = FeatureSwitches2.isEmbedLinkCardEnabled();


    /**
     * Fed by replyTextTouchListener. A confirmed single tap is handled only when the tap-fix
     * switch is on, the down did not land inside the reply text according to ViewHitUtils, and
     * handleContentClick consumes it.
     */
    public final GestureDetector.SimpleOnGestureListener contentGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return quoteSingleTapEnabled && !touchInside && handleContentClick();
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (quoteTapEnabled) {
                onReplyDoubleTap();
                return true;
            } else {
                return false;
            }
        }
    };
    /**
     * Fed by quoteAreaTouchListener. onDown returns true, so the quote area keeps receiving the
     * gesture's later events, and each press starts a topic prefetch.
     */
    public final GestureDetector.SimpleOnGestureListener quoteGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent event) {
            // The swipe lock taken here is released when the quote area sees up or cancel, and
            // again in onSingleTapConfirmed's finally block, so no gesture can leave the row locked.
            if (replyDoubleTapEnabled) {
                lockSwipe();
            }

            // Runs on every down, before the detector knows whether the gesture is a tap, so the
            // prefetch starts as early as possible.
            prefetchTopicData();
            return true;
        }

        // resetSwipe in the finally block releases the swipe lock whether handleSingleTap returns
        // true, returns false or throws.
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            boolean handled;
            try {
                if (this.handleSingleTap(event)) {
                    handled = true;
                    return handled;
                }

                handled = false;
            } finally {
                resetSwipe();
            }

            return handled;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (replyDoubleTapEnabled) {
                onQuoteDoubleTap();
                return true;
            } else {
                return false;
            }
        }

        // Forwards the long press to contentLayout, so the quote area shares the content's
        // long-click behaviour.
        @Override
        public void onLongPress(MotionEvent event) {
            View layout = contentLayout;
            if (layout != null) {
                layout.performLongClick();
            }

        }

        // Decision order: a recalled or invalid source (tags set in bindQuote) opens topic detail,
        // and a missing quoteInfo or message returns false. Then come an image or file hit on
        // quoteImage, a video hit on videoLayout, and a url hit on quoteText for non-whitelisted
        // sources. Finally topic detail opens, unless showAction is set and the tap is on
        // quoteText, which opens the forward record.
        public final boolean handleSingleTap(MotionEvent event) {
            Object tag = quoteArea.getTag(R.id.im_reply_src_recall_msg);
            if (!(tag instanceof Boolean) || !(Boolean) tag) {
                tag = quoteArea.getTag(R.id.im_reply_src_voa_msg);
                if (!(tag instanceof Boolean) || !(Boolean) tag) {
                    if (quoteInfo != null && message != null) {
                        // Image quotes and file thumbnails share quoteImage. The click is tracked
                        // with the image url or with the SpaceDo respectively.
                        if ((quoteInfo.imageInfo != null || quoteInfo.fileInfo != null) && isTouchInView(event, quoteImage)) {
                            openImagePreviewAfterRealmCheck();
                            if (quoteInfo.imageInfo != null) {
                                ChatTrackUtils.trackImageClick(msgContext.host, quoteInfo.imageInfo.url, message, false);
                            } else if (quoteInfo.fileInfo != null) {
                                ChatTrackUtils.trackSpaceImageClick(msgContext.host, quoteInfo.fileInfo, message, true);
                            } else {
                                Logger.e("AbsUserMsgRVViewHolder", "quote image info is null.");
                            }
                        } else if (quoteInfo.videoInfo != null && isTouchInView(event, videoLayout)) {
                            // MessageUtils.getSourceMessage resolves the source from the bound
                            // reply; without one, only an error is logged.
                            Message sourceMessage = MessageUtils.getSourceMessage(message);
                            if (sourceMessage != null) {
                                openPhotoPreviewWithRealmCheck(sourceMessage);
                            } else {
                                Logger.e("AbsUserMsgRVViewHolder", "can't open video due to source message is null");
                            }
                        } else if (!TextUtils.isEmpty(quoteInfo.url) && isTouchInView(event, quoteText) && !isSourceWhiteListed()) {
                            openReplySource(quoteInfo.url);
                            if (message.conversation() != null) {
                                ChatTrackUtils.trackLinkClick(msgContext.host, quoteInfo.url, message.conversation().conversationId(), message.messageId());
                            }
                        } else if (!quoteInfo.showAction || !isTouchInView(event, quoteText)) {
                            openQuoteDetail(event);
                        } else {
                            openForwardCombine();
                        }
                    } else {
                        return false;
                    }

                    return true;
                } else {
                    openQuoteDetail(event);
                    return true;
                }
            } else {
                openQuoteDetail(event);
                return true;
            }
        }
    };

    /**
     * 被引用消息的类型是否在回复配置的白名单中
     */
    public final boolean isSourceWhiteListed() {
        // Returns true only when the reply supports a quote white list, a reply config exists, and
        // the source type, as a decimal string, is in its whiteList. Type 1500 and a missing
        // source (type stays -1) never match. Example: source type 2 with whiteList ["2"] gives
        // true.
        if (!MessageUtils.supportsQuoteWhiteList(message)) {
            return false;
        }

        ReplyCfgModel model = AiSummaryConfig.getReplyConfig();
        if (model == null) {
            return false;
        }

        int msgType = -1;
        MessageContent content = message.messageContent();

        if (MessageUtils.isRichTextReply(message)) {
            content = ((MessageContent.RichTextMessageContent) content).getReplyInfo();
        }

        if (content instanceof MessageContent.ReplyMessageContent) {
            Message sourceMessage = ((MessageContent.ReplyMessageContent) content).getSourceMessage();
            if (sourceMessage != null && sourceMessage.messageContent() != null) {
                msgType = sourceMessage.messageContent().type();
            }
        }

        if (msgType <= 0 || msgType == 1500) {
            return false;
        }

        List<String> whiteList = model.whiteList;
        return whiteList != null && whiteList.contains(String.valueOf(msgType));

    }

    /**
     * 双击引用区域，定位到被引用的消息
     */
    public final void onQuoteDoubleTap() {
        // Scrolls the list to the source message by calling loadToAnchorImpl with its id. Rich
        // text is checked first; ReplyInfoHost then replaces it when that switch is on and
        // EmotionReplyChecker reports reply info.
        if (message == null) {
            return;
        }

        ControlTracker.getStatistics().ctrlClicked("new_chat_reply_quote_double_click");
        MessageContent content = this.message.messageContent();

        if (MessageUtils.isRichTextReply(message)) {
            content = ((MessageContent.RichTextMessageContent) content).getReplyInfo();
        }

        if (FeatureSwitches2.isReplyInfoHostEnabled() && EmotionReplyChecker.hasReplyInfo(message) && content instanceof ReplyInfoHost) {
            content = ((ReplyInfoHost) content).getReplyInfo();
        }
        if (content instanceof MessageContent.ReplyMessageContent) {
            MessageContent.ReplyMessageContent msgContent = (MessageContent.ReplyMessageContent) content;
            Message sourceMessage = msgContent.getSourceMessage();
            ChatMsgListService service = msgContext.getService(ChatMsgListService.class);
            if (service != null && sourceMessage != null) {
                service.loadToAnchorImpl(sourceMessage.messageId(), true, 0, null, true, ChatMsgPageType.Default);
            }
        }
    }

    /**
     * 双击回复文字，打开回复文本
     */
    public final void onReplyDoubleTap() {
        // Only ReplyMessageContent or rich-text reply info is read here, and an empty reply text
        // returns without opening anything. @openIds in the reply are replaced by names before
        // ChatNavigator2 opens the text.
        if (message == null) {
            return;
        }

        //点击埋点
        ControlTracker.getStatistics().ctrlClicked("new_chat_reply_msg_double_click");
        String replyText;
        MessageContent content = this.message.messageContent();

        if (MessageUtils.isRichTextReply(message)) {
            content = ((MessageContent.RichTextMessageContent) content).getReplyInfo();
        }

        if (content instanceof MessageContent.ReplyMessageContent) {
            MessageContent.ReplyMessageContent msgContent = (MessageContent.ReplyMessageContent) content;
            replyText = msgContent.getReplyText();

            if (TextUtils.isEmpty(replyText)) {
                return;
            }

            //将@openId替换为昵称
            if (message.atOpenIds() != null && !message.atOpenIds().isEmpty()) {
                replyText = StringUtils.replaceAtOpenIds(replyText, message.atOpenIds());
            }

            boolean isSupportRobot = msgContext.chatInfo.isRobotSupported();
            ChatNavigator2.openReplyText(activity, message, replyText, isSupportRobot);
        }
    }

    /**
     * 预获取话题数据，并发布给话题详情页
     */
    public final void prefetchTopicData() {
        // Runs only for quotes with a positive topicId. It stamps preloadStart and queries the
        // topic for the bound reply message with both sort types set to 2. On data it adds
        // preloadEnd and the topic model as a JSON string, then publishes to the topicDetailMsg
        // channel. Failures are logged, and nothing is published.
        if (!hasPartialTopic()) {
            return;
        }

        final JSONObject preload = new JSONObject();
        try {
            preload.put("preloadStart", Long.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            Logger.e("AbsUserMsgRVViewHolder", "prefetch topic data failed when handle json object field preloadStart");
            return;
        }


        // getReplyMessage returns the bound message, so the query uses the reply's own id and
        // sender.
        Message sourceMessage = getReplyMessage();
        if (sourceMessage == null) {
            return;
        }

        GroupTopicQueryObject queryObject = new GroupTopicQueryObject();
        queryObject.mTopicId = quoteInfo.topicId;
        queryObject.mEmotionSortType = 2;
        queryObject.mReplySortType = 2;
        queryObject.mSourceMessageId = sourceMessage.messageId();
        queryObject.mSourceSenderId = sourceMessage.senderId();
        IMInterface.getInstance().queryGroupTopic(queryObject, new ApiEventListener<GroupConvTopicModel>() {
            @Override
            public void onProgress(Object o, int i) {

            }

            @Override
            public void onDataReceived(GroupConvTopicModel data) {
                // A null conversion ends the callback without publishing.
                GroupTopicObject object = GroupTopicObject.fromIdl(data);
                if (object == null) {
                    return;
                }

                try {
                    preload.put("preloadEnd", Long.valueOf(System.currentTimeMillis()));
                    preload.put("topicModel", JSON.toJSON(object).toString());
                } catch (Exception e) {
                    Logger.e("AbsUserMsgRVViewHolder", "prefetch topic data failed when handle json object fields preloadEnd and topicReplyListModel");
                    return;
                }

                publishPreloadData("topicDetailMsg", preload);
            }

            @Override
            public void onException(String s, String s1) {
                Logger.e("AbsUserMsgRVViewHolder", "prefetch topic data failed, code: " + s + ", reason: " + s1);
            }
        });
    }

    /**
     * 绑定引用区域
     */
    public final void bindQuote(@NonNull MessageContent.ReplyMessageContent replyInfo, int bindFlag) {
        // Renders from quoteModel's QuoteInfo; with no model or info, nothing is bound, not even
        // the reply text. When partial text applies, prefix and quote are joined, and the source
        // id, text and reply payload are stored for refreshPartialQuote. The text is then rendered
        // per state: recalled, invalid, audio, small-text, or normal quote without an image.
        BaseParam adapter = quoteModel;
        if (adapter == null) {
            return;
        }

        BaseReplyMsgViewHolder.QuoteInfo quoteInfo = adapter.getQuoteInfo();
        if (quoteInfo == null) {
            return;
        }

        bindReplyText(activity, adapter.getMessage(), replyInfo, bindFlag);
        senderNickText.setText(replyInfo.getSourceNick());
        Message sourceMessage = replyInfo.getSourceMessage();

        // A missing source falls back to the bound message, so the later calls get a non-null
        // message.
        if (sourceMessage == null) {
            sourceMessage = message;
        }

        boolean shouldShowPartial = shouldShowPartialText(quoteInfo, replyInfo);
        String showText = quoteInfo.text;
        if (shouldShowPartial) {
            // shouldShowPartialText is true only for a non-null source, so reply is non-null here.
            Message reply = replyInfo.getSourceMessage();
            showText = MessageUtils.buildQuotePrefix(getConversation(), reply, partialReplyEnabled, getConversationIdOrZero());
            showText = PartialQuoteUtils.joinQuoteText(showText, quoteInfo.text);
            sourceMessageId = reply.messageId();
            partialText = showText;
            replyContent = replyInfo;
            attachViewListener();
        }

        // Bumped on every bind so that truncation callbacks from the previous bind are dropped.
        ++refreshCounter;
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(showText)) {
            ssb.append(showText);
        }

        boolean isQuoteTextClickable;

        if (TextUtils.isEmpty(quoteInfo.url) && !quoteInfo.showAction || isSourceWhiteListed()) {
            isQuoteTextClickable = true;
        } else {
            ssb.setSpan(new ForegroundColorSpan(BaseReplyMsgViewHolder.replyBlueColor), 0, ssb.length(), 17);
            isQuoteTextClickable = false;
        }
        // Removes a warning icon left by showInvalidMessage on an earlier bind.
        quoteText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        final boolean fixQuoteWidth = ChatFeatureSwitches.isQuoteWidthFixEnabled();
        // The width is set to -1 (MATCH_PARENT) in place. setLayoutParams, which requests a new
        // layout, is called only when the width-fix switch is on.
        ViewGroup.LayoutParams layoutParams = quoteArea.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = -1;
            if (fixQuoteWidth) {
                quoteArea.setLayoutParams(layoutParams);
            }
        }

        final Message currentMessage = this.message;
        // A one-shot pre-draw listener on the decor view. It removes itself, then widens the quote
        // area to the container width minus twice the bubble padding if the area is narrower.
        // Example: a 600px container with 24px padding gives 552px, so a 400px quote area becomes
        // 552px. With the width fix on, it skips rows rebound to another message in the meantime.
        final ViewTreeObserver observer = ViewPaddingUtils.getDecorViewTreeObserver(activity);
        if (observer != null) {
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    observer.removeOnPreDrawListener(this);
                    View contentView = contentContainer;
                    if (contentView != null && (!fixQuoteWidth || currentMessage == message)) {
                        int assignWidth = contentView.getWidth() - AvatarConstants.bubblePadding * 2;
                        if (quoteArea.getWidth() < assignWidth) {
                            ViewGroup.LayoutParams pa = quoteArea.getLayoutParams();
                            if (pa != null) {
                                pa.width = assignWidth;
                                quoteArea.setLayoutParams(pa);
                            }
                        }
                    }
                    return true;
                }
            });
        }

        boolean isRecalled = MessageUtils.isRecalled(message);
        // handleSingleTap reads both tags to send taps on unavailable sources to topic detail.
        quoteArea.setTag(R.id.im_reply_src_recall_msg, isRecalled);

        if (isRecalled) {
            showRecalledMessage();
        } else {
            boolean isReplyInvalid = MessageUtils.isInvalid(sourceMessage);
            quoteArea.setTag(R.id.im_reply_src_voa_msg, isReplyInvalid);

            if (isReplyInvalid) {
                showInvalidMessage(sourceMessage);
            } else {
                // Partial quotes get 4 lines instead of 5 and are never rendered as clickable.
                int quoteMaxLines = 5;

                if (quoteInfo.isPartial) {
                    isQuoteTextClickable = false;
                    quoteMaxLines = 4;
                }

                // Audio quotes show a bracketed voice label in quoteText with the original text
                // beneath, hide image and video, and return after binding the voice area.
                if (quoteInfo.isAudio) {
                    String audio = "[" + activity.getString(R.string.dt_im_voice_tips) + "]";
                    setQuoteTranslationText(quoteText, audio, sourceMessage, false, quoteMaxLines);
                    setQuoteTranslationText(quoteTranslationText, quoteInfo.originalText, sourceMessage, false, quoteMaxLines);
                    updateQuoteImageVisibility(null);
                    bindQuoteVideo(null);
                    bindVoiceArea(sourceMessage);
                    return;
                } else if (smallTextMode) {
                    setQuoteText(quoteText, ssb, sourceMessage, isQuoteTextClickable, quoteMaxLines, !shouldShowPartial, refreshCounter);
                    setQuoteTranslationText(quoteTranslationText, quoteInfo.originalText, sourceMessage, isQuoteTextClickable, quoteMaxLines);
                } else if (quoteInfo.imageInfo == null) {
                    setQuoteText(quoteText, ssb, sourceMessage, false, quoteMaxLines, !shouldShowPartial, refreshCounter);
                    setQuoteTranslationText(quoteTranslationText, quoteInfo.originalText, sourceMessage, false, quoteMaxLines);
                }

                updateQuoteImageVisibility(quoteInfo);
                bindQuoteVideo(quoteInfo.videoInfo);
                bindVoiceArea(sourceMessage);
            }
        }
    }

    /**
     * Does nothing unless the voice-quote gray switch is on and all three voice views exist.
     * Non-audio sources, forwarded replies and missing messages hide the container. Otherwise
     * quoteText is hidden, the matching player is shown and bound, and the translation is
     * refreshed for the source.
     */
    public final void bindVoiceArea(final Message sourceMessage) {
        if (!ImGrayConfig.isVoiceQuoteEnabled()) {
            return;
        }
        if (voicePlayContainer == null || voicePlayerView == null || encryptVoicePlayerView == null) {
            return;
        }

        if (sourceMessage == null || message == null || message.isForwardMsg() || (!(sourceMessage.messageContent() instanceof MessageContent.AudioContent)
                && !(sourceMessage.messageContent() instanceof MessageContent.EncryptAudioContent))) {
            voicePlayContainer.setVisibility(View.GONE);
            if (partialAudioText != null) {
                partialAudioText.setVisibility(View.GONE);
            }
            return;
        }

        voicePlayContainer.setVisibility(View.VISIBLE);
        quoteText.setVisibility(View.GONE);
        // The transcript snippet is shown only for partial audio quotes that have text.
        if (quoteInfo != null && quoteInfo.isAudio && partialAudioText != null && !TextUtils.isEmpty(quoteInfo.text)) {
            partialAudioText.setVisibility(View.VISIBLE);
            partialAudioText.setText(quoteInfo.text);
        } else {
            if (partialAudioText != null) {
                partialAudioText.setVisibility(View.GONE);
            }
        }
        if (sourceMessage.messageContent() instanceof MessageContent.AudioContent) {
            encryptVoicePlayerView.setVisibility(View.GONE);
            voicePlayerView.setVisibility(View.VISIBLE);
            // Reset before binding so that the player drops the state of the message it showed
            // last.
            voicePlayerView.reset();
            bindAudio(sourceMessage, (MessageContent.AudioContent) sourceMessage.messageContent());
            // Each click is checked by InterceptManager first; only a success result is passed to
            // the player's callback.
            voicePlayerView.setOnClickInterceptor(new BaseVoicePlayerView.OnClickInterceptor() {
                @Override
                public void interceptClickEvent(final Callback<Boolean> callback) {
                    InterceptManager.getInstance().checkIntercept(msgContext.host, sourceMessage, new Callback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            CallbackUtils.onSuccess(callback, aBoolean);
                        }

                        @Override
                        public void onProgress(Boolean aBoolean, int i) {

                        }

                        @Override
                        public void onException(String s, String s1) {

                        }
                    });
                }
            });
        } else if (sourceMessage.messageContent() instanceof MessageContent.EncryptAudioContent) {
            encryptVoicePlayerView.setVisibility(View.VISIBLE);
            voicePlayerView.setVisibility(View.GONE);
            encryptVoicePlayerView.reset();
            bindEncryptAudio(sourceMessage, (MessageContent.EncryptAudioContent) sourceMessage.messageContent());
            encryptVoicePlayerView.setOnClickInterceptor(new BaseVoicePlayerView.OnClickInterceptor() {
                @Override
                public void interceptClickEvent(final Callback<Boolean> callback) {
                    InterceptManager.getInstance().checkIntercept(msgContext.host, sourceMessage, new Callback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            CallbackUtils.onSuccess(callback, aBoolean);
                        }

                        @Override
                        public void onProgress(Boolean aBoolean, int i) {

                        }

                        @Override
                        public void onException(String s, String s1) {

                        }
                    });
                }
            });
        }

        // Refreshes the voice translation for the source. refreshTranslation itself returns early
        // for partial audio quotes.
        refreshTranslation(sourceMessage);
    }

    /**
     * The voice id joins both message ids; for example, reply 100 and source 42 give "100_42". So
     * the same source quoted by different replies gets separate player ids.
     */
    public final void bindAudio(Message sourceMessage, MessageContent.AudioContent audioContent) {
        if (sourceMessage == null || message == null) {
            return;
        }
        String voiceId = StringUtils.concat(String.valueOf(message.messageId()), "_", String.valueOf(sourceMessage.messageId()));
        String url = AudioUrlBuilder.build(audioContent, sourceMessage);
        voicePlayerView.bindVoice(voiceId, url, audioContent.volumns(), audioContent.duration(), ImageOptionsFactory.isAutoDownloadEnabled(),
                AudioExtraBuilder.build(sourceMessage, audioContent.getAuthCode(), sourceMessage.extension()), getTrackingParams(sourceMessage));
    }

    /**
     * 自己发送的消息，设置回复内容容器的气泡背景
     */
    public void bindBubbleBackground2() {
        // Only self-sent messages get this bubble; alignRight follows the avatar side.
        if (!isSelfMessage()) {
            return;
        }
        BubbleInfo info = new BubbleInfo();
        info.bubbleStyle = ChatAdapterHelper.getBubbleStyle(this);
        info.enabled = this.enabledFlag;
        info.alignRight = isAvatarOnRight();
        info.footerEnabled = isBubbleFooterEnabled();
        applyBubbleBackground(contentContainer, ChatBubbleDrawables.createBubble(msgContext.host, true, false, info));
    }

    /**
     * Needs a SpaceDo for the encrypted file and a bound message. Volume lists of 50 or more
     * entries are cut to indices 0 to 48, so 60 entries become 49; shorter lists pass through as
     * is.
     */
    public final void bindEncryptAudio(final Message sourceMessage, MessageContent.EncryptAudioContent encryptAudioContent) {
        SpaceDo spaceDo = SpaceMessageHelper2.getEncryptSpaceDo(sourceMessage);
        if (spaceDo == null || message == null) {
            return;
        }

        String file = LogBuilder.Companion.getVoiceFilePath(sourceMessage);
        List voiceMagnitude = encryptAudioContent.volumns() != null && encryptAudioContent.volumns().size() >= 50
                ? new ArrayList<>(encryptAudioContent.volumns().subList(0, 49)) : encryptAudioContent.volumns();
        String voiceId = StringUtils.concat(String.valueOf(message.messageId()), "_", String.valueOf(sourceMessage.messageId()));
        encryptVoicePlayerView.bindEncryptVoice(voiceId, file, spaceDo, voiceMagnitude, encryptAudioContent.duration(), ImageOptionsFactory.isAutoDownloadEnabled(), ImageOptionsFactory.isAutoDownloadEnabled(), this.getTrackingParams(sourceMessage));
        // The player downloads through EncryptFileDownloader for this source message and cancels
        // through SpaceInterface.
        encryptVoicePlayerView.setVoiceFileDownloader(new EncryptVoicePlayerView.VoiceFileDownloader() {
            @Override
            public void cancel(SpaceDo space) {
                SpaceInterface.getInstance().cancelDownload(space);
            }

            @Override
            public void downLoadFile(SpaceDo space, ApiEventListener<String> listener) {
                EncryptFileDownloader.getInstance().download(sourceMessage, true, space, listener);
            }
        });

    }

    /**
     * 判断触摸点是否落在 view 内
     *
     * @param input 事件
     * @param view  待判断的view
     * @return boolean 是否在view内部
     */
    public final boolean isTouchInView(MotionEvent input, View view) {
        // A null view is never hit. With the voice-quote switch on, raw screen coordinates are
        // compared with the view's on-screen box, built from its measured size. Example: a view at
        // (100, 200) measuring 50x30 accepts x from 100 to 150 and y from 200 to 230, edges
        // included. Otherwise the event's coordinates, relative to the view that got the touch,
        // are compared with the view's hit rect in its parent's coordinates.
        if (view == null) {
            return false;
        }

        if (ImGrayConfig.isVoiceQuoteEnabled()) {
            // check click range
            int x = (int) input.getRawX();
            int y = (int) input.getRawY();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            return y >= top && y <= bottom && x >= left && x <= right;
        } else {
            Rect rect = new Rect();
            view.getHitRect(rect);
            float x = input.getX();
            float y = input.getY();
            return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
        }

    }

    /**
     * 点击引用区域时打开话题详情
     */
    public final void openQuoteDetail(MotionEvent input) {
        // Touches outside quoteArea are ignored. The request is filled from getReplyMessage, which
        // is the bound message; chatInfo is added only when the session-pass switch is on.
        if (!isTouchInView(input, quoteArea)) {
            return;
        }

        if (canShowTopicEntry()) {
            EmotionReportRequest request = new EmotionReportRequest(MessageUtils.getConversationId(message), quoteInfo.topicId);
            Message replyMessage = getReplyMessage();
            if (replyMessage != null) {
                request.conversation = replyMessage.conversation();
                request.messageId = replyMessage.messageId();
                request.createdAt = replyMessage.createdAt();
                request.anchorMessageId = replyMessage.messageId();
                request.senderId = replyMessage.senderId();
                request.sourceMessage = replyMessage;
                request.domain = DomainUtils.parse(getUserNickExtensionOf());
                if (FeatureSwitches2.isTopicSessionPassEnabled()) {
                    request.chatInfo = msgContext.chatInfo;
                }
            }

            EmotionReporter.open(this.msgContext.host, request);
            ChatTrackUtils.trackClick(message.conversation(), "extend_reference_click");
        }
    }

    /**
     * 配置引用内容的图片
     *
     * @param info 引用的图片数据
     * @return boolean 是否有图片
     */
    public final boolean bindQuoteImage(ImageQuoteInfoBuilder.ImageQuoteInfo info) {
        // Returns true whenever info and imageMagician exist, so the image view is shown even
        // before loading finishes. The image is sized as a square of info.limited. The new layout
        // uses loadFixed, with the unencrypted flag from isUnencryptedImage.
        if (info == null || imageMagician == null) {
            return false;
        }

        FileCopier.checkMediaId(info.message, info.url, "");
        loadQuoteImage(info.url);

        ChatMsgImageCalculator.Options calculator = ChatMsgImageCalculator.Options.create();
        calculator.setShowProgress(false);
        calculator.setRoundCorner(false);
        calculator.setSizeType(info.sizeType);
        calculator.height = calculator.width = info.limited;

        if (newImageLayoutEnabled) {
            ChatMsgImageCalculator.loadFixed(
                    msgContext.host, quoteImage, getMessageKey(info.message),
                    info.url, imageMagician, null, calculator, false,
                    isUnencryptedImage(info.message));
        } else {
            ChatMsgImageCalculator.load(msgContext.host, quoteImage, getMessageKey(info.message), info.url, imageMagician, null, calculator, false);
            if (newImageLayoutEnabled) {
                ImageViewStyler.applyCorner(quoteImage);
            }
        }

        return true;
    }

    /**
     * Only tags the image view with the url through ImageTagHelper; the caller does the loading.
     */
    public final void loadQuoteImage(String url) {
        ImageTagHelper.tagUrl(this.msgContext.host, this.quoteImage, url);
    }

    /**
     * 配置引用的钉盘图片
     *
     * @param spaceDo 引用的钉盘文件数据
     * @return boolean 是否有图片
     */
    public final boolean bindSpaceImage(SpaceDo spaceDo) {
        // Looks for a cached thumbnail, then a cached preview image, and records whether either
        // hit. On a hit, the image loads from cache under the message's local id, or under its
        // message id if the local id is empty. On a miss, a thumbnail download starts and the
        // method still returns true, so the view is shown without an image for this bind.
        if (spaceDo == null || imageMagician == null || message == null) {
            return false;
        }

        String imageKey = SpaceMessageHelper2.getThumbnailKey(spaceDo.spaceId, spaceDo.fileId, spaceDo.fileType);
        boolean hasCache = !TextUtils.isEmpty(imageKey) && imageMagician.hasImageCache(imageKey);
        String imageUrl = imageKey;
        if (!hasCache) {
            String secondaryKey = SpaceMessageHelper2.getPreviewKey(spaceDo.spaceId, spaceDo.fileId, spaceDo.fileType, spaceDo.fileName);
            if (!TextUtils.isEmpty(secondaryKey) && imageMagician.hasImageCache(secondaryKey)) {
                hasCache = true;
                imageUrl = secondaryKey;
            }
        }
        FileCopier.recordCacheHit(this.message, hasCache, false);

        if (hasCache) {
            String key = message.localId();
            if (TextUtils.isEmpty(message.localId())) {
                key = String.valueOf(message.messageId());
            }
            ChatMsgImageCalculator.Options calculator = ChatMsgImageCalculator.Options.create();
            calculator.setShowProgress(false);
            calculator.setRoundCorner(false);
            calculator.setSizeType(10);
            loadQuoteImage(imageUrl);

            if (newImageLayoutEnabled) {
                ChatMsgImageCalculator.loadLocalFixed(msgContext.host, quoteImage, key, imageUrl, imageMagician, null, calculator, false, true);
                ImageViewStyler.applyFileCorner(quoteImage);
            } else {
                ChatMsgImageCalculator.loadLocal(msgContext.host, quoteImage, key, imageUrl, imageMagician, null, calculator);
            }

        } else {
            SpaceMessageHelper2.downloadThumbnail(spaceDo, null);
        }
        return true;
    }

    /**
     * 更新引用消息的图片
     */
    public final void updateQuoteImageVisibility(BaseReplyMsgViewHolder.QuoteInfo imageInfo) {
        // The image is tried first, and the file only if that returns false, so a quote with both
        // shows the image.
        if (imageInfo != null && (bindQuoteImage(imageInfo.imageInfo)
                || bindSpaceImage(imageInfo.fileInfo))) {
            quoteImage.setVisibility(View.VISIBLE);
        } else {
            quoteImage.setVisibility(View.GONE);
        }

    }

    /**
     * 展示引用消息已失效
     *
     * @param sourceMessage 被引用的消息
     */
    public final void showInvalidMessage(Message sourceMessage) {
        // The warning icon sits to the left of the text; bindQuote clears it at the start of the
        // next bind.
        if (warnIcon == null) {
            createWarnIcon();
        }

        quoteText.setVisibility(View.VISIBLE);
        quoteTranslationText.setVisibility(View.GONE);
        quoteText.setText(R.string.dt_im_msg_invalid);
        quoteText.setCompoundDrawablesWithIntrinsicBounds(warnIcon, null, null, null);

        updateQuoteImageVisibility(null);
        bindQuoteVideo(null);

        bindVoiceArea(null);
    }

    /**
     * 展示引用消息已被撤回
     */
    public final void showRecalledMessage() {
        // Same layout as showInvalidMessage, without the warning icon.
        quoteText.setVisibility(View.VISIBLE);
        quoteTranslationText.setVisibility(View.GONE);
        quoteText.setText(R.string.dt_im_msg_has_recalled);
        updateQuoteImageVisibility(null);
        bindQuoteVideo(null);
        bindVoiceArea(null);
    }

    /**
     * 创建引用失效时的警告图标
     */
    public final void createWarnIcon() {
        // A 12dp square icon in the level-2 base color.
        warnIcon = new EmojiDrawable(
                ResourceUtils.getString(R.string.icon_warn),
                ResourceUtils.getColor(R.color.ui_common_level2_base_color));
        int iconSize = DensityUtils.dp2px(ResourceUtils.getContext(), 12.0f);
        warnIcon.setIconWidth(iconSize);
        warnIcon.setIconHeight(iconSize);
    }

    /**
     * 初始化引用区域的手势工具
     *
     * @param activity DingtalkBaseActivity
     */
    public final void initQuoteGestureDetector(DingtalkBaseActivity activity) {
        // Called on each bindViewModel. It creates the detector only when setupGestureListeners
        // has not; a null activity leaves it unset.
        if (activity != null && quoteGestureDetector == null) {
            quoteGestureDetector = new GestureDetectorCompat(activity, quoteGestureListener);
        }

    }

    /**
     * 绑定引用区域的触摸事件
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupQuoteTouchListener() {
        // The listener is created once. A down (action 0) applies the pressed bubble background,
        // and up or cancel (1 or 3) restore the default and release the swipe lock. Every event
        // then goes to quoteGestureDetector. quoteArea must be non-null.
        if (quoteAreaTouchListener == null) {
            quoteAreaTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case 0:
                            bindBubbleBackground();
                            break;
                        case 1:
                        case 3:
                            bindReplyBackground();
                            resetSwipe();
                    }

                    if (quoteGestureDetector != null) {
                        return quoteGestureDetector.onTouchEvent(event);
                    }

                    return false;
                }
            };
        }

        quoteArea.setOnTouchListener(quoteAreaTouchListener);
    }

    /**
     * Only topic groups whose message supports interaction get a helper. It is created once, and
     * only when contentContainer is a LinearLayout; otherwise nothing is bound. Other rows clear
     * any helper message left from earlier binds.
     */
    public final void bindTopicInteraction(Message message) {
        if (isTopicGroup && MessageHelper.supportsInteraction(message)) {
            if (interactionHelper2 == null && (contentContainer instanceof LinearLayout)) {
                if (ChatFeatureSwitches.isQuoteWidthFixEnabled()) {
                    interactionHelper2 = LongMessageFoldController2.create((LinearLayout) contentContainer, this, true);
                } else {
                    interactionHelper2 = LongMessageFoldController2.create((LinearLayout) contentContainer, this);
                }
            }

            LongMessageFoldController2 longMessageFoldController2 = interactionHelper2;
            if (longMessageFoldController2 == null) {
                return;
            }

            longMessageFoldController2.bindMessage(message);
        } else {
            cancelInteraction();
        }

    }

    /**
     * Shared by replyText and translateHelper. On down it hit-tests with ViewHitUtils and stores
     * the result in touchInside when the tap-fix switch is on; the pressed background is shown
     * only when the point is outside. Up and cancel restore the default, and events then go to
     * contentGestureDetector.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupReplyTouchListener() {
        if (this.replyTextTouchListener == null) {
            this.replyTextTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View input, MotionEvent event) {
                    int actionMasked = event.getActionMasked();
                    if (actionMasked != 0) {
                        if (actionMasked == 1 || actionMasked == 3) {
                            bindReplyBackground();
                        }
                    } else {
                        boolean isInView = ViewHitUtils.isInside(input, (int) event.getX(), (int) event.getY());
                        if (quoteSingleTapEnabled) {
                            touchInside = isInView;
                        }

                        if (!isInView) {
                            bindBubbleBackground();
                        }
                    }
                    if (contentGestureDetector != null) {
                        return contentGestureDetector.onTouchEvent(event);
                    }

                    return false;
                }
            };
        }
        if (this.replyText != null) {
            this.replyText.setOnTouchListener(this.replyTextTouchListener);
        }

    }

    /**
     * 初始化服务群的找答案/反馈/建工单按钮
     */
    public final void setupServiceButtons() {
        // Runs right after bindViewModel inflates serviceStubView. One listener serves all three
        // buttons and reads the message from itemView's item_message_data tag at click time, so it
        // follows rebinds. Feedback disables its button once a result arrives.
        if (serviceStubView == null) {
            return;
        }

        checkAnswerView = serviceStubView.findViewById(R.id.check_answer);
        feedbackView = serviceStubView.findViewById(R.id.feedback);
        createTicketView = serviceStubView.findViewById(R.id.create_ticket);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object data = itemView.getTag(R.id.item_message_data);
                if (!(data instanceof Message)) {
                    return;
                }

                Message msg = (Message) data;
                int id = view.getId();
                if (id == R.id.check_answer) {
                    SvcGrpPresenter.checkAnswer(activity, msg);
                } else if (id == R.id.feedback) {
                    SvcGrpPresenter.feedback(activity, msg, ControlTracker.getCallbackFactory().newCallback(new ISupplyListener<Void>() {
                        @Override
                        public void onGetResult(Void result) {
                            feedbackView.setEnabled(false);
                        }
                    }, ISupplyListener.class, activity));
                } else if (id == R.id.create_ticket) {
                    SvcGrpPresenter.createTicket(activity, message);
                }
            }
        };

        checkAnswerView.setOnClickListener(listener);
        feedbackView.setOnClickListener(listener);
        createTicketView.setOnClickListener(listener);
    }

    /**
     * 显示或隐藏钉标识，并调整父容器边距
     */
    public final void updateDingLogo(boolean haveDingLogo) {
        // Nothing changes unless both views exist. The logo's visibility follows the flag, and 2dp
        // (or 0) is passed as the first two margins of parentLayout, with null for the others.
        View logo = dingLogoView;
        if (logo != null && parentLayout != null) {
            logo.setVisibility(haveDingLogo ? View.VISIBLE : View.GONE);
            int margin = haveDingLogo ? DensityUtils.dp2px(activity, 2.0F) : 0;
            ViewPaddingUtils.setMargins(parentLayout, margin, margin, null, null);
        }
    }

    /**
     * 绑定引用的视频
     */
    public final void bindQuoteVideo(VideoQuoteInfoBuilder.VideoQuoteInfo info) {
        // A null info hides the video area. Otherwise the thumbnail view is cleared through
        // ImageUtils and a square of info.limited is loaded, then the size and duration texts are
        // set.
        if (info == null) {
            videoLayout.setVisibility(View.GONE);
            return;
        }
        videoLayout.setVisibility(View.VISIBLE);
        ImageUtils.clearImage(msgContext.host, videoImage);
        ChatMsgImageCalculator.Options calculator = ChatMsgImageCalculator.Options.create();
        calculator.setShowProgress(false);
        calculator.setRoundCorner(false);
        calculator.setSizeType(info.sizeType);
        calculator.height = calculator.width = info.limited;
        if (newImageLayoutEnabled) {
            ChatMsgImageCalculator.loadFixed(msgContext.host, videoImage, getMessageKey(info.message), info.url, imageMagician, null, calculator, false, isUnencryptedImage(info.message));
        } else {
            ChatMsgImageCalculator.load(msgContext.host, videoImage, getMessageKey(info.message), info.url, imageMagician, null, calculator, false);
            if (newImageLayoutEnabled) {
                ImageViewStyler.applyCorner(videoImage);
            }
        }
        videoSizeText.setText(FileSizeFormatter.format(info.fileSize));
        videoDurationText.setText(DurationFormatter.format(info.duration));
    }

    /**
     * 绑定回复的文字内容
     */
    public void bindReplyText(Activity activity, Message imMessage, @NonNull MessageContent.ReplyMessageContent replyMsg, int bindFlags) {
        // The trimmed reply text is rendered at replyTextSize with the given bind flags. Topic
        // mode from chatInfo is passed for two of the renderer's options.
        String replyTextClean = NameUtils.trimReplyText(replyMsg.getReplyText());
        NameUtils.renderReplyText(activity, imMessage, replyText, replyTextClean, replyTextSize, true, bindFlags, false, msgContext.chatInfo.isTopicMode(), msgContext.chatInfo.isTopicMode(), null);
    }

    /**
     * Order matters: quoteModel must be set before bindReplyMessage, because bindQuote reads its
     * QuoteInfo. SvcGrpViewBinder runs on every bind, even if the button views are still null.
     */
    @Override
    public void bindViewModel(@NotNull UserMsgViewModel viewModel) {
        super.bindViewModel(viewModel);
        translateHelper.bindMessage(viewModel.getMessage());
        if (viewModel instanceof BaseParam) {
            this.quoteModel = (BaseParam) viewModel;
        }
        initQuoteGestureDetector(activity);
        bindReplyMessage(viewModel.getMessage());
        bindBubbleBackground2();
        if (ChatFeatureSwitches.isDingLogoEnabled()) {
            updateDingLogo(MessageUtils.hasDingLogo(message));
        }

        ChatSessionManager.getInstance().onBindMessage(this.message, this.contentViewContainer);
        int serviceFlag = SvcGrpPresenter.getServiceType(message);
        // The stub is looked up only while serviceStubView is null and the message has a positive
        // service type, so it is inflated at most once per holder.
        if (this.serviceStubView == null && serviceFlag > 0) {
            ViewStub serviceStub = (ViewStub) this.itemView.findViewById(R.id.stub_svr_layout);
            if (serviceStub != null) {
                this.serviceStubView = serviceStub.inflate();
                setupServiceButtons();
            }

        }

        unnamed.SvcGrpViewBinder.bind(this.itemView, this.message, serviceFlag, this.serviceStubView, this.checkAnswerView, this.feedbackView, this.createTicketView);
    }

    /**
     * With the translate-menu switch on, the menu shows if the message has a translate extension,
     * its conversation auto-translates, or translateHelper has translated something. Otherwise
     * super decides.
     */
    @Override
    public boolean canShowTranslateMenu() {
        if (ChatFeatureSwitches.isTranslateMenuEnabled()) {
            Message current = this.message;
            if (current != null && (!TextUtils.isEmpty(current.extension("translate")) || AutoTranslateUtil.isAutoTranslateEnabled(this.message.conversation()))) {
                return true;
            }
            TranslateHelper helper = translateHelper;
            return helper != null && helper.getTranslatedCount() > 0;
        }
        return super.canShowTranslateMenu();
    }

    /**
     * 绑定回复消息：引用区域、回复文字和翻译
     */
    public final void bindReplyMessage(Message message) {
        // Small-text mode and the quote font sizes (12sp or 14sp, unit 2 being COMPLEX_UNIT_SP)
        // are set first, then partial state is reset. With the ReplyInfoHost switch on,
        // EmotionReplyChecker alone decides whether this is a reply. The reply payload is taken
        // from rich text, then from ReplyInfoHost, then from the content itself.
        if (message == null) {
            return;
        }

        smallTextMode = TopicUserProfileConverter.isTopicConversation(message.conversation());
        if (smallTextMode) {
            quoteText.setTextSize(2, 12.0F);
            quoteTranslationText.setTextSize(2, 12.0F);
        } else {
            quoteText.setTextSize(2, 14.0F);
            quoteTranslationText.setTextSize(2, 14.0F);
        }

        resetPartialState();
        boolean isReplyMessage = message.messageContent() instanceof MessageContent.ReplyMessageContent || MessageUtils.isRichTextReply(message);
        if (FeatureSwitches2.isReplyInfoHostEnabled()) {
            isReplyMessage = EmotionReplyChecker.isReplyMessage(message);
        }
        if (isReplyMessage) {
            MessageContent.ReplyMessageContent replyInfo;
            if (MessageUtils.isRichTextReply(message)) {
                replyInfo = ((MessageContent.RichTextMessageContent) message.messageContent()).getReplyInfo();
            } else if (message.messageContent() instanceof ReplyInfoHost) {
                replyInfo = ((ReplyInfoHost) message.messageContent()).getReplyInfo();
            } else {
                replyInfo = (MessageContent.ReplyMessageContent) message.messageContent();
            }
            quoteInfo = parseReplyQuote(message);
            // bindFlags stays 0 unless translateOnBind is set; bindQuote always gets freshly
            // computed flags.
            int bindFlags = 0;
            if (replyInfo != null) {
                if (translateOnBind) {
                    bindFlags = getBindFlags(message, replyInfo);
                }

                bindQuote(replyInfo, getBindFlags(message, replyInfo));
            }

            if (translateOnBind) {
                String replyText = NameUtils.trimReplyText(MessageUtils.getReplyText(message));
                translateHelper.update(message, replyText, isSelfMessage(), replyTextSize, true, bindFlags);
            }

        }

        // Runs for every message, reply or not, so rows outside topic groups clear any interaction
        // helper state.
        bindTopicInteraction(message);
    }

    /**
     * A null message counts as unencrypted. Otherwise the image is unencrypted when its photo info
     * extension is missing or has no e_id entry.
     */
    public final boolean isUnencryptedImage(Message message) {
        if (message == null) {
            return true;
        }
        HashMap<String, String> extension = SpaceMessageHelper2.getPhotoInfo(message).extension;
        return extension == null || extension.get("e_id") == null;
    }

    /**
     * 设置引用文字，必要时按行数截断
     */
    public final void setQuoteText(final TextView v, CharSequence text, final Message message, final boolean clickable, final int maxLines, final boolean needCache, final int refreshIndex) {
        // Empty text hides the view. Clickable text may be swapped for the truncated copy cached
        // on the source message. On a cache miss, a one-shot pre-draw callback truncates after
        // layout, and it is skipped when refreshIndex no longer matches refreshCounter.
        // Non-clickable text is rendered without a movement method.
        if (v == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
            CharSequence displayText = text;
            CharSequence cachedText = null;
            if (clickable) {
                if (partialSourceTextEnabled) {
                    if (needCache) {
                        cachedText = (CharSequence) message.getMemoryCache("msg_merory_key_reply_partial_source_text");
                    }
                    if (cachedText != null) {
                        displayText = cachedText;
                    } else {
                        final ViewTreeObserver observer = ViewPaddingUtils.getDecorViewTreeObserver(activity);
                        if (observer != null) {
                            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    observer.removeOnPreDrawListener(this);
                                    // A stale index means another bind or reset has happened since
                                    // scheduling; returning true lets the frame draw unchanged.
                                    if (refreshIndex != refreshCounter) {
                                        return true;
                                    }
                                    // truncateToLines returns false after rewriting the text,
                                    // which cancels this frame so the shortened text is drawn in
                                    // the next one.
                                    return truncateToLines(quoteText.getMaxLines(), message, maxLines, needCache);
                                }
                            });
                        }
                    }
                }

                // Markdown rendering receives both the source and the bound reply; NameUtils then
                // applies the quote font size and the line limit.
                CharSequence rendered = MarkdownReplyUtils.render(activity, displayText, message, this.message);
                NameUtils.renderText(this.activity, message, v, rendered, this.quoteTextSize, true, maxLines);
                // setMovementMethod makes a TextView clickable and long-clickable, so both are
                // switched off again right after.
                v.setMovementMethod(ClickableMovementMethod.getInstance());
                v.setClickable(false);
                v.setLongClickable(false);
            } else {
                v.setText(MarkdownReplyUtils.render(activity, text, message, this.message));
                v.setMovementMethod(null);
            }
        }
    }

    /**
     * Always goes through the cache, with the current refreshCounter.
     */
    public final void setQuoteTranslationText(TextView textView, CharSequence text, Message message, boolean clickable, int maxLines) {
        setQuoteText(textView, text, message, clickable, maxLines, true, refreshCounter);
    }

    /**
     * 截取引用文字到指定行数，末尾加省略号
     */
    public final boolean truncateToLines(int availableLines, Message message, int maxLines, boolean needCache) {
        // Truncates quoteText only when more than one line is allowed and the text wraps past that
        // limit. The cut keeps text up to the end of the last allowed line minus one character,
        // then adds "…". If that line ends with ']' and its '[' starts within the last 7
        // characters, the bracketed token is dropped whole. Example: line end 40, ']' at 39 and
        // '[' at 35 give characters 0 to 34 plus "…".
        if ((needCache ? (CharSequence) message.getMemoryCache("msg_merory_key_reply_partial_source_text") : null) != null) {
            return true;
        }

        if (availableLines > 1 && quoteText.getLineCount() > availableLines) {
            int maxTextLength = quoteText.getLayout().getLineEnd(availableLines - 1);
            CharSequence fullText = quoteText.getText();
            int lastIndex = maxTextLength - 1;
            if (lastIndex >= 0 && fullText.charAt(lastIndex) == ']') {
                int bracketIndex = fullText.toString().lastIndexOf("[", lastIndex);
                if (bracketIndex > maxTextLength - 8) {
                    maxTextLength = bracketIndex + 1;
                }
            }

            // Without a bracket, a line end of 120 keeps characters 0 to 118 and appends "…", so
            // the ellipsis takes the place of the last character.
            String truncatedText = fullText.subSequence(0, maxTextLength - 1) + "\u2026";
            NameUtils.renderText(activity, message, quoteText, truncatedText, quoteTextSize, true, maxLines);
            if (needCache) {
                // Cached under the source message's memory key, so later binds with needCache
                // reuse it without waiting for layout.
                message.putMemoryCache("msg_merory_key_reply_partial_source_text", truncatedText);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Adds one attach listener for the holder's lifetime. Each time the quote area reattaches to a
     * window, refreshPartialQuote recomputes the prefix.
     */
    public final void attachViewListener() {
        if (!attachListenerAdded) {
            View area = this.quoteArea;
            if (area != null) {
                attachListenerAdded = true;
                area.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                        refreshPartialQuote();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                    }
                });
            }
        }
    }

    /**
     * Prefers the local id and falls back to the message id as text. Example: an empty local id
     * with id 42 gives "42"; a null message gives null.
     */
    public final String getMessageKey(Message message) {
        if (message == null) {
            return null;
        }
        String localId = message.localId();
        return TextUtils.isEmpty(message.localId()) ? String.valueOf(message.messageId()) : localId;
    }

    /**
     * The base flags are 133, or 143 when the reply and the source share a conversation. With the
     * partial-source-text switch on, 0x20 is or-ed in, giving 165 or 175.
     */
    public final int getBindFlags(Message message, @NonNull MessageContent.ReplyMessageContent content) {
        int flags = 133;
        if (BaseReplyMsgViewHolder.isSameConversation(message, content)) {
            flags = 143;
        }
        return FeatureSwitches2.isPartialSourceTextEnabled() ? flags | 0x20 : flags;
    }

    /**
     * True only for a quote with a positive topicId; it gates prefetchTopicData.
     */
    public final boolean hasPartialTopic() {
        BaseReplyMsgViewHolder.QuoteInfo info = this.quoteInfo;
        return info != null && info.topicId > 0L;
    }

    /**
     * The log tag depends on direction, self-sent or received.
     */
    public final Map<String, String> getTrackingParams(Message sourceMessage) {
        return LogBuilder.Companion.buildParams(isSelfMessage() ? "ReplyMsgToViewHolder" : "ReplyMsgFromViewHolder", message, sourceMessage);
    }

    public ImageMagician getImageMagician() {
        return imageMagician;
    }

    public long getSourceMessageId() {
        return sourceMessageId;
    }

    /**
     * Returns the bound message itself; prefetchTopicData and openQuoteDetail build their topic
     * requests from it.
     */
    public Message getReplyMessage() {
        return message;
    }

    /**
     * 打开被引用的链接、位置或地址
     */
    public final void openReplySource(String url) {
        // Only rich-text reply info or ReplyMessageContent is read. Links go through
        // ChatConversationUtils, and locations open with 0L for the two numeric arguments. Any
        // other source falls back to opening url when it is non-empty.
        MessageContent content = this.message.messageContent();
        if (MessageUtils.isRichTextReply(this.message)) {
            content = ((MessageContent.RichTextMessageContent) content).getReplyInfo();
        }

        if (content instanceof MessageContent.ReplyMessageContent) {
            MessageContent.ReplyMessageContent replyMessageContent = (MessageContent.ReplyMessageContent) content;
            if (replyMessageContent.getSourceMessage() != null) {
                Message sourceMessage = replyMessageContent.getSourceMessage();
                if (sourceMessage.messageContent() instanceof MessageContent.LinkedContent) {
                    ChatConversationUtils.openLink(replyMessageContent.getSourceMessage(), this.activity);
                } else if (sourceMessage.messageContent() instanceof MessageContent.GeoContent) {
                    MessageContent.GeoContent geoContent = (MessageContent.GeoContent) sourceMessage.messageContent();
                    ChatNavigator2.openLocation(this.activity, 0L, 0L, geoContent, this.getConversation());
                } else if (!TextUtils.isEmpty(url)) {
                    MainModuleInterface.getInstance().openUri(this.activity, Uri.parse(url), null);
                }
            }
        }
    }

    /**
     * 打开被引用的合并转发消息
     */
    public final void openForwardCombine() {
        // Opens the forward record only when the source content is a ForwardCombineContent;
        // anything else does nothing.
        MessageContent content = message.messageContent();
        if (MessageUtils.isRichTextReply(message)) {
            content = ((MessageContent.RichTextMessageContent) content).getReplyInfo();
        }

        if (content instanceof MessageContent.ReplyMessageContent) {
            MessageContent.ReplyMessageContent replyMessageContent = (MessageContent.ReplyMessageContent) content;
            if (replyMessageContent.getSourceMessage() != null) {
                Message sourceMessage = replyMessageContent.getSourceMessage();
                if (sourceMessage == null) {
                    return;
                }

                if (sourceMessage.messageContent() instanceof MessageContent.ForwardCombineContent) {
                    ChatNavigator2.openForwardCombine(activity, sourceMessage);
                }
            }

        }
    }
}
