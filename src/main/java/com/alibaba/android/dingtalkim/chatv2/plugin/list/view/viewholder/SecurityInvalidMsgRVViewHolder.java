/*
 * Shows a message held or blocked by a content check as a warning line in a bubble, on either side
 * of the chat. create maps the bubble type to a layout through the outgoing or incoming text
 * holder, depending on isSelf. bindItemViews finds the text view, sets the side's background and
 * consumes long clicks. bindViewModel draws a warning icon sized to the text and picks one of
 * three hints. A tap calls refreshDlpStatus, which for a received message still at status 1
 * fetches it by id and then either stores the new dlp_status locally or toasts that review is
 * ongoing.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.R;
import unnamed.CollectionUtils4;
import unnamed.DensityUtils;
import unnamed.InitParam;
import unnamed.Logger;
import unnamed.MessageUtils;
import unnamed.ResourceUtils;
import unnamed.EmojiDrawable;
import unnamed.UserMsgViewModel;
import unnamed.ViewFeedback;
import unnamed.ChatBubbleDrawables;

public class SecurityInvalidMsgRVViewHolder extends AbsUserMsgRVViewHolder {
    /**
     * Fixed at construction; it chooses the layout, the bubble background side and whether a tap
     * triggers a re-check.
     */
    public final boolean isSelf;

    public TextView mContentTv;

    public SecurityInvalidMsgRVViewHolder(@NonNull InitParam param,
        @NonNull View itemView,
        boolean isSelf) {
        super(param, itemView);
        this.isSelf = isSelf;
    }

    public static SecurityInvalidMsgRVViewHolder create(@NonNull InitParam param, boolean isSelf) {
        param.setSelf(isSelf);
        int type;
        // Both branches return a layout type that param.getLayoutId then turns into the layout id
        // to inflate.
        if (isSelf) {
            type = UserTextToRVViewHolder.resolveLayoutType(param.bubbleType);

        } else {
            type = UserTextFromRVViewHolder.resolveLayoutType(param.bubbleType);
        }
        ViewGroup parent = param.getParentView();
        int layoutId = param.getLayoutId(type);
        View contentView = ChatMsgItemViewFactory.inflateItemView(parent.getContext(), layoutId, parent);
        return new SecurityInvalidMsgRVViewHolder(param, contentView, isSelf);
    }

    public final void refreshDlpStatus(Message message) {
        // Shown on every tap, before the status check, so feedback appears even when no fetch
        // follows.
        ViewFeedback.show(bubbleView);
        // Captured as final so the callback compares the fetched status with the one read at tap
        // time.
        final int dlpStatus = MessageUtils.getDlpStatus(message);
        // only received messages still under review are re-checked
        if (isSelf || dlpStatus != 1) {
            return;
        }

        // The lookup takes a list, so the single message id is wrapped in one.
        List<Long> ids = new ArrayList<>();
        ids.add(message.messageId());
        IMInterface.getInstance().getMessagesByIds(ids, new ApiEventListener<List<Message>>() {
            @Override
            public void onDataReceived(List<Message> messages) {
                // An empty result leaves the message as it is and shows nothing.
                if (CollectionUtils4.isEmpty(messages)) {
                    return;
                }
                Message latest = messages.get(0);
                int newDlpStatus = MessageUtils.getDlpStatus(latest);
                // Only the dlp_status key is copied from the fetched message into this message's
                // extension map, which is then saved locally; other extension values stay as they
                // were.
                if (dlpStatus != newDlpStatus) {
                    Map<String, String> map = message.extension();
                    map.put("dlp_status", latest.extension("dlp_status"));
                    message.updateLocalExtensionV2(map);
                } else {
                    // The status is unchanged, so the user is told the message is still under
                    // review.
                    DtToastTool.show(ResourceUtils.getString(R.string.dt_dlp_message_text_dlp_review), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                // Failures are only logged; the user gets no toast.
                Logger.error("SecurityInvalidMsgRVViewHolder", "get message error, code:", code, ", reason:", reason);
            }
        });
    }

    @Override
    public void bindItemViews(@NotNull View itemView) {
        super.bindItemViews(itemView);
        mContentTv = (TextView) bubbleView.findViewById(R.id.chatting_content_tv);
        applyBubbleBackground(bubbleView, ChatBubbleDrawables.getChatBgDrawable(activity, isSelf));
        // Returning true consumes the long click, so no further long-click handling runs for this
        // bubble.
        bubbleView.setOnLongClickListener(v -> true);
    }

    @Override
    public String getMessageText() {
        // Returns an empty string before the view is bound or when it has no text, so the content
        // description can still be built.
        if (mContentTv == null || mContentTv.getText() == null) {
            return "";
        }

        return mContentTv.getText().toString();
    }

    @Override
    public String buildContentDescription() {
        // Sender name, send label and the shown hint are joined in that order; bindViewModel
        // refreshes it only after the hint text is set.
        return StringUtils.concat(getSenderName(),
            getStringRes(R.string.dt_accessibility_conversation_send),
            getMessageText());
    }

    @Override
    public int getLayoutRes() {
        return isSelf ? R.layout.chatting_item_to_security_invalid : R.layout.chatting_item_from_security_invalid;
    }

    @Override
    public void bindViewModel(@NotNull UserMsgViewModel model) {
        super.bindViewModel(model);
        final Message message = model.getMessage();

        final String iconFont = activity.getString(R.string.icon_warn);
        final int textColor = ResourceUtils.getColor(R.color.ui_common_level2_base_color);
        Drawable warnIcon = new EmojiDrawable(iconFont, textColor);
        // The icon is a square as wide as the text size in pixels, so it scales with the font, and
        // it sits 4dp from the text.
        int dimens = (int)mContentTv.getTextSize();
        warnIcon.setBounds(0, 0, dimens, dimens);
        mContentTv.setCompoundDrawablePadding(DensityUtils.dp2px(activity, 4.0f));
        mContentTv.setCompoundDrawables(warnIcon, null, null, null);
        mContentTv.setTextColor(textColor);

        // The invalid check comes first, so an invalid message shows that hint whatever its
        // status; otherwise status 1 shows the review hint and every other status the reject hint.
        if (MessageUtils.isMsgInvalid(message)) {
            mContentTv.setText(R.string.dt_im_msg_invalid);
        }
        else if (MessageUtils.getDlpStatus(message) == 1) {
            mContentTv.setText(R.string.dt_dlp_message_text_dlp_review);
        }
        else {
            mContentTv.setText(R.string.dt_dlp_message_text_dlp_reject);
        }
        mContentTv.setMaxWidth(getDimensionPixelSize2(R.dimen.chat_item_max_width));
        // Rebuilt on each bind so a tap acts on the message now bound, not on one from an earlier
        // bind.
        bubbleView.setOnClickListener(v -> onContentClick(message, v));
        updateContentDescriptionOnly();
    }

    private void onContentClick(Message message, View currentView) {
        refreshDlpStatus(message);
    }
}
