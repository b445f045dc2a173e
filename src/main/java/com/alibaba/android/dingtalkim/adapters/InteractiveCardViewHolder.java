/*
 * Base chat-item holder for interactive cards: it sizes the card, paints or clears its bubble
 * background, writes card parameters and feature flags into the card JSON, and reads the card id
 * and height from the message. Widths flow from getMaxWidth through adjustCardWidth, which takes
 * 24 off for own, quoted or gray cards, into setCardWidth. setCardWidth stores maxCardWidth and
 * rewrites positive layout widths with getCardWidth, and getCardHeight scales the base height by
 * the same ratio. bindData and onModeChanged drive that width path and then redraw the background,
 * and the reply-quote host routes pressed and long-press events back to this holder. Most methods
 * first offer the call to the static surgeon hook and return its result when it supports that
 * method's key.
 */
package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalk.wave.card.WaveCardController;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.models.VoiceTranslateManager;
import com.alibaba.android.dingtalkim.thread.message.MessageThreadChatArchitecture;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import org.json.JSONObject;

import unnamed.AiSummaryConfig;
import unnamed.AppLogger;
import unnamed.AvatarConstants;
import unnamed.BubbleInfo;
import unnamed.CardHolder;
import unnamed.ChatBubbleDrawables;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.LinkSummaryHelper;
import unnamed.Logger;
import unnamed.MessageThreadFilter;
import unnamed.MessageUtils;
import unnamed.ViewPaddingUtils;

public abstract class InteractiveCardViewHolder extends BaseCardViewHolder {
    /**
     * Static hook checked at the top of most methods; when it supports a method's key, the call is
     * dispatched to it and the body below is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * These three switches are read once when each holder is constructed, so later switch changes
     * do not alter an existing holder's JSON flags.
     */
    public final boolean supportsAiSummary = FeatureSwitches2.showAiSummaryIn2950Card();
    public final boolean useAiSummaryV2 = FeatureSwitches2.isLinkAiSummaryBtnOptEnabled();
    public final boolean supportsAutoSummarySetting = FeatureSwitch2.isLinkNativeSummaryEnabled();

    @Override
    public float getDefaultHeight() {
        ISurgeon surgeon = $surgeonFlag;
        // Falls back to a height of 300 when the hook does not take the call.
        return InstrumentAPI.support(surgeon, "1331499895") ? ((Float) surgeon.surgeon$dispatch("1331499895", new Object[]{this})).floatValue() : 300.0f;
    }

    public InteractiveCardViewHolder(boolean needWidth) {
        super(needWidth);
    }

    @Override
    public void initCardView(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "965857951")) {
            surgeon.surgeon$dispatch("965857951", new Object[]{this, activity});
            return;
        }
        // The activity must be a DingtalkBaseActivity or the cast throws; the controller is looked
        // up under the interactive_wave_card_controller property.
        this.waveCardController = (WaveCardController) ((DingtalkBaseActivity) activity).getProperty("interactive_wave_card_controller");
    }

    @Override
    public boolean isQuoteEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Quoting is always allowed unless the hook answers otherwise.
        return InstrumentAPI.support(surgeon, "-315258591") ? ((Boolean) surgeon.surgeon$dispatch("-315258591", new Object[]{this})).booleanValue() : true;
    }

    public float getAdjustedWidth(float candidate) {
        ISurgeon surgeon = $surgeonFlag;
        // Delegates to adjustCardWidth with isV1Chat as the gray flag, so V1 thread chats lose the
        // same 24 as gray mode does.
        return InstrumentAPI.support(surgeon, "720608919") ? ((Float) surgeon.surgeon$dispatch("720608919", new Object[]{this, Float.valueOf(candidate)})).floatValue() : adjustCardWidth(candidate, isV1Chat());
    }

    public int getCardWidth(@NonNull Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1102026264")) {
            return ((Integer) surgeon.surgeon$dispatch("1102026264", new Object[]{this, context})).intValue();
        }
        // wrap content
        return -2;
    }

    public final void bindCardBackground(boolean forceGray) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-187756402")) {
            surgeon.surgeon$dispatch("-187756402", new Object[]{this, Boolean.valueOf(forceGray)});
            return;
        }
        // Draws only on a card view the selection helper knows about, and only while that helper
        // is enabled; otherwise the current background stays as it is.
        View view = this.selectionHelper.getCardView();
        if (view != null && this.selectionHelper.isEnabled()) {
            BubbleInfo info = new BubbleInfo();
            // BubbleInfo gathers the side, bubble source and ownership, which are passed with
            // forceGray to createChatBubbleBg; a true forceGray is how the pressed look is
            // produced.
            info.side = ChatAdapterHelper.resolveSide(this);
            info.source = this.bubbleSource;
            info.isMine = isMineMessage();
            setViewBackground(view, ChatBubbleDrawables.createChatBubbleBg(getActivity(), this.displayOptions, forceGray, info));
        }
    }

    public final void clearCardBackground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-564098574")) {
            surgeon.surgeon$dispatch("-564098574", new Object[]{this});
            return;
        }
        // Clears both the outer and the card backgrounds, turns off card long-click and zeroes the
        // container padding; each view is null-checked, so a partly inflated holder is handled.
        View outerView = this.outerView;
        if (outerView != null) {
            ViewCompat.setBackground(outerView, null);
        }
        View cardView = this.cardView;
        if (cardView != null) {
            ViewCompat.setBackground(cardView, null);
            this.cardView.setLongClickable(false);
        }
        if (this.cardContainer != null) {
            ViewPaddingUtils.setPadding(this.cardContainer, 0, 0, 0, 0);
        }
    }

    public void setCardWidth(float width) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1725559181")) {
            surgeon.surgeon$dispatch("-1725559181", new Object[]{this, Float.valueOf(width)});
        } else if (this.maxCardWidth != width) {
            this.maxCardWidth = width;
            View view = this.cardView;
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Only a fixed, positive layout width is rewritten; negative wrap or match values
                // and zero are left alone. The new value comes from getCardWidth, not from the
                // width argument, which is only stored in maxCardWidth.
                if (layoutParams != null && layoutParams.width > 0) {
                    int expectedWidth = getCardWidth(this.cardView.getContext());
                    // setLayoutParams is called only when the width really differs, which avoids a
                    // needless relayout.
                    if (layoutParams.width != expectedWidth) {
                        layoutParams.width = expectedWidth;
                        this.cardView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    @Override
    public int getExtraHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1254223710")) {
            return ((Integer) surgeon.surgeon$dispatch("-1254223710", new Object[]{this})).intValue();
        }
        // Expects the container's first child to be a layout with exactly three children; the
        // result is the second child's height minus the third's, e.g. 200 - 40 = 160. Any other
        // structure falls back to the base value.
        if (this.cardContainer != null && this.cardContainer.getChildCount() > 0) {
            View firstChild = this.cardContainer.getChildAt(0);
            if (firstChild instanceof ViewGroup) {
                ViewGroup innerLayout = (ViewGroup) firstChild;
                if (innerLayout.getChildCount() == 3) {
                    View chatBubble = innerLayout.getChildAt(1);
                    View timeBubble = innerLayout.getChildAt(2);
                    if (chatBubble != null && timeBubble != null) {
                        return chatBubble.getHeight() - timeBubble.getHeight();
                    }
                }
            }
        }
        return super.getExtraHeight();
    }

    @Override
    public void onCardJsonReady(@NonNull JSONObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "196964427")) {
            surgeon.surgeon$dispatch("196964427", new Object[]{this, data});
            return;
        }
        // Flags are written only when both the message source and the current message exist and
        // the AI worker display-name switch is on; otherwise the JSON is left untouched.
        if (this.messageSource != null && this.currentMessage != null && FeatureSwitch2.isAiWorkerDisplayNameOptEnabled()) {
            Message newTag = this.messageSource.getMessage();
            // Any exception stops the remaining puts and is swallowed, so keys already written
            // stay in the JSON and the later ones are missing.
            try {
                // showAIExtension is true only when the bound message equals the message the
                // source currently holds.
                data.put("showAIExtension", this.currentMessage.equals(newTag));
                data.put("isForwardMsg", MessageUtils.isForwardMsg(this.currentMessage) ? "1" : "0");
                if (this.supportsAiSummary) {
                    // Prefers the cached conversation and falls back to asking the message for
                    // one.
                    Conversation conv = this.conversationCache != null ? this.conversationCache : this.currentMessage.conversation();
                    // With the V2 switch, the V2 key is true only if the enableLinkAiSummary
                    // extension is "1" and the conversation allows summaries. With the logic-opt
                    // switch, an empty extension writes the old key from the conversation, "1"
                    // writes the V2 key from it, and any other value forces V2 to false. With
                    // neither switch, only the old key is written.
                    if (this.useAiSummaryV2) {
                        data.put("enableLinkAiSummaryBtnV2", "1".equals(this.currentMessage.extension("enableLinkAiSummary")) && LinkSummaryHelper.isLinkSummaryEnabled(conv) ? "true" : "false");
                    } else if (FeatureSwitches2.isAiLinkSummaryLogicOptEnabled()) {
                        String enabledInFlags = this.currentMessage.extension("enableLinkAiSummary");
                        if (TextUtils.isEmpty(enabledInFlags)) {
                            data.put("enableLinkAiSummaryBtn", LinkSummaryHelper.isLinkSummaryEnabled(conv) ? "true" : "false");
                        } else if ("1".equals(enabledInFlags)) {
                            data.put("enableLinkAiSummaryBtnV2", LinkSummaryHelper.isLinkSummaryEnabled(conv) ? "true" : "false");
                        } else {
                            data.put("enableLinkAiSummaryBtnV2", "false");
                        }
                    } else {
                        data.put("enableLinkAiSummaryBtn", LinkSummaryHelper.isLinkSummaryEnabled(conv) ? "true" : "false");
                    }
                    // Written only while AI summary support is on, next to the summary button
                    // flag.
                    data.put("enableImAddMessageToWukong", FeatureSwitch2.isImLinkCardSendToWukongEnabled() ? "true" : "false");
                }
                if (this.supportsAutoSummarySetting) {
                    // Reflects the current auto-summary setting and is independent of the summary
                    // button flags above.
                    data.put("enableShowLinkAutoSummarySetting", AiSummaryConfig.isAutoSummaryOn() ? "true" : "false");
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void refreshCardStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1920468208")) {
            surgeon.surgeon$dispatch("-1920468208", new Object[]{this});
            return;
        }
        // Applies the base style first, then redraws the background with isV1Chat standing in for
        // gray mode, matching the width rule in getAdjustedWidth.
        super.refreshCardStyle();
        updateCardBackground(isV1Chat());
    }

    @Override
    public void onRecycle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-164801588")) {
            surgeon.surgeon$dispatch("-164801588", new Object[]{this});
            return;
        }
        // After base recycling, the selection card view loses its background so that a reused
        // holder does not keep the previous bubble.
        super.onRecycle();
        View view = this.selectionHelper.getCardView();
        if (view != null) {
            setViewBackground(view, null);
        }
    }

    @Override
    public void bindCardParams(CardHolder container, Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1666158717")) {
            // Fields are filled only for a non-null container and an interactive-card message;
            // other messages leave the container unchanged.
            if (container != null) {
                if (message != null && (message.messageContent() instanceof MessageContent.InteractiveCardContent)) {
                    container.appId = ((MessageContent.InteractiveCardContent) message.messageContent()).getAppId();
                    container.widgetName = ((MessageContent.InteractiveCardContent) message.messageContent()).getWidgetName();
                    container.senderId = MessageUtils.getSenderId(message);
                }
            }
        } else {
            surgeon.surgeon$dispatch("1666158717", new Object[]{this, container, message});
        }
    }

    @Override
    public String getCardCacheKey(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        // The card's app id serves as the cache key; a null message or any other content type
        // yields null.
        return InstrumentAPI.support(surgeon, "942316696") ? (String) surgeon.surgeon$dispatch("942316696", new Object[]{this, message}) : (message == null || !(message.messageContent() instanceof MessageContent.InteractiveCardContent)) ? null : ((MessageContent.InteractiveCardContent) message.messageContent()).getAppId();
    }

    @Override
    public long getMessageSeq(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1759152985")) {
            return ((Long) surgeon.surgeon$dispatch("1759152985", new Object[]{this, message})).longValue();
        }
        // Null or non-card messages return 0 without reporting. A card id of 0 or below is
        // reported as error 2201, with the message id and content, and is still returned.
        long cardId = 0;
        if (message != null && (message.messageContent() instanceof MessageContent.InteractiveCardContent)) {
            cardId = ((MessageContent.InteractiveCardContent) message.messageContent()).getCardId();
            if (cardId <= 0) {
                reportError(2201, StringUtils.concat("[getCardIdFromMessage]cardId is invalid. id=", String.valueOf(cardId), " mid=", String.valueOf(message.messageId()), " msg=", message.messageContent().toString()));
            }
        }
        return cardId;
    }

    @Override
    public float getCardHeight(Activity activity, Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "140462668")) {
            return ((Float) surgeon.surgeon$dispatch("140462668", new Object[]{this, activity, message})).floatValue();
        }
        // When the quote switch and a quote both apply, or the chat is V1, the base height is
        // scaled by the adjusted width over the max width: 400 at a max of 300 becomes 400 * 276 /
        // 300 = 368. A max width of 0 or less skips scaling, which avoids dividing by zero.
        float ret = super.getCardHeight(activity, message);
        if ((FeatureSwitch2.isOsVersionSupported() && hasQuoteReplyTarget()) || isV1Chat()) {
            float maxWidth = getMaxWidth(activity);
            if (maxWidth > 0.0f) {
                ret *= getAdjustedWidth(maxWidth) / maxWidth;
            }
        }
        return ret;
    }

    @Override
    public float measureCardHeight(Activity activity, Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1433037607")) {
            return ((Float) surgeon.surgeon$dispatch("1433037607", new Object[]{this, activity, message})).floatValue();
        }
        if (message != null) {
            // The private mobileCardHeight extension wins; the public extension is read only when
            // the private one is empty.
            String privateExtension = message.privateExtension("mobileCardHeight");
            if (TextUtils.isEmpty(privateExtension)) {
                privateExtension = message.extension("mobileCardHeight");
            }
            float height = 0.0f;
            // A missing or unparsable value is logged and yields 0, as does a null message; e.g.
            // "120.5" gives 120.5.
            try {
                height = Float.parseFloat(privateExtension);
            } catch (Exception e) {
                AppLogger.w("im", "", "[getHeightFromMessage]height invalid. " + privateExtension);
            }
            return height;
        }
        return 0.0f;
    }

    @Override
    public void bindData(Activity activity, Message message, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1246147264")) {
            surgeon.surgeon$dispatch("1246147264", new Object[]{this, activity, message, Integer.valueOf(position)});
            return;
        }
        this.cardContainer.setVisibility(View.VISIBLE);
        // The width is set before super.bindData so the base binding runs with the adjusted card
        // width; the background is drawn last, in its unpressed state.
        if (FeatureSwitch2.isOsVersionSupported() || isV1Chat()) {
            setCardWidth(getAdjustedWidth(getMaxWidth(activity)));
        }
        super.bindData(activity, message, position);
        bindCardBackground(false);
    }

    @Override
    @AnyThread
    public void onException(final String uniqueId, final int errorCode, final String errorMessage, final boolean isPreviewFailed) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-682504158")) {
            surgeon.surgeon$dispatch("-682504158", new Object[]{this, uniqueId, Integer.valueOf(errorCode), errorMessage, Boolean.valueOf(isPreviewFailed)});
            return;
        }
        // Only logs the four values, with isPreviewFailed printed under the canRetry label; no
        // other action is taken.
        Logger.e("InteractiveCardViewHolder", StringUtils.concat("onException uniqueId = ", uniqueId, ", errorCode = ", String.valueOf(errorCode), ", errorMessage = ", errorMessage, ", canRetry = ", String.valueOf(isPreviewFailed)));
    }

    @Override
    public void onModeChanged(boolean grayMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "-1113186912")) {
            super.onModeChanged(grayMode);
            // The change flag must be taken before setCardWidth overwrites maxCardWidth, or the
            // comparison would always see equal widths. A rebind follows only on a real change,
            // e.g. gray mode on another user's card drops 300 to 276 and triggers it.
            float newWidth = adjustCardWidth(getMaxWidth(getActivity()), grayMode);
            boolean change = Float.compare(this.maxCardWidth, newWidth) != 0;
            setCardWidth(newWidth);
            updateCardBackground(grayMode);
            if (change) {
                rebindCard();
            }
        } else {
            surgeon.surgeon$dispatch("-1113186912", new Object[]{this, Boolean.valueOf(grayMode)});
        }
    }

    public final float adjustCardWidth(float rawWidth, boolean isGray) {
        ISurgeon surgeon = $surgeonFlag;
        // Subtracts 24 when a quote shows under the OS-version switch, when the message is the
        // user's own, or in gray mode, so 300 becomes 276; otherwise the raw width is returned
        // unchanged.
        return InstrumentAPI.support(surgeon, "864086269") ? ((Float) surgeon.surgeon$dispatch("864086269", new Object[]{this, Float.valueOf(rawWidth), Boolean.valueOf(isGray)})).floatValue() : ((FeatureSwitch2.isOsVersionSupported() && hasQuoteReplyTarget()) || isMineMessage() || isGray) ? rawWidth - 24.0f : rawWidth;
    }

    public final void updateCardBackground(boolean grayMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "11757985")) {
            // With the OS-version switch off and gray mode off, only compact holders for other
            // users' messages are cleared; every other case keeps its current background.
            if (FeatureSwitch2.isOsVersionSupported() || grayMode) {
                if (this.cardContainer != null) {
                    boolean quoteNeedsBackground = this.replyQuoteInfo != null && this.replyQuoteInfo.hasQuote();
                    // A quote, an own message or gray mode gets a bubble drawable that is never
                    // forced gray, card padding on three sides with a zero bottom, and long-click
                    // turned on. Compact holders otherwise get the full clear, and the rest lose
                    // the card background and padding but keep outerView's background.
                    if (quoteNeedsBackground || isMineMessage() || grayMode) {
                        BubbleInfo info = new BubbleInfo();
                        info.side = ChatAdapterHelper.resolveSide(this);
                        info.source = this.bubbleSource;
                        info.isMine = isMineMessage();
                        setViewBackground(this.cardView, ChatBubbleDrawables.createChatBubbleBg(getActivity(), this.displayOptions, false, info));
                        ViewPaddingUtils.setPadding(this.cardContainer, AvatarConstants.cardPadding, AvatarConstants.cardPadding, AvatarConstants.cardPadding, 0);
                        this.cardView.setLongClickable(true);
                    } else if (this.isCompact) {
                        clearCardBackground();
                    } else {
                        ViewCompat.setBackground(this.cardView, null);
                        ViewPaddingUtils.setPadding(this.cardContainer, 0, 0, 0, 0);
                        this.cardView.setLongClickable(false);
                    }
                }
            } else if (this.isCompact && !isMineMessage()) {
                clearCardBackground();
            }
        } else {
            surgeon.surgeon$dispatch("11757985", new Object[]{this, Boolean.valueOf(grayMode)});
        }
    }

    public final boolean hasQuoteReplyTarget() {
        ISurgeon surgeon = $surgeonFlag;
        // The same quote test that updateCardBackground writes inline: a quote info must exist and
        // must report a quote.
        return InstrumentAPI.support(surgeon, "-2066285189") ? ((Boolean) surgeon.surgeon$dispatch("-2066285189", new Object[]{this})).booleanValue() : this.replyQuoteInfo != null && this.replyQuoteInfo.hasQuote();
    }

    public final boolean isV1Chat() {
        ISurgeon surgeon = $surgeonFlag;
        // True when the thread filter accepts the current message for the CHAT_V1 architecture;
        // this result doubles as the gray flag for width and background.
        return InstrumentAPI.support(surgeon, "241167798") ? ((Boolean) surgeon.surgeon$dispatch("241167798", new Object[]{this})).booleanValue() : MessageThreadFilter.INSTANCE.isSupportedThreadMessage(this.currentMessage, MessageThreadChatArchitecture.CHAT_V1);
    }

    public static void applyPressedState(InteractiveCardViewHolder holder, boolean isPressed) {
        // The pressed state is shown by redrawing the bubble with forceGray equal to the pressed
        // flag; releasing redraws it normally.
        holder.bindCardBackground(isPressed);
    }

    @Override
    public InteractiveCardReplyQuoteController.Host createReplyQuoteHost(final Activity hostActivity) {
        ISurgeon surgeon = $surgeonFlag;
        // Each call builds a new host bound to the given activity; the host reads the outer
        // holder's fields at each event instead of capturing them here.
        return InstrumentAPI.support(surgeon, "-677716247") ? (InteractiveCardReplyQuoteController.Host) surgeon.surgeon$dispatch("-677716247", new Object[]{this, hostActivity}) : new InteractiveCardReplyQuoteController.Host() {
            // Separate hook for the anonymous host's own methods.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public VoiceTranslateManager getVoiceTranslateManager() {
                ISurgeon surgeon = $surgeonFlag;
                // Only a ChatMsgBaseActivity supplies a translate manager; any other activity
                // yields null.
                return InstrumentAPI.support(surgeon, "-1650974714") ? (VoiceTranslateManager) surgeon.surgeon$dispatch("-1650974714", new Object[]{this}) : hostActivity instanceof ChatMsgBaseActivity ? ((ChatMsgBaseActivity) hostActivity).getVoiceTranslateManager() : null;
            }

            @Override
            public boolean isInTopicChat() {
                ISurgeon surgeon = $surgeonFlag;
                // Counts as a topic chat when the holder is either a topic message or a topic
                // reply.
                return InstrumentAPI.support(surgeon, "-575905414") ? ((Boolean) surgeon.surgeon$dispatch("-575905414", new Object[]{this})).booleanValue() : ChatAdapterHelper.isTopicMessage(InteractiveCardViewHolder.this) || ChatAdapterHelper.isTopicReply(InteractiveCardViewHolder.this);
            }

            @Override
            public void onLocateSource(@NonNull Message quoteMessage, @NonNull Message ownerMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "393527376")) {
                    surgeon.surgeon$dispatch("393527376", new Object[]{this, quoteMessage, ownerMessage});
                    return;
                }
                if (hostActivity instanceof ChatMsgBaseActivity) {
                    // Prefers the owner message's conversation id; when that is empty and the
                    // reply-part switch is on, the quoted message's conversation is used instead.
                    Conversation ownerConversation = ownerMessage.conversation();
                    String conversationId = ownerConversation == null ? null : ownerConversation.conversationId();
                    if (TextUtils.isEmpty(conversationId) && FeatureSwitch2.isReplyPartOfTextEnabled() && quoteMessage.conversation() != null) {
                        conversationId = quoteMessage.conversation().conversationId();
                    }
                    // checkLoadToAnchor runs only with a non-empty conversation id and a positive
                    // owner message id; in every other case, and for any activity that is not a
                    // ChatMsgBaseActivity, nothing happens.
                    if (!TextUtils.isEmpty(conversationId) && ownerMessage.messageId() > 0) {
                        ((ChatMsgBaseActivity) hostActivity).checkLoadToAnchor(conversationId, ownerMessage.messageId(), false);
                    }
                }
            }

            @Override
            public void onLongPress() {
                ISurgeon surgeon = $surgeonFlag;
                View view;
                if (InstrumentAPI.support(surgeon, "-265599066")) {
                    surgeon.surgeon$dispatch("-265599066", new Object[]{this});
                } else if (InteractiveCardViewHolder.this.cardContainer != null && (view = InteractiveCardViewHolder.this.cardContainer) != null) {
                    view.performLongClick();
                }
            }

            @Override
            public void onPressedChanged(boolean isPressed) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-483925015")) {
                    surgeon.surgeon$dispatch("-483925015", new Object[]{this, Boolean.valueOf(isPressed)});
                } else {
                    // Routes through applyPressedState, so a press draws the bubble forced gray
                    // and a release restores it.
                    InteractiveCardViewHolder.applyPressedState(InteractiveCardViewHolder.this, isPressed);
                }
            }
        };
    }
}
