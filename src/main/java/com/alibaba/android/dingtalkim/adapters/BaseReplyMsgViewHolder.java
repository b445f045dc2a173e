/*
 * Binds a chat reply message into a list item, with the quoted source message shown in a quote
 * area above the reply's own text. Static builders turn a reply into a QuoteInfo: a partial
 * snapshot, a plugin parser, per-type rules, or a plain-text fallback. onBind calls bindQuote,
 * which stores that QuoteInfo in quote and renders its text, image, file thumbnail, video and
 * audio through bindQuoteContent. Two gesture detectors are created in onBind, after onInitView
 * has installed the touch listeners that feed them, and they route taps on the quote area and the
 * reply text to preview, navigation, topic and copy actions. Partial-quote text is re-derived when
 * the quote area reattaches, and partialVersion lets deferred trims from an older bind give up.
 */
package com.alibaba.android.dingtalkim.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalk.userbase.UserRealmInterface;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.voice.BaseVoicePlayerView;
import com.alibaba.android.dingtalkbase.widgets.voice.EncryptVoicePlayerView;
import com.alibaba.android.dingtalkbase.widgets.voice.VoicePlayerView;
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.adapters.util.LinkCardHelper;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.chat.svcgrp.SvcGrpPresenter;
import com.alibaba.android.dingtalkim.chat.translate.TranslateHelper;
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
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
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

import unnamed.AiSummaryConfig;
import unnamed.AppContextHolder;
import unnamed.AudioExtraBuilder;
import unnamed.AudioUrlBuilder;
import unnamed.AutoTranslateUtil;
import unnamed.AvatarConstants;
import unnamed.BubbleInfo;
import unnamed.ButtonBackgrounds;
import unnamed.ChatBubbleDrawables;
import unnamed.ChatConversationUtils;
import unnamed.ChatFeatureSwitches;
import unnamed.ChatNavigator2;
import unnamed.ChatSessionManager;
import unnamed.ChatTrackUtils;
import unnamed.R;
import unnamed.ControlTracker;
import unnamed.SpecialMessagePreviewer;
import unnamed.DensityUtils;
import unnamed.DomainUtils;
import unnamed.DurationFormatter;
import unnamed.EmojiDrawable;
import unnamed.EmojiTextUtils;
import unnamed.EmotionParamsBuilder;
import unnamed.EmotionReplyChecker;
import unnamed.EmotionReportRequest;
import unnamed.EmotionReporter;
import unnamed.EncryptFileDownloader;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.FileCopier;
import unnamed.IconFontHelper;
import unnamed.ImGrayConfig;
import unnamed.ImageLoadTracker;
import unnamed.MessageTracker;
import unnamed.ImageOptionsFactory;
import unnamed.ImageQuoteInfoBuilder;
import unnamed.ImageTagHelper;
import unnamed.ImageViewStyler;
import unnamed.InterceptManager;
import unnamed.LogBuilder;
import unnamed.Logger;
import unnamed.LongMessageFoldController;
import unnamed.LongMessageFoldController2;
import unnamed.LongMessageTextHelper;
import unnamed.MentionFormatter;
import unnamed.MessageFilters;
import unnamed.MessageHelper;
import unnamed.MessageTextFormatter;
import unnamed.MessageUtils;
import unnamed.PartialReplyOptions;
import unnamed.PartialReplyParser;
import unnamed.QuoteClickTracker;
import unnamed.ClickableMovementMethod;
import unnamed.QuoteReplyUtils;
import unnamed.RealmChecker;
import unnamed.ReplyMessageChecker;
import unnamed.ReplyQuoteBuilderRegistry;
import unnamed.ResourceUtils;
import unnamed.SpaceMessageHelper2;
import unnamed.SpecialMessageChecker;
import unnamed.SvcGrpViewBinder;
import unnamed.TransitionHelper;
import unnamed.TopicUserProfileConverter;
import unnamed.VideoQuoteInfoBuilder;
import unnamed.ViewHitUtils;
import unnamed.ViewPaddingUtils;

/**
 * IM reply消息抽象ViewHolder
 */
public abstract class BaseReplyMsgViewHolder extends AbsUserMsgHolder {
    /**
     * Every method below first asks InstrumentAPI whether this flag supports the method's key. If
     * it does, the whole call goes to surgeon$dispatch with this and the arguments, and the body
     * is skipped; value-returning methods cast and return the dispatched result. Each anonymous
     * class declares its own flag of the same name and follows the same pattern.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Optional parser that buildQuoteWithPartial consults first. When it is set and returns
     * non-null for a source message, the per-type rules in buildQuoteContent are bypassed for that
     * message. Nothing in this class assigns it.
     */
    public static QuoteContentParserPlugin quoteContentParser;
    /**
     * Registry created on first use inside buildQuoteContent and then shared by every holder. A
     * builder it returns for a source message takes over quote construction for that message
     * entirely.
     */
    public static ReplyQuoteBuilderRegistry replyQuoteBuilder;
    /**
     * Read once at class initialization from the application's resources. It is the foreground
     * span color for quote text that leads somewhere, meaning a url or the forward-combine action.
     */
    public static final int replyBlueColor = AppContextHolder.getInstance().getApplication().getResources()
            .getColor(R.color.ui_common_blue1_color);
    public TextView sendNickView;
    public ImageView quoteImageView;
    @Nullable
    public TextView replyTextView;
    /**
     * Set on each ACTION_DOWN on the reply text by quoteTouchListener. When the press starts
     * inside the view according to ViewHitUtils, the secondary single-tap handler neither
     * intercepts the tap nor performs the item click.
     */
    public boolean touchInside;
    public View videoLayout;
    public ImageView videoImageView;
    public ImageView playIconView;
    public TextView videoSizeView;
    public TextView videoDurationView;
    /**
     * Quote model for the bound message, rebuilt by bindQuote on every bind. It is null when the
     * message carries no reply info or no quote could be built, and the quote-area tap handler
     * then returns false.
     */
    public QuoteInfo quote;
    public ImageMagician imageMagician;
    /**
     * True when the bound message's conversation is a topic conversation. It selects 12sp rather
     * than 14sp quote text, allows the extend-reference action, and lets group quotes use the
     * clickable, trimmable text rendering in setQuoteText.
     */
    public boolean isGroupQuote;
    public View serviceStubView;
    public View checkAnswerView;
    public View feedbackView;
    public View createTicketView;
    public View replyLayout;
    public View replyTextLayout;
    public View dividerLine;
    public View emotionLayout;
    public ViewGroup embedCardView;
    public LinkCardHelper linkCardHelper;
    public GradientDrawable quoteBackground;
    /**
     * Detector for the quote area, fed by bottomTouchListener. It is created lazily in
     * initGestureDetectors and stays null until the first onBind, so touches before then are not
     * consumed.
     */
    public GestureDetectorCompat gestureDetector;
    /**
     * Detector for the reply text, fed by quoteTouchListener. It follows the same lazy creation as
     * gestureDetector.
     */
    public GestureDetectorCompat gestureDetectorSecondary;
    public TranslateHelper translateHelper;
    public VoicePlayerView voicePlayerView;
    public EncryptVoicePlayerView encryptVoicePlayerView;
    public View translateDivider;
    public TextView translateTextView;
    public TextView partialAudioTextView;
    public View voiceContainerView;
    public DtIconFontTextView dingLogoView;
    /**
     * sourceMsgId, partialSourceText and replyContent are filled by bindQuoteContent only when a
     * partial quote can be shown, and resetPartialState clears them. refreshPartialSource does
     * nothing while sourceMsgId is 0.
     */
    public long sourceMsgId;
    public String partialSourceText;
    public View.OnTouchListener bottomTouchListener;
    /**
     * Bumped on every quote bind, partial refresh and reset. setQuoteText captures the current
     * value for its pre-draw trim listener, which returns without trimming if the counter has
     * moved. Example: a bind registers with version 3 and an attach refresh bumps it to 4 before
     * drawing, so the version-3 listener leaves the new text alone.
     */
    public int partialVersion;
    public View.OnTouchListener quoteTouchListener;
    public MessageContent.ReplyMessageContent replyContent;
    /**
     * Root background captured in onInitView; restoreBackground puts it back after a pressed
     * state.
     */
    public Drawable originalBackground;
    /**
     * Guards bindStateListener, so the quote area gets one attach listener per holder however many
     * binds request it.
     */
    public boolean hasAttachListener;
    public View contentContainer;
    /**
     * Long-message fold controller. It is created on the first long message when contentContainer
     * is a LinearLayout, and cleared on recycle and for messages that are not long.
     */
    public LongMessageFoldController2 richRenderer;
    public View cardLayout;
    public InterceptableLinearLayout innerLayout;
    public View quoteArea;
    public TextView quoteTextView;
    public TextView quoteTranslationView;
    /**
     * Feature flags in these final fields are read once when each holder is constructed, so a
     * switch change only reaches holders created afterwards.
     */
    public final boolean isRichEnabled = FeatureSwitches2.isLongMessageFoldEnabled();
    /**
     * Handed to translateHelper in onInitView. It forwards show and hide requests to the
     * overridable showTranslateContainer2 and hideTranslateContainer2 hooks.
     */
    public TranslateHelper.TranslateCallback translateCallback = new TranslateHelper.TranslateCallback() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void hideTranslateContainer() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1713069535")) {
                surgeon.surgeon$dispatch("-1713069535", new Object[]{this});
                return;
            }
            BaseReplyMsgViewHolder.this.hideTranslateContainer2();
        }

        @Override
        public void showTranslateContainer() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-243329210")) {
                surgeon.surgeon$dispatch("-243329210", new Object[]{this});
                return;
            }
            BaseReplyMsgViewHolder.this.showTranslateContainer2();
        }
    };
    /**
     * Emoji size used for the reply text view and passed to translateHelper.bind. onInitView
     * replaces this default with the size measured from replyTextView.
     */
    public float quoteTextSize = 24.0F;
    /**
     * Emoji size used for the quote text view by setQuoteText and trimImageLines. onInitView
     * replaces this default with the size measured from quoteTextView.
     */
    public float replyTextSize = 13.0F;
    public final boolean isPartialSupported = FeatureSwitches2.isPartialReplyEnabled();
    public boolean isFixImageSize = FeatureSwitches2.isFixImageSizeEnabled();
    public final boolean isPartialTrackable = FeatureSwitches2.isPartialQuoteRefreshEnabled();
    public final boolean isRichQuoteEnabled = FeatureSwitches2.isEmbedLinkCardEnabled();
    public final boolean isTopicEnabled = FeatureSwitches.isDingLogoEnabled();
    public final boolean isLongPressEnabled = FeatureSwitches2.isDoubleTapCopyEnabled();
    public final boolean isNewTouchEnabled = FeatureSwitches2.isTranslateFilterEnabled();
    /**
     * Listener behind gestureDetector, which receives quote-area events through
     * bottomTouchListener.
     */
    public final GestureDetector.SimpleOnGestureListener simpleGestureListener = new GestureDetector.SimpleOnGestureListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onLongPress(MotionEvent e) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1296449634")) {
                surgeon.surgeon$dispatch("1296449634", new Object[]{this, e});
                return;
            }
            // 开启长按选择，需要拦截长按事件
            if (replyTextView != null && FeatureSwitches2.isLongPressSelectEnabled()) {
                // A fresh text helper is built on each long press from the current view and
                // message; the 7dp selection offset is converted for the activity's density.
                LongMessageTextHelper textHelper = new LongMessageTextHelper(replyTextView, replyMessage);
                ChatSessionManager.getInstance().startSelectionWithOffset(replyTextView, atTextWatcher, textHelper,
                        DensityUtils.dp2px(getActivity(), 7.0F));
            }
            // The long press is then re-raised on the inner layout, so the item's own long-click
            // handling still runs whether or not selection started.
            View layout = innerLayout;
            if (layout != null) {
                layout.performLongClick();
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "586670699")) {
                return (Boolean) surgeon.surgeon$dispatch("586670699", new Object[]{this, e});
            }
            // bindQuoteContent writes the recall and invalid-source tags on every bind. When
            // either tag is true, the quote shows only a placeholder, so the tap is treated only
            // as a possible extend-reference tap.
            Object obj = quoteArea.getTag(R.id.im_reply_src_recall_msg);
            if (obj instanceof Boolean && (Boolean) obj) {
                handleExtendReference(e);
                return true;
            }

            obj = quoteArea.getTag(R.id.im_reply_src_voa_msg);
            if (obj instanceof Boolean && (Boolean) obj) {
                handleExtendReference(e);
                return true;
            }

            QuoteInfo quoteInfo = quote;
            if (quoteInfo != null) {
                // Takes the non-media branch when the quote has neither image nor file, or when
                // the tap missed quoteImageView. Example: a file quote tapped on its text goes to
                // the video, url and action checks below, while a tap on its thumbnail goes to
                // preview.
                if (quoteInfo.imageInfo == null && quoteInfo.fileInfo == null || !isTouchInView(e, quoteImageView)) {
                    if (quote.videoInfo != null && isTouchInView(e, videoLayout)) {
                        // The video opens from the source message resolved from the reply, not
                        // from quote.videoInfo.
                        Message sourceMessage = MessageUtils.getSourceMessage(replyMessage);
                        if (sourceMessage != null) {
                            openDetailMessage(sourceMessage);
                        } else {
                            Logger.e("BaseReplyMsgViewHolder", "can't open video due to source message is null");
                        }
                    } else {
                        // A url opens only when the tap lands on the quote text and the reply is
                        // not a white-listed robot reply. The click is tracked only when the reply
                        // has a conversation, but the tap is consumed either way.
                        if (!TextUtils.isEmpty(quote.url) && isTouchInView(e, quoteTextView)
                                && !isReplyTypeInWhiteList(replyMessage)) {
                            openQuotedMessage(activity, getConversation(), replyMessage, quote.url);
                            if (replyMessage.conversation() != null) {
                                QuoteClickTracker.trackLink(activity, quote.url,
                                        replyMessage.conversation().conversationId(), replyMessage.messageId());
                            }
                            return true;
                        }
                        // Forward-combine quotes open the combined record on a text tap. Any other
                        // tap may open the extend-reference view, which checks again that the tap
                        // was inside the quote area.
                        if (quote.showAction && isTouchInView(e, quoteTextView)) {
                            openForwardCombine();
                        } else {
                            handleExtendReference(e);
                        }
                    }
                } else {
                    // Image or file quotes open a preview through the realm check. The tap is
                    // tracked according to which of the two is present; the image takes
                    // precedence.
                    checkRealmAndPreview();
                    QuoteInfo current = quote;
                    ImageQuoteInfoBuilder.ImageQuoteInfo imageInfo = current.imageInfo;
                    if (imageInfo != null) {
                        QuoteClickTracker.trackImage(activity, imageInfo.url, replyMessage, false);
                    } else {
                        SpaceDo fileInfo = current.fileInfo;
                        if (fileInfo != null) {
                            QuoteClickTracker.trackFile(activity, fileInfo, replyMessage, true);
                        } else {
                            Logger.e("BaseReplyMsgViewHolder", "quote image info is null.");
                        }
                    }
                }
                // Any tap with a quote present is consumed, even when no branch acted. Only a null
                // quote lets the tap fall through.
                return true;
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "874297691")) {
                return (Boolean) surgeon.surgeon$dispatch("874297691", new Object[]{this, e});
            }
            // A double tap on the quote area always tries to scroll the chat to the source
            // message.
            jumpToSourceMessage();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-86324307")) {
                return (Boolean) surgeon.surgeon$dispatch("-86324307", new Object[]{this, e});
            }
            // Pressing the quote area starts a topic prefetch, so data can be ready before a tap
            // opens the topic. Returning true claims the gesture, so its later events reach the
            // detector.
            prefetchTopicData();
            return true;
        }
    };
    /**
     * Listener behind gestureDetectorSecondary, which is fed from the reply text through
     * quoteTouchListener. The same listener is also handed to translateHelper.
     */
    public final GestureDetector.OnGestureListener doubleTapListener = new GestureDetector.SimpleOnGestureListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-23095587")) {
                return (Boolean) surgeon.surgeon$dispatch("-23095587", new Object[]{this, e});
            }
            // With the double-tap-copy switch on, a double tap on the reply text opens the reply
            // text detail instead of jumping to the source.
            if (isLongPressEnabled) {
                handleReplyDoubleClick();
                return true;
            }
            jumpToSourceMessage();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2125010729")) {
                return (Boolean) surgeon.surgeon$dispatch("2125010729", new Object[]{this, e});
            }
            // Only taps that did not start inside the reply text, per touchInside, may be
            // intercepted or turned into an item click. Taps inside return false and are left to
            // the text's own handling.
            if (!touchInside && interceptSingleTap()) {
                return true;
            }

            if (itemClickListener != null && !touchInside) {
                performItemClick();
                return true;
            }
            return false;
        }
    };
    /**
     * Warning glyph shown before the invalid-message placeholder, sized 12dp square in the
     * constructor. bindQuoteContent clears the compound drawables on every bind, so the glyph does
     * not linger on a recycled view.
     */
    public EmojiDrawable iconDrawable = new EmojiDrawable(ResourceUtils.getString(R.string.icon_warn),
            ResourceUtils.getColor(R.color.ui_common_level2_base_color));

    /**
     * isMine goes to the superclass. The icon size comes from the shared resource context because
     * no activity is bound yet.
     */
    public BaseReplyMsgViewHolder(boolean isMine) {
        super(isMine);
        int iconSize = DensityUtils.dp2px(ResourceUtils.getContext(), 12.0F);
        iconDrawable.setWidth(iconSize);
        iconDrawable.setHeight(iconSize);
    }

    /**
     * Wires the three service-group buttons inside the stub that onBind inflates, and is called
     * once, right after inflation. The shared listener reads the bound message from itemView's
     * item_message_data tag at click time, so it stays current after the holder is rebound. A
     * missing tag ignores the click.
     */
    private void initServiceViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2106420010")) {
            surgeon.surgeon$dispatch("-2106420010", new Object[]{this});
            return;
        }
        View stubView = serviceStubView;
        if (stubView != null) {
            checkAnswerView = stubView.findViewById(R.id.check_answer);
            feedbackView = serviceStubView.findViewById(R.id.feedback);
            createTicketView = serviceStubView.findViewById(R.id.create_ticket);
            View.OnClickListener listener = new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-324115741")) {
                        surgeon.surgeon$dispatch("-324115741", new Object[]{this, view});
                        return;
                    }
                    Object tag = itemView.getTag(R.id.item_message_data);
                    if (!(tag instanceof Message)) {
                        return;
                    }
                    Message message = (Message) tag;
                    int id = view.getId();
                    if (id == R.id.check_answer) {
                        SvcGrpPresenter.checkAnswer(activity, message);
                    } else if (id == R.id.feedback) {
                        // Feedback disables its own button once the presenter reports success
                        // through a callback wrapped against the activity.
                        SvcGrpPresenter.feedback(activity, message,
                                ControlTracker.getCallbackFactory().newCallback(new ISupplyListener<Void>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onGetResult(Void result) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "151976280")) {
                                    surgeon.surgeon$dispatch("151976280", new Object[]{this, result});
                                    return;
                                }
                                feedbackView.setEnabled(false);
                            }
                        }, ISupplyListener.class, activity));
                    } else if (id == R.id.create_ticket) {
                        // create_ticket passes replyMessage to the presenter rather than the
                        // tagged message.
                        SvcGrpPresenter.createTicket(activity, replyMessage);
                    }
                }
            };
            checkAnswerView.setOnClickListener(listener);
            feedbackView.setOnClickListener(listener);
            createTicketView.setOnClickListener(listener);
        }
    }

    /**
     * True only for robot replies whose quoted source type appears, as a decimal string, in the
     * reply config white list. The source comes from rich-text reply info or plain reply content.
     * A type of 0 or below, code 1500, a missing config or a null list gives false. Example:
     * source type 2 with white list ["2", "102"] gives true. A true result stops quote urls from
     * opening and keeps quote text from turning blue.
     */
    public static boolean isReplyTypeInWhiteList(Message receiveMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2005660968")) {
            return (Boolean) surgeon.surgeon$dispatch("-2005660968", new Object[]{receiveMsg});
        }
        if (!MessageUtils.isRobotReply(receiveMsg)) {
            return false;
        }
        ReplyCfgModel cfgObject = AiSummaryConfig.getReplyConfig();
        if (cfgObject == null) {
            return false;
        }
        int replyType = -1;
        MessageContent content = receiveMsg.messageContent();
        if (MessageUtils.isRichTextReply(receiveMsg)) {
            content = ((MessageContent.RichTextMessageContent) content).getReplyInfo();
        }
        if (content instanceof MessageContent.ReplyMessageContent) {
            Message sourceMessage = ((MessageContent.ReplyMessageContent) content).getSourceMessage();
            if (sourceMessage != null && sourceMessage.messageContent() != null) {
                replyType = sourceMessage.messageContent().type();
            }
        }

        if (replyType > 0 && replyType != 1500) {
            return cfgObject.whiteList != null
                   && cfgObject.whiteList.contains(String.valueOf(replyType));
        }

        return false;
    }

    /**
     * Same white-list test, but the source message is passed in directly. A null reply, source or
     * source content returns false, and here a source type of 0 or below is looked up in the list
     * rather than rejected up front.
     */
    public static boolean isSourceTypeWhiteListed(@Nullable Message receiveMsg, @Nullable Message sourceMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-188976446")) {
            return (Boolean) surgeon.surgeon$dispatch("-188976446", new Object[]{receiveMsg, sourceMsg});
        }
        if (receiveMsg == null || sourceMsg == null || sourceMsg.messageContent() == null) {
            return false;
        }

        int sourceType = sourceMsg.messageContent().type();
        ReplyCfgModel cfgObject = AiSummaryConfig.getReplyConfig();
        if (cfgObject != null && MessageUtils.isRobotReply(receiveMsg) && sourceType != 1500) {
            return cfgObject.whiteList != null
                   && cfgObject.whiteList.contains(String.valueOf(sourceType));
        }

        return false;
    }

    /**
     * Chooses the action by content: link content opens through the conversation link helper, geo
     * content opens the location view, and otherwise a non-empty url is opened as a Uri. If none
     * applies, nothing happens. openQuotedMessage passes the quoted source message as
     * replyMessage.
     */
    public static void openSourceMessage(Activity activity, Conversation conversation, Message replyMessage, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-285245588")) {
            surgeon.surgeon$dispatch("-285245588", new Object[]{activity, conversation, replyMessage, url});
            return;
        }
        if (replyMessage.messageContent() instanceof MessageContent.LinkedContent) {
            ChatConversationUtils.openLink(replyMessage, activity);
        } else if (replyMessage.messageContent() instanceof MessageContent.GeoContent) {
            // The two zero arguments are passed as they stand; the place itself comes from the geo
            // content.
            ChatNavigator2.openLocation(activity, 0L, 0L, (MessageContent.GeoContent) replyMessage.messageContent(), conversation);
        } else if (!TextUtils.isEmpty(url)) {
            MainModuleInterface.getInstance().openUri(activity, Uri.parse(url), null);
        }
    }

    /**
     * Builds a quote in three tiers: the plugin parser, then buildQuoteContent, then a plain
     * QuoteInfo whose text is the formatted source message. The last tier catches every type that
     * buildQuoteContent rejects by returning null, so a source with content always yields a quote.
     * Only a null source or null source content returns null.
     */
    public static QuoteInfo buildQuoteWithPartial(@Nullable PartialReplyObject partialMsg, @Nullable Message receiveMsg,
            Message sourceMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "439927001")) {
            return (QuoteInfo) surgeon.surgeon$dispatch("439927001", new Object[]{partialMsg, receiveMsg, sourceMsg});
        }
        QuoteInfo quote = null;
        if (sourceMsg != null && sourceMsg.messageContent() != null) {
            QuoteContentParserPlugin parser = quoteContentParser;
            if (parser != null) {
                quote = parser.parseQuoteContent(sourceMsg);
            }
            if (quote == null) {
                quote = buildQuoteContent(partialMsg, receiveMsg, sourceMsg);
            }
            if (quote == null) {
                quote = new QuoteInfo();
                quote.text = MessageTextFormatter.format(sourceMsg);
            }
        }
        return quote;
    }

    /**
     * Resolves the quote for a received message. A V2 partial snapshot wins and never touches the
     * source message. Otherwise the reply content is unwrapped and handed to
     * buildQuoteWithPartial. In both paths topicId comes from the receiving message, and a null
     * message returns null.
     */
    public static QuoteInfo buildQuoteFromMessage(Message receiveMsg, boolean isDirectReplyMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1762397395")) {
            return (QuoteInfo) surgeon.surgeon$dispatch("-1762397395", new Object[]{receiveMsg, isDirectReplyMessage});
        }
        if (receiveMsg == null) {
            return null;
        }
        // 先解析部分回复，再尝试解析引用消息
        PartialReplyObjectV2 partialMsg = PartialReplyParser.Companion.parseV2(receiveMsg);
        if (partialMsg != null && partialMsg.getSnapshot() != null) {
            QuoteInfo quote = new QuoteInfo();
            quote.isPartial = true;
            // Example: snapshot "abc" with both leading and trailing flags becomes "...abc...",
            // and with neither flag stays "abc". Audio transcripts get type 3 and isAudio, which
            // makes bindAudioQuote show the text beside the player and updateTranslateView return
            // early.
            boolean isAudio = "audio_transcript".equals(partialMsg.getKind());
            if (isAudio) {
                String leading = partialMsg.getHasLeading() ? "..." : "";
                String trailing = !partialMsg.getHasTrailing() ? "" : "...";
                quote.type = 3;
                quote.text = leading + partialMsg.getSnapshot() + trailing;
                quote.isAudio = true;
            } else {
                String snapshot = partialMsg.getSnapshot();
                String leading = partialMsg.getHasLeading() ? "..." : "";
                String trailing = !partialMsg.getHasTrailing() ? "" : "...";
                quote.type = 1;
                quote.text = leading + snapshot + trailing;
            }
            quote.topicId = TopicUserProfileConverter.getTopicId(receiveMsg);
            return quote;
        }

        MessageContent content = receiveMsg.messageContent();
        // Reply-info hosts are unwrapped when the host switch is on and the message is a reply
        // host, or always when the caller marks a direct reply (buildRecallQuote). A rich-text
        // reply then overrides whatever was chosen.
        if ((FeatureSwitches2.isReplyInfoHostEnabled() && EmotionReplyChecker.isReplyHost(receiveMsg) || isDirectReplyMessage)
                && content instanceof ReplyInfoHost) {
            content = ((ReplyInfoHost) content).getReplyInfo();
        }

        if (MessageUtils.isRichTextReply(receiveMsg)) {
            content = ((MessageContent.RichTextMessageContent) receiveMsg.messageContent()).getReplyInfo();
        }
        QuoteInfo quote = null;
        // Content that does not resolve to reply content leaves quote null, so no topicId is set.
        if (content instanceof MessageContent.ReplyMessageContent) {
            quote = buildQuoteWithPartial(null, receiveMsg, ((MessageContent.ReplyMessageContent) content).getSourceMessage());
        }

        if (quote != null) {
            quote.topicId = TopicUserProfileConverter.getTopicId(receiveMsg);
        }

        return quote;
    }

    /**
     * Builds the quote for one source message by content type; sourceMsg and its content must be
     * non-null. Encrypted sources get a fixed placeholder first, and a registered builder wins
     * next. Otherwise quote.type mirrors the content type, and each known type fills text, url,
     * image, file or video info. A null return means the type is unsupported or its key field is
     * missing, and buildQuoteWithPartial then falls back to plain text.
     */
    public static QuoteInfo buildQuoteContent(@Nullable PartialReplyObject partialMsg, @Nullable Message receiveMsg,
            Message sourceMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1924963771")) {
            return (QuoteInfo) surgeon.surgeon$dispatch("-1924963771", new Object[]{partialMsg, receiveMsg, sourceMsg});
        }

        MessageContent content = sourceMsg.messageContent();
        QuoteInfo quote = new QuoteInfo();
        if (SpecialMessageChecker.getInstance().isEncrypted(sourceMsg)) {
            quote.type = 1;
            quote.text = ResourceUtils.getString(R.string.dt_message_merge_encrypt_msg);
            return quote;
        }
        if (replyQuoteBuilder == null) {
            replyQuoteBuilder = new ReplyQuoteBuilderRegistry();
        }

        IReplyQuoteContentBuilder builder = replyQuoteBuilder.getBuilder(sourceMsg);
        if (builder != null) {
            // Counts builder use per content type before delegating. The builder's quote is
            // returned as is, without the type assignment below; the caller still sets topicId.
            ControlTracker.getStatistics().commitCountEvent("Im", "buildQuoteContent", String.valueOf(content.type()), 1.0);
            return builder.build(sourceMsg);
        }

        int type = content.type();
        quote.type = type;
        // Text content: null text rejects the quote, and an encrypted or undecrypted source shows
        // the encrypted placeholder instead. Otherwise at-open-ids and custom-role mentions are
        // substituted, an auto-translation may replace the text, and partial-reply trimming runs
        // last, on the possibly translated result.
        if (type == 1 && content instanceof MessageContent.TextContent) {
            MessageContent.TextContent text = (MessageContent.TextContent) content;
            if (text.text() == null) {
                return null;
            }

            if (!ReplyMessageChecker.getInstance().isEncrypted(sourceMsg) && sourceMsg.isDecrypted()) {
                quote.text = StringUtils.replaceAtOpenIds(text.text(), sourceMsg.atOpenIds());
                quote.text = MentionFormatter.format(quote.text, sourceMsg.atCustomRoleIds());
                applyQuoteSummary(sourceMsg, quote);
                quote.text = applyPartialReply(quote.text, receiveMsg, sourceMsg, partialMsg);
            } else {
                quote.text = ResourceUtils.getString(R.string.dt_message_merge_encrypt_msg);
            }
        } else if (type == 102 && content instanceof MessageContent.LinkedContent) {
            MessageContent.LinkedContent linked = (MessageContent.LinkedContent) content;
            String url;
            // The source_url extension is preferred over the link's own url. A missing url becomes
            // the empty string, so it can still be stored and formatted.
            if (linked.extension() != null && linked.extension().containsKey("source_url")) {
                url = linked.extension().get("source_url");
            } else {
                url = linked.url();
            }

            if (url == null) {
                url = "";
            }
            String title = linked.title();
            // An empty title, or one equal to the start-recognise-link placeholder string, is
            // replaced by the url itself in the formatted tip.
            String displayTitle = TextUtils.isEmpty(title)
                    || TextUtils.equals(title, ResourceUtils.getString(R.string.dt_im_start_recognise_link)) ? url : title;
            quote.url = url;
            quote.text = AppContextHolder.getInstance().getApplication().getResources()
                    .getString(R.string.dt_im_trans_to_multiple_link_message_tip, displayTitle);
        } else if (type == 104) {
            if (content instanceof MessageContent.GeoContent) {
                MessageContent.GeoContent geo = (MessageContent.GeoContent) content;
                String locationName = geo.locationName();
                String url = geo.url();
                // A location quote needs both a url and a name. Otherwise the quote keeps type 104
                // with null text, and setQuoteText then hides the text view.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(locationName)) {
                    quote.url = url;
                    quote.text = StringUtils.concat(ResourceUtils.getString(R.string.lst_msg_tip_gis), " ", locationName);
                }
            }
        } else {
            // The at-render switch controls open-id substitution, and mention formatting runs when
            // either that switch or the partial-reply switch is on. The same rule holds for the
            // two branches below.
            boolean isAtEnabled = ChatFeatureSwitches.isAtRenderEnabled();
            if (type == 1200) {
                if (content instanceof MessageContent.RobotMarkdownContent) {
                    MessageContent.RobotMarkdownContent markdown = (MessageContent.RobotMarkdownContent) content;
                    if (TextUtils.isEmpty(markdown.title())) {
                        return null;
                    }
                    // Markdown quotes show only the title, and an empty title rejects the quote.
                    // Unlike text and reply quotes, no auto-translation is applied here.
                    String title = quote.text = markdown.title();
                    if (isAtEnabled) {
                        quote.text = StringUtils.replaceAtOpenIds(title, sourceMsg.atOpenIds());
                    }
                    if (FeatureSwitches2.isPartialReplyEnabled() || isAtEnabled) {
                        quote.text = MentionFormatter.format(quote.text, sourceMsg.atCustomRoleIds());
                    }
                    quote.text = applyPartialReply(quote.text, receiveMsg, sourceMsg, partialMsg);
                }
            } else if (type == 1205) {
                if (content instanceof MessageContent.ReplyMessageContent) {
                    MessageContent.ReplyMessageContent reply = (MessageContent.ReplyMessageContent) content;
                    if (TextUtils.isEmpty(reply.getReplyText())) {
                        return null;
                    }
                    // A quoted reply is represented by its own reply text, not by what it quoted.
                    // An empty reply text rejects the quote.
                    String replyText = quote.text = reply.getReplyText();
                    if (isAtEnabled) {
                        quote.text = StringUtils.replaceAtOpenIds(replyText, sourceMsg.atOpenIds());
                    }
                    if (FeatureSwitches2.isPartialReplyEnabled() || isAtEnabled) {
                        quote.text = MentionFormatter.format(quote.text, sourceMsg.atCustomRoleIds());
                    }
                    applyQuoteSummary(sourceMsg, quote);
                    quote.text = applyPartialReply(quote.text, receiveMsg, sourceMsg, partialMsg);
                }
            } else if ((type == 2 || type == 251) && content instanceof MessageContent.ImageContent) {
                // Image quotes need a media id from the preview url, or from the original url when
                // the preview gives none, plus a media id from the original url. The auth map keys
                // the preview id to a param that carries the original id and the image's auth
                // code, and the image builder receives both.
                MessageContent.MediaContent image = (MessageContent.ImageContent) content;
                String url = image.url();
                String originUrl = EmotionParamsBuilder.getOriginalUrl(image, sourceMsg, true);
                String authCode = image.getAuthCode();
                String preview = unnamed.HashUtils.toMediaId(url);
                String origin = unnamed.HashUtils.toMediaId(originUrl);
                if (TextUtils.isEmpty(preview)) {
                    preview = origin;
                }
                if (TextUtils.isEmpty(preview) || TextUtils.isEmpty(origin)) {
                    return null;
                }
                HashMap<String, AuthMediaParam> authMap = new HashMap<>();
                AuthMediaParam authMedia = new AuthMediaParam();
                authMedia.authCode = authCode;
                authMedia.authMediaId = origin;
                authMap.put(preview, authMedia);
                quote.imageInfo = ImageQuoteInfoBuilder.build(preview, sourceMsg, authMap, ImageStyle.FIXED_URL);
            } else if (type == 203) {
                // File quotes need image-space info from the source; without it the quote is
                // rejected.
                if ((quote.fileInfo = SpaceMessageHelper2.getImageSpace(sourceMsg)) == null) {
                    return null;
                }
            } else if (type == 103 || type == 253 || type == 202 || type == 254) {
                // These video codes keep a quote without video info when the content is not common
                // video content, rather than rejecting it.
                if (content instanceof MessageContent.CommonVideoContent) {
                    quote.videoInfo = VideoQuoteInfoBuilder.build((MessageContent.CommonVideoContent) content, sourceMsg,
                            ImageStyle.FIXED_URL);
                }
            } else if (type == 1500 && ImGrayConfig.isNewQuoteEnabled()) {
                if (!(content instanceof MessageContent.ForwardCombineContent)) {
                    return null;
                }
                String summary = ((MessageContent.ForwardCombineContent) content).summary();
                if (!TextUtils.isEmpty(summary)) {
                    String[] lines = summary.split("\n");
                    if (lines.length > 0) {
                        quote.text = StringUtils.concat(ResourceUtils.getString(R.string.dt_attachment_type_chat_record),
                                " ", lines[0]);
                    } else {
                        quote.text = ResourceUtils.getString(R.string.dt_attachment_type_chat_record);
                    }
                } else {
                    quote.text = ResourceUtils.getString(R.string.dt_attachment_type_chat_record);
                }
                quote.showAction = true;
            } else {
                // Only the two card codes are still supported, and every other type is rejected
                // here. Cards show the card summary or a default label, plus an optional custom
                // action url from the source extension.
                if (type != 2900 && type != 2950) {
                    return null;
                }
                String desc = MessageUtils.getCardSummary(sourceMsg);
                quote.text = TextUtils.isEmpty(desc) ? ResourceUtils.getString(R.string.dt_im_lst_msg_tip_interactive_card) : desc;
                quote.isInteractiveCard = true;
                String url = sourceMsg.extension("biz_custom_action_url");
                if (!TextUtils.isEmpty(url)) {
                    quote.url = url;
                }
            }
        }

        return quote;
    }

    /**
     * Shows the voice translation of a quoted audio source under the player. It needs both
     * translate views and skips audio partial quotes. It hides both views when the switch hides
     * voice translation. Otherwise it asks the activity's translate manager: status 2 with
     * non-empty text is shown, and any other result hides the views. Activities that are not
     * ChatMsgBaseActivity leave the views as they were.
     */
    private void updateTranslateView(Activity activity, Message sourceMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1159139600")) {
            surgeon.surgeon$dispatch("1159139600", new Object[]{this, activity, sourceMsg});
            return;
        }
        if (translateTextView != null && translateDivider != null) {
            QuoteInfo quoteInfo = quote;
            if (quoteInfo != null && quoteInfo.isAudio) {
                return;
            }
            if (ChatFeatureSwitches.isVoiceTranslateHidden()) {
                translateDivider.setVisibility(View.GONE);
                translateTextView.setVisibility(View.GONE);
                return;
            }
            MessageContent src = replyMessage.messageContent();
            if (MessageUtils.isRichTextReply(replyMessage)) {
                src = ((MessageContent.RichTextMessageContent) src).getReplyInfo();
            }
            if (this.activity instanceof ChatMsgBaseActivity && src instanceof MessageContent.ReplyMessageContent) {
                VoiceTranslateManager.TranslateResult translateInfo = ((ChatMsgBaseActivity) activity)
                        .getVoiceTranslateManager().getTranslateResult(sourceMsg, (MessageContent.ReplyMessageContent) src);
                if (translateInfo != null && translateInfo.status == 2 && !TextUtils.isEmpty(translateInfo.text)) {
                    translateDivider.setVisibility(View.VISIBLE);
                    translateTextView.setVisibility(View.VISIBLE);
                    translateTextView.setText(translateInfo.text);
                } else {
                    translateDivider.setVisibility(View.GONE);
                    translateTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * True when the reply and its source share a conversation id. Robot replies under the partial
     * switch always count as different, and a missing conversation or id gives false.
     * getQuoteFlags uses the result to choose its base flags.
     */
    public static boolean isSameConversation(Message message, @NonNull MessageContent.ReplyMessageContent rmc) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "331318694")) {
            return (Boolean) surgeon.surgeon$dispatch("331318694", new Object[]{message, rmc});
        }
        if (message != null && message.conversation() != null) {
            if (FeatureSwitches2.isPartialReplyEnabled() && MessageUtils.isRobotReply(message)) {
                return false;
            }
            String currentConversationId = message.conversation().conversationId();
            if (currentConversationId != null) {
                return TextUtils.equals(getSourceConversationId(rmc), currentConversationId);
            }
        }
        return false;
    }

    /**
     * When an auto-translation exists, keeps the current text in originalText and replaces text
     * with the translation, after the same id and mention substitution. bindQuoteContent renders
     * originalText in quoteTranslationView, so without a translation that view receives null text
     * and is hidden.
     */
    public static void applyQuoteSummary(Message sourceMsg, QuoteInfo quote) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1096627147")) {
            surgeon.surgeon$dispatch("1096627147", new Object[]{sourceMsg, quote});
            return;
        }
        String summary = AutoTranslateUtil.getTranslatedText(sourceMsg);
        if (!TextUtils.isEmpty(summary)) {
            quote.originalText = quote.text;
            quote.text = StringUtils.replaceAtOpenIds(summary, sourceMsg.atOpenIds());
            quote.text = MentionFormatter.format(quote.text, sourceMsg.atCustomRoleIds());
        }
    }

    /**
     * Binds the plain voice player with url, volumes, duration, uid, extras and tracking
     * parameters. The id joins the reply and source ids, so reply 11 quoting source 7 gives
     * "11_7", which differs for each reply quoting the same source.
     */
    private void bindAudioPlayer(Message sourceMsg, MessageContent.AudioContent content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1887362139")) {
            surgeon.surgeon$dispatch("1887362139", new Object[]{this, sourceMsg, content});
            return;
        }
        String id = StringUtils.concat(String.valueOf(replyMessage.messageId()), "_", String.valueOf(sourceMsg.messageId()));
        voicePlayerView.bindVoice(id, AudioUrlBuilder.build(content, sourceMsg), content.volumns(), content.duration(),
                ImageOptionsFactory.getUid(), AudioExtraBuilder.build(sourceMsg, content.getAuthCode(), sourceMsg.extension()),
                getTrackParams(sourceMsg));
    }

    /**
     * Returns the text cut to the partial range a reply refers to, cached on the reply. With the
     * switch off, the text comes back unchanged. A cached value under
     * partial_reply_source_msg_text wins. Otherwise, when a reply is given, the partial object is
     * parsed from it, replacing the argument, and no partial object means no change. Results are
     * cached only for replies with a positive id, so others recompute on each call.
     */
    public static String applyPartialReply(String text, Message groupMsg, Message timelineMsg, PartialReplyObject partialObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1762945257")) {
            return (String) surgeon.surgeon$dispatch("1762945257", new Object[]{text, groupMsg, timelineMsg, partialObject});
        }

        if (!FeatureSwitches2.isPartialReplyEnabled()) {
            return text;
        }
        String processedText = null;
        if (groupMsg != null) {
            processedText = (String) groupMsg.getMemoryCache("partial_reply_source_msg_text");
        }
        if (TextUtils.isEmpty(processedText)) {
            if (groupMsg != null) {
                partialObject = PartialReplyParser.Companion.parse(groupMsg);
            }
            if (partialObject == null) {
                return text;
            }
            processedText = PartialReplyParser.Companion.applyPartialText(text, timelineMsg, partialObject,
                    PartialReplyOptions.fromMessage(timelineMsg));
            if (groupMsg != null && groupMsg.messageId() > 0L) {
                groupMsg.putMemoryCache("partial_reply_source_msg_text", processedText);
            }
        }
        return processedText;
    }

    /**
     * Prefers the loaded source message's conversation id and falls back to the source id stored
     * on the reply content.
     */
    public static String getSourceConversationId(@NonNull MessageContent.ReplyMessageContent rmc) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1747643619")) {
            return (String) surgeon.surgeon$dispatch("-1747643619", new Object[]{rmc});
        }
        Message sourceMessage = rmc.getSourceMessage();
        String conversationId = null;
        if (sourceMessage != null) {
            conversationId = sourceMessage.conversationId();
        }
        return conversationId == null ? rmc.getSourceCid() : conversationId;
    }

    /**
     * Unwraps rich-text replies to their reply info and opens the quoted source. With no source
     * message loaded, nothing happens.
     */
    public static void openQuotedMessage(Activity activity, Conversation conversation, Message replyMessage, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2130182734")) {
            surgeon.surgeon$dispatch("2130182734", new Object[]{activity, conversation, replyMessage, url});
            return;
        }
        MessageContent content = replyMessage.messageContent();
        if (MessageUtils.isRichTextReply(replyMessage)) {
            content = ((MessageContent.RichTextMessageContent) content).getReplyInfo();
        }

        if (content instanceof MessageContent.ReplyMessageContent) {
            MessageContent.ReplyMessageContent rmc = (MessageContent.ReplyMessageContent) content;
            if (rmc.getSourceMessage() != null) {
                openSourceMessage(activity, conversation, rmc.getSourceMessage(), url);
            }
        }
    }

    /**
     * Called once from onInitView, after translateHelper exists, because the last step hands
     * quoteTouchListener to it.
     */
    private void setupListeners() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-26547329")) {
            surgeon.surgeon$dispatch("-26547329", new Object[]{this});
            return;
        }
        setupOuterTouch();
        bindTouchListener2();
        View textView = replyTextView;
        if (textView != null) {
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onLongClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1001738282")) {
                        return (Boolean) surgeon.surgeon$dispatch("1001738282", new Object[]{this, v});
                    }
                    LongMessageTextHelper textHelper = new LongMessageTextHelper(replyTextView, replyMessage);
                    ChatSessionManager.getInstance().startSelectionWithOffset(replyTextView, atTextWatcher, textHelper,
                            DensityUtils.dp2px(getActivity(), 7.0F));
                    // Selection starts either way. With the long-press-select switch on, the
                    // listener returns false so the long click is not consumed; otherwise it
                    // consumes it.
                    return !FeatureSwitches2.isLongPressSelectEnabled();
                }
            });
        }
        translateHelper.setTouchListener(quoteTouchListener);
    }

    /**
     * The listener is created once per holder and attached to replyTextView on each call. Every
     * event goes to the selection handler first; the listener then tracks where the press began
     * and lets gestureDetectorSecondary decide whether the event is consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindTouchListener2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1208160172")) {
            surgeon.surgeon$dispatch("1208160172", new Object[]{this});
            return;
        }
        if (quoteTouchListener == null) {
            quoteTouchListener = new View.OnTouchListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-194728880")) {
                        return (Boolean) surgeon.surgeon$dispatch("-194728880", new Object[]{this, v, event});
                    }
                    onTouchForSelection(event);
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // A press inside the reply text sets touchInside and shows no pressed
                            // state. A press outside it calls showPressedState, which
                            // restoreBackground undoes on release or cancel.
                            boolean inside = ViewHitUtils.isInside(v, (int) event.getX(), (int) event.getY());
                            touchInside = inside;
                            if (!inside) {
                                showPressedState();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            restoreBackground();
                            break;
                        default:
                            break;
                    }
                    if (gestureDetectorSecondary != null) {
                        return gestureDetectorSecondary.onTouchEvent(event);
                    }
                    return false;
                }
            };
        }
        View textView = replyTextView;
        if (textView != null) {
            textView.setOnTouchListener(quoteTouchListener);
        }
    }

    /**
     * Hit test for the quote-area tap handler; a null view never matches. Under the new-quote
     * config it compares raw screen coordinates with the view's on-screen box from its measured
     * size, edges included: a view at (100, 200) sized 50x30 accepts raw x 100..150 and y
     * 200..230. Otherwise it compares the event's local coordinates with the view's hit rect in
     * its parent.
     */
    public final boolean isTouchInView(MotionEvent event, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-519116409")) {
            return (Boolean) surgeon.surgeon$dispatch("-519116409", new Object[]{this, event, view});
        }
        if (view == null) {
            return false;
        }

        if (ImGrayConfig.isNewQuoteEnabled()) {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            return rawY >= top && rawY <= bottom && rawX >= left && rawX <= right;
        }
        Rect frame = new Rect();
        view.getHitRect(frame);
        float x = event.getX();
        float y = event.getY();
        return x >= frame.left && x <= frame.right && y >= frame.top && y <= frame.bottom;
    }

    /**
     * Opens the extend-reference view for a topic quote when the tap is inside the quote area and
     * canExtendReference allows it. quote must be non-null here, because its topicId seeds the
     * request. Anchor, sender, timestamps and domain come from the bound message, and the click is
     * tracked after opening.
     */
    public final void handleExtendReference(MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1890601500")) {
            surgeon.surgeon$dispatch("1890601500", new Object[]{this, event});
            return;
        }
        // canExtendReference returns false unless isGroupQuote is true, so non-topic quotes never
        // open this view.
        if (isTouchInView(event, quoteArea) && canExtendReference()) {
            EmotionReportRequest request = new EmotionReportRequest(
                MessageUtils.getTopicConversationId(replyMessage), quote.topicId);
            Message message = getMessage();
            if (message != null) {
                request.conversation = message.conversation();
                request.anchorMessageId = message.messageId();
                request.createdAt = message.createdAt();
                request.messageId = message.messageId();
                request.senderId = message.senderId();
                request.message = message;
                request.domain = DomainUtils.toDomain(getConversationIdForReport());
            }
            EmotionReporter.open(activity, request);
            ChatTrackUtils.trackClick(replyMessage.conversation(), "extend_reference_click");
        }
    }

    /**
     * Opens the reply text detail with at-open-ids substituted. It needs a bound message and
     * activity, reply content and non-empty reply text; the double-click statistic is counted
     * before the content and text checks.
     */
    public final void handleReplyDoubleClick() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1320574596")) {
            surgeon.surgeon$dispatch("-1320574596", new Object[]{this});
            return;
        }
        if (replyMessage != null && activity != null) {
            ControlTracker.getStatistics().ctrlClicked("chat_reply_msg_double_click");
            MessageContent content = replyMessage.messageContent();
            if (MessageUtils.isRichTextReply(replyMessage)) {
                content = ((MessageContent.RichTextMessageContent) content).getReplyInfo();
            }
            if (content instanceof MessageContent.ReplyMessageContent) {
                String text = ((MessageContent.ReplyMessageContent) content).getReplyText();
                if (!TextUtils.isEmpty(text)) {
                    if (replyMessage.atOpenIds() != null && !replyMessage.atOpenIds().isEmpty()) {
                        text = StringUtils.replaceAtOpenIds(text, replyMessage.atOpenIds());
                    }

                    ChatNavigator2.openReplyTextDetail(activity, replyMessage, text, getReplySource());
                }
            }
        }
    }

    /**
     * Scrolls the chat to the quoted source. The activity must be a ChatMsgBaseActivity, because
     * it is cast to one. The target needs a non-empty conversation id and a positive source id.
     * Under the partial switch, a source without a conversation falls back to the reply's own
     * conversation, and navigation uses locateMessage with the reply id in its extension;
     * otherwise it uses checkLoadToAnchor.
     */
    public final void jumpToSourceMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1817921593")) {
            surgeon.surgeon$dispatch("1817921593", new Object[]{this});
            return;
        }
        MessageContent content = replyMessage.messageContent();
        if (MessageUtils.isRichTextReply(replyMessage)) {
            content = ((MessageContent.RichTextMessageContent) content).getReplyInfo();
        }
        if (FeatureSwitches2.isReplyInfoHostEnabled() && EmotionReplyChecker.isReplyHost(replyMessage)
                && content instanceof ReplyInfoHost) {
            content = ((ReplyInfoHost) content).getReplyInfo();
        }

        if (content instanceof MessageContent.ReplyMessageContent) {
            Message sourceMessage = ((MessageContent.ReplyMessageContent) content).getSourceMessage();
            if (sourceMessage == null) {
                return;
            }
            Conversation sourceConversation = sourceMessage.conversation();
            String conversationId = sourceConversation != null ? sourceConversation.conversationId() : null;
            // Without the partial switch, a source lacking a conversation leaves the id null, and
            // the jump is skipped.
            if (conversationId == null && isPartialSupported) {
                conversationId = replyMessage.conversation() != null ? replyMessage.conversation().conversationId() : null;
            }
            long messageId = sourceMessage.messageId();

            if (!TextUtils.isEmpty(conversationId) && messageId > 0L) {
                if (isPartialSupported) {
                    Map<String, String> extension = new HashMap<>();
                    extension.put("replyMsgId", String.valueOf(replyMessage.messageId()));
                    ((ChatMsgBaseActivity) activity).locateMessage(conversationId, messageId, false, 0, extension);
                } else {
                    ((ChatMsgBaseActivity) activity).checkLoadToAnchor(conversationId, messageId, false);
                }

                ControlTracker.getStatistics().ctrlClicked("chat_quote_markdown_click");
            }
        }
    }

    /**
     * Runs the superclass background first; a custom bubble then replaces the content container's
     * background with a quote-aware drawable built from the holder's bubble color and radius.
     */
    @Override
    public void updateBubbleBackground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1812438422")) {
            surgeon.surgeon$dispatch("-1812438422", new Object[]{this});
            return;
        }

        super.updateBubbleBackground();

        if (isCustomBubble()) {
            BubbleInfo bubbleInfo = new BubbleInfo();
            bubbleInfo.bubbleColor = ChatAdapterHelper.getBubbleColor(this);
            bubbleInfo.cornerRadius = bubbleRadius;
            bubbleInfo.hasQuote = true;
            ViewCompat.setBackground(contentContainer, ChatBubbleDrawables.create(getActivity(), isMine, false, bubbleInfo));
        }
    }

    /**
     * Queries the quoted topic when the quote has a positive topicId and publishes the result for
     * the topic detail page. The JSON records the start time now, and on success the end time and
     * the serialized topic. Failures are logged and nothing is published. Both sort types are 2,
     * and the source is the bound message.
     */
    public final void prefetchTopicData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-252550331")) {
            surgeon.surgeon$dispatch("-252550331", new Object[]{this});
            return;
        }
        if (!hasTopicId()) {
            return;
        }

        JSONObject preloadData = new JSONObject();
        try {
            preloadData.put("preloadStart", Long.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            Logger.e("BaseReplyMsgViewHolder", "prefetch topic data failed when handle json object field preloadStart");
            return;
        }
        Message message = getMessage();
        GroupTopicQueryObject query = new GroupTopicQueryObject();
        query.mTopicId = quote.topicId;
        query.mEmotionSortType = 2;
        query.mReplySortType = 2;
        query.mSourceMessageId = message.messageId();
        query.mSourceSenderId = message.senderId();
        IMInterface.getInstance().queryGroupTopic(query, new ApiEventListener<GroupConvTopicModel>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDataReceived(GroupConvTopicModel model) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "843098834")) {
                    surgeon.surgeon$dispatch("843098834", new Object[]{this, model});
                    return;
                }
                // A model that cannot be converted ends the prefetch without publishing.
                GroupTopicObject topicModel = GroupTopicObject.fromIdl(model);
                if (topicModel == null) {
                    return;
                }

                try {
                    preloadData.put("preloadEnd", Long.valueOf(System.currentTimeMillis()));
                    preloadData.put("topicModel", JSON.toJSON(topicModel).toString());
                } catch (Exception e) {
                    Logger.e("BaseReplyMsgViewHolder",
                            "prefetch topic data failed when handle json object fields preloadEnd and topicReplyListModel");
                    return;
                }
                publishPreloadData("topicDetailMsg", preloadData);
            }

            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1215447430")) {
                    surgeon.surgeon$dispatch("-1215447430", new Object[]{this, code, reason});
                    return;
                }
                Logger.e("BaseReplyMsgViewHolder", "prefetch topic data failed, code: " + code + ", reason: " + reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-2036394209")) {
                    surgeon.surgeon$dispatch("-2036394209", new Object[]{this, data, progress});
                }
            }
        });
    }

    /**
     * Opens the quoted image or file in the photo viewer. The source comes from rich-text or reply
     * content, overridden by reply-info host content under its switch. Custom-preview sources use
     * their own previewer. An image shows one photo object; a file is loaded by a fetcher from the
     * source message. The caller's bundle is merged after the defaults, so its keys win, and
     * ChatSafeFeatureManager sees the extras before display.
     */
    public final void previewQuoteImage(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-408616380")) {
            surgeon.surgeon$dispatch("-408616380", new Object[]{this, bundle});
            return;
        }
        Message sourceMessage = null;
        MessageContent content = replyMessage.messageContent();
        if (MessageUtils.isRichTextReply(replyMessage)) {
            content = ((MessageContent.RichTextMessageContent) content).getReplyInfo();
        }
        if (content instanceof MessageContent.ReplyMessageContent) {
            sourceMessage = ((MessageContent.ReplyMessageContent) content).getSourceMessage();
        }
        if (FeatureSwitches2.isReplyInfoHostEnabled() && content instanceof ReplyInfoHost) {
            MessageContent.ReplyMessageContent replyInfo = ((ReplyInfoHost) content).getReplyInfo();
            if (replyInfo != null) {
                sourceMessage = replyInfo.getSourceMessage();
            }
        }
        // The custom-preview check runs before quote is read, so such sources open even when the
        // quote carries no image or file.
        if (MessageUtils.isCustomPreviewMessage(sourceMessage)) {
            SpecialMessagePreviewer.open(activity, sourceMessage);
        } else {
            QuoteInfo quoteInfo = quote;
            ImageQuoteInfoBuilder.ImageQuoteInfo imageInfo = quoteInfo.imageInfo;
            if (imageInfo != null) {
                PhotoObject[] photos = {MdUrlDispatcher.toPhotoObject(replyMessage, imageInfo.originalUrl, imageInfo)};
                Bundle extras = new Bundle();
                extras.putBoolean("intent_key_enable_swipe_to_dismiss", true);
                extras.putBoolean("is_disable_tangle_mark", true);
                if (replyMessage.conversation() != null) {
                    extras.putString("cid", replyMessage.conversation().conversationId());
                    // With recall-quote on, the conversation id also goes into the photo's own
                    // extension map, which is created if absent.
                    if (FeatureSwitches2.isRecallQuoteEnabled()) {
                        PhotoObject photo = photos[0];
                        if (photo != null) {
                            if (photo.extension == null) {
                                photo.extension = new HashMap<>();
                            }
                            photos[0].extension.put("conversation_id", replyMessage.conversation().conversationId());
                        }
                    }
                }
                // Conversations whose doc_readonly extension equals "1" disable saving and show a
                // watermark in the viewer.
                if (ChatFeatureSwitches.isDocReadonlyEnabled() && replyMessage.conversation() != null
                        && TextUtils.equals(replyMessage.conversation().extension("doc_readonly"), "1")) {
                    extras.putBoolean("is_disable_save", true);
                    extras.putBoolean("show_water_mark", true);
                }
                extras.putAll(bundle);
                ChatSafeFeatureManager.INSTANCE.handlePreviewCommonImage(replyMessage.conversation(), sourceMessage, extras);
                extras.putParcelable("intent_key_swipe_object",
                        TransitionHelper.create(replyMessage.messageId(), quoteImageView));
                PhotoUIInterface.getInstance().showPhotos(activity, photos, null, true, extras);
            } else if (quoteInfo.fileInfo != null) {
                Bundle extras = new Bundle();
                extras.putBoolean("intent_key_enable_swipe_to_dismiss", true);
                extras.putBoolean("is_disable_tangle_mark", true);
                if (replyMessage.conversation() != null) {
                    extras.putString("cid", replyMessage.conversation().conversationId());
                }
                extras.putAll(bundle);
                extras.putParcelable("intent_key_swipe_object",
                        TransitionHelper.create(replyMessage.messageId(), quoteImageView));
                ChatSafeFeatureManager.INSTANCE.handlePreviewCommonImage(replyMessage.conversation(), sourceMessage, extras);
                List<Message> messages = new ArrayList<>(1);
                messages.add(sourceMessage);
                DetailPhotoObjectsFetcher fetcher = new DetailPhotoObjectsFetcher(messages, sourceMessage,
                        replyMessage.conversation());
                PhotoUIInterface.getInstance().showPhotosWithFetcher(activity, fetcher, sourceMessage, true, extras);
            }
        }
    }

    /**
     * When realms are enabled and the fix-preview config is on, the preview waits for an
     * asynchronous realm check and carries is_belong_realm when the answer is non-null. A failed
     * check still previews, without the flag. Otherwise the preview opens at once with empty
     * extras.
     */
    public final void checkRealmAndPreview() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "801519954")) {
            surgeon.surgeon$dispatch("801519954", new Object[]{this});
            return;
        }
        Bundle extras = new Bundle();
        if (UserRealmInterface.getInstance().isRealmEnabled() && isFixPreviewEnabled()) {
            RealmChecker.checkBelongRealm(replyMessage.conversation(), new com.alibaba.wukong.Callback<Boolean>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(Boolean belongRealm) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1650485468")) {
                        surgeon.surgeon$dispatch("-1650485468", new Object[]{this, belongRealm});
                        return;
                    }
                    if (belongRealm != null) {
                        extras.putBoolean("is_belong_realm", belongRealm);
                    }
                    previewQuoteImage(extras);
                }

                @Override
                public void onProgress(Boolean data, int progress) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "606695143")) {
                        surgeon.surgeon$dispatch("606695143", new Object[]{this, data, progress});
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1475238255")) {
                        surgeon.surgeon$dispatch("-1475238255", new Object[]{this, code, reason});
                        return;
                    }
                    previewQuoteImage(extras);
                }
            });
        } else {
            previewQuoteImage(extras);
        }
    }

    /**
     * Shows the source message itself as a single photo, with the same extras rules as the image
     * path of previewQuoteImage. A null source does nothing.
     */
    public final void previewSourceImage(Bundle bundle, Message sourceMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "437245486")) {
            surgeon.surgeon$dispatch("437245486", new Object[]{this, bundle, sourceMessage});
            return;
        }
        if (sourceMessage == null) {
            return;
        }
        PhotoObject[] photos = {SpaceMessageHelper2.toPhotoObject(sourceMessage, true)};
        Bundle extras = new Bundle();
        extras.putBoolean("intent_key_enable_swipe_to_dismiss", true);
        extras.putBoolean("is_disable_tangle_mark", true);
        if (replyMessage.conversation() != null) {
            extras.putString("cid", replyMessage.conversation().conversationId());
            if (FeatureSwitches2.isRecallQuoteEnabled()) {
                PhotoObject photo = photos[0];
                if (photo != null) {
                    if (photo.extension == null) {
                        photo.extension = new HashMap<>();
                    }
                    photos[0].extension.put("conversation_id", replyMessage.conversation().conversationId());
                }
            }
        }
        if (ChatFeatureSwitches.isDocReadonlyEnabled() && replyMessage.conversation() != null
                && TextUtils.equals(replyMessage.conversation().extension("doc_readonly"), "1")) {
            extras.putBoolean("is_disable_save", true);
            extras.putBoolean("show_water_mark", true);
        }
        extras.putAll(bundle);
        ChatSafeFeatureManager.INSTANCE.handlePreviewCommonImage(replyMessage.conversation(), sourceMessage, extras);
        extras.putParcelable("intent_key_swipe_object", TransitionHelper.create(replyMessage.messageId(), quoteImageView));
        PhotoUIInterface.getInstance().showPhotos(activity, photos, null, true, extras);
    }

    /**
     * Drops any long-message rendering, so a reused holder does not show the previous message's
     * folded content.
     */
    @Override
    public void onViewRecycled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1321450162")) {
            surgeon.surgeon$dispatch("1321450162", new Object[]{this});
            return;
        }
        super.onViewRecycled();
        clearRichContent();
    }

    /**
     * Opens a quoted video's source for preview, after a realm check when realms are enabled.
     * Unlike checkRealmAndPreview, it does not consult the fix-preview config.
     */
    public final void openDetailMessage(Message sourceMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1266304352")) {
            surgeon.surgeon$dispatch("1266304352", new Object[]{this, sourceMessage});
            return;
        }
        Bundle extras = new Bundle();
        if (UserRealmInterface.getInstance().isRealmEnabled()) {
            RealmChecker.checkBelongRealm(replyMessage.conversation(), new com.alibaba.wukong.Callback<Boolean>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(Boolean belongRealm) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-624993469")) {
                        surgeon.surgeon$dispatch("-624993469", new Object[]{this, belongRealm});
                        return;
                    }
                    if (belongRealm != null) {
                        extras.putBoolean("is_belong_realm", belongRealm);
                    }
                    previewSourceImage(extras, sourceMessage);
                }

                @Override
                public void onProgress(Boolean data, int progress) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1737971898")) {
                        surgeon.surgeon$dispatch("-1737971898", new Object[]{this, data, progress});
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "894195730")) {
                        surgeon.surgeon$dispatch("894195730", new Object[]{this, code, reason});
                        return;
                    }
                    previewSourceImage(extras, sourceMessage);
                }
            });
        } else {
            previewSourceImage(extras, sourceMessage);
        }
    }

    /**
     * Publishes on the light-app channel named by event, under the im_h5_preload_data key; a null
     * payload is dropped.
     */
    public final void publishPreloadData(String event, JSONObject preloadData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "606737610")) {
            surgeon.surgeon$dispatch("606737610", new Object[]{this, event, preloadData});
            return;
        }
        if (preloadData == null) {
            return;
        }
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(event)
                .publish("im_h5_preload_data", true, preloadData);
    }

    /**
     * Shows an embedded link card below the reply when the rich-quote switch is on. The stub is
     * inflated once, and only for a message that has an embed card; until then each call logs and
     * returns. The helper is created once with the width at that time, and each successful bind
     * forces the card's width to the maximum item width.
     */
    public void refreshEmbedLinkCard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "582920178")) {
            surgeon.surgeon$dispatch("582920178", new Object[]{this});
            return;
        }

        if (!isRichQuoteEnabled) {
            return;
        }

        if (embedCardView == null) {
            if (unnamed.EmbedCardChecker.hasEmbedCard(replyMessage)) {
                ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_layout_embedded_card);
                if (stub != null) {
                    embedCardView = (ViewGroup) stub.inflate();
                }
            }
            if (embedCardView == null) {
                Logger.e("BaseReplyMsgViewHolder", "refreshEmbedLinkCard embeddedCardRootView is null");
                return;
            }
        }

        int maxWidth = getMaxItemWidth();
        if (linkCardHelper == null) {
            linkCardHelper = new LinkCardHelper(null, activity, embedCardView, maxWidth);
        }
        // A failed bind leaves the card's size as it was.
        if (!linkCardHelper.bind(replyMessage)) {
            return;
        }
        View cardView = embedCardView;
        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        params.width = maxWidth;
        cardView.setLayoutParams(params);
    }

    /**
     * Re-derives partial quote text when the quote area attaches to a window, since the source may
     * have changed meanwhile. It runs only after bindQuoteContent recorded a partial source. If
     * the quote can no longer be partial, the state is reset and the shown text kept. Unchanged
     * text, or a non-group quote with an image, leaves the view alone. Otherwise it bumps
     * partialVersion, renders up to 5 lines and refreshes the accessibility text.
     */
    public void refreshPartialSource() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1248137518")) {
            surgeon.surgeon$dispatch("-1248137518", new Object[]{this});
            return;
        }
        MessageContent.ReplyMessageContent rmc = this.replyContent;
        if (sourceMsgId > 0L && rmc != null && quote != null) {
            if (!canShowPartialQuote(rmc)) {
                resetPartialState();
                return;
            }
            Message sourceMessage = rmc.getSourceMessage();
            String newText = QuoteReplyUtils.applyPartialText(
                    MessageUtils.buildPartialOptions(getConversation(), sourceMessage, isPartialTrackable, 0L), quote.text);
            if (TextUtils.equals(newText, partialSourceText)) {
                return;
            }
            // This check comes after the comparison, so partialSourceText is left unchanged for
            // non-group image quotes.
            if (!isGroupQuote && quote.imageInfo != null) {
                return;
            }
            partialSourceText = newText;
            partialVersion++;

            SpannableStringBuilder textBuilder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(newText)) {
                textBuilder.append(newText);
            }
            boolean allQuoteInfo;
            // Same color rule as bindQuoteContent: plain quotes and white-listed robot replies
            // keep the default color and allow full rendering, while quotes with a url or action
            // are colored blue across the whole text.
            if (TextUtils.isEmpty(quote.url) && !quote.showAction || isReplyTypeInWhiteList(replyMessage)) {
                allQuoteInfo = true;
            } else {
                textBuilder.setSpan(new ForegroundColorSpan(replyBlueColor), 0, textBuilder.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                allQuoteInfo = false;
            }

            setQuoteText(quoteTextView, textBuilder, sourceMessage, isGroupQuote && allQuoteInfo, 5, false,
                         partialVersion);

            // 刷新无障碍文案
            View item = this.itemView;
            if (item != null) {
                item.setContentDescription(StringUtils.concat(getAccessibilityText(), getTimeText()));
            }
            View contentView = getContentView();
            if (contentView != null) {
                contentView.setContentDescription(getContentDescriptionText());
            }
        }
    }

    /**
     * Creates each detector once, with the first non-null activity; later calls keep the existing
     * detectors.
     */
    public final void initGestureDetectors(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "469434239")) {
            surgeon.surgeon$dispatch("469434239", new Object[]{this, activity});
            return;
        }
        if (activity != null) {
            if (gestureDetector == null) {
                gestureDetector = new GestureDetectorCompat(activity, simpleGestureListener);
            }
            if (gestureDetectorSecondary == null) {
                gestureDetectorSecondary = new GestureDetectorCompat(activity, doubleTapListener);
            }
        }
    }

    /**
     * Clears the fold controller's message when one exists; a holder without a controller is left
     * unchanged.
     */
    public final void clearRichContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "93717687")) {
            surgeon.surgeon$dispatch("93717687", new Object[]{this});
            return;
        }

        LongMessageFoldController renderer = this.richRenderer;
        if (renderer != null) {
            renderer.clearMessage();
        }
    }

    /**
     * Long messages under the fold switch go to the fold controller, which is created lazily on a
     * LinearLayout container; with any other container nothing is rendered. All other messages
     * clear earlier rendering.
     */
    public final void bindRichContent(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "218210637")) {
            surgeon.surgeon$dispatch("218210637", new Object[]{this, message});
            return;
        }
        if (isRichEnabled && MessageHelper.isLongMessage(message)) {
            if (this.richRenderer == null) {
                View container = this.contentContainer;
                if (container instanceof LinearLayout) {
                    this.richRenderer = LongMessageFoldController2.create((LinearLayout) container, this);
                }
            }
            LongMessageFoldController renderer = this.richRenderer;
            if (renderer == null) {
                return;
            }
            renderer.bindMessage(message);
            return;
        }
        clearRichContent();
    }

    /**
     * Partial text is allowed only with partial tracking on, a quote and a conversation, a source
     * that is neither recalled (when that switch is on) nor invalid, and a quote that
     * QuoteReplyUtils accepts as partial for the source.
     */
    public final boolean canShowPartialQuote(@NonNull MessageContent.ReplyMessageContent rmc) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "861260925")) {
            return (Boolean) surgeon.surgeon$dispatch("861260925", new Object[]{this, rmc});
        }
        if (isPartialTrackable && quote != null && getConversation() != null) {
            if (FeatureSwitches2.isRecallQuoteEnabled() && MessageUtils.isSourceRecalled(replyMessage)) {
                return false;
            }
            if (MessageUtils.isSourceInvalid(replyMessage)) {
                return false;
            }
            return QuoteReplyUtils.isPartialQuote(quote, rmc.getSourceMessage());
        }
        return false;
    }

    /**
     * Binds the encrypted voice player when the source has encrypted-audio space info; otherwise
     * the player is left untouched. Volume lists of 50 or more entries are cut to their first 49,
     * so a 60-entry list keeps 49; shorter lists pass through. Downloads go through the encrypted
     * file downloader for this source, and cancels go to the space service.
     */
    public final void bindEncryptAudio(Message sourceMsg, MessageContent.EncryptAudioContent content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "953188485")) {
            surgeon.surgeon$dispatch("953188485", new Object[]{this, sourceMsg, content});
            return;
        }
        SpaceDo space = SpaceMessageHelper2.getEncryptAudioSpace(sourceMsg);
        if (space != null) {
            String traceId = LogBuilder.Companion.getTraceId(sourceMsg);
            List<Integer> volumns;
            if (content.volumns() != null && content.volumns().size() >= 50) {
                volumns = new ArrayList<>();
                volumns.addAll(content.volumns().subList(0, 49));
            } else {
                volumns = content.volumns();
            }
            String msgId = StringUtils.concat(String.valueOf(replyMessage.messageId()), "_",
                    String.valueOf(sourceMsg.messageId()));
            encryptVoicePlayerView.bindEncryptVoice(msgId, traceId, space, volumns, content.duration(),
                    ImageOptionsFactory.getUid(), ImageOptionsFactory.getUid(), getTrackParams(sourceMsg));
            encryptVoicePlayerView.setVoiceFileDownloader(new EncryptVoicePlayerView.VoiceFileDownloader() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void cancel(SpaceDo spaceDo) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "14887085")) {
                        surgeon.surgeon$dispatch("14887085", new Object[]{this, spaceDo});
                        return;
                    }
                    SpaceInterface.getInstance().cancelDownload(spaceDo);
                }

                @Override
                public void downLoadFile(SpaceDo spaceDo, ApiEventListener<String> listener) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-223699175")) {
                        surgeon.surgeon$dispatch("-223699175", new Object[]{this, spaceDo, listener});
                        return;
                    }
                    EncryptFileDownloader.getInstance().download(sourceMsg, true, spaceDo, listener);
                }
            });
        }
    }

    /**
     * Extend reference requires a group quote, a non-encrypted and non-business conversation, and
     * a non-zero topicId. quote must be non-null whenever isGroupQuote is true.
     */
    public final boolean canExtendReference() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2115116443")) {
            return (Boolean) surgeon.surgeon$dispatch("-2115116443", new Object[]{this});
        }
        if (!isGroupQuote) {
            return false;
        }
        if (ConversationUtils.isEncryptConversation(replyMessage.conversation())) {
            return false;
        }
        if (quote.topicId == 0L) {
            return false;
        }
        return !ConversationUtils.isBizConversation(replyMessage.conversation());
    }

    /**
     * Clears partial tracking before each bind and whenever partial display is no longer allowed.
     * Bumping partialVersion also makes any pending trim from the previous bind give up.
     */
    public final void resetPartialState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1415816725")) {
            surgeon.surgeon$dispatch("1415816725", new Object[]{this});
            return;
        }
        sourceMsgId = 0L;
        partialSourceText = null;
        replyContent = null;
        partialVersion++;
    }

    /**
     * Renders the quote for one reply and does nothing while quote is null. Reply text and nick
     * are bound first. When a partial quote is allowed, its text is computed and the state needed
     * by refreshPartialSource is recorded along with the attach listener. Recalled and invalid
     * sources show a placeholder and stop. Otherwise the text is shown, then image, video and
     * audio, in that order because bindAudioQuote may hide the text just shown.
     */
    public final void bindQuoteContent(@NonNull MessageContent.ReplyMessageContent rmc, int flags) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1157068331")) {
            surgeon.surgeon$dispatch("1157068331", new Object[]{this, rmc, flags});
            return;
        }
        if (quote == null) {
            return;
        }
        bindQuoteText(activity, replyMessage, rmc, flags);
        sendNickView.setText(rmc.getSourceNick());
        Message sourceMessage = rmc.getSourceMessage();
        if (sourceMessage == null) {
            // A missing source falls back to the reply itself, so the rendering helpers always get
            // a message.
            sourceMessage = replyMessage;
        }
        boolean showPartialText = canShowPartialQuote(rmc);
        String quoteText = quote.text;
        if (showPartialText) {
            Message partialSource = rmc.getSourceMessage();
            quoteText = QuoteReplyUtils.applyPartialText(
                    QuoteReplyUtils.buildOptions(getConversation(), partialSource, isPartialTrackable, 0L), quote.text);
            // The partial source must be loaded here; canShowPartialQuote passed it to
            // QuoteReplyUtils.isPartialQuote before this point.
            sourceMsgId = partialSource.messageId();
            partialSourceText = quoteText;
            replyContent = rmc;
            bindStateListener();
        }

        partialVersion++;
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(quoteText)) {
            textBuilder.append(quoteText);
        }
        boolean allBlue;
        if (TextUtils.isEmpty(quote.url) && !quote.showAction || isReplyTypeInWhiteList(replyMessage)) {
            allBlue = true;
        } else {
            textBuilder.setSpan(new ForegroundColorSpan(replyBlueColor), 0, textBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            allBlue = false;
        }
        // Clears any warning icon left by showInvalidMessage and resets the quote area to full
        // width before measuring.
        quoteTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (quoteArea.getLayoutParams() != null) {
            quoteArea.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (quoteArea != null && FeatureSwitches.isNewReplyStyleEnabled()) {
            View area = quoteArea;
            area.setPadding(area.getPaddingLeft(), quoteArea.getPaddingTop(), quoteArea.getPaddingRight(), 0);
        }

        // After layout, the quote area is widened to the content container's width minus the
        // padding on both sides if it came out narrower. Example: a 600px container with 24px
        // padding gives 552px, so a 400px quote area becomes 552px. The listener removes itself on
        // its first call.
        ViewTreeObserver observer = ViewPaddingUtils.getViewTreeObserver(getActivity());
        if (observer != null) {
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onPreDraw() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1429281608")) {
                        return (Boolean) surgeon.surgeon$dispatch("-1429281608", new Object[]{this});
                    }

                    observer.removeOnPreDrawListener(this);
                    View container = contentContainer;
                    if (container == null) {
                        return true;
                    }
                    int parentWidth = container.getWidth() - AvatarConstants.CONTENT_PADDING * 2;
                    if (quoteArea.getWidth() < parentWidth) {
                        ViewGroup.LayoutParams params = quoteArea.getLayoutParams();
                        if (params != null) {
                            params.width = parentWidth;
                            quoteArea.setLayoutParams(params);
                        }
                    }
                    return true;
                }
            });
        }
        // Both tags are written on every bind, true or false, so a recycled view never carries a
        // stale flag into the tap handler.
        boolean isRecalled = FeatureSwitches2.isRecallQuoteEnabled() && MessageUtils.isSourceRecalled(replyMessage);
        quoteArea.setTag(R.id.im_reply_src_recall_msg, Boolean.valueOf(isRecalled));
        if (isRecalled) {
            showRecalledMessage();
            return;
        }
        boolean isVoa = MessageUtils.isSourceInvalid(replyMessage);
        quoteArea.setTag(R.id.im_reply_src_voa_msg, Boolean.valueOf(isVoa));
        if (isVoa) {
            showInvalidMessage(sourceMessage);
            return;
        }

        // Partial snapshots show at most 4 lines and never use the full rendering; other quotes
        // get 5 lines.
        int lines = 5;
        QuoteInfo quoteInfo = quote;
        if (quoteInfo != null && quoteInfo.isPartial) {
            allBlue = false;
            lines = 4;
        }
        // Group quotes pass allBlue to enable the full rendering. Non-group quotes with an image
        // skip both text views here.
        if (isGroupQuote) {
            setQuoteText(quoteTextView, textBuilder, sourceMessage, allBlue, lines, !showPartialText, partialVersion);
            setQuoteTextDefault(quoteTranslationView, quote.originalText, sourceMessage, allBlue, lines);
        } else if (quoteInfo.imageInfo == null) {
            setQuoteText(quoteTextView, textBuilder, sourceMessage, false, lines, !showPartialText, partialVersion);
            setQuoteTextDefault(quoteTranslationView, quote.originalText, sourceMessage, false, lines);
        }
        bindQuoteImage(quote);
        bindVideoPreview(quote.videoInfo);
        bindAudioQuote(sourceMessage);
    }

    /**
     * Showing the logo adds 2dp padding to the card layout through updateExtendVisibility; hiding
     * it zeroes the padding. Nothing happens when the logo view is absent, as it is when the topic
     * switch was off at init.
     */
    public final void setExtendVisible(boolean isShow) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1247751270")) {
            surgeon.surgeon$dispatch("1247751270", new Object[]{this, isShow});
            return;
        }
        View logoView = this.dingLogoView;
        if (logoView == null) {
            return;
        }

        if (isShow) {
            logoView.setVisibility(View.VISIBLE);
            updateExtendVisibility();
        } else {
            logoView.setVisibility(View.GONE);
            ViewPaddingUtils.updatePadding(cardLayout, 0, 0, null, null);
        }
    }

    /**
     * Under the new-quote config, shows a voice player instead of the quote text for a reply that
     * is not a forward and whose source is plain or encrypted audio. All three voice views must
     * exist, or nothing changes. A partial transcript, if present, is shown above the player. Each
     * player's click goes through InterceptManager.checkPlay, which passes success to the player's
     * callback; an exception forwards nothing. Every other case hides the voice container and
     * transcript.
     */
    public final void bindAudioQuote(Message sourceMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1444618458")) {
            surgeon.surgeon$dispatch("-1444618458", new Object[]{this, sourceMsg});
            return;
        }
        if (!ImGrayConfig.isNewQuoteEnabled()) {
            return;
        }
        if (voiceContainerView != null && voicePlayerView != null && encryptVoicePlayerView != null) {
            if (sourceMsg != null) {
                Message message = this.replyMessage;
                if (message != null && !message.isForwardMsg()
                        && (sourceMsg.messageContent() instanceof MessageContent.AudioContent
                        || sourceMsg.messageContent() instanceof MessageContent.EncryptAudioContent)) {
                    voiceContainerView.setVisibility(View.VISIBLE);
                    quoteTextView.setVisibility(View.GONE);
                    QuoteInfo quoteInfo = quote;
                    if (quoteInfo != null && quoteInfo.isAudio && partialAudioTextView != null
                            && !TextUtils.isEmpty(quoteInfo.text)) {
                        partialAudioTextView.setVisibility(View.VISIBLE);
                        partialAudioTextView.setText(quote.text);
                    } else if (partialAudioTextView != null) {
                        partialAudioTextView.setVisibility(View.GONE);
                    }
                    if (sourceMsg.messageContent() instanceof MessageContent.AudioContent) {
                        encryptVoicePlayerView.setVisibility(View.GONE);
                        voicePlayerView.setVisibility(View.VISIBLE);
                        voicePlayerView.reset();
                        bindAudioPlayer(sourceMsg, (MessageContent.AudioContent) sourceMsg.messageContent());
                        voicePlayerView.setOnClickInterceptor(new BaseVoicePlayerView.OnClickInterceptor() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void interceptClickEvent(com.alibaba.wukong.Callback<Boolean> callback) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "-562176940")) {
                                    surgeon.surgeon$dispatch("-562176940", new Object[]{this, callback});
                                    return;
                                }
                                InterceptManager.getInstance().checkPlay(getActivity(), sourceMsg,
                                        new com.alibaba.wukong.Callback<Boolean>() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onProgress(Boolean data, int progress) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "659599998")) {
                                            surgeon.surgeon$dispatch("659599998", new Object[]{this, data, progress});
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Boolean result) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "1008784507")) {
                                            surgeon.surgeon$dispatch("1008784507", new Object[]{this, result});
                                            return;
                                        }
                                        CallbackUtils.onSuccess(callback, result);
                                    }

                                    @Override
                                    public void onException(String code, String reason) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "-1744493606")) {
                                            surgeon.surgeon$dispatch("-1744493606", new Object[]{this, code, reason});
                                        }
                                    }
                                });
                            }
                        });
                    } else if (sourceMsg.messageContent() instanceof MessageContent.EncryptAudioContent) {
                        encryptVoicePlayerView.setVisibility(View.VISIBLE);
                        voicePlayerView.setVisibility(View.GONE);
                        encryptVoicePlayerView.reset();
                        bindEncryptAudio(sourceMsg, (MessageContent.EncryptAudioContent) sourceMsg.messageContent());
                        encryptVoicePlayerView.setOnClickInterceptor(new BaseVoicePlayerView.OnClickInterceptor() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void interceptClickEvent(com.alibaba.wukong.Callback<Boolean> callback) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "-124167437")) {
                                    surgeon.surgeon$dispatch("-124167437", new Object[]{this, callback});
                                    return;
                                }
                                InterceptManager.getInstance().checkPlay(getActivity(), sourceMsg,
                                        new com.alibaba.wukong.Callback<Boolean>() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onProgress(Boolean data, int progress) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "-2002563299")) {
                                            surgeon.surgeon$dispatch("-2002563299", new Object[]{this, data, progress});
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Boolean result) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "-1335882534")) {
                                            surgeon.surgeon$dispatch("-1335882534", new Object[]{this, result});
                                            return;
                                        }
                                        CallbackUtils.onSuccess(callback, result);
                                    }

                                    @Override
                                    public void onException(String code, String reason) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "-1051100901")) {
                                            surgeon.surgeon$dispatch("-1051100901", new Object[]{this, code, reason});
                                        }
                                    }
                                });
                            }
                        });
                    }
                    // Translation views are updated only for audio sources, after the player is
                    // bound.
                    updateTranslateView(activity, sourceMsg);
                    return;
                }
            }
            voiceContainerView.setVisibility(View.GONE);
            View audioTextView = this.partialAudioTextView;
            if (audioTextView != null) {
                audioTextView.setVisibility(View.GONE);
            }
        }
    }

    public final boolean trimQuoteTextLines(int maxLines, Message message, boolean saveCache) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1485252756")) {
            return (Boolean) surgeon.surgeon$dispatch("1485252756", new Object[]{this, maxLines, message, saveCache});
        }
        if (maxLines > 1 && quoteTextView.getLineCount() > maxLines) {
            int endPos = quoteTextView.getLayout().getLineEnd(maxLines - 1);
            String newText = quoteTextView.getText().subSequence(0, endPos - 1) + "\u2026";
            quoteTextView.setText(newText);
            if (saveCache) {
                message.putMemoryCache("msg_merory_key_reply_partial_source_text", newText);
            }
            return false;
        }

        return true;
    }

    /**
     * Shows a file quote's image from the local cache: the thumbnail key is tried first, then the
     * full file key, and the cache hit is tracked. On a hit, the file loads with the reply's local
     * id, or its message id, as cache key; on a miss a download starts. Only a null spaceInfo
     * returns false, so bindQuoteImage shows the image view even while the download runs.
     */
    public final boolean bindVideoPreview2Fallback(SpaceDo spaceInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1120974780")) {
            return (Boolean) surgeon.surgeon$dispatch("-1120974780", new Object[]{this, spaceInfo});
        }
        if (spaceInfo == null) {
            return false;
        }
        String localPath = SpaceMessageHelper2.getThumbKey(spaceInfo.spaceId, spaceInfo.fileId, spaceInfo.fileType);
        boolean exist;
        if (!TextUtils.isEmpty(localPath) && imageMagician.hasImageCache(localPath)) {
            exist = true;
        } else {
            localPath = SpaceMessageHelper2.getFileKey(spaceInfo.spaceId, spaceInfo.fileId, spaceInfo.fileType,
                    spaceInfo.fileName);
            exist = !TextUtils.isEmpty(localPath) && imageMagician.hasImageCache(localPath);
        }
        ImageLoadTracker.trackCache(replyMessage, exist, false);
        if (exist) {
            String localId = replyMessage.localId();
            String cacheKey = TextUtils.isEmpty(replyMessage.localId()) ? String.valueOf(replyMessage.messageId()) : localId;
            ChatMsgImageCalculator.Options option = ChatMsgImageCalculator.Options.create();
            option.setAutoPlay(false);
            option.setShowLongImageTag(false);
            option.setSizeType(10);
            tagQuoteImage(localPath);
            if (isFixImageSize) {
                ChatMsgImageCalculator.loadLocalFixed(activity, quoteImageView, cacheKey, localPath, imageMagician, null,
                        option, false, true);
                ImageViewStyler.applyFileCorner(quoteImageView);
            } else {
                ChatMsgImageCalculator.loadLocal(activity, quoteImageView, cacheKey, localPath, imageMagician, null, option);
            }
        } else {
            SpaceMessageHelper2.download(spaceInfo, null);
        }

        return true;
    }

    /**
     * Emoji-aware version of trimQuoteTextLines that sets the text through EmojiTextUtils. A
     * partial trim that is already cached on the reply makes it return at once. When the cut
     * follows a ']' whose '[' lies among the 7 characters before the cut, the whole bracketed tag
     * is dropped. Example: cut 20, ']' at 19, '[' at 15 (above 12) gives characters 0..14 plus the
     * ellipsis.
     */
    public final boolean trimImageLines(int maxLines, Message message, int lines, boolean needPartial) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-353672995")) {
            return (Boolean) surgeon.surgeon$dispatch("-353672995", new Object[]{this, maxLines, message, lines, needPartial});
        }
        if ((needPartial ? (CharSequence) replyMessage.getMemoryCache("msg_merory_key_reply_partial_source_text") : null) != null) {
            return true;
        }

        if (maxLines > 1 && quoteTextView.getLineCount() > maxLines) {
            int endPos = quoteTextView.getLayout().getLineEnd(maxLines - 1);
            CharSequence text = quoteTextView.getText();
            int lastIndex = endPos - 1;
            // keep a bracketed emoji tag near the cut whole
            if (lastIndex >= 0 && text.charAt(lastIndex) == ']') {
                int bracketIndex = text.toString().lastIndexOf("[", lastIndex);
                if (bracketIndex > endPos - 8) {
                    endPos = bracketIndex + 1;
                }
            }
            String newText = text.subSequence(0, endPos - 1) + "\u2026";
            EmojiTextUtils.setText(activity, message, quoteTextView, newText, replyTextSize, true, lines);
            if (needPartial) {
                message.putMemoryCache("msg_merory_key_reply_partial_source_text", newText);
            }
            return false;
        }

        return true;
    }

    /**
     * Loads a quoted image into quoteImageView as a square of displaySize, tagged with its url. In
     * fixed-size mode, shouldShowImage also hides images whose media info carries an e_id. It
     * returns false only for null info; with no image loader it still returns true.
     */
    public final boolean bindImageQuote(ImageQuoteInfoBuilder.ImageQuoteInfo imageQuoteInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1678882149")) {
            return (Boolean) surgeon.surgeon$dispatch("1678882149", new Object[]{this, imageQuoteInfo});
        }
        if (imageQuoteInfo == null) {
            return false;
        }
        if (imageMagician != null) {
            MessageTracker.track(imageQuoteInfo.message, imageQuoteInfo.url, "");
            tagQuoteImage(imageQuoteInfo.url);
            ChatMsgImageCalculator.Options option = ChatMsgImageCalculator.Options.create();
            option.setAutoPlay(false);
            option.setShowLongImageTag(false);
            option.setSizeType(imageQuoteInfo.sizeType);
            option.height = option.width = imageQuoteInfo.displaySize;
            if (isFixImageSize) {
                ChatMsgImageCalculator.loadFixed(activity, quoteImageView, getImageCacheKey(imageQuoteInfo.message),
                        imageQuoteInfo.url, imageMagician, (AbsListView) listView, option, false,
                        shouldShowImage(imageQuoteInfo.message));
            } else {
                ChatMsgImageCalculator.load(activity, quoteImageView, getImageCacheKey(imageQuoteInfo.message),
                        imageQuoteInfo.url, imageMagician, (AbsListView) listView, option, false);
                if (isFixImageSize) {
                    ImageViewStyler.applyCorner(quoteImageView);
                }
            }
        }
        return true;
    }

    /**
     * True when the reply has a translate extension, its conversation auto-translates, or the
     * helper has translated at least one item.
     */
    @Override
    public boolean hasTranslation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "244291475")) {
            return (Boolean) surgeon.surgeon$dispatch("244291475", new Object[]{this});
        }
        Message message = this.replyMessage;
        if (message != null && (!TextUtils.isEmpty(message.extension("translate"))
                || AutoTranslateUtil.isAutoTranslateEnabled(this.replyMessage.conversation()))) {
            return true;
        }

        TranslateHelper helper = translateHelper;
        return helper != null && helper.getTranslatedCount() > 0;
    }

    /**
     * Adds the attach listener at most once per holder, and only once quoteArea exists. Each later
     * attach re-runs refreshPartialSource, which returns early unless partial state was recorded.
     */
    public final void bindStateListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1585397808")) {
            surgeon.surgeon$dispatch("-1585397808", new Object[]{this});
            return;
        }
        if (!hasAttachListener) {
            View area = this.quoteArea;
            if (area != null) {
                hasAttachListener = true;
                area.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onViewAttachedToWindow(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-1402159421")) {
                            surgeon.surgeon$dispatch("-1402159421", new Object[]{this, v});
                            return;
                        }
                        refreshPartialSource();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1268031104")) {
                            surgeon.surgeon$dispatch("1268031104", new Object[]{this, v});
                        }
                    }
                });
            }
        }
    }

    /**
     * Image info takes precedence, and the file fallback is tried only when there is no image
     * info. A null quote, as the placeholder views pass, hides the image.
     */
    public final void bindQuoteImage(QuoteInfo quote) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1713223429")) {
            surgeon.surgeon$dispatch("1713223429", new Object[]{this, quote});
            return;
        }
        if (quote != null && (bindImageQuote(quote.imageInfo) || bindVideoPreview2Fallback(quote.fileInfo))) {
            quoteImageView.setVisibility(View.VISIBLE);
        } else {
            quoteImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Placeholder for an invalid source: the invalid text with the warning icon, no translation,
     * and every media view hidden by binding null.
     */
    public final void showInvalidMessage(Message sourceMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "599983175")) {
            surgeon.surgeon$dispatch("599983175", new Object[]{this, sourceMsg});
            return;
        }
        quoteTextView.setVisibility(View.VISIBLE);
        quoteTranslationView.setVisibility(View.GONE);
        quoteTextView.setText(R.string.dt_im_msg_invalid);
        quoteTextView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        bindQuoteImage(null);
        bindVideoPreview(null);
        bindAudioQuote(null);
    }

    /**
     * Placeholder for a recalled source; same as the invalid placeholder but without the icon.
     */
    public final void showRecalledMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1982853929")) {
            surgeon.surgeon$dispatch("-1982853929", new Object[]{this});
            return;
        }
        quoteTextView.setVisibility(View.VISIBLE);
        quoteTranslationView.setVisibility(View.GONE);
        quoteTextView.setText(R.string.dt_im_msg_has_recalled);
        bindQuoteImage(null);
        bindVideoPreview(null);
        bindAudioQuote(null);
    }

    /**
     * Uses the local id when it is present, otherwise the server id as a string; a null message
     * gives null. Example: empty local id and id 42 give "42".
     */
    public final String getImageCacheKey(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-225706171")) {
            return (String) surgeon.surgeon$dispatch("-225706171", new Object[]{this, message});
        }
        if (message == null) {
            return null;
        }

        String localId = message.localId();
        return TextUtils.isEmpty(message.localId()) ? String.valueOf(message.messageId()) : localId;
    }

    /**
     * Renders quote text through markdown and emoji handling; empty text hides the view. With all
     * set, the view gets a clickable-span movement method while the view itself is neither
     * clickable nor long-clickable. When partial support is on, a cached trimmed text is reused or
     * a one-shot pre-draw trim is scheduled for this version. Without all, the text is set plainly
     * and any movement method is removed.
     */
    public final void setQuoteText(TextView textView, CharSequence text, Message message, boolean all, int lines,
            boolean needPartial, int version) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2025803522")) {
            surgeon.surgeon$dispatch("-2025803522", new Object[]{this, textView, text, message, all, lines, needPartial, version});
            return;
        }
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);

        if (all) {
            CharSequence translatedText = null;
            if (isPartialSupported) {
                // The cached partial text is used only when needPartial is set; callers pass
                // !showPartialText, and setQuoteTextDefault passes true.
                if (needPartial) {
                    translatedText = (CharSequence) replyMessage.getMemoryCache("msg_merory_key_reply_partial_source_text");
                }
                if (translatedText == null) {
                    ViewTreeObserver observer = ViewPaddingUtils.getViewTreeObserver(getActivity());
                    if (observer != null) {
                        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public boolean onPreDraw() {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "-8413624")) {
                                    return (Boolean) surgeon.surgeon$dispatch("-8413624", new Object[]{this});
                                }

                                observer.removeOnPreDrawListener(this);
                                // A newer bind or refresh has bumped partialVersion, so this trim
                                // belongs to outdated text and is skipped.
                                if (version != partialVersion) {
                                    return true;
                                }
                                if (FeatureSwitches2.isEmojiTrimEnabled()) {
                                    return trimImageLines(quoteTextView.getMaxLines(), replyMessage, lines, needPartial);
                                }
                                return trimQuoteTextLines(quoteTextView.getMaxLines(), replyMessage, needPartial);
                            }
                        });
                    }
                    translatedText = text;
                }
            } else {
                translatedText = text;
            }
            CharSequence renderedText = MarkdownReplyUtils.render(activity, translatedText, message, replyMessage);
            EmojiTextUtils.setText(activity, message, textView, renderedText, replyTextSize, true, lines);
            textView.setMovementMethod(ClickableMovementMethod.getInstance());
            textView.setClickable(false);
            textView.setLongClickable(false);
        } else {
            textView.setText(MarkdownReplyUtils.render(activity, text, message, replyMessage));
            textView.setMovementMethod(null);
        }
    }

    /**
     * Bind order: translate helper first, detectors before any touch can arrive, then the quote,
     * subclass extras, the ding logo, the selection session, and last the service-group bar. That
     * bar's stub is inflated and wired once, the first time a message has a positive service type.
     */
    @Override
    public void onBind(Activity activity, Message message, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1772422938")) {
            surgeon.surgeon$dispatch("1772422938", new Object[]{this, activity, message, position});
            return;
        }
        translateHelper.bindMessage(message);
        initGestureDetectors(activity);
        bindQuote(activity, message);
        bindExtra(activity, message, position);
        if (isTopicEnabled) {
            updateExtendVisibilityFlag();
        }
        ChatSessionManager.getInstance().onBindMessage(message, atTextWatcher);
        int serviceType = SvcGrpPresenter.getServiceType(message);
        if (serviceStubView == null && serviceType > 0) {
            ViewStub stub = (ViewStub) itemView.findViewById(R.id.stub_svr_layout);
            if (stub != null) {
                serviceStubView = stub.inflate();
                initServiceViews();
            }
        }
        SvcGrpViewBinder.bind(itemView, message, serviceType, serviceStubView, checkAnswerView, feedbackView,
                createTicketView);
    }

    /**
     * Shows the video layout with a cleared and reloaded square thumbnail, formatted file size and
     * duration; null hides the layout.
     */
    public final void bindVideoPreview(VideoQuoteInfoBuilder.VideoQuoteInfo videoQuoteInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4585834")) {
            surgeon.surgeon$dispatch("4585834", new Object[]{this, videoQuoteInfo});
            return;
        }
        if (videoQuoteInfo != null) {
            videoLayout.setVisibility(View.VISIBLE);
            ImageUtils.clearImage(activity, videoImageView);
            ChatMsgImageCalculator.Options option = ChatMsgImageCalculator.Options.create();
            option.setAutoPlay(false);
            option.setShowLongImageTag(false);
            option.setSizeType(videoQuoteInfo.sizeType);
            option.height = option.width = videoQuoteInfo.displaySize;
            if (isFixImageSize) {
                ChatMsgImageCalculator.loadFixed(activity, videoImageView, getImageCacheKey(videoQuoteInfo.message),
                        videoQuoteInfo.thumbUrl, imageMagician, (AbsListView) listView, option, false,
                        shouldShowImage(videoQuoteInfo.message));
            } else {
                ChatMsgImageCalculator.load(activity, videoImageView, getImageCacheKey(videoQuoteInfo.message),
                        videoQuoteInfo.thumbUrl, imageMagician, (AbsListView) listView, option, false);
                if (isFixImageSize) {
                    ImageViewStyler.applyCorner(videoImageView);
                }
            }
            videoSizeView.setText(FileCopier.formatFileSize(videoQuoteInfo.fileSize));
            videoDurationView.setText(DurationFormatter.format(videoQuoteInfo.duration));
        } else {
            videoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the reply's own text, not the quote, with emoji sizing and the quote flags, then
     * refreshes any embedded link card. Subclasses can override it.
     */
    public void bindQuoteText(Activity activity, Message message, @NonNull MessageContent.ReplyMessageContent rmc, int flags) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "366999632")) {
            surgeon.surgeon$dispatch("366999632", new Object[]{this, activity, message, rmc, flags});
            return;
        }
        String text = EmojiTextUtils.preprocess(rmc.getReplyText());
        EmojiTextUtils.setText(this.activity, replyMessage, replyTextView, text, quoteTextSize, true, flags);
        refreshEmbedLinkCard();
    }

    /**
     * Entry point from onBind. Partial state is reset first, so nothing from the previous message
     * survives. Reply info is looked for when the host switch says so, or otherwise when the
     * content is a reply or rich-text reply. The quote is rebuilt and bound with its flags, and
     * the reply text goes to the translate helper, which the translate filter may skip.
     * Long-message rendering is updated for every message.
     */
    public void bindQuote(Activity activity, Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1983383369")) {
            surgeon.surgeon$dispatch("1983383369", new Object[]{this, activity, message});
            return;
        }
        if (message == null) {
            return;
        }

        resetPartialState();

        if (isGroupQuote = TopicUserProfileConverter.isTopicConversation(message.conversation())) {
            quoteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            quoteTranslationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        } else {
            quoteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            quoteTranslationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        }
        boolean isReplyMsg = message.messageContent() instanceof MessageContent.ReplyMessageContent
                || MessageUtils.isRichTextReply(message);
        // With the host switch on, hasReplyInfo decides alone; a plain reply that it rejects gets
        // no quote binding.
        if (FeatureSwitches2.isReplyInfoHostEnabled() ? EmotionReplyChecker.hasReplyInfo(message) : isReplyMsg) {
            MessageContent.ReplyMessageContent rmc;
            if (MessageUtils.isRichTextReply(message)) {
                rmc = ((MessageContent.RichTextMessageContent) message.messageContent()).getReplyInfo();
            } else if (message.messageContent() instanceof ReplyInfoHost) {
                rmc = ((ReplyInfoHost) message.messageContent()).getReplyInfo();
            } else {
                rmc = (MessageContent.ReplyMessageContent) message.messageContent();
            }
            // quote is replaced before binding; a null rmc skips bindQuoteContent, and the
            // translate helper gets flags 0.
            quote = buildQuoteFromReply(message);
            int flags;
            if (rmc != null) {
                flags = getQuoteFlags(this.replyMessage, rmc);
                bindQuoteContent(rmc, flags);
            } else {
                flags = 0;
            }
            String text = EmojiTextUtils.preprocess(MessageUtils.getReplyText(message));
            if (isNewTouchEnabled) {
                if (!ChatAdapterHelper.isTranslateDisabled(this)) {
                    translateHelper.bind(message, text, getTranslateWidth(), quoteTextSize, true, flags);
                }
            } else {
                translateHelper.bind(message, text, getTranslateWidth(), quoteTextSize, true, flags);
            }
        }
        bindRichContent(message);
    }

    /**
     * Looks up every view once per holder and applies layout adjustments for the new reply style,
     * fixed image size and round corners. Any throwable is rethrown unchanged through rethrow.
     * translateHelper must be created before setupListeners, which hands it the touch listener.
     */
    @Override
    public void onInitView(Activity activity, View view) {
        try {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-777921634")) {
                surgeon.surgeon$dispatch("-777921634", new Object[]{this, activity, view});
                return;
            }
            // Layouts without the reply content container use the root itself as the container.
            if ((contentContainer = rootView.findViewById(R.id.ll_reply_content_container)) == null) {
                contentContainer = rootView;
            }

            if (isTopicEnabled) {
                cardLayout = rootView.findViewById(R.id.cl_parent);
            }

            // The root always wraps its content horizontally; params are created if the root had
            // none.
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            rootView.setLayoutParams(params);
            innerLayout = (InterceptableLinearLayout) rootView.findViewById(R.id.ll_reply_content);
            quoteArea = rootView.findViewById(R.id.ll_quote_area);
            sendNickView = (TextView) rootView.findViewById(R.id.tv_send_nick);
            quoteTextView = (TextView) rootView.findViewById(R.id.tv_quote_text);
            quoteTranslationView = (TextView) rootView.findViewById(R.id.tv_quote_translation_text);
            quoteImageView = (ImageView) rootView.findViewById(R.id.iv_quote_img);
            replyTextView = (TextView) rootView.findViewById(R.id.tv_reply_text);
            videoLayout = rootView.findViewById(R.id.layout_video);
            videoImageView = (ImageView) rootView.findViewById(R.id.video_img);
            playIconView = (ImageView) rootView.findViewById(R.id.img_play);
            videoSizeView = (TextView) rootView.findViewById(R.id.video_size);
            videoDurationView = (TextView) rootView.findViewById(R.id.video_duration);
            originalBackground = rootView.getBackground();
            voicePlayerView = (VoicePlayerView) rootView.findViewById(R.id.voice_play_view);
            voicePlayerView.setPlayFastUiEnable(false);
            encryptVoicePlayerView = (EncryptVoicePlayerView) rootView.findViewById(R.id.encrypt_voice_play_view);
            encryptVoicePlayerView.setPlayFastUiEnable(false);

            translateDivider = rootView.findViewById(R.id.chatting_divide_line_v);
            translateTextView = (TextView) rootView.findViewById(R.id.chatting_content_translate_tv);
            partialAudioTextView = (TextView) rootView.findViewById(R.id.tv_partial_audio_text);
            voiceContainerView = rootView.findViewById(R.id.voice_play_view_container);

            replyLayout = view.findViewById(R.id.layout_reply);
            replyTextLayout = view.findViewById(R.id.rl_reply_text);
            dividerLine = view.findViewById(R.id.divider_line);
            emotionLayout = view.findViewById(R.id.ll_reply_emotion);
            if (isTopicEnabled) {
                dingLogoView = (DtIconFontTextView) view.findViewById(R.id.ift_ding_logo);
            }

            // New reply style: a 48dp action row, hidden dividers, 34dp buttons with 12dp vertical
            // and 4dp horizontal margins, 8dp row padding, and the row pulled up by 4dp.
            if (FeatureSwitches.isNewReplyStyleEnabled()) {
                replyLayout.getLayoutParams().height = DensityUtils.dp2px(this.activity, 48.0F);
                view.findViewById(R.id.top_line).setVisibility(View.GONE);
                View dividerContainer = view.findViewById(R.id.divider_line_container);
                if (dividerContainer != null) {
                    dividerContainer.setVisibility(View.GONE);
                }

                View contentDivider = view.findViewById(R.id.view_reply_content_divider);
                if (contentDivider != null) {
                    contentDivider.setVisibility(View.GONE);
                }

                // padding = 4, margin = 12, height = 34
                int iconMargin = DensityUtils.dp2px(this.activity, 4.0F);
                int margin = DensityUtils.dp2px(this.activity, 8.0F);
                int margin12 = DensityUtils.dp2px(this.activity, 12.0F);
                int height = DensityUtils.dp2px(this.activity, 34.0F);
                replyLayout.setPadding(margin, 0, margin, 0);
                ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) replyLayout.getLayoutParams();
                params2.topMargin = DensityUtils.dp2px(this.activity, -4.0F);
                params2.bottomMargin = DensityUtils.dp2px(this.activity, 4.0F);
                ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) replyTextLayout.getLayoutParams();
                params1.setMargins(iconMargin, margin12, iconMargin, margin12);
                params1.height = height;

                ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) emotionLayout.getLayoutParams();
                params3.setMargins(iconMargin, margin12, iconMargin, margin12);
                params3.height = height;

                com.alibaba.wireless.security.aopsdk.replace.android.view.View.setBackground(replyTextLayout,
                        ButtonBackgrounds.getBackground(this.activity));
                com.alibaba.wireless.security.aopsdk.replace.android.view.View.setBackground(emotionLayout,
                        ButtonBackgrounds.getBackground(this.activity));

                View topicInteraction = (ViewStub) view.findViewById(R.id.vs_layout_topic_interaction);
                if (topicInteraction != null) {
                    ((ViewGroup.MarginLayoutParams) topicInteraction.getLayoutParams()).topMargin =
                            DensityUtils.dp2px(this.activity, -2.0F);
                }
            }
            View quoteImage = quoteImageView;
            if (quoteImage != null) {
                quoteImage.setBackground(null);
            }
            // Fixed image size caps the quote image and video thumbnail at 88dp square and shrinks
            // the play icon to 24dp. It also hides the size label and gives the duration label the
            // size label's layout params.
            if (isFixImageSize) {
                View sizeView = videoSizeView;
                if (sizeView != null && videoDurationView != null) {
                    ViewGroup.LayoutParams params1 = sizeView.getLayoutParams();
                    videoDurationView.setPadding(0, 0, AvatarConstants.DURATION_PADDING_RIGHT,
                            AvatarConstants.DURATION_PADDING_BOTTOM);
                    videoDurationView.setLayoutParams(params1);
                    videoSizeView.setVisibility(View.GONE);
                }
                int mediaMaxSize = DensityUtils.dp2px(getActivity(), 88.0F);
                if (quoteImageView != null) {
                    quoteImageView.setMaxWidth(mediaMaxSize);
                    quoteImageView.setMaxHeight(mediaMaxSize);
                }
                if (videoImageView != null) {
                    videoImageView.setMaxWidth(mediaMaxSize);
                    videoImageView.setMaxHeight(mediaMaxSize);
                }

                if (playIconView != null) {
                    int playWidth = DensityUtils.dp2px(getActivity(), 24.0F);
                    playIconView.getLayoutParams().width = playWidth;
                    playIconView.getLayoutParams().height = playWidth;
                }
            }

            if (ChatBubbleDrawables.isRoundCornerEnabled()) {
                if (quoteImageView != null) {
                    ViewPaddingUtils.setCornerRadius(quoteImageView, (int) ChatBubbleDrawables.getCornerRadius());
                }
                if (videoImageView != null) {
                    ViewPaddingUtils.setCornerRadius(videoImageView, (int) ChatBubbleDrawables.getCornerRadius());
                }
            }

            // Image loader shared by all image binds in this holder; bindImageQuote skips loading
            // when it is null.
            imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");

            quoteTextSize = EmojiTextUtils.getEmojiSize(replyTextView, 24.0F);
            if (ChatFeatureSwitches.isReplyTextStyleEnabled()) {
                ViewPaddingUtils.applyFontStyle(replyTextView);
            }
            replyTextSize = EmojiTextUtils.getEmojiSize(quoteTextView, 13.0F);
            translateHelper = new TranslateHelper(null, activity, view, replyTextView, true, atTextWatcher, true);
            translateHelper.setCallback(translateCallback);
            setupListeners();
            bindContentView(view);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A null message shows the image. Otherwise the image is hidden only when the message's media
     * info extension holds an e_id.
     */
    public final boolean shouldShowImage(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1053712627")) {
            return (Boolean) surgeon.surgeon$dispatch("-1053712627", new Object[]{this, message});
        }
        if (message == null) {
            return true;
        }
        HashMap<String, String> extension = SpaceMessageHelper2.getMediaInfo(message).extension;
        return extension == null || extension.get("e_id") == null;
    }

    /**
     * Base flags are 133, or 143 when the reply and source share a conversation; the partial
     * switch ORs in 0x20. Example: same conversation with the switch on gives 143 | 32 = 175, a
     * different conversation gives 165.
     */
    public final int getQuoteFlags(Message reply, @NonNull MessageContent.ReplyMessageContent rmc) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10979093")) {
            return (Integer) surgeon.surgeon$dispatch("10979093", new Object[]{this, reply, rmc});
        }
        int flags = 133;
        if (isSameConversation(reply, rmc)) {
            flags = 143;
        }
        return FeatureSwitches2.isPartialReplyEnabled() ? flags | 0x20 : flags;
    }

    /**
     * Applies 2dp padding to the card layout through ViewPaddingUtils; setExtendVisible calls it
     * when the logo is shown.
     */
    public void updateExtendVisibility() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1514365434")) {
            surgeon.surgeon$dispatch("1514365434", new Object[]{this});
            return;
        }
        int padding = DensityUtils.dp2px(activity, 2.0F);
        ViewPaddingUtils.updatePadding(cardLayout, padding, padding, null, null);
    }

    /**
     * Opens the combined chat record only when the loaded source is forward-combine content;
     * otherwise nothing happens.
     */
    public final void openForwardCombine() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1660113839")) {
            surgeon.surgeon$dispatch("1660113839", new Object[]{this});
            return;
        }
        MessageContent content = replyMessage.messageContent();
        if (MessageUtils.isRichTextReply(replyMessage)) {
            content = ((MessageContent.RichTextMessageContent) content).getReplyInfo();
        }

        if (content instanceof MessageContent.ReplyMessageContent) {
            MessageContent.ReplyMessageContent rmc = (MessageContent.ReplyMessageContent) content;
            if (rmc.getSourceMessage() != null) {
                Message sourceMessage = rmc.getSourceMessage();
                if (sourceMessage == null) {
                    return;
                }
                if (sourceMessage.messageContent() instanceof MessageContent.ForwardCombineContent) {
                    ChatNavigator2.openForwardCombine(activity, sourceMessage);
                }
            }
        }
    }

    /**
     * Attaches one lazily created listener to the quote area. A press shows the pressed state,
     * release or cancel restores the background, and every event goes on to gestureDetector.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupOuterTouch() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1549733338")) {
            surgeon.surgeon$dispatch("1549733338", new Object[]{this});
            return;
        }
        if (bottomTouchListener == null) {
            bottomTouchListener = new View.OnTouchListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1735890225")) {
                        return (Boolean) surgeon.surgeon$dispatch("1735890225", new Object[]{this, v, event});
                    }
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            showPressedState();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            restoreBackground();
                            break;
                        default:
                            break;
                    }
                    if (gestureDetector != null) {
                        return gestureDetector.onTouchEvent(event);
                    }
                    return false;
                }
            };
        }
        quoteArea.setOnTouchListener(bottomTouchListener);
    }

    /**
     * Treats the given message as the quoted source itself, with no receiving message, so
     * applyPartialReply works only from the given partial object.
     */
    public static QuoteInfo buildQuoteByPartial(@Nullable PartialReplyObject partialMsg, Message receiveMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1585964673")) {
            return (QuoteInfo) surgeon.surgeon$dispatch("1585964673", new Object[]{partialMsg, receiveMsg});
        }
        return buildQuoteWithPartial(partialMsg, null, receiveMsg);
    }

    /**
     * Quote for a source message given directly, with no partial range.
     */
    public static QuoteInfo buildQuote(Message receiveMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1358316943")) {
            return (QuoteInfo) surgeon.surgeon$dispatch("1358316943", new Object[]{receiveMsg});
        }
        return buildQuoteByPartial(null, receiveMsg);
    }

    /**
     * Quote for a received reply; reply-info hosts are unwrapped only under the host switch.
     */
    public static QuoteInfo buildQuoteFromReply(Message receiveMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-402973457")) {
            return (QuoteInfo) surgeon.surgeon$dispatch("-402973457", new Object[]{receiveMsg});
        }
        return buildQuoteFromMessage(receiveMsg, false);
    }

    /**
     * Quote for a received reply, always unwrapping reply-info hosts.
     */
    public static QuoteInfo buildRecallQuote(Message receiveMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1129648028")) {
            return (QuoteInfo) surgeon.surgeon$dispatch("-1129648028", new Object[]{receiveMsg});
        }
        return buildQuoteFromMessage(receiveMsg, true);
    }

    /**
     * Maximum item width from the activity's dimension resource; it sizes the embedded link card.
     */
    private int getMaxItemWidth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1677585922")) {
            return (Integer) surgeon.surgeon$dispatch("1677585922", new Object[]{this});
        }
        return ResourceUtils.getDimensionPixelSize(activity, R.dimen.chat_item_max_width);
    }

    /**
     * Returns the static parser that buildQuoteWithPartial consults first, or null when none is
     * set.
     */
    public static QuoteContentParserPlugin getQuoteParserPlugin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1741052188")) {
            return (QuoteContentParserPlugin) surgeon.surgeon$dispatch("-1741052188", new Object[0]);
        }
        return quoteContentParser;
    }

    /**
     * The reply text view is the content text; it may be null when the layout lacks it.
     */
    @Override
    public TextView getContentTextView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1139681817")) {
            return (TextView) surgeon.surgeon$dispatch("-1139681817", new Object[]{this});
        }
        return replyTextView;
    }

    /**
     * Quote text followed by reply text, read from the views; a missing reply view contributes an
     * empty string.
     */
    @Override
    public String getContentDescriptionText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37581969")) {
            return (String) surgeon.surgeon$dispatch("37581969", new Object[]{this});
        }
        String[] texts = new String[2];
        texts[0] = quoteTextView.getText().toString();
        TextView textView = replyTextView;
        texts[1] = textView != null ? textView.getText().toString() : "";
        return StringUtils.concat(texts);
    }

    /**
     * This holder reports no extra view.
     */
    @Override
    public View getExtraView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1224365940")) {
            return (View) surgeon.surgeon$dispatch("-1224365940", new Object[]{this});
        }
        return null;
    }

    /**
     * Tags quoteImageView with the url through ImageTagHelper; both image loading paths call it
     * before loading.
     */
    public final void tagQuoteImage(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1452099757")) {
            surgeon.surgeon$dispatch("1452099757", new Object[]{this, url});
            return;
        }
        ImageTagHelper.tagUrl(activity, quoteImageView, url);
    }

    /**
     * Sender name, the send label, the quote text and the reply text, joined in that order.
     */
    @Override
    public String getAccessibilityText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "441286704")) {
            return (String) surgeon.surgeon$dispatch("441286704", new Object[]{this});
        }
        String[] texts = new String[4];
        texts[0] = getSenderName();
        texts[1] = getStringRes(R.string.dt_accessibility_conversation_send);
        texts[2] = quoteTextView.getText().toString();
        TextView textView = replyTextView;
        texts[3] = textView != null ? textView.getText().toString() : "";
        return StringUtils.concat(texts);
    }

    /**
     * Shows the logo only for ding messages; onBind calls this only when the topic switch is on.
     */
    public void updateExtendVisibilityFlag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1934228976")) {
            surgeon.surgeon$dispatch("1934228976", new Object[]{this});
            return;
        }
        setExtendVisible(MessageUtils.isDingMessage(replyMessage));
    }

    /**
     * A positive topicId is required; a null quote, or a topicId of 0 or below, gives false and
     * stops the prefetch.
     */
    public final boolean hasTopicId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "663960613")) {
            return (Boolean) surgeon.surgeon$dispatch("663960613", new Object[]{this});
        }
        QuoteInfo quoteInfo = quote;
        return quoteInfo != null && quoteInfo.topicId > 0L;
    }

    /**
     * Subclass hook, called by onBind right after the quote is bound.
     */
    public abstract void bindExtra(Activity activity, Message message, int position);

    /**
     * Remote config boolean from the general module, defaulting to false; checkRealmAndPreview
     * needs it true before it runs the realm check.
     */
    public boolean isFixPreviewEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2025386630")) {
            return (Boolean) surgeon.surgeon$dispatch("2025386630", new Object[]{this});
        }
        return GaeaConfigInterface.getInstance()
                .getBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(),
                "fix_preview_image_im_reply_0615_android", false, false);
    }

    /**
     * Tracking parameters tagged with the outgoing or incoming holder name, chosen by isMine.
     */
    public final Map<String, String> getTrackParams(Message sourceMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1529658005")) {
            return (Map<String, String>) surgeon.surgeon$dispatch("1529658005", new Object[]{this, sourceMsg});
        }
        return LogBuilder.Companion.buildTrackParams(isMine ? "ReplyMsgToViewHolder" : "ReplyMsgFromViewHolder",
                replyMessage, sourceMsg);
    }

    /**
     * Same as setQuoteText with needPartial true and the current partialVersion.
     */
    public final void setQuoteTextDefault(TextView textView, CharSequence text, Message message, boolean allQuoteInfo, int lines) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1781128719")) {
            surgeon.surgeon$dispatch("1781128719", new Object[]{this, textView, text, message, allQuoteInfo, lines});
            return;
        }
        setQuoteText(textView, text, message, allQuoteInfo, lines, true, partialVersion);
    }

    /**
     * Non-zero only while a partial quote is tracked; resetPartialState sets it back to 0.
     */
    public long getSourceMsgId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1646471727")) {
            return (Long) surgeon.surgeon$dispatch("1646471727", new Object[]{this});
        }
        return sourceMsgId;
    }

    /**
     * Returns the reply currently bound, which may be null before the first bind.
     */
    public Message getMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1834006559")) {
            return (Message) surgeon.surgeon$dispatch("1834006559", new Object[]{this});
        }
        return replyMessage;
    }

    /**
     * Empty hook in this class beyond the dispatch check; translateCallback calls it when the
     * helper wants its container shown.
     */
    public void showTranslateContainer2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2062774195")) {
            surgeon.surgeon$dispatch("2062774195", new Object[]{this});
        }
    }

    /**
     * Subclass hook invoked on press by both touch listeners; restoreBackground undoes it.
     */
    public abstract void showPressedState();

    // 重置ViewHolder背景图
    public void restoreBackground() {
        try {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1322555905")) {
                surgeon.surgeon$dispatch("1322555905", new Object[]{this});
                return;
            }
            // Puts back the background captured in onInitView; a throwable is rethrown unchanged.
            com.alibaba.wireless.security.aopsdk.replace.android.view.View.setBackgroundDrawable(rootView, originalBackground);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Empty hook in this class beyond the dispatch check; translateCallback calls it when the
     * helper wants its container hidden.
     */
    public void hideTranslateContainer2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "593033870")) {
            surgeon.surgeon$dispatch("593033870", new Object[]{this});
        }
    }

    /**
     * Subclass hook, called last in onInitView after the listeners are set up.
     */
    public abstract void bindContentView(View view);

    /**
     * Throws the given throwable unchanged. The unchecked cast lets a checked exception leave a
     * method that does not declare it, and the return type lets callers write throw
     * rethrow(thrown).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Display model for one quote, filled by the static builders and read by the binders and the
     * tap handlers.
     */
    public static class QuoteInfo {
        /**
         * Content type code copied from the source, or 1 or 3 for text and audio partial
         * snapshots.
         */
        public int type;
        public String text;
        /**
         * Pre-translation text kept by applyQuoteSummary; null when no translation replaced text.
         */
        public String originalText;
        public String url;
        public ImageQuoteInfoBuilder.ImageQuoteInfo imageInfo;
        public VideoQuoteInfoBuilder.VideoQuoteInfo videoInfo;
        public SpaceDo fileInfo;
        /**
         * Topic id from the receiving message; 0 disables extend reference and prefetch.
         */
        public long topicId;
        /**
         * Set for forward-combine records; the quote text then turns blue and a tap opens the
         * record.
         */
        public boolean showAction;
        public boolean isAudio;
        public boolean isPartial;
        public boolean isInteractiveCard;
    }

    /**
     * Plugin contract for quote parsing: a non-null result replaces the type-based rules in
     * buildQuoteContent.
     */
    public interface QuoteContentParserPlugin {
        QuoteInfo parseQuoteContent(Message sourceMsg);
    }
}
