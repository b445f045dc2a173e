package com.alibaba.android.dingtalkim.session.v7.holder;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import unnamed.AppContextHolder;
import unnamed.ConversationAggregationUtils;
import unnamed.ConversationStatusHelper;
import unnamed.R;

/**
 * The row of a conversation: its initial as avatar, title, time of the latest message, a summary
 * of that message and the unread count. The compact style leaves the summary out.
 */
public class SessionTextItemHolder extends SessionItemHolder {

    private static final float TITLE_SP = 16F;
    private static final float SUMMARY_SP = 14F;
    private static final float TIME_SP = 12F;

    private final TextView avatarView;
    private final TextView titleView;
    private final TextView timeView;
    private final TextView summaryView;
    private final TextView unreadView;
    private final ConversationStatusHelper statusHelper = new ConversationStatusHelper();
    private float textScale = 1F;

    public SessionTextItemHolder(@NonNull View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.session_item_avatar);
        titleView = itemView.findViewById(R.id.session_item_title);
        timeView = itemView.findViewById(R.id.session_item_time);
        summaryView = itemView.findViewById(R.id.session_item_summary);
        unreadView = itemView.findViewById(R.id.session_item_unread);
    }

    public static int getLayoutId() {
        return R.layout.session_v7_item_text_ly;
    }

    /** The bound conversation's id as a number, null when it is none. */
    public Long getConversationId() {
        Conversation im = conversation == null ? null : conversation.mConversation;
        String cid = im == null ? null : im.conversationId();
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        try {
            return Long.parseLong(cid);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onBind(DingtalkConversation conversation, int position, int count, boolean isHotFile) {
        super.onBind(conversation, position, count, isHotFile);
        updateConversationData(conversation);
    }

    /** Fills the whole row from the conversation. */
    public void updateConversationData(DingtalkConversation conversation) {
        this.conversation = conversation;
        updateConversationName(conversation);
        updateConversationAvatar(conversation);
        Conversation im = conversation == null ? null : conversation.mConversation;
        Message latest = im == null ? null : im.latestMessage();
        timeView.setText(latest == null || latest.createdAt() <= 0 ? ""
                : DateUtils.getRelativeTimeSpanString(latest.createdAt(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
        SpannableStringBuilder summary = new SpannableStringBuilder(summaryOf(latest));
        if (customStatus != null) {
            customStatus.handleConversationStatus(statusHelper,
                    new ForegroundColorSpan(0xFFFF6A00), conversation, summary);
        }
        summaryView.setText(summary);
        int unread = im == null ? 0 : im.unreadMessageCount();
        boolean showUnread = unread > 0 && canShowUnread();
        unreadView.setVisibility(showUnread ? View.VISIBLE : View.GONE);
        unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        titleView.setTypeface(showUnread ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void updateConversationName(DingtalkConversation conversation) {
        titleView.setText(titleOf(conversation));
    }

    /** The avatar shows the first letter of the title. */
    public void updateConversationAvatar(DingtalkConversation conversation) {
        String title = titleOf(conversation);
        avatarView.setText(TextUtils.isEmpty(title) ? "" : title.substring(0, title.offsetByCodePoints(0, 1)));
    }

    /** Draws the texts at this font scale instead of the system's. */
    public void setTextScale(float scale) {
        float systemScale = itemView.getResources().getConfiguration().fontScale;
        textScale = scale > 0 && systemScale > 0 ? scale / systemScale : 1F;
        applyTextSizes();
    }

    /** Lays the row out again after a text style change. */
    public void refreshTextLayout() {
        applyTextSizes();
        itemView.requestLayout();
    }

    public void setCompactStyle(boolean compact) {
        summaryView.setVisibility(compact ? View.GONE : View.VISIBLE);
    }

    private void applyTextSizes() {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_SP * textScale);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SUMMARY_SP * textScale);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TIME_SP * textScale);
    }

    private static String titleOf(DingtalkConversation conversation) {
        if (conversation == null) {
            return "";
        }
        if (conversation.mConversation != null && conversation.mConversation.title() != null) {
            return conversation.mConversation.title();
        }
        if (ConversationAggregationUtils.isAggregationConversation(conversation.mConversation)) {
            // The entry of the campus students' chats, before the server has named it.
            return AppContextHolder.getString(R.string.im_session_campus_students);
        }
        String title = conversation.mConversationMap == null ? null : conversation.mConversationMap.get("title");
        return title == null ? "" : title;
    }

    private static String summaryOf(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        if (content instanceof MessageContent.TextContent) {
            String text = ((MessageContent.TextContent) content).text();
            return text == null ? "" : text;
        }
        if (content instanceof MessageContent.LinkedContent) {
            String title = ((MessageContent.LinkedContent) content).title();
            return title == null ? "" : title;
        }
        return "";
    }
}
