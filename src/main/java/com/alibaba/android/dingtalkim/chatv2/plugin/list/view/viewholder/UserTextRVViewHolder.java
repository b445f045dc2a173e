/*
 * Binds one chat message shown as text and resets it when the row is reused. initView records the
 * text view's starting padding, size and gravity and builds the translation and fold helpers.
 * bindViewModel then runs in a fixed order: emoji flags, superclass binding, link cards, gestures,
 * translation, min width, tips, service-group buttons, emoji layout and animation. Fields such as
 * isEmojiOnlyMessage, hasNoBubble and isMultiLinkCard are set during a bind and read later by
 * touch handlers, bubble drawing and link-click handling. resetBinding and onRecycled put back the
 * recorded geometry and release the fold helpers and emoji animation so the next message starts
 * clean.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.android.dingtalkbase.widgets.LaiwangSpanFixTextView;
import com.alibaba.android.dingtalkim.activities.ExpandMsgActivity;
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper;
import com.alibaba.android.dingtalkim.adapters.util.LinkCardHelper;
import com.alibaba.android.dingtalkim.chat.doclink.DocLinkDisplayUtilsKt;
import com.alibaba.android.dingtalkim.chat.svcgrp.SvcGrpPresenter;
import com.alibaba.android.dingtalkim.chat.translate.TranslateHelper;
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.android.dingtalkim.linkcard.model.MixTextLinkCardObject;
import com.alibaba.android.dingtalkim.linkcard.ui.EmbedLinkCardAdapter;
import com.alibaba.android.dingtalkim.linkcard.ui.EmbedLinkCardView;
import com.alibaba.android.dingtalkim.mgr.emotion.ChatEmojiAnimationManager;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.nav.biz.safe.ChatSafeFeatureManager;
import com.alibaba.android.dingtalkim.selectcopy.SelectCopyManager;
import com.alibaba.android.dingtalkim.thread.ConvThreadViewHelper;
import com.alibaba.android.dingtalkim.voice.feedback.VoiceTextFeedbackBinder;
import com.alibaba.wukong.im.Message;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.ControlTracker;
import unnamed.ConvThreadHelper;
import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldState;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.ViewPaddingUtils;
import unnamed.SvcGrpLayoutBinder;
import unnamed.LongMessageTextHelper;
import unnamed.R;
import unnamed.UserMsgViewModel;
import unnamed.WikiTipsPresenter;
import unnamed.ChatNavigator2;
import unnamed.ToolTipManager;
import unnamed.InitParam;
import unnamed.MessageHandler;
import unnamed.MessageUtils;
import unnamed.AutoTranslateUtil;
import unnamed.ChatFeatureSwitches;
import unnamed.ChatConversationUtils;
import unnamed.TextTouchUtils;
import unnamed.BubbleInfo;
import unnamed.EmojiDrawable;
import unnamed.ChatBubbleDrawables;
import unnamed.RimetUrlLink;
import unnamed.MessageHelper;
import unnamed.CollectionUtils5;
import unnamed.AppPrefs;
import unnamed.NameUtils;
import unnamed.LongClickMenuHelper;
import unnamed.LongTextFoldHelper;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.LinkCardUtils;
import unnamed.EmojiFeatureGate;
import unnamed.ChatSessionManager;

/**
 * 用户实时消息的文本样式ViewHolder
 */
public abstract class UserTextRVViewHolder extends AbsUserMsgRVViewHolder {

    /**
     * Raw screen coordinates of the last ACTION_DOWN, recorded by the touch listener and passed to
     * LongClickMenuHelper.showMenu to position the long-press menu.
     */
    public float lastTouchX = 0.0F;
    public float lastTouchY = 0.0F;

    /**
     * Starting geometry of chattingContentView, captured once in initView; resetBinding restores
     * it after an emoji-only layout, and updateSelectVisibility falls back to defaultWidth.
     */
    public int defaultPaddingLeft;
    public int defaultPaddingTop;
    public int defaultPaddingRight;
    public int defaultPaddingBottom;
    public int defaultMinWidth;
    public int defaultMinHeight;
    public int defaultGravity;
    public int defaultWidth;

    /**
     * Fixed when the holder is built. When false, taps never count as text selection and single
     * taps are never consumed.
     */
    public final boolean isSelectable = ChatFeatureSwitches.isTextSelectable();
    /**
     * Recomputed on every ACTION_DOWN: true when the touch landed on text of a message that is not
     * emoji-only.
     */
    public boolean isSelectingText = false;
    public boolean translateEnabled = false;
    /**
     * Fixed when the holder is built. It gates capturing defaultLayoutParams and also routes
     * legacy link cards to the LinkCardHelper path in updateLinkCards.
     */
    public final boolean keepLayoutParams = FeatureSwitches2.isLinkCardCompatEnabled();

    /**
     * Arrow icons for the embed-card fold button, created lazily on the first updateFoldButton
     * call and reused afterwards.
     */
    public EmojiDrawable foldArrowDrawable;
    public EmojiDrawable unfoldArrowDrawable;

    /**
     * Starting value only; initView replaces it with the size NameUtils reports for the content
     * view.
     */
    public float defaultEmojiSize = 24.0F;
    public ViewGroup.LayoutParams defaultLayoutParams;

    /**
     * Built once by the first bindGestures call and reused on every later bind. It reads holder
     * fields when an event arrives, so it always acts on the current message.
     */
    public View.OnTouchListener touchListener;

    /**
     * Set by updateLinkCards. handleLinkClick reads it to choose between matching against the
     * embedded card list or against the single card view.
     */
    public boolean isMultiLinkCard;

    // Link Preview frame layout
    public View embedCardLayout;
    /**
     * The embed-card views below are looked up or created lazily in initEmbedCards and are only
     * used for messages with more than one non-legacy card.
     */
    public RecyclerView embedCardRecycler;
    public TextView foldTextView;
    public LinearLayoutManager embedCardLayoutManager;

    public EmbedLinkCardAdapter embedCardAdapter;
    public EmbedLinkCardView singleLinkCardView;
    public View serviceGroupLayout;
    public View checkAnswerView;
    public View feedbackView;
    public View createTicketView;

    /**
     * Used only for a single legacy card (keepLayoutParams on and useLegacyCard true); created on
     * first need with the current max width.
     */
    public LinkCardHelper linkCardHelper;

    // Link Preview and Translated Preview Helpers
    public LongTextFoldHelper linkPreviewHelper;
    /**
     * Bound to translatedTextView. updateTranslatedPreview drops it and builds a new one whenever
     * the visible translated view changes.
     */
    public LongTextFoldHelper translatedPreviewHelper;
    public TextView translatedTextView;

    public TranslateHelper translateHelper;
    public VoiceTextFeedbackBinder feedbackBinder;
    /**
     * Animation handle that is carried between binds: reuseHandle and playIfEligible receive the
     * previous handle, and releaseEmojiAnimation sets it to null.
     */
    public ChatEmojiAnimationManager.EmojiHandle emojiAnimation;

    /**
     * Inflated from a ViewStub the first time a message with a link card is bound. It stays null
     * for rows that have never shown a card.
     */
    public View linkCardContainer;

    /**
     * These four flags are recomputed in bindViewModel before super.bindViewModel runs.
     * resetBinding clears isEmojiOnlyMessage and hasNoBubble only when animated emoji was enabled.
     */
    public boolean isAnimatedEmojiEnabled;
    public boolean isEmojiOnlyMessage;
    public boolean hasNoBubble;
    public boolean useFullWidthBubbleText;

    public UserTextRVViewHolder(@NonNull InitParam initParam, @NonNull View itemView) {
        super(initParam, itemView);
        // Read only in updateMinWidth, where it makes the text use the level-1 base color.
        useFullWidthBubbleText = FeatureSwitches2.isTextColorFixEnabled();
    }

    /**
     * Routes URL-span clicks to onRimetLinkClick, but only when the content view is a
     * LaiwangSpanFixTextView. It then gives translateHelper the current touchListener, which
     * bindGestures builds, so it must run after translateHelper exists.
     */
    private void bindLinkSpanClick() {
        // 处理TextView链接点击
        if (chattingContentView instanceof LaiwangSpanFixTextView) {
            ((LaiwangSpanFixTextView) chattingContentView).setRimetUrlSpanClickListener(link -> this.onRimetLinkClick(link));
        }

        // 添加自定义翻译方法绑定TouchListener
        translateHelper.setTouchListener(touchListener);
    }

    /**
     * Example: with animation on and an emoji-only message it returns 36. With animation off and
     * an emoji-only message it returns 48. Otherwise it returns the measured defaultEmojiSize, 24
     * unless NameUtils reports another size. The result is passed to translateHelper.bind.
     */
    private float computeEmojiSize() {
        if (isAnimatedEmojiEnabled && isEmojiOnlyMessage) {
            return 36.0F;
        }
        return isEmojiOnlyMessage ? 48.0F : defaultEmojiSize;
    }

    /**
     * Handles a link span clicked in the text view.
     */
    private boolean onRimetLinkClick(final RimetUrlLink link) {
        // Records the click and checks it against the shown link cards. It returns false in every
        // case, whatever the match result.
        ControlTracker.getTracker().uploadClickPropsWithSpmD("chat_link_view");
        handleLinkClick(link);
        return false;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        feedbackBinder = new VoiceTextFeedbackBinder(view);

        // Captures the geometry before any bind changes it. defaultWidth reads getLayoutParams(),
        // so the view must already have layout params here.
        if (chattingContentView != null) {
            defaultPaddingLeft = chattingContentView.getPaddingLeft();
            defaultPaddingTop = chattingContentView.getPaddingTop();
            defaultPaddingRight = chattingContentView.getPaddingRight();
            defaultPaddingBottom = chattingContentView.getPaddingBottom();
            defaultMinWidth = chattingContentView.getMinWidth();
            defaultMinHeight = chattingContentView.getMinHeight();
            defaultGravity = chattingContentView.getGravity();
            defaultWidth = chattingContentView.getLayoutParams().width;
        }
        // Captured only once per holder, and only when the link-card compat switch is on.
        if(keepLayoutParams && defaultLayoutParams == null){
            if(chattingContentView != null){
                defaultLayoutParams = chattingContentView.getLayoutParams();
            }
        }
        if (isLongMessageFoldable && chattingContentView != null) {
            linkPreviewHelper = new LongTextFoldHelper(chattingContentView, this);
        }
        // Must be built before bindLinkSpanClick, which calls translateHelper.setTouchListener.
        translateHelper = new TranslateHelper(msgContext, activity, view, chattingContentView, translateEnabled, contentViewContainer);

        // Stores the measured emoji size in preferences, and writes only when it differs from the
        // stored value, which avoids a write on every inflate.
        this.defaultEmojiSize = NameUtils.getEmojiSize(chattingContentView, 24.0F);
        float currentEmojiSize = AppPrefs.store.getFloat("pref_key_emotion_size_dp", 0.0F);
        if(currentEmojiSize != defaultEmojiSize){
            AppPrefs.store.putFloat("pref_key_emotion_size_dp", defaultEmojiSize);
        }

        bindLinkSpanClick();
        // Subclass hook, called last so that every helper above already exists.
        onBindView(view);
    }

    @Override
    public void bindQuoteHelper() {
        super.bindQuoteHelper();
        // Compact and flat quote styles get offsets of -2, 4, -2 and 8 dp.
        if (quoteHelper.isVisible() && (msgContext.chatConfig.useCompactQuote() || msgContext.chatConfig.useFlatQuote())) {
            quoteHelper.setOffsets(
                DensityUtils.dp2px(null, -2.0f),
                DensityUtils.dp2px(null, 4.0f),
                DensityUtils.dp2px(null, -2.0f),
                DensityUtils.dp2px(null, 8.0f)
            );
        }
        // Rows with the avatar on the right get their bubble drawable here, built from position
        // and sequence, because updateBubbleBackground returns early for them.
        if (isAvatarOnRight()) {
            BubbleInfo info = new BubbleInfo();
            info.position = ChatAdapterHelper.getBubblePosition(this);
            info.sequence = messageSequence;
            info.avatarOnRight = isAvatarOnRight();
            if (containerLayout != null) {
                applyBubbleBackground(containerLayout, ChatBubbleDrawables.getBubbleDrawable(activity, isSelfMessage(), false, info));
            }
        }
    }

    public final void applyEmojiLayout() {
        // Applies only to emoji-only messages with animated emoji on. Otherwise the row keeps the
        // layout set by earlier steps.
        if (!isAnimatedEmojiEnabled || !isEmojiOnlyMessage || chattingContentView == null) {
            return;
        }
        // Example: one emoji gives a 48 dp minimum square with centered gravity. Two or more
        // emojis keep the captured default min size and gravity.
        boolean isSingleEmoji = EmotionUtils.countEmotions(MessageUtils.getText(message)) == 1;
        // Without a bubble, the backgrounds and padding are removed so the emoji stands alone.
        // resetBinding restores the padding later.
        if (hasNoBubble) {
            if (bubbleView != null) {
                ViewCompat.setBackground(bubbleView, null);
            }
            if (bubbleContainer != null) {
                ViewCompat.setBackground(bubbleContainer, null);
            }
            chattingContentView.setPadding(0, 0, 0, 0);
        }
        chattingContentView.setMinWidth(isSingleEmoji ? DensityUtils.dp2px(activity, 48.0F) : defaultMinWidth);
        chattingContentView.setMinHeight(isSingleEmoji ? DensityUtils.dp2px(activity, 48.0F) : defaultMinHeight);
        chattingContentView.setGravity(isSingleEmoji ? Gravity.CENTER : defaultGravity);
    }

    public final void updateLinkPreview() {
        final Message msg = this.message;

        // linkPreviewHelper is null when long messages are not foldable. Non-text messages also
        // take the else branch, which only releases an existing helper.
        if (linkPreviewHelper != null && MessageHelper.isTextMessage(msg)) {
            linkPreviewHelper.bind(msg);
        } else {
            clearLinkPreview();
        }
    }

    public final void updateTranslatedPreview() {
        // Translated text is folded only when long-message folding is on for this holder.
        if (!isLongMessageFoldable) {
            return;
        }
        TextView tv = (translateHelper == null) ? null : translateHelper.getVisibleTextView();
        // When translateHelper shows a different TextView, the old helper is released and dropped
        // so that a fresh one wraps the new view.
        if (tv != translatedTextView) {
            clearTranslatedPreview();
            translatedTextView = tv;
            translatedPreviewHelper = null;
        }
        final Message msg = this.message;
        // An empty translation, or a message that is not text, releases the helper instead of
        // binding it.
        if (tv != null && !TextUtils.isEmpty(tv.getText()) && MessageHelper.isTextMessage(msg)) {
            if (translatedPreviewHelper == null) {
                translatedPreviewHelper = new LongTextFoldHelper(tv, this, true);
            }
            translatedPreviewHelper.bind(msg);
        } else {
            clearTranslatedPreview();
        }
    }

    /**
     * Whether the row's text is shown in full: always outside thread pages; on a thread page, once
     * the user unfolded the long text.
     */
    public boolean isThreadExpanded() {
        // Read by the single-tap handler in bindGestures, so taps on folded thread text are not
        // consumed.
        return !ConvThreadHelper.INSTANCE.isThreadPage(pageType) || LongMessageFoldState.isExpandedState(message);
    }

    public final void updateServiceLayout() {
        if (!ChatFeatureSwitches.isServiceGroupEnabled()) {
            return;
        }

        // The service stub is inflated only once, the first time a positive status appears. After
        // that the inflated layout is reused for every message.
        int svrStatus = SvcGrpPresenter.getServiceStatus(message);
        if (serviceGroupLayout == null && svrStatus > 0) {
            ViewStub svrStub = (ViewStub) itemView.findViewById(R.id.stub_svr_layout);
            if (svrStub != null) {
                serviceGroupLayout = svrStub.inflate();
                bindServiceButtons();
            }
        }

        // Runs on every call, even when no layout was inflated; in that case it receives null
        // views and the current status.
        SvcGrpLayoutBinder.bind(itemView, message, svrStatus, serviceGroupLayout, checkAnswerView, feedbackView, createTicketView);
    }

    /**
     * Setting the handle to null makes the next reuseHandle call start without a previous handle.
     */
    public final void releaseEmojiAnimation() {
        if (emojiAnimation != null) {
            emojiAnimation.release();
            emojiAnimation = null;
        }
    }

    @Override
    public void refreshContentStyle() {
        super.refreshContentStyle();
        // Reapplies text color, link fold and link-card min width after the superclass restyles
        // the content.
        updateMinWidth();
    }

    public final void initEmbedCards() {
        // Called from updateLinkCards only after linkCardContainer exists. The lookups inside
        // depend on that container.
        final Message msg = this.message;
        if (msg == null) {
            return;
        }

        if (embedCardLayout == null) {
            embedCardLayout = linkCardContainer.findViewById(R.id.layout_embed_link_card);
            foldTextView = linkCardContainer.findViewById(R.id.tv_fold);
            // The click handler reads this.message when the click happens, not when the view is
            // built, so it toggles whatever message is bound at that time.
            foldTextView.setOnClickListener(view -> toggleEmbedCards(this.message, view));

            embedCardRecycler = linkCardContainer.findViewById(R.id.rv_embed_card);
            // Vertical scrolling is turned off so the card list never scrolls by itself inside the
            // chat row.
            embedCardLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            embedCardRecycler.setLayoutManager(embedCardLayoutManager);
        }
        embedCardLayout.setVisibility(View.VISIBLE);
    }

    private void toggleEmbedCards(Message msg, View view) {
        // Example: a folded message is saved as unfolded, the card list becomes VISIBLE, and
        // updateFoldButton(false) shows the unfold arrow and collapse text. A second click
        // reverses this.
        boolean isExtend = LinkCardUtils.isFolded(msg);
        LinkCardUtils.setFolded(msg, !isExtend);

        embedCardRecycler.setVisibility(isExtend ? View.VISIBLE : View.GONE);
        updateFoldButton(!isExtend);
    }

    public final void bindServiceButtons() {
        if (serviceGroupLayout == null) {
            return;
        }
        // One shared listener serves all three buttons and picks the action by view id.
        checkAnswerView = serviceGroupLayout.findViewById(R.id.check_answer);
        feedbackView = serviceGroupLayout.findViewById(R.id.feedback);
        createTicketView = serviceGroupLayout.findViewById(R.id.create_ticket);
        View.OnClickListener clickListener = this::onServiceButtonClick;
        checkAnswerView.setOnClickListener(clickListener);
        feedbackView.setOnClickListener(clickListener);
        createTicketView.setOnClickListener(clickListener);
    }

    private void onServiceButtonClick(View view) {
        // The message comes from the item view's tag rather than this.message. The click is
        // ignored if the tag is not a Message.
        Object messageTag = itemView.getTag(R.id.item_message_data);
        if (!(messageTag instanceof Message)) {
            return;
        }

        Message msg = (Message) messageTag;
        int id = view.getId();
        if (id == R.id.check_answer) {
            SvcGrpPresenter.checkAnswer(activity, msg);
        } else if (id == R.id.feedback) {
            SvcGrpPresenter.feedback(activity, msg,
                ControlTracker.getCallbackHelper().newCallback(new ISupplyListener<Void>() {
                    @Override
                    public void onGetResult(Void result) {
                        // After the feedback call reports a result, the feedback button is
                        // disabled so it cannot be sent again from this row.
                        if (feedbackView != null) {
                            feedbackView.setEnabled(false);
                        }
                    }
                }, ISupplyListener.class, activity));
        } else if (id == R.id.create_ticket) {
            SvcGrpPresenter.createTicket(activity, msg);
        }
    }

    public final void bindGestures(@NonNull final TextView content, final Activity activity) {
        // Gestures go on containerLayout when it exists; otherwise they go on the text view
        // itself.
        View dragView = containerLayout != null ? containerLayout : content;

        boolean shouldFixDoubleLongClick = FeatureSwitch2.isDoubleLongClickFixEnabled();
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {

                // With the double-long-click switch on, a second long press too soon after the
                // last is ignored.
                if (shouldFixDoubleLongClick && ViewPaddingUtils.isFastClick()) {
                    return false;
                }

                // This class returns false here, so unless a subclass overrides
                // isSelectionEnabled, the long press stops at this point and is not consumed.
                if(!isSelectionEnabled()){
                    return false;
                }

                if(FeatureSwitches2.isLongClickMenuEnabled()){
                    boolean isConvThread = (pageType == ChatMsgPageType.ConvThreadDetails);
                    // The menu is placed at the last recorded raw touch point. If it shows,
                    // nothing else runs.
                    if(LongClickMenuHelper.showMenu(activity, content, message, lastTouchX, lastTouchY, isConvThread)){
                        return true;
                    }

                    // Otherwise, text selection starts inside the parent ViewGroup. Secret
                    // messages start without an offset, and other messages start with a 6 dp
                    // offset. The press is consumed even when the parent is not a ViewGroup.
                    handleTouchLongClick(view, 0,0);
                    ViewGroup container =
                        content.getParent() instanceof ViewGroup ? (ViewGroup)content.getParent() : null;
                    if(container != null) {
                        LongMessageTextHelper helper = new LongMessageTextHelper(content, message);
                        if (ChatConversationUtils.isSecretMessage(message)) {
                            ChatSessionManager.getInstance().startSelection(content, container, helper);
                        } else {
                            ChatSessionManager.getInstance().startSelectionWithOffset(content, container, helper, DensityUtils.dp2px(activity, 6.0F));
                        }
                    }
                    return true;
                }

                // 默认进入文本选择复制
                int bgResId = ResourceUtils.getColor(ChatConversationUtils.isSecretMessage(message) ? R.color.common_text_selected_bg_color : R.color.ui_common_blue3_color);

                // The selection color depends on whether the message is secret.
                return SelectCopyManager.getInstance().createSelection(content, message, bgResId);
            }
        };
        // The same listener is attached to the text, the drag view and any link-card views, so a
        // long press anywhere in the bubble acts the same way.
        content.setOnLongClickListener(longClickListener);
        dragView.setOnLongClickListener(longClickListener);
        if (embedCardAdapter != null) {
            embedCardAdapter.setItemLongClickListener(longClickListener);
        }
        if (singleLinkCardView != null) {
            singleLinkCardView.setOnLongClickListener(longClickListener);
        }

        // The detector and listener are built only on the first bind of this holder.
        if(touchListener == null) {
            GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    ControlTracker.getTracker().ctrlClicked("chat_text_msg_double_click");
                    openExpandMessage(activity, content);
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A single tap is consumed only when the text is selectable, the tap missed
                    // the text, and the row is fully expanded.
                    return isSelectable && !isSelectingText && isThreadExpanded();
                }
            };
            final GestureDetector detector = new GestureDetector(activity, gestureListener);

            touchListener = new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        lastTouchX = event.getRawX();
                        lastTouchY = event.getRawY();
                        // Emoji-only messages never count as a touch on text.
                        if (isSelectable) {
                            isSelectingText = !isEmojiOnlyMessage && TextTouchUtils.isTouchOnText(v, (int) event.getX(), (int) event.getY());
                        }
                    }
                    return detector.onTouchEvent(event);
                }
            };
        }
        dragView.setOnTouchListener(touchListener);
        content.setOnTouchListener(touchListener);
        // The translated view shares the same touch handling only when its switch is on.
        if (ChatFeatureSwitches.isTranslateTouchEnabled()) {
            translateHelper.setTouchListener(touchListener);
        }
    }

    @Override
    public void onRecycled() {
        // The animation and fold helpers are released before the superclass recycles the row.
        if (isAnimatedEmojiEnabled) {
            releaseEmojiAnimation();
        }
        clearLinkPreview();
        clearTranslatedPreview();
        super.onRecycled();
    }

    @Override
    public void resetBinding() {
        if (feedbackBinder != null) {
            feedbackBinder.reset();
        }
        // Only applyEmojiLayout changes padding, min size and gravity together, and it requires
        // animated emoji. So the captured defaults are restored only under the flag set by the
        // previous bind.
        if (isAnimatedEmojiEnabled) {
            if (chattingContentView != null) {
                chattingContentView.setPadding(defaultPaddingLeft, defaultPaddingTop, defaultPaddingRight, defaultPaddingBottom);
                chattingContentView.setMinWidth(defaultMinWidth);
                chattingContentView.setMinHeight(defaultMinHeight);
                chattingContentView.setGravity(defaultGravity);
            }
            isEmojiOnlyMessage = false;
            hasNoBubble = false;
        }
        super.resetBinding();
        clearLinkPreview();
        clearTranslatedPreview();
    }

    /**
     * 打开展开文本页面
     */
    public final void openExpandMessage(final Activity activity, final TextView content) {
        // With the new page enabled, ChatNavigator2 opens it using only the chat config's
        // screenshot setting. The Intent route below also checks the conversation's own screenshot
        // rule.
        if(FeatureSwitches.isExpandMsgPageEnabled()){
            // The page receives the text view's current text, converted through
            // DocLinkDisplayUtilsKt when doc-link display is on.
            String expandContent = FeatureSwitches2.isDocLinkDisplayEnabled() ?
                DocLinkDisplayUtilsKt.toDisplayText(content.getText().toString(), message)
                : content.getText().toString();
            ChatNavigator2.openExpandMessage(activity, message, expandContent, msgContext.chatConfig.isScreenshotForbidden());
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, ExpandMsgActivity.class);
        intent.putExtra("message", message);
        if(msgContext.chatConfig.isScreenshotForbidden() || ChatSafeFeatureManager.INSTANCE.forbiddenChatWindowScreenshot(message.conversation())){
            intent.putExtra("k_forbiden_screen_shot", true);
        }

        Bundle bundle = new Bundle();
        if(FeatureSwitches2.isDocLinkDisplayEnabled()) {
            bundle.putString("expand_content", DocLinkDisplayUtilsKt.toDisplayText(content.getText().toString(), message));
        } else {
            bundle.putString("expand_content", content.getText().toString());
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Both transition animations are set to anim_none, so the page opens without a visible
        // transition.
        activity.overridePendingTransition(R.anim.anim_none, R.anim.anim_none);
    }

    public final void handleLinkClick(RimetUrlLink link) {
        Message msg = this.message;
        if (msg == null) {
            return;
        }

        // In either branch nothing is called unless the clicked URL equals the sourceLink of a
        // card on screen.
        if (isMultiLinkCard) {
            if (link != null && embedCardAdapter != null) {
                // Children are read by index from the layout manager, so only laid-out cards are
                // compared; getChildAt yields null past them, and the instanceof check skips null.
                // Example: if the second card's sourceLink matches, onLinkCardClicked runs once
                // and the loop stops.
                for (int i = 0; i < embedCardAdapter.getItemCount(); ++i) {
                    View childAt = embedCardLayoutManager.getChildAt(i);
                    if (childAt instanceof EmbedLinkCardView) {
                        EmbedLinkCardView embedCardView = (EmbedLinkCardView)childAt;
                        MixTextLinkCardObject cardInfo = embedCardView.getCardInfo();
                        if (cardInfo!= null && TextUtils.equals(link.getUrl(), cardInfo.sourceLink)) {
                            MessageHandler.onLinkCardClicked(msg);
                            return;
                        }
                    }
                }
            }
        } else {
            if (link != null && singleLinkCardView != null &&
                singleLinkCardView.getCardInfo() != null &&
                TextUtils.equals(link.getUrl(), singleLinkCardView.getCardInfo().sourceLink)) {
                MessageHandler.onLinkCardClicked(msg);
            }
        }
    }

    public final void updateLinkCards() {
        Message msg = this.message;
        if (msg == null || bubbleView == null) {
            return;
        }
        // The container is inflated only for a message that has a card. A row that never needed
        // one returns here with nothing to hide.
        if (linkCardContainer == null) {
            if (LinkCardUtils.hasLinkCard(msg)) {
                ViewStub viewStub = bubbleView.findViewById(R.id.vs_layout_link_card);
                if (viewStub!= null) {
                    linkCardContainer = viewStub.inflate();
                }
            }
            if (linkCardContainer == null) {
                return;
            }
        }
        // Every card view is hidden first, so only the branch chosen below becomes visible again.
        hideLinkCards();

        if (!LinkCardUtils.hasLinkCard(msg)) {
            isMultiLinkCard = false;
            return;
        } else {
            linkCardContainer.setVisibility(View.VISIBLE);
            linkCardContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // Legacy cards are used only when the compat switch is on and LinkCardUtils asks for them.
        // The flag also selects which card list getLinkCards returns.
        boolean isRecycled = keepLayoutParams && LinkCardUtils.useLegacyCard(msg);
        List<MixTextLinkCardObject> finalDataList = LinkCardUtils.getLinkCards(msg, isRecycled);

        // Example: three non-legacy cards show the embedded list. If the message is folded, the
        // list is GONE and the button offers to expand. Legacy lists with more than one card hide
        // the container again.
        if (!CollectionUtils5.isEmpty(finalDataList) && finalDataList.size() > 1) {
            isMultiLinkCard = true;

            if (!isRecycled) {
                initEmbedCards();

                boolean hasExtend = LinkCardUtils.isFolded(msg);
                updateFoldButton(hasExtend);
                embedCardRecycler.setVisibility(hasExtend ? View.GONE : View.VISIBLE);

                // The adapter is built with the message and side from the bind that creates it.
                // Later binds only pass new cards through setData.
                if (embedCardAdapter == null) {
                    embedCardAdapter = new EmbedLinkCardAdapter(activity, msg, isSelfMessage());
                    embedCardRecycler.setAdapter(embedCardAdapter);
                }
                embedCardAdapter.setData(finalDataList);
            } else {
                linkCardContainer.setVisibility(View.GONE);
            }
        } else {
            isMultiLinkCard = false;
            // With zero or one non-legacy card, the single card view binds the message directly. A
            // legacy message with exactly one card goes to LinkCardHelper instead.
            if (!isRecycled) {
                if(singleLinkCardView == null){
                    singleLinkCardView = linkCardContainer.findViewById(R.id.embed_card_view);
                    singleLinkCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            singleLinkCardView.openLink();
                        }
                    });
                }
                singleLinkCardView.setVisibility(View.VISIBLE);
                singleLinkCardView.bind(msg, isSelfMessage());
            } else if (!CollectionUtils5.isEmpty(finalDataList) && finalDataList.size() == 1){
                if(linkCardHelper == null){
                    linkCardHelper = new LinkCardHelper(msgContext, activity, linkCardContainer, getMaxWidth());
                }
                linkCardHelper.bind(msg);
            }
        }

    }

    /**
     * Hides every card view that has been created, leaving the rest untouched, so it can be called
     * before any card view exists.
     */
    public final void hideLinkCards() {
        // hide container
        if (linkCardContainer!= null) {
            linkCardContainer.setVisibility(View.GONE);
        }

        if (singleLinkCardView!= null) {
            singleLinkCardView.setVisibility(View.GONE);
        }

        if (embedCardLayout!= null) {
            embedCardLayout.setVisibility(View.GONE);
        }

        if(linkCardHelper != null){
            linkCardHelper.hide();
        }
    }

    /**
     * Releases the helper but keeps the reference, so the same helper is bound again on the next
     * update.
     */
    public final void clearLinkPreview() {
        if (linkPreviewHelper != null) {
            linkPreviewHelper.release();
        }
    }

    public final void clearTranslatedPreview() {
        if (translatedPreviewHelper != null) {
            translatedPreviewHelper.release();
        }
    }

    /**
     * true means folded: it shows the fold arrow and expand text. false shows the unfold arrow and
     * collapse text. foldTextView must already exist, which initEmbedCards ensures.
     */
    public final void updateFoldButton(boolean hasExtend) {
        if(foldArrowDrawable == null){
            foldArrowDrawable = new EmojiDrawable(ResourceUtils.getString(R.string.XDS_arrow_fold_txl),ResourceUtils.getColor(R.color.ui_common_level2_base_color));
            foldArrowDrawable.setIconWidth(DensityUtils.dp2px(null, 10.0f));
            foldArrowDrawable.setIconHeight(DensityUtils.dp2px(null, 10.0f));
        }
        if(unfoldArrowDrawable == null) {
            unfoldArrowDrawable = new EmojiDrawable(ResourceUtils.getString(R.string.XDS_arrow_unfold_txl),ResourceUtils.getColor(R.color.ui_common_level2_base_color));
            unfoldArrowDrawable.setIconWidth(DensityUtils.dp2px(null, 10.0f));
            unfoldArrowDrawable.setIconHeight(DensityUtils.dp2px(null, 10.0f));
        }

        EmojiDrawable drawable = hasExtend ? foldArrowDrawable: unfoldArrowDrawable;
        foldTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        foldTextView.setText(hasExtend ? R.string.dt_im_msg_view_link_preview_expand_button : R.string.dt_im_msg_view_link_preview_collapse_button);
    }

    /**
     * 返回 true 时，气泡背景不显示。
     */
    public final boolean shouldShowBubble(Message message) {
        // Messages that are not emoji-only always keep the bubble. An emoji-only message drops it
        // when animation is off, or when LinkCardUtils does not ask to keep it. bindViewModel
        // stores the result in hasNoBubble.
        if(!isEmojiOnlyMessage) {
            return false;
        }
        return !isAnimatedEmojiEnabled || !LinkCardUtils.keepBubble(message);
    }

    public final void updateMinWidth() {
        if (chattingContentView == null || message == null) {
            return;
        }

        if (useFullWidthBubbleText) {
            chattingContentView.setTextColor(getColor2(R.color.ui_common_level1_base_color));
        }

        // Refreshes the long-text fold before setting the width.
        updateLinkPreview();

        // With a link card, the text is at least as wide as the card dimension plus 24 dp;
        // otherwise the minimum width is 0. applyEmojiLayout runs after this in bindViewModel, so
        // its emoji sizing takes precedence.
        int minWidth = LinkCardUtils.hasLinkCard(message) ?
            ResourceUtils.getDimensionPixelSize(activity, R.dimen.chat_view_text_inner_link_card) +
                DensityUtils.dp2px(activity, 24.0f)
            : 0;

        chattingContentView.setMinWidth(minWidth);
    }

    @Override
    public void bindViewModel(@NotNull UserMsgViewModel viewModel) {
        // The emoji flags are recomputed before super.bindViewModel, so code that runs during that
        // call sees this message's values.
        isAnimatedEmojiEnabled = EmojiFeatureGate.isEnabled();
        if (isAnimatedEmojiEnabled) {
            emojiAnimation = ChatEmojiAnimationManager.getInstance().reuseHandle(emojiAnimation, viewModel.getMessage());
        }
        // 判断是否是纯EMOJI
        isEmojiOnlyMessage = MessageUtils.isEmojiOnly(msgContext, activity, viewModel.getMessage());
        hasNoBubble = shouldShowBubble(viewModel.getMessage());

        super.bindViewModel(viewModel);

        // 更新链接
        updateLinkCards();

        bindGestures(chattingContentView, this.activity);

        String senderName = NameUtils.getSenderName(msgContext, activity, message);

        // 翻译更新
        boolean groupUseOrder = ChatAdapterHelper.isGroupOrder(listScene) || msgContext.chatConfig.isCompactMode();
        // translateHelper.bind must come first, because updateTranslatedPreview folds whichever
        // translated view it leaves visible.
        translateHelper.bind(message, senderName, isSelfMessage(), computeEmojiSize(), true, NameUtils.getTranslateMode(),groupUseOrder);
        updateTranslatedPreview();
        updateMinWidth();
        if (ChatFeatureSwitches.isWikiTipsEnabled()) {
            ToolTipManager tipsManager = WikiTipsPresenter.INSTANCE;
            tipsManager.bindTips(activity, message, chattingContentView);
            tipsManager.updateTips(message, chattingContentView);
        }

        // svr group
        updateServiceLayout();

        applyEmojiLayout();
        if (isAnimatedEmojiEnabled) {
            // Playback runs last, after the emoji layout has sized and centered the text view.
            emojiAnimation = ChatEmojiAnimationManager.getInstance().playIfEligible(message, chattingContentView, emojiAnimation);
        }
        if (feedbackBinder != null) {
            feedbackBinder.show(message, isSelfMessage());
        }
    }

    @Override
    public void updateSelectVisibility(boolean forceWide) {
        super.updateSelectVisibility(forceWide);
        if (chattingContentView == null) {
            return;
        }
        final ViewGroup.LayoutParams params = chattingContentView.getLayoutParams();
        // Wide mode uses the chat item max width for both the width and the max width. Otherwise
        // the row returns to the width captured in initView and the regular max width.
        int fullWidth = chattingContentView.getResources().getDimensionPixelSize(R.dimen.chat_item_max_width);
        int targetWidth = forceWide ? fullWidth : defaultWidth;
        // The layout params are reassigned only when the width actually changes, so an unchanged
        // width causes no extra layout request.
        if (params.width != targetWidth) {
            params.width = targetWidth;
            chattingContentView.setLayoutParams(params);
        }
        chattingContentView.setMaxWidth(forceWide ? fullWidth : getMaxWidth());
    }

    /**
     * 消息带有翻译、会话开启自动翻译或已有翻译内容时返回 true
     */
    @Override
    public boolean shouldShowCollapsed() {
        // A translate extension or conversation-level auto-translate is enough. A null message
        // skips to the helper's count of translations shown so far.
        if (message != null && (!TextUtils.isEmpty(message.extension("translate")) || AutoTranslateUtil.isAutoTranslateEnabled(message.conversation()))) {
            return true;
        }
        return translateHelper != null && translateHelper.getTranslatedCount() > 0;
    }

    @Override
    public void adjustThreadLayout(@NonNull UserMsgViewModel viewModel) {
        super.adjustThreadLayout(viewModel);
        // Thread rows and thread replies drop the minimum height and padding, and their max width
        // comes from the compact or regular thread rule.
        if(viewModel.isInThread() || viewModel.isThreadReply()){
            if(chattingContentView != null){
                chattingContentView.setMinHeight(0);
                chattingContentView.setMinimumHeight(0);
                int maxWidth = msgContext.chatConfig.isCompactMode() ?
                    ConvThreadViewHelper.getCompactMaxWidth(activity, getScreenWidth(), viewModel.isInThread()):
                    ConvThreadViewHelper.getMaxWidth(activity, pageType, getScreenWidth(), viewModel.isInThread());
                chattingContentView.setMaxWidth(maxWidth);
            }

            ViewPaddingUtils.setPadding(chattingContentView, 0, 0, 0, 0);
        }
    }

    @Override
    public void updateBubbleBackground() {
        // Rows with the avatar on the right were already given their background in
        // bindQuoteHelper.
        if (isAvatarOnRight()) {
            return;
        }
        // Own messages in a conversation whose tag equals 16 get the announcement bubble, applied
        // to containerLayout when present or to bubbleView otherwise.
        if (ChatFeatureSwitches.isAnnounceBubbleEnabled() && isSelfMessage() && getConversation() != null && getConversation().tag() == 16L) {
            View bubbleParent = containerLayout == null ? bubbleView: containerLayout;
            applyBubbleBackground(bubbleParent, ResourceUtils.getDrawable(activity, R.drawable.announce_chatto_bg_normal));
        } else {
            // Animated emoji-only rows without a bubble get their backgrounds cleared and skip the
            // superclass drawing.
            if (isAnimatedEmojiEnabled && hasNoBubble) {
                if (bubbleView != null) {
                    ViewCompat.setBackground(bubbleView, null);
                }
                if (bubbleContainer != null) {
                    ViewCompat.setBackground(bubbleContainer, null);
                }
                return;
            }
            super.updateBubbleBackground();
        }
    }

    /**
     * Returning false makes the long-press listener stop without menus or selection. Subclasses
     * override it to enable them.
     */
    public boolean isSelectionEnabled(){
        return false;
    }

    /**
     * Called at the end of initView; this class does nothing here.
     */
    public void onBindView(View view){}

    @Override
    public boolean shouldShowBubbleExtra() {
        // Bubble extras show unless the disable switch is on.
        return !ChatFeatureSwitches.isBubbleExtraDisabled();
    }
}
