/*
 * Renders a chat message holding user text, as an abstract holder that subclasses complete with
 * their own views and press feedback. initViews must run first: it finds the content TextView,
 * caches its default size, gravity, padding and layout params, and creates the translation helper,
 * the optional long-text fold helper and the conversion-button listeners. bindMessage then sets
 * the emoji flags and bubble visibility, and calls bindContent, which applies padding, binds link
 * cards, text and translation in that order. Link cards, the card list and the service-group
 * buttons are inflated from ViewStubs only on first need and reused afterwards. resetViews
 * restores the defaults cached by initViews before the holder is reused.
 */
package com.alibaba.android.dingtalkim.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.LaiwangSpanFixTextView;
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.activities.ExpandMsgActivity;
import com.alibaba.android.dingtalkim.adapters.continuity.MessageSequence;
import com.alibaba.android.dingtalkim.adapters.util.LinkCardHelper;
import com.alibaba.android.dingtalkim.chat.doclink.DocLinkDisplayUtilsKt;
import com.alibaba.android.dingtalkim.chat.svcgrp.SvcGrpPresenter;
import com.alibaba.android.dingtalkim.chat.translate.TranslateHelper;
import com.alibaba.android.dingtalkim.imtools.ChatMsgListView;
import com.alibaba.android.dingtalkim.linkcard.model.MixTextLinkCardObject;
import com.alibaba.android.dingtalkim.linkcard.ui.EmbedLinkCardAdapter;
import com.alibaba.android.dingtalkim.linkcard.ui.EmbedLinkCardView;
import com.alibaba.android.dingtalkim.mgr.emotion.ChatEmojiAnimationManager;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.nav.biz.safe.ChatSafeFeatureManager;
import com.alibaba.android.dingtalkim.voice.feedback.VoiceTextFeedbackBinder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Message;

import java.util.List;

import unnamed.R;
import unnamed.AppContextHolder;
import unnamed.AppPrefs;
import unnamed.AutoTranslateUtil;
import unnamed.BubbleDrawable;
import unnamed.BubbleInfo;
import unnamed.ChatBubbleDrawables;
import unnamed.ChatConversationUtils;
import unnamed.ClickableMovementMethod;
import unnamed.ChatNavigator;
import unnamed.ChatNavigator2;
import unnamed.ChatSessionManager;
import unnamed.ChatTrackUtils;
import unnamed.CollectionUtils;
import unnamed.ControlTracker;
import unnamed.DensityUtils;
import unnamed.EmojiDrawable;
import unnamed.EmojiFeatureGate;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.FeatureFlags4;
import unnamed.AbTestFlags;
import unnamed.GroupManageApi;
import unnamed.ImFeatureFlags;
import unnamed.LinkCardUtils;
import unnamed.LongTextFoldHelper;
import unnamed.LinkTouchUtils;
import unnamed.Logger;
import unnamed.LongClickMenuHelper;
import unnamed.LongMessageTextHelper;
import unnamed.CanManageResult;
import unnamed.MessageAvailability;
import unnamed.MessageHandler;
import unnamed.MessageHelper;
import unnamed.MessageUtils;
import unnamed.NameUtils;
import unnamed.ResourceUtils;
import unnamed.RimetUrlLink;
import unnamed.SvcGrpLayoutBinder;
import unnamed.ToastUtils;
import unnamed.WikiTipsPresenter;

/**
 * The holder is recycled, so most fields below carry state from one bind to the next and are reset
 * or overwritten by resetViews, bindMessage or bindLinkCards.
 */
public abstract class UserTextViewHolder extends AbsCommentMsgHolder {
    /**
     * Every method here first checks this hook: when InstrumentAPI.support reports the method's
     * id, the call and its arguments go to surgeon$dispatch, the dispatched value is returned
     * where the method has one, and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    public LinearLayout containerLayout;
    public View convertLayout;
    public View convertDivideLine;
    public TextView announcementView;
    public View convertMiddleLine;
    public TextView dingView;
    /**
     * Built once, by the first bindLongClickAndGesture call, and reused on later binds. Its
     * gesture detector keeps the text view passed to that first call.
     */
    public View.OnTouchListener touchListener;
    public View svrLayout;
    public View checkAnswerView;
    public View feedbackView;
    public View createTicketView;
    /**
     * Set on each bindMessage. It selects the text size and emoji layout, and bindMessage computes
     * hidesBubble right after it.
     */
    public boolean isLargeEmoji;
    /**
     * True only for a large emoji that shouldHideBubble does not keep a bubble for. While true,
     * touch feedback is skipped and bindContent clears the bubble background unless bubbleStyle is
     * enabled.
     */
    public boolean hidesBubble;
    /**
     * These four defaults are read from the content view in initViews. resetViews and
     * applyEmojiLayout restore the first three, and setFullWidth restores defaultWidth.
     */
    public int defaultMinWidth;
    public int defaultMinHeight;
    public int defaultGravity;
    public int defaultWidth;
    @Nullable
    public ChatEmojiAnimationManager.EmojiHandle emojiAnimation;
    public TranslateHelper translateHelper;
    public View linkCardPanel;
    public EmbedLinkCardView embedCardView;
    public View embedCardListLayout;
    public TextView foldView;
    public RecyclerView embedCardList;
    public LinearLayoutManager embedCardLayoutManager;
    public EmbedLinkCardAdapter embedCardAdapter;
    public EmojiDrawable foldArrowDrawable;
    public EmojiDrawable unfoldArrowDrawable;
    /**
     * Written by bindLinkCards. It decides whether refreshLinkCard and handleLinkCardClick work on
     * the single embedded card or on the card list.
     */
    public boolean hasMultipleCards;
    /**
     * Reassigned from the emoji feature gate at the start of each bindMessage, so resetViews sees
     * the value from the previous bind.
     */
    public boolean emojiEnabled;
    public LinkCardHelper cardHelper;
    public VoiceTextFeedbackBinder voiceFeedbackBinder;
    public TextView contentView;
    /**
     * Recorded on each ACTION_DOWN. While true, single taps skip interceptSingleTap and the item
     * click.
     */
    public boolean linkTouched;
    /**
     * Captured once in initViews, and only with autoWidthEnabled. resetViews puts these params
     * back on the content view.
     */
    public ViewGroup.LayoutParams lp;
    @Nullable
    public LongTextFoldHelper contentHelper;
    @Nullable
    public LongTextFoldHelper translateLinkHelper;
    @Nullable
    public TextView translateView;
    /**
     * The feature flags below are read once, when the holder is constructed, and stay fixed for
     * its lifetime.
     */
    public final boolean richLinkEnabled = FeatureSwitch2.isLongMessageCollapseExpandEnabled();
    public final boolean fixedMaxWidth = FeatureSwitches2.isMessageBubbleMaxWidthFixEnabled();
    /**
     * Filled by cachePadding in initViews. bindContent re-applies it because the hidden-bubble
     * path zeroes the padding.
     */
    public Rect contentPadding = new Rect();
    public float emotionSizeDp = 24.0F;
    public final boolean statsEnabled = FeatureSwitch2.isWikiWordsTipEnabled();
    /**
     * Must be set before initViews to have an effect. When true, the translation TextView is not
     * looked up, and the value is also passed to TranslateHelper.
     */
    public boolean translateHidden = false;
    public final boolean autoWidthEnabled = FeatureFlags4.isLegacyFeatureEnabled();
    public final boolean deferTranslation = FeatureSwitches2.isTranslateHiddenInNativeTopic();

    public UserTextViewHolder(boolean isMine) {
        super(isMine);
    }

    /**
     * Size used for rendering text and emotions. Example: a large emoji with the WebP gate on
     * gives 36, a large emoji with the gate off gives 48, and otherwise it is emotionSizeDp (24
     * until initViews reads the real value).
     */
    private float getContentTextSize() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1410803919")) {
            return (Float) surgeon.surgeon$dispatch("-1410803919", new Object[]{this});
        }
        if (emojiEnabled && isLargeEmoji) {
            return 36.0F;
        }
        return isLargeEmoji ? 48.0F : emotionSizeDp;
    }

    /**
     * With the fixed-width flag on, this is always chat_item_max_width. Otherwise, if sendLocked
     * and the visual-upgrade test are both true, it is that width minus one horizontal bubble
     * padding. Example: 240 minus 12 gives 228.
     */
    private int getMaxContentWidth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1381222542")) {
            return (Integer) surgeon.surgeon$dispatch("-1381222542", new Object[]{this});
        }
        if (fixedMaxWidth) {
            return getDimen(R.dimen.chat_item_max_width);
        }
        int maxWidth = getDimen(R.dimen.chat_item_max_width);
        return sendLocked && AbTestFlags.isImMessageVisualUpgradeEnabled()
                ? maxWidth - getDimen(R.dimen.im_chat_bubble_horizontal_padding_v3) : maxWidth;
    }

    /**
     * Called at the end of initViews. Both click listeners read currentMessage when clicked, not
     * when bound, so they act on whatever message the recycled holder shows at that time.
     */
    private void bindAnnouncementViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1716928712")) {
            surgeon.surgeon$dispatch("1716928712", new Object[]{this});
            return;
        }
        // The announcement label is the icon-font string, a space, and then the localized label.
        if (announcementView != null) {
            String text = StringUtils.concat(
                    AppContextHolder.getInstance().getContext().getResources().getString(R.string.icon_inform), " ",
                    AppContextHolder.getInstance().getContext().getResources()
                            .getString(R.string.dt_im_convert_to_group_announcement));
            announcementView.setText(text);
            announcementView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-2049054828")) {
                        surgeon.surgeon$dispatch("-2049054828", new Object[]{this, view});
                        return;
                    }
                    // A click on a message that is no longer valid is ignored.
                    if (MessageAvailability.isInvalid(UserTextViewHolder.this.currentMessage)) {
                        return;
                    }
                    UserTextViewHolder.this.openGroupAnnouncement(view);
                }
            });
        }
        View view = dingView;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "235808627")) {
                        surgeon.surgeon$dispatch("235808627", new Object[]{this, view});
                        return;
                    }
                    if (MessageAvailability.isInvalid(UserTextViewHolder.this.currentMessage)) {
                        return;
                    }
                    Message message = UserTextViewHolder.this.currentMessage;
                    // Conversion to a ding needs the message's conversation, so a message without
                    // one does nothing.
                    if (message != null && message.conversation() != null) {
                        ChatTrackUtils.trackConvertClick(UserTextViewHolder.this.currentMessage, "ConvertToDing");
                        UserTextViewHolder holder = UserTextViewHolder.this;
                        ChatNavigator.convertToDing(holder.hostActivity, holder.currentMessage.conversation(),
                                UserTextViewHolder.this.currentMessage, false);
                    }
                }
            });
        }
        TextView textView = this.contentView;
        // Only this TextView subclass exposes the URL-span click callback. Plain TextViews get no
        // link-card matching.
        if (textView instanceof LaiwangSpanFixTextView) {
            ((LaiwangSpanFixTextView) textView).setRimetUrlSpanClickListener(span -> handleRimetUrlClick(span));
        }
    }

    /**
     * Logs a link-view click and reports a link-card click when the URL matches a shown card. It
     * returns false whether or not a card matched.
     */
    private boolean handleRimetUrlClick(RimetUrlLink span) {
        ControlTracker.statistics().uploadClickPropsWithSpmD("chat_link_view");
        handleLinkCardClick(span);
        return false;
    }

    /**
     * Toggles the fold state stored on the message. The list visibility uses the old value.
     * Example: folded was true, so it is now stored false, the list becomes VISIBLE and the arrow
     * shows unfolded.
     */
    private void onFoldClick(View view) {
        boolean folded = LinkCardUtils.isFolded(currentMessage);
        LinkCardUtils.setFolded(currentMessage, !folded);
        embedCardList.setVisibility(folded ? View.VISIBLE : View.GONE);
        updateFoldArrow(!folded);
    }

    @Override
    public void onSequenceChanged(MessageSequence sequence) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1861516673")) {
            surgeon.surgeon$dispatch("-1861516673", new Object[]{this, sequence});
            return;
        }
        super.onSequenceChanged(sequence);
        // The tail is only adjusted when sendLocked is true and the background is a
        // BubbleDrawable. A custom drawable set by updateBubbleBackground is left alone.
        if (sendLocked) {
            View view = bubbleView;
            if (view != null) {
                Drawable background = view.getBackground();
                if (background instanceof BubbleDrawable) {
                    // The tail is hidden for messages inside a continuous group, except the first one.
                    boolean showTail = !(MessageAvailability.isEnabled() && sequence != null
                            && !MessageAvailability.isSequenceHead(sequence));
                    ((BubbleDrawable) background).setShowTail(showTail);
                    // Only a flag inside the drawable changed, not the background itself, so the
                    // view is redrawn explicitly.
                    bubbleView.invalidate();
                }
            }
        }
    }

    @Override
    public void refreshLinkCard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1845115341")) {
            surgeon.surgeon$dispatch("1845115341", new Object[]{this});
            return;
        }
        // Only the single embedded card is refreshed here. With several cards the list adapter is
        // not touched.
        if (!hasMultipleCards) {
            EmbedLinkCardView view = embedCardView;
            if (view != null) {
                view.refresh();
            }
        }
    }

    @Override
    public void rebind() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "697612778")) {
            surgeon.surgeon$dispatch("697612778", new Object[]{this});
            return;
        }
        super.rebind();
        // Re-runs only the content binding, with the stored activity and message. isLargeEmoji,
        // hidesBubble and emojiEnabled keep their values from the last bindMessage.
        bindContent(hostActivity, currentMessage);
    }

    public final void applyEmojiLayout(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-959911298")) {
            surgeon.surgeon$dispatch("-959911298", new Object[]{this, message});
            return;
        }
        // Only large emojis with the WebP gate on change layout. Example: a text with exactly one
        // emotion gets a 48dp minimum width and height and gravity 17, Gravity.CENTER. Two
        // emotions get the cached defaults back.
        if (emojiEnabled && isLargeEmoji) {
            boolean singleEmotion = EmotionUtils.countEmotions(MessageUtils.getContentText(message)) == 1;
            int minWidth = singleEmotion ? DensityUtils.dp2px(hostActivity, 48.0F) : defaultMinWidth;
            contentView.setMinWidth(minWidth);
            contentView.setMinHeight(singleEmotion ? DensityUtils.dp2px(hostActivity, 48.0F) : defaultMinHeight);
            contentView.setGravity(singleEmotion ? 17 : defaultGravity);
        }
    }

    @Override
    public void updateBubbleBackground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2012118778")) {
            surgeon.surgeon$dispatch("2012118778", new Object[]{this});
            return;
        }
        super.updateBubbleBackground();
        if (useCustomBubble()) {
            BubbleInfo info = new BubbleInfo();
            info.selectMode = ChatAdapterHelper.isSelectMode(this);
            info.extra = bubbleExtra;
            info.enabled = useCustomBubble();
            ViewCompat.setBackground(bubbleView, ChatBubbleDrawables.create(getActivity(), displayOptions, false, info));
        }
    }

    /**
     * Called by bindText with the text it was given. Null or empty text falls through to
     * unbindContentLinks.
     */
    public final void updateContentLinks(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1217027052")) {
            surgeon.surgeon$dispatch("1217027052", new Object[]{this, text});
            return;
        }
        // Folding a long text needs the helper (created in initViews only with richLinkEnabled),
        // non-empty text and a text message. Otherwise an old fold is cleared.
        if (contentHelper != null && richLinkEnabled && !TextUtils.isEmpty(text)
                && MessageHelper.isTextMessage(currentMessage)) {
            contentHelper.bind(currentMessage);
            return;
        }
        unbindContentLinks();
    }

    public final void updateTranslateCard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1792134159")) {
            surgeon.surgeon$dispatch("1792134159", new Object[]{this});
            return;
        }
        // Without the rich-link flag no translation helper is ever created, so there is nothing to
        // bind or release.
        if (!richLinkEnabled) {
            return;
        }
        TranslateHelper helper = translateHelper;
        TextView view;
        if (helper == null) {
            view = null;
        } else {
            view = helper.getVisibleTextView();
        }
        // When the translation view changes, the old fold helper is cleared and dropped, so it is
        // never bound to a stale view. A new one is created lazily for the current view.
        if (view != translateView) {
            unbindTranslateLinks();
            translateLinkHelper = null;
            translateView = view;
        }
        // Only a non-empty translation of a text message is folded. In every other case a stale
        // fold is cleared.
        if (view != null && !TextUtils.isEmpty(view.getText()) && MessageHelper.isTextMessage(currentMessage)) {
            if (translateLinkHelper == null) {
                translateLinkHelper = new LongTextFoldHelper(view, this, true);
            }
            translateLinkHelper.bind(currentMessage);
            return;
        }
        unbindTranslateLinks();
    }

    /**
     * The message and conversation id are captured at click time, so the async permission reply
     * acts on that message even if the holder has been rebound since.
     */
    public final void openGroupAnnouncement(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1369009301")) {
            surgeon.surgeon$dispatch("-1369009301", new Object[]{this, view});
            return;
        }
        Message message = this.currentMessage;
        if (message != null && message.conversation() != null) {
            ChatTrackUtils.trackConvertClick(this.currentMessage, "ConvertToGroupAnnouncement");
            String conversationId = this.currentMessage.conversation().conversationId();
            if (view != null && view.getContext() != null) {
                Context context = view.getContext();
                // Only a positive permission reply with canManage opens the announcement editor. A
                // null or negative reply shows a toast. Errors are only logged, and progress
                // callbacks do nothing beyond the hook check.
                GroupManageApi.checkCanManage(conversationId, new ApiEventListener<CanManageResult>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onDataReceived(CanManageResult permission) {
                        ISurgeon innerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(innerSurgeon, "1332638472")) {
                            innerSurgeon.surgeon$dispatch("1332638472", new Object[]{this, permission});
                            return;
                        }
                        if (permission != null && permission.canManage) {
                            ChatNavigator2.openAnnouncementEditor(context, conversationId,
                                    message.messageId());
                        } else {
                            if (context != null) {
                                ToastUtils.show(context,
                                        context.getString(R.string.dt_im_only_group_owner_and_admin_can_edit_announcement));
                            }
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "760842349")) {
                            surgeon.surgeon$dispatch("760842349", new Object[]{this, code, reason});
                            return;
                        }
                        Logger.e("UserTextViewHolder",
                                StringUtils.concat("UserTextViewHolder", " isCanManage onException s = ", code,
                                        ", s1 = ", reason));
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-2101049390")) {
                            surgeon.surgeon$dispatch("-2101049390", new Object[]{this, data, progress});
                        }
                    }
                });
            }
        }
    }

    @Override
    public void resetViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-435853278")) {
            surgeon.surgeon$dispatch("-435853278", new Object[]{this});
            return;
        }
        super.resetViews();
        // Emoji min sizes are only restored while emojiEnabled is true, matching applyEmojiLayout,
        // which only changes them in that case.
        if (emojiEnabled) {
            TextView textView = this.contentView;
            if (textView != null) {
                textView.setMinWidth(defaultMinWidth);
                this.contentView.setMinHeight(defaultMinHeight);
                this.contentView.setGravity(defaultGravity);
            }
        }
        // Both fold helpers are released before reuse, so a fold from the previous message is not
        // shown on the next one.
        unbindTranslateLinks();
        if (this.contentView != null) {
            unbindContentLinks();
            // The layout params captured in initViews replace any width change that setFullWidth
            // made during the previous bind.
            if (autoWidthEnabled) {
                ViewGroup.LayoutParams layoutParams = this.lp;
                if (layoutParams != null) {
                    this.contentView.setLayoutParams(layoutParams);
                }
            }
            // Max width is recomputed each time because sendLocked and the A/B flag used by
            // getMaxContentWidth may differ between binds.
            this.contentView.setMaxWidth(getMaxContentWidth());
        }
    }

    /**
     * Used only to build the message of the NullPointerException in initViews. Any Throwable falls
     * back to a plain string. Example: an id of 0 has no resource name, so it returns "error id =
     * 0".
     */
    public final String resourceNameOf(Context context, int id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1986873282")) {
            return (String) surgeon.surgeon$dispatch("1986873282", new Object[]{this, context, id});
        }
        try {
            return context.getResources().getResourceName(id);
        } catch (Throwable e) {
            return "error id = " + id;
        }
    }

    /**
     * Checks direct children only, and returns true on the first one that is VISIBLE (visibility
     * 0). A null panel or one that is not a ViewGroup gives false.
     */
    public final boolean hasVisibleLinkCard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1741693951")) {
            return (Boolean) surgeon.surgeon$dispatch("1741693951", new Object[]{this});
        }
        View view = linkCardPanel;
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View childAt = group.getChildAt(i);
            if (childAt != null && childAt.getVisibility() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires linkCardPanel to be inflated. Views are looked up only once, keyed on
     * embedCardListLayout being null. Later calls only make the list layout visible again.
     */
    public final void initEmbedCardList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1667677703")) {
            surgeon.surgeon$dispatch("-1667677703", new Object[]{this});
            return;
        }
        if (embedCardListLayout == null) {
            embedCardListLayout = linkCardPanel.findViewById(R.id.layout_embed_link_card);
            foldView = (TextView) linkCardPanel.findViewById(R.id.tv_fold);
            foldView.setOnClickListener(view -> onFoldClick(view));
            embedCardList = (RecyclerView) linkCardPanel.findViewById(R.id.rv_embed_card);
            // Orientation 1 is vertical. canScrollVertically returns false, so the card list
            // itself never scrolls.
            embedCardLayoutManager = new LinearLayoutManager(hostActivity, 1, false) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean canScrollVertically() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1345381352")) {
                        return (Boolean) surgeon.surgeon$dispatch("1345381352", new Object[]{this});
                    }
                    return false;
                }
            };
            embedCardList.setLayoutManager(embedCardLayoutManager);
        }
        embedCardListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs in initViews, before bindContent can zero the padding, so the layout's own padding is
     * what gets cached.
     */
    public final void cachePadding() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1390295578")) {
            surgeon.surgeon$dispatch("-1390295578", new Object[]{this});
            return;
        }
        View view = this.contentView;
        if (view != null) {
            contentPadding.left = view.getPaddingLeft();
            contentPadding.right = this.contentView.getPaddingRight();
            contentPadding.top = this.contentView.getPaddingTop();
            contentPadding.bottom = this.contentView.getPaddingBottom();
        }
    }

    /**
     * Called once, right after the service stub is inflated. The layout must contain all three
     * button ids, because their listeners are set without null checks.
     */
    public final void initSvrButtons() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-748251802")) {
            surgeon.surgeon$dispatch("-748251802", new Object[]{this});
            return;
        }
        View view = svrLayout;
        if (view != null) {
            checkAnswerView = view.findViewById(R.id.check_answer);
            feedbackView = svrLayout.findViewById(R.id.feedback);
            createTicketView = svrLayout.findViewById(R.id.create_ticket);
            View.OnClickListener buttonListener = new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View clicked) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-38950987")) {
                        innerSurgeon.surgeon$dispatch("-38950987", new Object[]{this, clicked});
                        return;
                    }
                    // The message comes from the root view's tag rather than currentMessage. A
                    // click is ignored when the tag is missing or is not a Message.
                    Object tag = UserTextViewHolder.this.rootView.getTag(R.id.item_message_data);
                    if (!(tag instanceof Message)) {
                        return;
                    }
                    Message message = (Message) tag;
                    int id = clicked.getId();
                    if (id == R.id.check_answer) {
                        SvcGrpPresenter.checkAnswer(UserTextViewHolder.this.hostActivity, message);
                    } else if (id == R.id.feedback) {
                        SvcGrpPresenter.feedback(UserTextViewHolder.this.hostActivity, message,
                                ControlTracker.callbacks().newCallback(new ISupplyListener<Void>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onGetResult(Void result) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "49851206")) {
                                    surgeon.surgeon$dispatch("49851206", new Object[]{this, result});
                                    return;
                                }
                                // The feedback button is disabled once the feedback result arrives
                                // through the tracked callback tied to hostActivity.
                                UserTextViewHolder.this.feedbackView.setEnabled(false);
                            }
                        }, ISupplyListener.class, UserTextViewHolder.this.hostActivity));
                    } else if (id == R.id.create_ticket) {
                        SvcGrpPresenter.createTicket(UserTextViewHolder.this.hostActivity, message);
                    }
                }
            };
            checkAnswerView.setOnClickListener(buttonListener);
            feedbackView.setOnClickListener(buttonListener);
            createTicketView.setOnClickListener(buttonListener);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindLongClickAndGesture(@NonNull TextView textView, Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1094933410")) {
            surgeon.surgeon$dispatch("1094933410", new Object[]{this, textView, activity});
            return;
        }
        // Long-click and touch go to containerLayout when it exists, and otherwise to the text
        // view itself.
        View touchTarget = containerLayout;
        if (touchTarget == null) {
            touchTarget = textView;
        }
        // A new long-click listener is created on every call and set on the text view, the touch
        // target, the card adapter's items and the single card view, so all of them open the same
        // menu.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onLongClick(View view) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-608205543")) {
                    return (Boolean) innerSurgeon.surgeon$dispatch("-608205543", new Object[]{this, view});
                }
                // The base isLongPressEnabled returns false, so without an override the long press
                // is not consumed here.
                if (!UserTextViewHolder.this.isLongPressEnabled()) {
                    return false;
                }
                // With the account feature switch on, the popup menu is tried first. A long press
                // is consumed only when the menu actually shows.
                if (FeatureSwitch2.isAccountFeatureEnabled() && UserTextViewHolder.this.showPopupMenu(textView)) {
                    return true;
                }
                LongMessageTextHelper selectHelper = new LongMessageTextHelper(textView,
                        UserTextViewHolder.this.currentMessage);
                UserTextViewHolder holder = UserTextViewHolder.this;
                // The selection container is chosen in order: messageContainer, then
                // containerLayout, then the text view's direct parent. If none is found, no
                // selection starts.
                ViewGroup group = holder.messageContainer;
                if (group == null) {
                    LinearLayout layout = holder.containerLayout;
                    if (layout instanceof ViewGroup) {
                        group = layout;
                    }
                }
                if (group == null && textView.getParent() instanceof ViewGroup) {
                    group = (ViewGroup) textView.getParent();
                }
                if (group != null) {
                    // Conversations that use the anchored menu show a text menu. Others start text
                    // selection offset by 6dp.
                    if (ChatConversationUtils.useAnchoredMenu(UserTextViewHolder.this.currentMessage)) {
                        ChatSessionManager.getInstance().showTextMenu(textView, group, selectHelper);
                    } else {
                        ChatSessionManager.getInstance().startSelectionWithOffset(textView, group, selectHelper,
                                DensityUtils.dp2px(UserTextViewHolder.this.getActivity(), 6.0F));
                    }
                }
                // With the account switch off the press is consumed. With it on, this path is
                // reached only after the popup failed, and it returns false.
                return !FeatureSwitch2.isAccountFeatureEnabled();
            }
        };
        textView.setOnLongClickListener(longClickListener);
        touchTarget.setOnLongClickListener(longClickListener);
        EmbedLinkCardAdapter adapter = this.embedCardAdapter;
        if (adapter != null) {
            adapter.setItemLongClickListener(longClickListener);
        }
        View cardView = embedCardView;
        if (cardView != null) {
            cardView.setOnLongClickListener(longClickListener);
        }
        if (touchListener == null) {
            GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onDoubleTap(MotionEvent event) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-2022698159")) {
                        return (Boolean) innerSurgeon.surgeon$dispatch("-2022698159", new Object[]{this, event});
                    }
                    ControlTracker.statistics().ctrlClicked("chat_text_msg_double_click");
                    UserTextViewHolder.this.openExpandMessage(textView);
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "602627381")) {
                        return (Boolean) surgeon.surgeon$dispatch("602627381", new Object[]{this, event});
                    }
                    // Taps that started on a link skip both interceptSingleTap and the item click,
                    // and return false.
                    if (!UserTextViewHolder.this.linkTouched && UserTextViewHolder.this.interceptSingleTap()) {
                        return true;
                    }
                    UserTextViewHolder holder = UserTextViewHolder.this;
                    if (holder.itemClickListener != null && !holder.linkTouched) {
                        UserTextViewHolder.this.performItemClick();
                        return true;
                    }
                    return false;
                }
            };
            GestureDetector detector = new GestureDetector(activity, gestureListener);
            touchListener = new View.OnTouchListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View view, MotionEvent event) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-396495873")) {
                        return (Boolean) innerSurgeon.surgeon$dispatch("-396495873", new Object[]{this, view, event});
                    }
                    // Every touch event goes to the selection handling before tap and press logic.
                    UserTextViewHolder.this.onTouchForSelection(event);
                    if (event.getAction() == 0) {
                        // Remember whether the press started on a link so tap and press feedback can skip it.
                        boolean onLink = !UserTextViewHolder.this.isLargeEmoji
                                && LinkTouchUtils.isLinkAt(view, (int) event.getX(), (int) event.getY());
                        UserTextViewHolder.this.linkTouched = onLink;
                        // Press feedback starts only when the bubble is shown, the press is not on
                        // a link, and the list is not in select mode.
                        if (!UserTextViewHolder.this.hidesBubble && !onLink
                                && !ChatAdapterHelper.isSelectMode(UserTextViewHolder.this)) {
                            UserTextViewHolder.this.onPressStart();
                        }
                    } else if ((event.getAction() == 1 || event.getAction() == 3)
                            && !UserTextViewHolder.this.hidesBubble
                            && !ChatAdapterHelper.isSelectMode(UserTextViewHolder.this)) {
                        UserTextViewHolder.this.onPressEnd();
                    }
                    // The gesture detector sees every event, and its result decides whether the
                    // touch is consumed.
                    return detector.onTouchEvent(event);
                }
            };
        }
        touchTarget.setOnTouchListener(touchListener);
        textView.setOnTouchListener(touchListener);
        // Requires translateHelper, which initViews creates, so this method must not run before
        // initViews.
        translateHelper.setTouchListener(touchListener);
    }

    public final void openExpandMessage(TextView view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-660211596")) {
            surgeon.surgeon$dispatch("-660211596", new Object[]{this, view});
            return;
        }
        // With the new expand page, the text goes through the navigator. Otherwise
        // ExpandMsgActivity is started with the message, an optional screenshot-forbidden flag and
        // the text under "expand_content". In both cases, doc links are converted to display text
        // when that flag is on.
        if (FeatureSwitches.isNewExpandPageEnabled()) {
            String text = FeatureSwitches2.isDocLinkDisplayEnabled()
                    ? DocLinkDisplayUtilsKt.toDisplayText(view.getText().toString(), currentMessage)
                    : view.getText().toString();
            ChatNavigator2.openExpandMessage(this.hostActivity, currentMessage, text, isScreenshotForbidden());
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.hostActivity, ExpandMsgActivity.class);
        intent.putExtra("message", currentMessage);
        // The screenshot flag is set when either the holder or the conversation's safety setting
        // forbids screenshots.
        if (isScreenshotForbidden()
                || ChatSafeFeatureManager.INSTANCE.forbiddenChatWindowScreenshot(currentMessage.conversation())) {
            intent.putExtra("k_forbiden_screen_shot", true);
        }
        Bundle bundle = new Bundle();
        if (FeatureSwitches2.isDocLinkDisplayEnabled()) {
            bundle.putString("expand_content",
                    DocLinkDisplayUtilsKt.toDisplayText(view.getText().toString(), currentMessage));
        } else {
            bundle.putString("expand_content", view.getText().toString());
        }
        intent.putExtras(bundle);
        Activity activity = this.hostActivity;
        int noAnimation = R.anim.anim_none;
        activity.startActivity(intent);
        // The same no-op animation is used for enter and exit, so the expand page appears without
        // a transition.
        activity.overridePendingTransition(noAnimation, noAnimation);
    }

    public final void handleLinkCardClick(RimetUrlLink span) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "372690534")) {
            surgeon.surgeon$dispatch("372690534", new Object[]{this, span});
            return;
        }
        // With several cards, the span URL is compared with each card's sourceLink, and the first
        // match reports a link-card click. A null span or a missing adapter does nothing.
        if (hasMultipleCards) {
            if (span != null && embedCardAdapter != null) {
                for (int i = 0; i < embedCardAdapter.getItemCount(); i++) {
                    // Children are taken from the layout manager by index. Indexes past the
                    // laid-out children give null and are skipped.
                    View childAt = embedCardLayoutManager.getChildAt(i);
                    if (childAt instanceof EmbedLinkCardView) {
                        MixTextLinkCardObject cardInfo = ((EmbedLinkCardView) childAt).getCardInfo();
                        if (cardInfo != null && TextUtils.equals(span.getUrl(), cardInfo.sourceLink)) {
                            MessageHandler.onLinkCardClicked(currentMessage);
                            return;
                        }
                    }
                }
            }
        } else if (span != null) {
            EmbedLinkCardView view = embedCardView;
            if (view != null && view.getCardInfo() != null
                    && TextUtils.equals(span.getUrl(), embedCardView.getCardInfo().sourceLink)) {
                MessageHandler.onLinkCardClicked(currentMessage);
            }
        }
    }

    @Override
    public boolean hasTranslation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-89490397")) {
            return (Boolean) surgeon.surgeon$dispatch("-89490397", new Object[]{this});
        }
        // A message counts as translated if it has a non-empty "translate" extension or its
        // conversation auto-translates. Failing that, it counts when the helper reports at least
        // one translated item.
        Message message = this.currentMessage;
        if (message != null && (!TextUtils.isEmpty(message.extension("translate"))
                || AutoTranslateUtil.isAutoTranslateEnabled(this.currentMessage.conversation()))) {
            return true;
        }
        TranslateHelper helper = translateHelper;
        return helper != null && helper.getTranslatedCount() > 0;
    }

    public final void bindLinkCards() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1392457835")) {
            surgeon.surgeon$dispatch("1392457835", new Object[]{this});
            return;
        }
        // The card stub is inflated only for a message that has link cards. hasMultipleCards is
        // only set once the panel exists, so it is still false when this returns early.
        if (linkCardPanel == null) {
            if (LinkCardUtils.hasLinkCard(currentMessage)) {
                ViewStub stub = (ViewStub) contentLayout.findViewById(R.id.vs_layout_link_card);
                if (stub != null) {
                    linkCardPanel = stub.inflate();
                }
            }
            if (linkCardPanel == null) {
                return;
            }
        }
        // Everything from the previous message is hidden first, so only the views chosen below are
        // shown.
        hideLinkCards();
        if (!LinkCardUtils.hasLinkCard(currentMessage)) {
            hasMultipleCards = false;
            return;
        }
        linkCardPanel.setVisibility(View.VISIBLE);
        // Width -1 is MATCH_PARENT. hideLinkCards and the final check set it back to -2,
        // WRAP_CONTENT.
        linkCardPanel.getLayoutParams().width = -1;
        // Compact mode applies only with the auto-width flag and a message that the utilities mark
        // as a legacy card. In that mode the card list is never used.
        boolean compactMode = autoWidthEnabled && LinkCardUtils.useLegacyCard(currentMessage);
        List<MixTextLinkCardObject> cards = LinkCardUtils.getLinkCards(currentMessage, compactMode);
        if (!CollectionUtils.isEmpty(cards) && cards.size() > 1) {
            hasMultipleCards = true;
            if (!compactMode) {
                // Example: two non-compact cards whose stored state is folded leave the list GONE
                // with an expand arrow. Unfolded, the list is VISIBLE.
                initEmbedCardList();
                boolean folded = LinkCardUtils.isFolded(currentMessage);
                updateFoldArrow(folded);
                embedCardList.setVisibility(folded ? View.GONE : View.VISIBLE);
                // The adapter is created once, with the message and display options of its first
                // bind. Later binds only replace its data.
                if (embedCardAdapter == null) {
                    embedCardAdapter = new EmbedLinkCardAdapter(hostActivity, currentMessage, displayOptions);
                    embedCardList.setAdapter(embedCardAdapter);
                }
                embedCardAdapter.setData(cards);
            } else {
                // Several cards in compact mode show nothing.
                linkCardPanel.setVisibility(View.GONE);
            }
        } else {
            hasMultipleCards = false;
            if (!compactMode) {
                if (embedCardView == null) {
                    embedCardView = (EmbedLinkCardView) linkCardPanel.findViewById(R.id.embed_card_view);
                    // A click opens the card's link through the view itself.
                    embedCardView.setOnClickListener(new View.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View view) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1971152854")) {
                                surgeon.surgeon$dispatch("1971152854", new Object[]{this, view});
                                return;
                            }
                            UserTextViewHolder.this.embedCardView.openLink();
                        }
                    });
                }
                embedCardView.setVisibility(View.VISIBLE);
                embedCardView.bind(currentMessage, displayOptions);
            } else if (!CollectionUtils.isEmpty(cards) && cards.size() == 1) {
                if (cardHelper == null) {
                    cardHelper = new LinkCardHelper(null, hostActivity, linkCardPanel, getMaxContentWidth());
                }
                cardHelper.bind(currentMessage);
            }
        }
        View view = linkCardPanel;
        // If the panel is shown but no direct child is VISIBLE, it is hidden again with
        // WRAP_CONTENT width, so an empty panel takes no space.
        if (view instanceof ViewGroup && view.getVisibility() == 0 && !hasVisibleLinkCard()) {
            linkCardPanel.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = linkCardPanel.getLayoutParams();
            if (layoutParams != null && layoutParams.width != -2) {
                layoutParams.width = -2;
                linkCardPanel.setLayoutParams(layoutParams);
            }
        }
    }

    public final void hideLinkCards() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "308625779")) {
            surgeon.surgeon$dispatch("308625779", new Object[]{this});
            return;
        }
        // Layout params are only reapplied when the width really differs from WRAP_CONTENT.
        View view = linkCardPanel;
        if (view != null) {
            view.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = linkCardPanel.getLayoutParams();
            if (layoutParams != null && layoutParams.width != -2) {
                layoutParams.width = -2;
                linkCardPanel.setLayoutParams(layoutParams);
            }
        }
        View cardView = embedCardView;
        if (cardView != null) {
            cardView.setVisibility(View.GONE);
        }
        View listLayout = embedCardListLayout;
        if (listLayout != null) {
            listLayout.setVisibility(View.GONE);
        }
        LinkCardHelper helper = this.cardHelper;
        if (helper != null) {
            helper.hide();
        }
    }

    public final void unbindContentLinks() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-90863340")) {
            surgeon.surgeon$dispatch("-90863340", new Object[]{this});
            return;
        }
        // The helper is released but kept, so the next updateContentLinks binds the same instance
        // again.
        LongTextFoldHelper highlighter = this.contentHelper;
        if (highlighter != null) {
            highlighter.release();
        }
    }

    public final void unbindTranslateLinks() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "613514845")) {
            surgeon.surgeon$dispatch("613514845", new Object[]{this});
            return;
        }
        // The helper is released but kept here. Only updateTranslateCard drops it, when the
        // translation view changes.
        LongTextFoldHelper highlighter = this.translateLinkHelper;
        if (highlighter != null) {
            highlighter.release();
        }
    }

    public final void clearBackground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-865821440")) {
            surgeon.surgeon$dispatch("-865821440", new Object[]{this});
            return;
        }
        View view = bubbleView;
        if (view != null) {
            ViewCompat.setBackground(view, null);
        }
    }

    @Override
    public void bindMessage(Activity activity, Message message, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-934057046")) {
            surgeon.surgeon$dispatch("-934057046", new Object[]{this, activity, message, position});
            return;
        }
        // Steps run in a fixed order: emojiEnabled and isLargeEmoji must be set before
        // shouldHideBubble reads them, and all three before bindContent and applyEmojiLayout use
        // them.
        translateHelper.bindMessage(message);
        // The assignment inside the condition stores the gate value on every bind, whether it is
        // on or off.
        if (emojiEnabled = EmojiFeatureGate.isChatEmojiWebpEnabled()) {
            emojiAnimation = ChatEmojiAnimationManager.getInstance().reuseHandle(emojiAnimation, message);
        }
        isLargeEmoji = MessageUtils.isLargeEmoji(null, activity, message);
        hidesBubble = shouldHideBubble(message);
        bindContent(activity, message);
        applyEmojiLayout(message);
        // The selection session learns about the message after the content is bound, using the
        // message container as the scope.
        ChatSessionManager.getInstance().onBindMessage(message, messageContainer);
        bindExtraContent(activity, message, position);
        if (statsEnabled) {
            WikiTipsPresenter presenter = WikiTipsPresenter.INSTANCE;
            presenter.bindTips(activity, message, contentView);
            presenter.updateTips(message, contentView);
        }
        int svcType = SvcGrpPresenter.getServiceType(message);
        // The service layout is inflated only when the service type is positive and only once.
        // Later binds reuse it.
        if (svrLayout == null && svcType > 0) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.stub_svr_layout);
            if (stub != null) {
                svrLayout = stub.inflate();
                initSvrButtons();
            }
        }
        // The binder is called on every bind, even when the service layout or its buttons were
        // never inflated and are still null.
        SvcGrpLayoutBinder.bind(rootView, message, svcType, svrLayout, checkAnswerView, feedbackView,
                createTicketView);
        if (emojiEnabled) {
            // The animation is started after the text is in place. The handle is passed back so
            // the next bind can reuse it.
            emojiAnimation = ChatEmojiAnimationManager.getInstance().playIfEligible(message, contentView, emojiAnimation);
        }
        VoiceTextFeedbackBinder binder = this.voiceFeedbackBinder;
        if (binder != null) {
            // The binder is created in initViews. It is told whether the current user sent the
            // message.
            binder.show(message, isSentByMe());
        }
    }

    /**
     * folded is the folded state. A folded list shows the expand label. Both 10dp arrows are built once
     * and reused.
     */
    public final void updateFoldArrow(boolean folded) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1145989310")) {
            surgeon.surgeon$dispatch("1145989310", new Object[]{this, folded});
            return;
        }
        if (foldArrowDrawable == null) {
            foldArrowDrawable = new EmojiDrawable(ResourceUtils.getString(R.string.XDS_arrow_fold_txl),
                    ResourceUtils.getColor(R.color.ui_common_level2_base_color));
            foldArrowDrawable.setIconWidth(DensityUtils.dp2px(null, 10.0F));
            foldArrowDrawable.setIconHeight(DensityUtils.dp2px(null, 10.0F));
        }
        if (unfoldArrowDrawable == null) {
            unfoldArrowDrawable = new EmojiDrawable(ResourceUtils.getString(R.string.XDS_arrow_unfold_txl),
                    ResourceUtils.getColor(R.color.ui_common_level2_base_color));
            unfoldArrowDrawable.setIconWidth(DensityUtils.dp2px(null, 10.0F));
            unfoldArrowDrawable.setIconHeight(DensityUtils.dp2px(null, 10.0F));
        }
        EmojiDrawable arrow = folded ? foldArrowDrawable : unfoldArrowDrawable;
        // foldView is only set by initEmbedCardList, which must run before this.
        foldView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        foldView.setText(folded ? R.string.dt_im_msg_view_link_preview_expand_button
                : R.string.dt_im_msg_view_link_preview_collapse_button);
    }

    /**
     * Example: a message that is not a large emoji keeps its bubble. A large emoji keeps it only
     * with the WebP gate on and keepBubble true. Every other large emoji hides it.
     */
    public final boolean shouldHideBubble(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2131011744")) {
            return (Boolean) surgeon.surgeon$dispatch("-2131011744", new Object[]{this, message});
        }
        if (!isLargeEmoji) {
            return false;
        }
        return !(emojiEnabled && LinkCardUtils.keepBubble(message));
    }

    @Override
    public void initViews(Activity activity, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1276886286")) {
            surgeon.surgeon$dispatch("1276886286", new Object[]{this, activity, view});
            return;
        }
        // The base class sets contentLayout, bubbleView and rootView, which everything below
        // reads.
        super.initViews(activity, view);
        voiceFeedbackBinder = new VoiceTextFeedbackBinder(contentLayout);
        TextView textView = (TextView) contentLayout.findViewById(R.id.chatting_content_tv);
        this.contentView = textView;
        if (richLinkEnabled && textView != null) {
            contentHelper = new LongTextFoldHelper(textView, this);
        }
        if (autoWidthEnabled && lp == null) {
            View content = this.contentView;
            if (content != null) {
                lp = content.getLayoutParams();
            }
        }
        // The helper, the layout params and the padding are each captured with null checks, before
        // the missing-view check below.
        cachePadding();
        if (!translateHidden) {
            TextView translate = (TextView) contentLayout.findViewById(R.id.chatting_content_translate_tv);
            translateView = translate;
            if (translate != null) {
                translate.setLinkTextColor(getLinkColor());
            }
        }
        // If there is no ll_container, a content layout that is itself a LinearLayout is used in
        // its place. containerLayout can stay null.
        if ((containerLayout = (LinearLayout) contentLayout.findViewById(R.id.ll_container)) == null) {
            View root = contentLayout;
            if (root instanceof LinearLayout) {
                containerLayout = (LinearLayout) root;
            }
        }
        View bubble = bubbleView;
        // Only a null bubbleView is replaced by containerLayout. One equal to contentLayout is
        // kept.
        if (bubble == null || bubble == contentLayout) {
            if (bubble == null) {
                bubbleView = containerLayout;
            }
        }
        TextView content = this.contentView;
        if (content == null) {
            // A content layout without chatting_content_tv is a setup error. The message names the
            // layout, the view stub and the holder class.
            throw new NullPointerException("view layout id = " + resourceNameOf(activity, getLayoutId())
                    + ",view stub id = " + resourceNameOf(activity, getViewStubId()) + ",this = "
                    + getClass().getName());
        }
        defaultMinWidth = content.getMinWidth();
        defaultMinHeight = this.contentView.getMinHeight();
        defaultGravity = this.contentView.getGravity();
        defaultWidth = this.contentView.getLayoutParams().width;
        this.contentView.setLinkTextColor(getLinkColor());
        // The subclass hook runs after the content view and its defaults are set up, and before
        // the conversion buttons are looked up.
        initContentViews(view);
        convertDivideLine = view.findViewById(R.id.chatting_at_all_convert_divide_line);
        convertLayout = view.findViewById(R.id.chatting_at_all_convert_layout);
        announcementView = (TextView) view.findViewById(R.id.chatting_at_all_2_announcement);
        convertMiddleLine = view.findViewById(R.id.chatting_at_all_convert_middle_line);
        dingView = (TextView) view.findViewById(R.id.chatting_at_all_2_ding);
        emotionSizeDp = NameUtils.getEmotionSizeDp(this.contentView, 24.0F);
        AppPrefs prefs = AppPrefs.store;
        // The size is written only when it differs from the stored one. Example: on a first run
        // the stored default is 0 and the current size is 24, so 24 is written.
        float savedSize = prefs.getFloat("pref_key_emotion_size_dp", 0.0F);
        float currentSize = emotionSizeDp;
        if (savedSize != currentSize) {
            prefs.putFloat("pref_key_emotion_size_dp", currentSize);
        }
        // The translation helper is created here, so any method that uses it must run after
        // initViews.
        translateHelper = new TranslateHelper(null, activity, view, this.contentView, translateHidden,
                messageContainer);
        bindAnnouncementViews();
    }

    void bindContent(Activity activity, Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1466680184")) {
            surgeon.surgeon$dispatch("1466680184", new Object[]{this, activity, message});
            return;
        }
        // Normal display ends any press state and restores the cached padding. Select mode, or a
        // hidden bubble without bubbleStyle enabled, clears the background and zeroes the padding.
        if (!ChatAdapterHelper.isSelectMode(this) && (!hidesBubble || bubbleStyle.isEnabled())) {
            onPressEnd();
            TextView textView = this.contentView;
            Rect rect = contentPadding;
            textView.setPadding(rect.left, rect.top, rect.right, rect.bottom);
        } else {
            clearBackground();
            this.contentView.setPadding(0, 0, 0, 0);
        }
        String text = NameUtils.getDisplayText(null, activity, message);
        // Link cards are bound before the text, so card visibility is settled before the fold
        // helpers and min width are computed.
        bindLinkCards();
        ControlTracker.statistics().commitCountEvent("Im", "chat_show_text_content_count", 1.0);
        bindTextContent(activity, message.messageId(), text, null);
        boolean nativeTopic = ChatAdapterHelper.isNativeTopic(this);
        // With deferral on, native-topic messages skip the translation bind and only release the
        // translation fold. Other messages bind as usual.
        if (deferTranslation) {
            if (!ChatAdapterHelper.isNativeTopic(this)) {
                translateHelper.bind(message, text, isSentByMe(), getContentTextSize(), true,
                        NameUtils.getRenderOptions(), nativeTopic);
                updateTranslateCard();
            } else {
                unbindTranslateLinks();
            }
        } else {
            translateHelper.bind(message, text, isSentByMe(), getContentTextSize(), true,
                    NameUtils.getRenderOptions(), nativeTopic);
            updateTranslateCard();
        }
    }

    public final void bindText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1614192686")) {
            surgeon.surgeon$dispatch("-1614192686", new Object[]{this, text});
            return;
        }
        // For empty text, the text, tag and listeners from the previous bind are left as they are.
        // A long-text fold is still cleared, and the min width is still recomputed.
        if (!TextUtils.isEmpty(text)) {
            contentView.setTag(text);
            boolean nativeTopic = ChatAdapterHelper.isNativeTopic(this);
            NameUtils.setMessageText(hostActivity, currentMessage, contentView, text, getContentTextSize(), true,
                    NameUtils.getRenderOptions(), false, nativeTopic, null);
            contentView.setMovementMethod(ClickableMovementMethod.getInstance());
            // Gesture and long-click wiring is redone on each non-empty bind, which creates a new
            // long-click listener each time.
            bindLongClickAndGesture(contentView, hostActivity);
        }
        updateContentLinks(text);
        // Example: with a link card the min width is the inner link-card dimension plus 24dp (48px
        // at density 2). Without one it is 0.
        contentView.setMinWidth(LinkCardUtils.hasLinkCard(currentMessage)
                ? ResourceUtils.getDimensionPixelSize(hostActivity, R.dimen.chat_view_text_inner_link_card)
                        + DensityUtils.dp2px(hostActivity, 24.0F)
                : 0);
    }

    @Override
    public void setFullWidth(boolean fullWidth) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1856461302")) {
            surgeon.surgeon$dispatch("1856461302", new Object[]{this, fullWidth});
            return;
        }
        super.setFullWidth(fullWidth);
        View view = this.contentView;
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Full width sets both the width and the max width to chat_item_max_width. Otherwise the
        // cached default width and getMaxContentWidth are used. Params are only reapplied when the
        // width changes.
        int maxWidth = getDimen(R.dimen.chat_item_max_width);
        int width;
        if (fullWidth) {
            width = maxWidth;
        } else {
            width = defaultWidth;
        }
        if (layoutParams.width != width) {
            layoutParams.width = width;
            this.contentView.setLayoutParams(layoutParams);
        }
        this.contentView.setMaxWidth(!fullWidth ? getMaxContentWidth() : maxWidth);
    }

    public final boolean showPopupMenu(TextView view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2081834231")) {
            return (Boolean) surgeon.surgeon$dispatch("-2081834231", new Object[]{this, view});
        }
        Activity activity = this.hostActivity;
        boolean inChat = activity instanceof ChatMsgBaseActivity;
        float lastDownRawX = 0.0F;
        ChatMsgListView listView;
        float lastDownRawY;
        // The menu is anchored at the chat list's last raw touch-down point. It uses (0, 0) when
        // the host is not a chat activity or has no list view.
        if (inChat && (listView = ((ChatMsgBaseActivity) activity).getChatListView()) != null) {
            lastDownRawX = listView.getLastDownRawX();
            lastDownRawY = listView.getLastDownRawY();
        } else {
            lastDownRawY = 0.0F;
        }
        return LongClickMenuHelper.showMenu(this.hostActivity, view, currentMessage, lastDownRawX, lastDownRawY, false);
    }

    @Override
    public TextView getTextView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1393132937")) {
            return (TextView) surgeon.surgeon$dispatch("-1393132937", new Object[]{this});
        }
        return contentView;
    }

    @Override
    public String getContentText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "770531841")) {
            return (String) surgeon.surgeon$dispatch("770531841", new Object[]{this});
        }
        return getAccessibilityText(contentView);
    }

    boolean isLongPressEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1660582000")) {
            return (Boolean) surgeon.surgeon$dispatch("-1660582000", new Object[]{this});
        }
        // Returning false makes the long-click listener give up at once. Subclasses that allow
        // long press override this.
        return false;
    }

    public int getLinkColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-480978844")) {
            return (Integer) surgeon.surgeon$dispatch("-480978844", new Object[]{this});
        }
        // initViews applies this color to the content view's links and the translation view's
        // links.
        return ResourceUtils.getColor(R.color.ui_common_blue1_color);
    }

    @Override
    public View getExtraContentView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1416758780")) {
            return (View) surgeon.surgeon$dispatch("1416758780", new Object[]{this});
        }
        return null;
    }

    /**
     * Called from initViews once the content TextView is in place, for subclass-specific views.
     */
    public abstract void initContentViews(View view);

    @Override
    public String getAccessibilityDescription() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "236470688")) {
            return (String) surgeon.surgeon$dispatch("236470688", new Object[]{this});
        }
        // Reads as sender, then the localized "sent" text, then the content text.
        return StringUtils.concat(getSenderDescription(), getStringRes(R.string.dt_accessibility_conversation_send),
                getAccessibilityText(contentView));
    }

    @Override
    public boolean isMenuSupported() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-774329865")) {
            return (Boolean) surgeon.surgeon$dispatch("-774329865", new Object[]{this});
        }
        // Menus are supported unless the text-menu-disabled flag is set.
        return !ImFeatureFlags.isTextMenuDisabled();
    }

    /**
     * Called from bindMessage after the content is bound and the selection session is told about
     * the message.
     */
    public abstract void bindExtraContent(Activity activity, Message message, int position);

    /**
     * bindContent calls this with extra null. The base version ignores the activity, the message
     * id and extra, and binds only the text.
     */
    public void bindTextContent(Activity activity, long messageId, String text, String extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1070800706")) {
            surgeon.surgeon$dispatch("-1070800706", new Object[]{this, activity, messageId, text, extra});
            return;
        }
        bindText(text);
    }

    /**
     * Called on ACTION_DOWN when press feedback is allowed.
     */
    public abstract void onPressStart();

    /**
     * Called on ACTION_UP or ACTION_CANCEL, and at the start of bindContent's normal path, to
     * clear press state.
     */
    public abstract void onPressEnd();
}
