/*
 * Renders a chat row for a message whose extension map is parsed into an UnknownMsgV2Object, shown
 * in a BaseUnknownView inside the bubble with an optional upgrade tip under it. create inflates a
 * text-style frame chosen by direction and bubble type. bindItemViews then finds the unknown view
 * and the tip view. bindViewModel parses the extension, binds the unknown view, sets up the tip
 * and refreshes the accessibility description. Each method except onUpgradeClick first offers its
 * call to the surgeon hook and returns early when that hook supports the key.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory;
import com.alibaba.android.dingtalkim.models.UnknownMsgV2Object;
import com.alibaba.android.dingtalkim.views.unknowview.BaseUnknownView;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Message;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.ChatBubbleDrawables;
import unnamed.ChatNavigator2;
import unnamed.R;
import unnamed.ControlTracker;
import unnamed.InitParam;
import unnamed.Logger;
import unnamed.SpaceContentBuilder;
import unnamed.UserMsgViewModel;

/**
 * 未知消息ViewHolder
 */
public class UnknownMsgV2RVViewHolder extends AbsUserMsgRVViewHolder {
    /**
     * Hook checked at the top of the methods below: when InstrumentAPI.support accepts the given
     * key, the call goes to surgeon$dispatch and the normal body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Fixed at construction. It selects both the content layout and the bubble drawable, so one
     * holder never switches sides.
     */
    public final boolean isOutgoing;
    public BaseUnknownView unknownView;
    public TextView updateTipView;

    /**
     * Built lazily in bindUpdateTips and then reused, so string resources and the colour span are
     * created only the first time a tip is shown by this holder.
     */
    public SpannableStringBuilder upgradeTipText;

    public UnknownMsgV2RVViewHolder(@NonNull InitParam initParam, @NonNull View itemView, boolean isOutgoing) {
        super(initParam, itemView);
        this.isOutgoing = isOutgoing;
    }

    public static UnknownMsgV2RVViewHolder create(@NonNull final InitParam initParam, boolean isOutgoing) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "768776257")) {
            return (UnknownMsgV2RVViewHolder) surgeon.surgeon$dispatch("768776257", new Object[]{initParam, isOutgoing});
        }
        // The direction is written into the shared init param before it reaches the super
        // constructor.
        initParam.setOutgoing(isOutgoing);

        // Unknown messages reuse the text holders' layout-type mapping, so they get the same row
        // frame as a text message from the same side and bubble type.
        int layoutType = isOutgoing ? UserTextToRVViewHolder.resolveLayoutType(initParam.bubbleType) :
                UserTextFromRVViewHolder.resolveLayoutType(initParam.bubbleType);
        ViewGroup parentView = initParam.getParentView();

        View itemView = ChatMsgItemViewFactory.inflateItemView(parentView.getContext(), initParam.getItemLayout(layoutType), parentView);
        return new UnknownMsgV2RVViewHolder(initParam, itemView, isOutgoing);
    }

    @Override
    public int getLayoutRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "648281044")) {
            return (Integer) surgeon.surgeon$dispatch("648281044", new Object[]{this});
        } else {
            // The content layout depends only on direction, not on bubble type.
            return isOutgoing ? R.layout.chatting_item_to_unknown_v2 : R.layout.chatting_item_from_unknown_v2;
        }
    }

    /**
     * Used when a message cannot be bound, so a recycled row does not keep the previous message's
     * content. The null checks let it run before bindItemViews has found the views. The tip is
     * hidden with GONE here and drops its space, while bindUpdateTips hides it with INVISIBLE,
     * which keeps the space.
     */
    public final void resetUnknownViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1072873552")) {
            surgeon.surgeon$dispatch("-1072873552", new Object[]{this});
            return;
        }
        if (unknownView != null) {
            unknownView.reset();
        }
        if (updateTipView != null) {
            updateTipView.setVisibility(View.GONE);
            updateTipView.setOnClickListener(null);
        }
    }

    @Override
    public void bindItemViews(@NotNull View itemRoot) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-60034580")) {
            surgeon.surgeon$dispatch("-60034580", new Object[]{this, itemRoot});
            return;
        }
        super.bindItemViews(itemRoot);
        View chattingContentView = bubbleView;
        // The unknown view is searched only inside the bubble, but the tip view is searched in the
        // whole row.
        unknownView = (BaseUnknownView) chattingContentView.findViewById(R.id.chatting_unknow_view);
        updateTipView = (TextView) itemRoot.findViewById(R.id.tv_unknown_update_view);
        // The background drawable is picked by the isOutgoing flag.
        applyBubbleBackground(bubbleView, ChatBubbleDrawables.getBubbleDrawable(activity, isOutgoing));
    }

    @Override
    public String getMessageText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1211911847")) {
            return (String) surgeon.surgeon$dispatch("-1211911847", new Object[]{this});
        } else if (unknownView == null) {
            return "";
        } else {
            return StringUtils.concat(unknownView.getUnknowTitle(), unknownView.getUnknowContent());
        }
    }

    @Override
    public String buildContentDescription() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "223539960")) {
            return (String) surgeon.surgeon$dispatch("223539960", new Object[]{this});
        } else {
            // Reads as sender name, then the send phrase, then the title-plus-content text from
            // getMessageText.
            return StringUtils.concat(
                    getSenderName(),
                    getStringRes(R.string.dt_accessibility_conversation_send),
                    getMessageText());
        }
    }

    @Override
    public void bindViewModel(@NotNull UserMsgViewModel viewModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1359246684")) {
            surgeon.surgeon$dispatch("1359246684", new Object[]{this, viewModel});
            return;
        }
        super.bindViewModel(viewModel);
        Message message = viewModel.getMessage();

        Map messageExtension = message.extension();
        // Without an extension there is nothing to parse: the row is reset and the method returns
        // before the content description is refreshed.
        if (messageExtension == null) {
            Logger.e("UnknownMsgV2RVViewHolder", "bind unknown v2 message without extension");
            resetUnknownViews();
            return;
        }
        // Converts the raw extension map into the typed object consumed by both the unknown view
        // and bindUpdateTips.
        UnknownMsgV2Object unknownMsgV2Object = SpaceContentBuilder.fromMap(messageExtension, UnknownMsgV2Object.class);

        // 绑定未知消息视图
        unknownView.bind(activity, null, message, unknownMsgV2Object);

        // 设置升级提示
        bindUpdateTips(unknownMsgV2Object);

        // 设置无障碍信息
        updateContentDescriptionOnly();
    }

    /**
     * Shows the tip only when the object is non-null and isShowUpdateTips is true. Otherwise the
     * tip becomes INVISIBLE and its click listener is removed, so a recycled row cannot react to
     * taps. A missing tip view makes this a no-op.
     */
    public final void bindUpdateTips(UnknownMsgV2Object unknownMsgV2Object) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1474903128")) {
            surgeon.surgeon$dispatch("-1474903128", new Object[]{this, unknownMsgV2Object});
            return;
        } else if (updateTipView == null) {
            return;
        }
        boolean shouldShowUpdateTips = unknownMsgV2Object != null && unknownMsgV2Object.isShowUpdateTips();
        updateTipView.setVisibility(shouldShowUpdateTips ? View.VISIBLE : View.INVISIBLE);
        if (!shouldShowUpdateTips) {
            updateTipView.setOnClickListener(null);
            return;
        }
        // The cached text is the total-message string, a comma, then the upgrade string coloured
        // blue across its full length.
        if (upgradeTipText == null) {
            String upgrade = getStringRes(R.string.dt_upgrade_dingtalk_app);
            SpannableString fancy = new SpannableString(upgrade);
            fancy.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.ui_common_blue1_color)),
                    0, fancy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            upgradeTipText = new SpannableStringBuilder()
                    .append(getStringRes(R.string.dt_view_total_message))
                    .append(getStringRes(R.string.dt_common_comma))
                    .append(fancy);
        }
        updateTipView.setText(upgradeTipText);
        // The listener is set again on every bind where the tip is shown, because the hidden path
        // clears it.
        updateTipView.setOnClickListener(this::onUpgradeClick);
    }

    /**
     * 更新
     */
    private void onUpgradeClick(View view) {
        // In an exclusive build the main module checks for an app update; otherwise the upgrade
        // page opens. A count event is sent after either branch, once per tap.
        if (ExclusiveInterface.getInstance().isExclusive()) {
            MainModuleInterface.getInstance().checkAppUpdate(activity);
        } else {
            ChatNavigator2.openUpgradePage(activity);
        }
        ControlTracker.getInstance().commitCountEvent("im", "event_unknown_message_v2_click", 1.0);
    }
}
