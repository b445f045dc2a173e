/*
 * Binds an incoming text message in the chat list and, when the message mentions the user or
 * everyone, adds a quick-reply strip under the bubble. createViewHolder marks the param as
 * incoming, picks a layout, inflates it and builds the holder. bindViewModel then binds the
 * parent's content, swaps in an extension plugin's bubble background where one applies, and runs
 * updateReplyView. updateReplyView inflates the reply area the first time it is needed;
 * initReplyViews caches its views, restyles them under the V8 bubble flag and registers this
 * holder as their click listener. onClick then sends either a text reply through the item listener
 * or an "OK" emotion quick reply.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalk.plugin.biz.Module;
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;
import com.alibaba.android.dingtalkim.plugin.extension.IMsgExtensionPlugin;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Message;

import unnamed.ButtonBackgrounds;
import unnamed.BubbleLayouts;
import unnamed.ChatTrackUtils;
import unnamed.ChatFeatureSwitches;
import unnamed.ViewFeedback;
import unnamed.R;
import unnamed.DensityUtils;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitch2;
import unnamed.AbTestFlags;
import unnamed.FeatureSwitches2;
import unnamed.InitParam;
import unnamed.MessageStateChecker;
import unnamed.MessageUtils;
import unnamed.PluginCenter;
import unnamed.PluginScopes;
import unnamed.QuickReplyPolicy;
import unnamed.ResourceUtils;
import unnamed.TopicUserProfileConverter;
import unnamed.UserMsgViewModel;
import unnamed.ViewPaddingUtils;

/**
 * Incoming counterpart of UserTextToRVViewHolder, and the click listener for its own reply
 * buttons.
 */
public class UserTextFromRVViewHolder extends UserTextRVViewHolder implements View.OnClickListener {
    /**
     * The reply views stay null until initReplyViews finds them, so every method that touches them
     * first checks for null.
     */
    public View replyLayout;
    public View replyTextLayout;
    public View dividerLine;
    public View replyEmotionLayout;
    public TextView replyIconEmotionView;
    public TextView replyEmotionView;
    /**
     * Read once in the constructor, so a change to the switch only affects holders created
     * afterwards.
     */
    public final boolean showReplyEnabled;

    /**
     * Hook checked at the top of each method below except the constructor; when
     * InstrumentAPI.support accepts a method's id, the call goes to the hook and the body after it
     * is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    public UserTextFromRVViewHolder(@NonNull InitParam initParam, @NonNull View itemView) {
        super(initParam, itemView);
        showReplyEnabled = FeatureSwitch2.isFixTextMsgQuickReplyEnabled();
        this.translateEnabled = true;
    }

    /**
     * Builds an incoming holder; the param is flagged as not outgoing before the parent and the
     * factory use it.
     */
    public static UserTextFromRVViewHolder createViewHolder(InitParam initParam) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "549527677")) {
            return (UserTextFromRVViewHolder)surgeon.surgeon$dispatch("549527677", new Object[]{initParam});
        } else {
            initParam.setOutgoing(false);
            ViewGroup parent = initParam.getParent();
            int layoutType = initParam.layoutType;
            // A layoutType of 0 means no explicit layout, so the bubble type decides: for example,
            // 0 with bubble type B inflates BubbleLayouts.getFromLayout(B).
            if (layoutType == 0) {
                layoutType = resolveLayoutType(initParam.bubbleType);
            }

            View itemView = ChatMsgItemViewFactory.inflateItemView(parent.getContext(), layoutType, parent);
            return new UserTextFromRVViewHolder(initParam, itemView);
        }
    }

    @Override
    public void onBindView(View convertView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1975028904")) {
            surgeon.surgeon$dispatch("1975028904", new Object[]{this, convertView});
        } else {
            // The parent binds first so itemView is ready. The AI emotion footer is attached only
            // in the wide layout, and only when no emoji footer is already present.
            super.onBindView(convertView);
            if (this.isWideLayout() && !this.hasEmojiFooter()) {
                this.getAiEmotionFooterProxy().attach(this.itemView);
            }

        }
    }

    @Nullable
    public final IMsgExtensionPlugin getExtensionPlugin(@Nullable Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "515036990")) {
            return (IMsgExtensionPlugin)surgeon.surgeon$dispatch("515036990", new Object[]{this, message});
        } else if (message == null) {
            return null;
        } else {
            return PluginCenter.getInstance().getPlugins(Module.IM)
                    .getPlugin(PluginScopes.of(message.conversation()), IMsgExtensionPlugin.class);
        }
    }

    @Override
    public int getLayoutRes() {
        // Uses the v4 item layout while the forward-filter switch is off and the v3 layout when it
        // is on.
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-401309693") ? (Integer)surgeon.surgeon$dispatch("-401309693", new Object[]{this}) : (!ChatFeatureSwitches.isForwardFilterConvThreadEnabled() ? R.layout.chatting_item_from_text_v4 : R.layout.chatting_item_from_text_v3);
    }

    /**
     * Does nothing until the reply area has been inflated. Otherwise it resets the strip to full
     * width (-1, MATCH_PARENT) and sets the strip, emotion button and divider to visibility 8
     * (GONE).
     */
    public final void hideReplyViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-858718127")) {
            surgeon.surgeon$dispatch("-858718127", new Object[]{this});
        } else {
            if (this.replyLayout != null) {
                this.replyLayout.getLayoutParams().width = -1;
                ViewPaddingUtils.setVisibility(this.replyLayout, 8);
                ViewPaddingUtils.setVisibility(this.replyEmotionLayout, 8);
                ViewPaddingUtils.setVisibility(this.dividerLine, 8);
            }

        }
    }

    /**
     * viewStub is the root to search: either the view just inflated from the stub or the bubble
     * view. When it is null, every reply field keeps its current value.
     */
    public final void initReplyViews(@Nullable View viewStub) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "86097512")) {
            surgeon.surgeon$dispatch("86097512", new Object[]{this, viewStub});
        } else if (viewStub != null) {
            this.replyLayout = viewStub.findViewById(R.id.layout_reply);
            this.replyTextLayout = viewStub.findViewById(R.id.rl_reply_text);
            this.dividerLine = viewStub.findViewById(R.id.divider_line);
            this.replyEmotionLayout = viewStub.findViewById(R.id.ll_reply_emotion);
            this.replyIconEmotionView = (TextView)viewStub.findViewById(R.id.tv_reply_icon_emotion);
            this.replyEmotionView = (TextView)viewStub.findViewById(R.id.tv_reply_emotion);
            // V8 styling: the strip is 48dp tall with 8dp side padding and a 4dp bottom margin,
            // its top line and divider container are hidden, and each button is 34dp tall with
            // 12dp top and bottom margins and 4dp side margins.
            if (AbTestFlags.isUiV8BubbleEnabled()) {
                this.replyLayout.getLayoutParams().height = DensityUtils.dp2px(this.activity, 48.0F);
                viewStub.findViewById(R.id.top_line).setVisibility(View.GONE);
                viewStub.findViewById(R.id.divider_line_container).setVisibility(View.GONE);
                int horizontalMargin = DensityUtils.dp2px(this.activity, 4.0F);
                int horizontalPadding = DensityUtils.dp2px(this.activity, 8.0F);
                int verticalMargin = DensityUtils.dp2px(this.activity, 12.0F);
                int replyItemHeight = DensityUtils.dp2px(this.activity, 34.0F);
                this.replyLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                ((MarginLayoutParams)this.replyLayout.getLayoutParams()).bottomMargin = DensityUtils.dp2px(this.activity, 4.0F);
                MarginLayoutParams replyTxtParams = (MarginLayoutParams)this.replyTextLayout.getLayoutParams();
                replyTxtParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
                replyTxtParams.height = replyItemHeight;
                MarginLayoutParams replyEmotionParams = (MarginLayoutParams)this.replyEmotionLayout.getLayoutParams();
                replyEmotionParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
                replyEmotionParams.height = replyItemHeight;
                com.alibaba.wireless.security.aopsdk.replace.android.view.View.setBackground(this.replyTextLayout, ButtonBackgrounds.getBackground(this.activity));
                com.alibaba.wireless.security.aopsdk.replace.android.view.View.setBackground(this.replyEmotionLayout, ButtonBackgrounds.getBackground(this.activity));
            }

            // Runs only after the views are found, because refreshReplyEmotion needs
            // replyEmotionView and replyIconEmotionView to be set before it draws anything.
            this.refreshReplyEmotion();
            if (this.replyTextLayout != null) {
                this.replyTextLayout.setOnClickListener(this);
            }

            if (this.replyEmotionLayout != null) {
                this.replyEmotionLayout.setOnClickListener(this);
            }

        }
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "229613181")) {
            surgeon.surgeon$dispatch("229613181", new Object[]{this, v});
        } else {
            int id = v.getId();
            Message message = this.message;
            if (message != null) {
                if (id == R.id.rl_reply_text) {
                    // A reply that is prohibited is dropped before any tracking, so such taps log
                    // no event.
                    if (MessageStateChecker.isReplyProhibited(message, this.msgContext)) {
                        return;
                    }

                    // Both the click event and the reply are sent only when an item listener is
                    // attached.
                    if (this.getItemListener() != null) {
                        ChatTrackUtils.trackConversationEvent(message.conversation(), "message_reply_click");
                        this.getItemListener().onReply(message);
                    }
                } else if (id == R.id.ll_reply_emotion) {
                    ViewFeedback.show(v);
                    // The quick reply always sends the "OK" emotion; under multi-skin the id is
                    // first mapped to the current skin's name.
                    String contentId = "OK";
                    if (FeatureSwitches.isEmotionMultiSkinEnabled()) {
                        contentId = DefaultEmotionHelper.getInstance().resolveEmotionName(contentId);
                    }

                    TopicUserProfileConverter.sendQuickReply(message, contentId, false);
                    // The tracked event depends on whether the message mentioned everyone or only
                    // this user.
                    ChatTrackUtils.trackConversationEvent(message.conversation(), message.isAtAll() ? "At_All_Quick_Reply_Received" : "At_Me_Quick_Reply_Received");
                }
            }

        }
    }

    /**
     * Returns true only if every check passes: replies are not disabled in the config, the message
     * mentions the user, the message is not excluded, QuickReplyPolicy allows replies in this
     * conversation, and the bubble is not a special one. The first failing check returns false.
     */
    public final boolean canShowReply(Activity activity, Message message) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-211686482") ? (Boolean)surgeon.surgeon$dispatch("-211686482", new Object[]{this, activity, message}) : (!this.msgContext.config.isReplyDisabled() ? (!this.isReplyTarget(message) ? false : (MessageUtils.isReplyExcluded(message) ? false : (!QuickReplyPolicy.isReplyEnabled(activity, message.conversation()) ? false : !ChatAdapterHelper.isSpecialBubble(this.bubbleType)))) : false);
    }

    @Override
    public void bindViewModel(@NonNull UserMsgViewModel viewModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "505398477")) {
            surgeon.surgeon$dispatch("505398477", new Object[]{this, viewModel});
        } else {
            super.bindViewModel(viewModel);
            this.bindReplyBackground();
            this.updateReplyView();
            if (this.isWideLayout() && !this.hasEmojiFooter()) {
                this.getAiEmotionFooterProxy().bind(this.activity, viewModel.getMessage(), this.messageSequence);
            }

        }
    }

    /**
     * Does nothing when the switch read at construction is off or no message is bound.
     */
    public final void updateReplyView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2045240181")) {
            surgeon.surgeon$dispatch("-2045240181", new Object[]{this});
        } else if (!this.showReplyEnabled) {
        } else {
            Message message = this.message;
            if (message == null) {
                return;
            }

            Activity activity = this.activity;
            if (this.canShowReply(activity, message)) {
                // The reply area is inflated lazily from its stub on first use
                if (this.replyLayout == null) {
                    // Under the V8 flag the stub is pulled up with a -6dp top margin before it is
                    // inflated, so the strip sits closer to the bubble.
                    View prepareReplyVS = this.itemView.findViewById(R.id.vs_layout_reply_view);
                    if (prepareReplyVS != null && AbTestFlags.isUiV8BubbleEnabled()) {
                        MarginLayoutParams layoutParams = (MarginLayoutParams)prepareReplyVS.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.topMargin = DensityUtils.dp2px(this.activity, -6.0F);
                        }
                    }

                    // When the id does not resolve to a ViewStub (already inflated or absent), the
                    // reply views are searched for inside bubbleView instead.
                    if (prepareReplyVS instanceof ViewStub) {
                        this.initReplyViews(((ViewStub)prepareReplyVS).inflate());
                    } else {
                        this.initReplyViews(this.bubbleView);
                    }
                }

                // replyLayout can still be null if neither root held the reply layout; then only
                // the emotion refresh below runs.
                if (this.replyLayout != null) {
                    if (this.canShowReply(activity, message)) {
                        boolean isProhibitedReply = MessageStateChecker.isReplyProhibited(message, this.msgContext);
                        this.replyLayout.setVisibility(View.VISIBLE);
                        // In a group chat with emotion replies enabled, the strip takes the fixed
                        // content width and shows the emotion button. The text button and the
                        // divider appear only when the reply is not prohibited and text replies
                        // are allowed.
                        if (QuickReplyPolicy.isEmotionReplyEnabled(activity, message.conversation()) && ConversationUtils.isGroupConversation(message.conversation())) {
                            this.replyLayout.getLayoutParams().width = (int)activity.getResources().getDimension(R.dimen.im_md_content_width);
                            this.replyEmotionLayout.setVisibility(View.VISIBLE);
                            this.dividerLine.setVisibility(View.VISIBLE);
                            if (isProhibitedReply || !QuickReplyPolicy.isTextReplyEnabled(activity, message.conversation())) {
                                this.replyTextLayout.setVisibility(View.GONE);
                                this.dividerLine.setVisibility(View.GONE);
                            } else {
                                this.replyTextLayout.setVisibility(View.VISIBLE);
                                this.dividerLine.setVisibility(View.VISIBLE);
                            }
                        } else if (isProhibitedReply) {
                            this.hideReplyViews();
                            this.refreshReplyEmotion();
                            return;
                        } else {
                            // The text-only case: the strip goes back to full width, and the
                            // emotion button and divider are hidden.
                            ViewGroup.LayoutParams layoutParams = this.replyLayout.getLayoutParams();
                            layoutParams.width = -1;
                            this.replyLayout.setLayoutParams(layoutParams);
                            this.replyEmotionLayout.setVisibility(View.GONE);
                            this.dividerLine.setVisibility(View.GONE);
                        }
                    } else {
                        this.hideReplyViews();
                    }
                }

                // Refreshes the colour and emotion text on every bind so a recycled holder shows
                // the current skin.
                this.refreshReplyEmotion();
            } else {
                this.hideReplyViews();
            }

        }
    }

    /**
     * Needs both emotion views. It also recolours the tips view, which it looks up in itemView, in
     * the same blue.
     */
    public final void refreshReplyEmotion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-147857299")) {
            surgeon.surgeon$dispatch("-147857299", new Object[]{this});
        } else {
            if (this.replyEmotionView != null && this.replyIconEmotionView != null) {
                int replyColor = ResourceUtils.getColor(this.activity, R.color.ui_common_blue1_color);
                this.replyEmotionView.setTextColor(replyColor);
                this.replyIconEmotionView.setTextColor(replyColor);
                TextView tips = (TextView)this.itemView.findViewById(R.id.tv_reply_tips);
                tips.setTextColor(replyColor);
                String emotionText = "[OK]";
                if (FeatureSwitches.isEmotionMultiSkinEnabled()) {
                    emotionText = DefaultEmotionHelper.getInstance().resolveSkinName(emotionText, true);
                }

                // Turns the "[OK]" token into an emotion span at size 18; under multi-skin the
                // token is first resolved to the skin's name.
                CharSequence span = EmotionUtils.parseEmotionText(this.activity, emotionText, 18.0F, false, false);
                this.replyIconEmotionView.setText(span);
                this.replyEmotionView.setText(R.string.dt_im_rev_at_all_reply_ok);
            }

        }
    }

    @Override
    public void bindReplyBackground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1855571192")) {
            surgeon.surgeon$dispatch("1855571192", new Object[]{this});
        } else if (ChatFeatureSwitches.isChatV2MessageExtensionBubbleBackgroundEnabled()) {
            IMsgExtensionPlugin extensionPlugin = this.getExtensionPlugin(this.message);
            int bgRes = 0;
            if (extensionPlugin != null) {
                bgRes = extensionPlugin.getNormalBackground(this.message);
            }

            if (bgRes <= 0 || this.isAvatarOnRight()) {
                super.bindReplyBackground();
                return;
            }

            View layout = this.containerLayout != null ? this.containerLayout : this.bubbleView;
            Drawable bgDrawable = ResourceUtils.getDrawable(this.activity, bgRes);
            this.applyBubbleBackground(layout, bgDrawable);
        } else {
            super.bindReplyBackground();
        }
    }

    /**
     * Maps a bubble type to its incoming layout; createViewHolder calls it when no layout was
     * given.
     */
    public static int resolveLayoutType(AbsChatViewHolder.ChatBubbleType chatBubbleType) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "973187923") ? (Integer)surgeon.surgeon$dispatch("973187923", new Object[]{chatBubbleType}) : BubbleLayouts.getFromLayout(chatBubbleType);
    }

    @Override
    public boolean isSelectionEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1892618857") ? (Boolean)surgeon.surgeon$dispatch("1892618857", new Object[]{this}) : !this.msgContext.selectionDisabled;
    }

    /**
     * A message is a reply target when it mentions the user, mentions everyone, or is a special
     * mention; null is never one.
     */
    public final boolean isReplyTarget(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-26805625") ? (Boolean)surgeon.surgeon$dispatch("-26805625", new Object[]{this, message}) : (message == null ? false : message.isAt() || message.isAtAll() || MessageUtils.isSpecialMention(message));
    }
}
