/*
 * Shows a threaded reply message received from someone else, and adds a reply bar under the bubble
 * when the message mentions the user. initView wires the emotion and text reply areas to onClick,
 * and bindViewModel decides which parts of the bar appear from read-only state, mentions and
 * conversation permissions. onClick either forwards a comment or reply to the item listener, or
 * sends an "OK" emotion reply. Bubble backgrounds come from an extension plugin that is looked up
 * once per holder, with built bubble drawables as the fallback. refreshOkEmotion reapplies the
 * blue colour and OK text after binding.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalk.plugin.biz.Module;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;
import com.alibaba.android.dingtalkim.plugin.extension.IMsgExtensionPlugin;
import com.alibaba.wukong.im.Message;

import unnamed.BubbleInfo;
import unnamed.BubbleLayouts;
import unnamed.ChatBubbleDrawables;
import unnamed.ChatFeatureSwitches;
import unnamed.ChatTrackUtils;
import unnamed.R;
import unnamed.ConversationIdUtils;
import unnamed.ConvPermissionUtils;
import unnamed.FeatureSwitches;
import unnamed.InitParam;
import unnamed.MessageStateChecker;
import unnamed.MessageUtils;
import unnamed.PluginCenter;
import unnamed.ResourceUtils;
import unnamed.TopicUserProfileConverter;
import unnamed.UserMsgViewModel;
import unnamed.ClickUtils;

/**
 * 别人发给我的楼中楼消息
 */
public class ReplyMsgFromRVViewHolder extends BaseReplyMsgRVViewHolder implements View.OnClickListener {
    /**
     * 表情的icon
     */
    public TextView replyIconEmotionView;
    /**
     * Label next to the OK icon; it gets the quick-reply string in refreshOkEmotion.
     */
    public TextView replyEmotionView2;
    /**
     * 提醒reply的icon
     */
    public IconFontTextView replyIconTipsView;
    /**
     * Filled lazily by getExtensionPlugin and kept for the holder's lifetime, even if the holder
     * is rebound to a message from another conversation.
     */
    public IMsgExtensionPlugin extensionPlugin;

    public ReplyMsgFromRVViewHolder(@NonNull InitParam initParam, @NonNull View itemView) {
        super(initParam, itemView);
    }

    @Override
    public int getLayoutRes() {
        if (!ChatFeatureSwitches.isForwardFilterConvThreadEnabled()) {
            return R.layout.chatting_item_from_reply_msg_v3;
        }
        return R.layout.chatting_item_from_reply_msg_v2;
    }

    public static ReplyMsgFromRVViewHolder create(InitParam initParam) {
        initParam.setAttachToRoot(false);
        ViewGroup parent = initParam.getParent();
        // A layoutId of 0 means the layout comes from the bubble-type mapping.
        int layoutId = initParam.layoutId == 0 ? getBubbleLayoutId(initParam.bubbleType)
            : initParam.layoutId;
        View itemView = ChatMsgItemViewFactory.inflateItemView(parent.getContext(), layoutId, parent);
        return new ReplyMsgFromRVViewHolder(initParam, itemView);
    }

    public static int getBubbleLayoutId(AbsChatViewHolder.ChatBubbleType chatBubbleType) {
        return BubbleLayouts.getLayoutId(chatBubbleType);
    }

    @Override
    public void initView(View itemView) {
        super.initView(itemView);

        // These fields are set by super.initView, so the super call must come first; either field
        // may be null in layouts that lack the view.
        View replyEmotionView = this.replyEmotionView;
        if (replyEmotionView != null) {
            replyEmotionView.setOnClickListener(this);
        }

        View replyTextContainer = this.replyTextContainer;
        if (replyTextContainer != null) {
            replyTextContainer.setOnClickListener(this);
        }

        View replyLayout = this.replyLayout;
        if (replyLayout != null) {
            // The tips icon is only looked up when the reply bar exists, so it stays null
            // otherwise.
            replyIconTipsView = (IconFontTextView)replyLayout.findViewById(R.id.tv_reply_icon_tips);
        }
        replyIconEmotionView = (TextView)itemView.findViewById(R.id.tv_reply_icon_emotion);
        replyEmotionView2 = (TextView)itemView.findViewById(R.id.tv_reply_emotion);

        // Applied at init so the quick-reply views look right before the first bind.
        refreshOkEmotion();

        // The footer is attached only for wide layouts without an emoji footer; bindViewModel
        // binds it under the same condition.
        if (isWideLayout() && !hasEmojiFooter()) {
            getAiEmotionFooterProxy().attach(itemView);
        }
    }

    public final void refreshOkEmotion() {
        if (replyIconEmotionView != null && replyEmotionView2 != null) {
            int colorRes = ResourceUtils.getColor(activity, R.color.ui_common_blue1_color);
            // tv_reply_tips is expected to exist whenever both OK views were found.
            TextView replyTips = itemView.findViewById(R.id.tv_reply_tips);
            replyTips.setTextColor(colorRes);

            replyIconEmotionView.setTextColor(colorRes);
            replyEmotionView2.setTextColor(colorRes);
            // With multi-skin enabled the bracketed name is resolved to its skin variant first,
            // then parsed into a spannable at size 18.
            String emotionText = "[OK]";
            if (FeatureSwitches.isEmotionMultiSkinEnabled()) {
                emotionText = DefaultEmotionHelper.getInstance().resolveSkinName(emotionText, true);
            }
            CharSequence spannableText = EmotionUtils.parseEmotionText(activity, emotionText, 18F, false, false);
            replyIconEmotionView.setText(spannableText);
            replyEmotionView2.setText(R.string.dt_im_rev_at_all_reply_ok);
        }
    }

    public final IMsgExtensionPlugin getExtensionPlugin(Message message) {
        // A null message returns null without caching, so a later call with a message still
        // performs the lookup.
        if (extensionPlugin == null && message != null) {
            extensionPlugin = PluginCenter.getInstance().getModule(Module.IM)
                .getPlugin(ConversationIdUtils.getConversationId(message.conversation()), IMsgExtensionPlugin.class);
        }
        return extensionPlugin;
    }

    @Override
    public boolean shouldShowBubbleExtra() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (message == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.rl_reply_text) {
            // Hidden messages ignore taps on the text reply, but the emotion reply branch has no
            // such check.
            if (MessageStateChecker.isHidden(message, msgContext)) {
                return;
            }

            if (getItemListener() != null) {
                // Comment messages go to onComment without tracking; all other messages are
                // tracked before onReply.
                if (MessageUtils.isCommentMessage(message)) {
                    getItemListener().onComment(message);
                } else {
                    ChatTrackUtils.track(message != null ? message.conversation() : null, "message_reply_click");
                    getItemListener().onReply(message);
                }
            }
        } else if (id == R.id.ll_reply_emotion) {
            ClickUtils.onClick(v);
            // The tracking event depends on whether the message mentions everyone or only the
            // user.
            if (FeatureSwitches.isEmotionMultiSkinEnabled()) {
                String emotionName = DefaultEmotionHelper.getInstance().resolveEmotionName("OK");
                TopicUserProfileConverter.sendEmotionReply(message, emotionName, false);
            } else {
                TopicUserProfileConverter.sendEmotionReply(message, "OK", false);
            }
            ChatTrackUtils.track(message != null ? message.conversation() : null, message.isAtAll() ?
                "At_All_Quick_Reply_Received" : "At_Me_Quick_Reply_Received");
        }
    }

    @Override
    public void bindViewModel(@NonNull UserMsgViewModel viewModel) {
        super.bindViewModel(viewModel);

        // All four views are needed; if any is missing, only the base binding applies and the
        // reply bar keeps its previous state.
        if (replyLayout == null ||
            replyEmotionView == null ||
            replyTextContainer == null ||
            dividerLine == null) {
            return;
        }

        Message message = viewModel.getMessage();
        DingtalkBaseActivity host = msgContext.activity;
        // The reply bar requires a writable chat, a mention of the user (at, at-all or mentioned)
        // and permission to show the bar.
        if (!msgContext.chatState.isReadOnly() && hasAtMention()
            && ConvPermissionUtils.canShowReplyBar(host, message.conversation())) {
            final boolean msgHidden = MessageStateChecker.isHidden(message, msgContext);
            replyLayout.setVisibility(View.VISIBLE);
            if (ConvPermissionUtils.canReplyWithEmotion(host, message.conversation())
                && ConversationUtils.isQuickReplySupported(msgContext.conversation)) {
                // With emotion reply, the bar narrows to the content width dimension. The text
                // reply and divider are shown only for a message that is not hidden and that may
                // be replied to with text.
                replyLayout.getLayoutParams().width =
                    (int)host.getResources().getDimension(R.dimen.im_md_content_width);
                replyEmotionView.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
                if (msgHidden || !ConvPermissionUtils.canReplyWithText(host, message.conversation())) {
                    replyTextContainer.setVisibility(View.GONE);
                    dividerLine.setVisibility(View.GONE);
                } else {
                    replyTextContainer.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.VISIBLE);
                }
            } else {
                // A hidden message without emotion reply hides the whole bar and returns early;
                // background and OK text are still refreshed, but the footer is not bound.
                if (msgHidden) {
                    replyLayout.setVisibility(View.GONE);
                    replyTextContainer.setVisibility(View.GONE);
                    replyEmotionView.setVisibility(View.GONE);
                    dividerLine.setVisibility(View.GONE);
                    bindReplyBackground();
                    refreshOkEmotion();
                    return;
                }

                // A text-only bar spans the full width; setLayoutParams makes the changed width
                // take effect.
                replyLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                replyLayout.setLayoutParams(replyLayout.getLayoutParams());
                replyEmotionView.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }
            // INVISIBLE keeps the tips icon's space in the bar.
            replyIconTipsView.setVisibility(View.INVISIBLE);
        } else {
            // The width is reset so a recycled holder does not keep the narrowed emotion-bar
            // width.
            replyLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            replyLayout.setVisibility(View.GONE);
            replyEmotionView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }

        // Background and OK text are refreshed on every path that reaches here, after the
        // visibility changes.
        bindReplyBackground();
        refreshOkEmotion();
        if (isWideLayout() && !hasEmojiFooter()) {
            getAiEmotionFooterProxy().bind(activity, viewModel.getMessage(), messageSequence);
        }
    }

    @Override
    public void bindBubbleBackground() {
        // Avatar-on-right layouts return without touching the background.
        if (isAvatarOnRight()) {
            return;
        }

        if (contentContainer != null) {
            int bgResId = 0;

            final IMsgExtensionPlugin plugin = getExtensionPlugin(message);
            if (plugin != null) {
                bgResId = plugin.getPressedBackground(message);
            }

            // A positive resource id from the plugin wins. Zero or less falls back to a drawable
            // built with its third flag set, matching the plugin's getPressedBackground path,
            // while bindReplyBackground passes false.
            if (bgResId > 0) {
                contentContainer.setBackgroundResource(bgResId);
            } else {
                BubbleInfo info = new BubbleInfo();
                info.bubbleStyle = ChatAdapterHelper.getBubbleStyle(this);
                info.sequence = messageSequence;
                applyBubbleBackground(contentContainer,
                    ChatBubbleDrawables.createBubbleDrawable(activity, false, true, info));
            }
        }
    }

    @Override
    public void bindReplyBackground() {
        if (isAvatarOnRight()) {
            return;
        }
        if (contentContainer != null) {
            // A bubbleDrawable already held by the holder takes priority over both the plugin
            // resource and the built drawable.
            if (bubbleDrawable != null) {
                ViewCompat.setBackground(contentContainer, bubbleDrawable);
            } else {
                int bgResId = 0;

                final IMsgExtensionPlugin plugin = getExtensionPlugin(message);
                if (plugin != null) {
                    bgResId = plugin.getNormalBackground(message);
                }

                if (bgResId > 0) {
                    contentContainer.setBackgroundResource(bgResId);
                } else {
                    BubbleInfo info = new BubbleInfo();
                    info.bubbleStyle = ChatAdapterHelper.getBubbleStyle(this);
                    info.sequence = messageSequence;
                    applyBubbleBackground(contentContainer,
                        ChatBubbleDrawables.createBubbleDrawable(activity, false, false, info));
                }
            }
        }
    }

    /**
     * False for a null message; otherwise true for at, at-all or a mention found by MessageUtils.
     */
    public final boolean hasAtMention() {
        return message != null &&
            (message.isAt() || message.isAtAll() || MessageUtils.isMentioned(message));
    }
}
