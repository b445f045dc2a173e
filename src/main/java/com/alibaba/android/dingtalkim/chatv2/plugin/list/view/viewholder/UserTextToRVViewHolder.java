/*
 * Binds an outgoing text message in the chat list and, for messages that mention everyone, shows
 * actions under the bubble to turn it into a group announcement or a ding. bindItemViews caches
 * the action views and wires their clicks when the switch is on, and makes sure containerLayout is
 * set. bindViewModel binds convertHelper and then either updates or hides the actions. Tapping the
 * announcement action asks GroupManageApi whether the user can manage the conversation; it opens
 * the editor if they can and shows a toast if they cannot. Tapping ding opens the ding conversion
 * directly.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper;
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory;
import unnamed.ToastUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Message;

import org.jetbrains.annotations.NotNull;

import unnamed.BubbleLayouts;
import unnamed.CanManageResult;
import unnamed.ChatBubbleDrawables;
import unnamed.ChatFeatureSwitches;
import unnamed.ChatNavigator;
import unnamed.ChatNavigator2;
import unnamed.ChatTrackUtils;
import unnamed.CryptionManager;
import unnamed.R;
import unnamed.DomainUtils;
import com.alibaba.wukong.im.conversation.SubDomain;
import com.alibaba.android.dingtalkbase.domain.DDDomain;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.FeatureSwitch;
import unnamed.GroupManageApi;
import unnamed.ImAbilityProvider;
import unnamed.InitParam;
import unnamed.Logger;
import unnamed.MessageStateChecker;
import unnamed.MessageUtils;
import unnamed.UserMsgViewModel;

/**
 * Outgoing counterpart of UserTextFromRVViewHolder. It adds the announcement and ding actions
 * instead of a reply strip.
 */
public class UserTextToRVViewHolder extends UserTextRVViewHolder {
    /**
     * convertHelper is created in bindItemViews and is used in bindViewModel, so bindItemViews
     * must run before any bind.
     */
    public AuthCardHelper convertHelper;
    /**
     * The five action views are null whenever the switch was off at bindItemViews; the update and
     * hide methods check each one before use.
     */
    public View convertLayout;
    public View convertDivider;
    public View convertMiddleLine;
    public TextView announcementView;
    public TextView dingView;

    /**
     * Hook with the same role as in the incoming holder; the private click handlers and
     * getSubDomain do not check it.
     */
    private static transient ISurgeon $surgeonFlag;
    public UserTextToRVViewHolder(@NonNull InitParam initParam, @NonNull View itemView) {
        super(initParam, itemView);
        this.translateEnabled = true;
    }

    /**
     * Same flow as the incoming factory, but the param is marked outgoing and the fallback layout
     * comes from BubbleLayouts.getToLayout.
     */
    public static UserTextToRVViewHolder createViewHolder(InitParam initParam) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-223560931")) {
            return (UserTextToRVViewHolder)surgeon.surgeon$dispatch("-223560931", new Object[]{initParam});
        } else {
            initParam.setOutgoing(true);
            ViewGroup parent = initParam.getParent();
            int layoutType = initParam.layoutType;
            if (layoutType == 0) {
                layoutType = resolveLayoutType(initParam.bubbleType);
            }

            View itemView = ChatMsgItemViewFactory.inflateItemView(parent.getContext(), layoutType, parent);
            return new UserTextToRVViewHolder(initParam, itemView);
        }
    }

    /**
     * Ignores taps while no message is bound or while replying to it is prohibited.
     */
    private void onAnnouncementClick(View view) {
        Message message = this.message;
        if (message != null && !MessageStateChecker.isReplyProhibited(message, this.msgContext)) {
            this.checkAnnouncementPermission(view, message);
        }
    }

    /**
     * Also requires a conversation, because both the tracking call and the ding navigation are
     * keyed to it.
     */
    private void onDingClick(View v) {
        Message message = this.message;
        if (message != null && !MessageStateChecker.isReplyProhibited(message, this.msgContext)) {
            if (message.conversation() != null) {
                ChatTrackUtils.trackMessageEvent(message, "ConvertToDing");
                ChatNavigator.convertToDing(this.activity, message.conversation(), message, false);
            }

        }
    }

    @Override
    public void bindItemViews(View itemView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-392754516")) {
            surgeon.surgeon$dispatch("-392754516", new Object[]{this, itemView});
        } else {
            super.bindItemViews(itemView);
            this.convertHelper = AuthCardHelper.create(itemView, null);
            View bubble = this.bubbleView;
            if (ChatFeatureSwitches.isAtAllConvertActionsEnabled() && bubble != null) {
                this.convertLayout = bubble.findViewById(R.id.chatting_at_all_convert_layout);
                this.convertDivider = bubble.findViewById(R.id.chatting_at_all_convert_divide_line);
                this.convertMiddleLine = bubble.findViewById(R.id.chatting_at_all_convert_middle_line);
                this.announcementView = (TextView)bubble.findViewById(R.id.chatting_at_all_2_announcement);
                this.dingView = (TextView)bubble.findViewById(R.id.chatting_at_all_2_ding);
                this.bindClickListeners();
            } else {
                this.convertLayout = null;
                this.convertDivider = null;
                this.convertMiddleLine = null;
                this.announcementView = null;
                this.dingView = null;
            }

            // Falls back to bubbleView as the container when it is a LinearLayout; otherwise
            // containerLayout stays null and the width and background steps are skipped.
            if (this.containerLayout == null) {
                View viewContainer = this.bubbleView;
                if (viewContainer instanceof LinearLayout) {
                    this.containerLayout = (LinearLayout)viewContainer;
                }
            }

            // The bubble background is set here only while the dark-mode fix switch is off.
            if (!FeatureSwitch2.isChatBubbleDarkModeFixEnabled() && this.containerLayout != null) {
                Drawable bg = ChatBubbleDrawables.getBubbleBgOrNull(this.activity, true, false);
                this.applyBubbleBackground(this.containerLayout, bg);
            }

        }
    }

    /**
     * Shows the actions only when all checks pass: a bound message with a conversation, the
     * conversation not encrypted, the ability allows the option, the message mentions everyone,
     * conversion is not disabled, replying is not prohibited, and the bubble is not special.
     */
    public final void updateConvertViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1573853292")) {
            surgeon.surgeon$dispatch("-1573853292", new Object[]{this});
        } else {
            Message message = this.message;
            boolean isVisibleOfGroup = message != null && message.conversation() != null && !CryptionManager.getInstance().isEncrypted(message.conversation(), true) && ImAbilityProvider.getInstance().getAbility().isMsgHolderAllowShowAtAllOption() && MessageUtils.isAtAllMessage(message) && !MessageUtils.isConvertDisabled(message) && !MessageStateChecker.isReplyProhibited(message, this.msgContext) && !ChatAdapterHelper.isSpecialBubble(this.bubbleType);
            if (this.containerLayout != null) {
                ViewGroup.LayoutParams lp = this.containerLayout.getLayoutParams();
                // The container widens to the maximum item width when the actions are shown and
                // wraps its content (-2, WRAP_CONTENT) otherwise.
                lp.width = isVisibleOfGroup ? this.activity.getResources().getDimensionPixelSize(R.dimen.chat_item_max_width) : -2;
                this.containerLayout.setLayoutParams(lp);
            }

            if (this.convertLayout != null) {
                this.convertLayout.setVisibility(isVisibleOfGroup ? View.VISIBLE : View.GONE);
            }

            if (this.convertDivider != null) {
                this.convertDivider.setVisibility(isVisibleOfGroup ? View.VISIBLE : View.GONE);
            }

            if (this.announcementView != null) {
                // The label is built from the icon glyph string, a space, and the announcement
                // text.
                this.announcementView.setText(this.activity.getString(R.string.icon_inform) + " " + this.activity.getString(R.string.dt_im_convert_to_group_announcement));
                this.announcementView.setVisibility(isVisibleOfGroup ? View.VISIBLE : View.GONE);
            }

            // Ding also needs an unrestricted subdomain and the conversation feature. Because
            // isVisibleOfGroup is checked first, message.conversation() is only reached once it is
            // known to be non-null.
            boolean isVisibleOfDing = isVisibleOfGroup && !DomainUtils.isRestricted(this.getSubDomain()) && FeatureSwitch.isConversationFeatureEnabled2(message.conversation());
            if (this.convertMiddleLine != null) {
                this.convertMiddleLine.setVisibility(isVisibleOfDing ? View.VISIBLE : View.GONE);
            }

            if (this.dingView != null) {
                this.dingView.setVisibility(isVisibleOfDing ? View.VISIBLE : View.GONE);
            }

        }
    }

    @Override
    public int getLayoutRes() {
        ISurgeon surgeon = $surgeonFlag;
        // Uses the v4 item layout while the forward-filter switch is off and the v2 layout when it
        // is on.
        return InstrumentAPI.support(surgeon, "-1059859308") ? (Integer)surgeon.surgeon$dispatch("-1059859308", new Object[]{this}) : (!ChatFeatureSwitches.isForwardFilterConvThreadEnabled() ? R.layout.chatting_item_to_text_v4 : R.layout.chatting_item_to_text_v2);
    }

    /**
     * Used when the action switch is off: it restores the container to wrap-content width and
     * hides every action view that exists.
     */
    public final void hideConvertViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1759663152")) {
            surgeon.surgeon$dispatch("1759663152", new Object[]{this});
        } else {
            if (this.containerLayout != null) {
                ViewGroup.LayoutParams lp = this.containerLayout.getLayoutParams();
                lp.width = -2;
                this.containerLayout.setLayoutParams(lp);
            }

            if (this.convertLayout != null) {
                this.convertLayout.setVisibility(View.GONE);
            }

            if (this.convertDivider != null) {
                this.convertDivider.setVisibility(View.GONE);
            }

            if (this.convertMiddleLine != null) {
                this.convertMiddleLine.setVisibility(View.GONE);
            }

            if (this.announcementView != null) {
                this.announcementView.setVisibility(View.GONE);
            }

            if (this.dingView != null) {
                this.dingView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Does nothing without a conversation, a view or a context. Otherwise it tracks the tap and
     * starts an asynchronous permission check, whose callback uses the captured view's context.
     */
    public final void checkAnnouncementPermission(final View v, final Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "249766751")) {
            surgeon.surgeon$dispatch("249766751", new Object[]{this, v, message});
        } else {
            if (message.conversation() != null && v != null && v.getContext() != null) {
                ChatTrackUtils.trackMessageEvent(message, "ConvertToGroupAnnouncement");
                final String conversationId = message.conversation().conversationId();
                GroupManageApi.checkCanManage(conversationId, new ApiEventListener<CanManageResult>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onDataReceived(CanManageResult data) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-417607339")) {
                            surgeon.surgeon$dispatch("-417607339", new Object[]{this, data});
                        } else if (data != null && data.canManage) {
                            ChatNavigator2.openAnnouncementEditor(v.getContext(), conversationId, message.messageId());
                        } else {
                            ToastUtils.show(v.getContext(), v.getContext().getString(R.string.dt_im_only_group_owner_and_admin_can_edit_announcement));
                        }

                    }

                    @Override
                    public void onException(String errorCode, String errorMsg) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1839136000")) {
                            surgeon.surgeon$dispatch("1839136000", new Object[]{this, errorCode, errorMsg});
                        } else {
                            // A failed check is only logged, so the tap has no visible effect.
                            Logger.e("UserTextToRVViewHolder", "isCanManage failed, code=" + errorCode + ", reason=" + errorMsg);
                        }
                    }

                    @Override
                    public void onProgress(Object customData, int progress) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-1052308699")) {
                            surgeon.surgeon$dispatch("-1052308699", new Object[]{this, customData, progress});
                        }
                    }
                });
            }

        }
    }

    @Override
    public void bindViewModel(@NotNull UserMsgViewModel viewModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1100768412")) {
            surgeon.surgeon$dispatch("1100768412", new Object[]{this, viewModel});
        } else {
            super.bindViewModel(viewModel);
            this.convertHelper.bind(this.activity, this.message, this.getConversation().isSingleChat());
            if (ChatFeatureSwitches.isAtAllConvertActionsEnabled()) {
                this.updateConvertViews();
            } else {
                this.hideConvertViews();
            }

        }
    }

    /**
     * The lambdas call the private handlers, which re-read the bound message when tapped, so a
     * recycled holder acts on its current message.
     */
    public final void bindClickListeners() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-506341403")) {
            surgeon.surgeon$dispatch("-506341403", new Object[]{this});
        } else {
            if (this.announcementView != null) {
                this.announcementView.setOnClickListener((view) -> {
                    this.onAnnouncementClick(view);
                });
            }

            if (this.dingView != null) {
                this.dingView.setOnClickListener((view) -> {
                    this.onDingClick(view);
                });
            }

        }
    }

    /** The domain the chat page runs in (standard, or a restricted one without DING). */
    public SubDomain getSubDomain() {
        return DDDomain.getSubDomain(activity);
    }

    /**
     * Maps a bubble type to its outgoing layout; createViewHolder calls it when no layout was
     * given.
     */
    public static int resolveLayoutType(AbsChatViewHolder.ChatBubbleType chatBubbleType) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1546852260") ? (Integer)surgeon.surgeon$dispatch("1546852260", new Object[]{chatBubbleType}) : BubbleLayouts.getToLayout(chatBubbleType);
    }

    @Override
    public boolean isSelectionEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-2047676296") ? (Boolean)surgeon.surgeon$dispatch("-2047676296", new Object[]{this}) : !this.msgContext.selectionDisabled;
    }
}
