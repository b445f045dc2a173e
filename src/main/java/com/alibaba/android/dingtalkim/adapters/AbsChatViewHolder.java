package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.dingtalkim.adapters.continuity.MessageSequence;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.OnItemListener;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.Locale;

import unnamed.R;

/**
 * Holder of one row of the list-view chat pages (topic replies and the older chat list): it
 * keeps the row's view, position, view type and message with what the adapter tells it about the
 * conversation, builds its view in createView and fills it in bindData.
 */
public abstract class AbsChatViewHolder {

    /** How a row is drawn when it is not a plain chat bubble. */
    public enum ChatBubbleType {
        /** The topic message at the head of a topic's reply page. */
        TOPIC_TOPIC,
        /** A reply on a topic's reply page. */
        TOPIC_REPLY,
        /** The root message of a thread. */
        THREAD_ROOT,
        /** A reply inside a thread. */
        THREAD_REPLY
    }

    /** Told when a like or comment request on the row's message has finished or is undone. */
    public interface OnProcessingListener {
        void onFinish(String key, boolean success);

        void resetLike(String key, boolean liked, boolean selfLiked);
    }

    /**
     * Long click listener for views inside a row that take the click themselves (cards, markdown
     * bodies): the long click is handed to the nearest enclosing view that handles long clicks,
     * so it opens the row's message menu.
     */
    public static final View.OnLongClickListener longClickListener = v -> {
        ViewParent parent = v.getParent();
        while (parent instanceof View) {
            View view = (View) parent;
            if (view.isLongClickable()) {
                return view.performLongClick();
            }
            parent = view.getParent();
        }
        return false;
    };

    /** Shows the sender's label (role or tag) next to the name; null when the row has none. */
    public TextView labelView;

    protected View itemView;
    protected ViewGroup parentView;
    protected int position;
    protected int viewType;
    protected Message message;
    protected long conversationTag;
    protected int chatType;
    protected boolean groupChat;
    protected boolean marked;
    /** The list is picking messages (multi-select). */
    protected boolean selectMode;
    protected boolean first;
    protected ChatBubbleType chatBubbleType;
    protected MessageSequence messageSequence;
    protected OnItemListener onItemListener;

    /** Builds the row's view. */
    public abstract View createView(Activity activity, ViewGroup parent);

    /** Fills the row's view with the message. */
    public abstract void bindData(Activity activity, long currentUid, Message message, int position);

    /** Called before a recycled holder is bound to another message. */
    public void prepareForReuse() {
    }

    /** Puts the row's views back in their unbound state. */
    public void resetViews() {
    }

    /** Flashes the row to point it out, e.g. after jumping to its message. */
    public void blink() {
        final View view = itemView;
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setAlpha(1f);
        view.animate().alpha(0.3f).setDuration(250L)
                .withEndAction(() -> view.animate().alpha(1f).setDuration(250L)
                        .withEndAction(() -> view.animate().alpha(0.3f).setDuration(250L)
                                .withEndAction(() -> view.animate().alpha(1f).setDuration(250L))));
    }

    /**
     * Colours every occurrence of the keyword (ignoring case) in the row's texts, e.g. the search
     * word a jump to the row came from.
     */
    public void highlightContent(String keyword) {
        if (itemView == null || TextUtils.isEmpty(keyword)) {
            return;
        }
        highlightIn(itemView, keyword.toLowerCase(Locale.ROOT),
                ContextCompat.getColor(itemView.getContext(), R.color.text_color_blue));
    }

    private static void highlightIn(View view, String keyword, int color) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                highlightIn(group.getChildAt(i), keyword, color);
            }
        } else if (view instanceof TextView && !(view instanceof EditText) && view.getVisibility() == View.VISIBLE) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            String lower = text == null ? "" : text.toString().toLowerCase(Locale.ROOT);
            int index = lower.indexOf(keyword);
            if (index < 0) {
                return;
            }
            Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
            while (index >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = lower.indexOf(keyword, index + keyword.length());
            }
            if (spannable != text) {
                textView.setText(spannable);
            }
        }
    }

    /**
     * Hears the reply that a jump to the row came from (the reply that quoted this row's message,
     * see MessageHelper.resolveReply); a row keeps its look unless its holder overrides this.
     */
    public void applyReply(MessageContent.ReplyMessageContent reply) {
    }

    /** Spoken description of the sender, for accessibility. */
    public String getSenderDescription() {
        return message == null ? "" : message.senderName() == null ? "" : message.senderName();
    }

    /** Spoken description of the message, for accessibility. */
    public String getMessageDescription() {
        return "";
    }

    /** A view beside the bubble (e.g. the resend button) that gets its own description; none by default. */
    public View getAccessoryView() {
        return null;
    }

    public String getAccessoryDescription() {
        return "";
    }

    public void setOnItemListener(OnItemListener listener) {
        this.onItemListener = listener;
    }

    public void setChatBubbleType(ChatBubbleType type) {
        this.chatBubbleType = type;
    }

    public ChatBubbleType getChatBubbleType() {
        return chatBubbleType;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setConversationTag(long conversationTag) {
        this.conversationTag = conversationTag;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    /** Id of the row's message, 0 when there is none. */
    public long getMessageId() {
        return message == null ? 0L : message.messageId();
    }

    /**
     * @param first  the row is the first of the list (the topic message on a reply page)
     * @param marked the message is marked
     */
    public void setItemState(int position, boolean first, boolean marked) {
        this.position = position;
        this.first = first;
        this.marked = marked;
    }

    public void setGroupChat(boolean groupChat) {
        this.groupChat = groupChat;
    }

    /** 1 for a group chat, 2 for any other conversation. */
    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /** Where the row stands in a run of messages from the same sender. */
    public void setMessageSequence(MessageSequence messageSequence) {
        this.messageSequence = messageSequence;
    }
}
