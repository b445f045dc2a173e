package com.alibaba.android.dingtalkim.session.v7.holder;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.page.SessionListPage;

import unnamed.ConversationStatusHelper;

/**
 * A row of a session page. The page attaches itself and its interceptors, then binds the row with
 * {@link #bind}; subclasses fill their views in {@link #onBind}.
 */
public class SessionItemHolder extends RecyclerView.ViewHolder {

    /** Lets the page write a conversation's status into the row's summary. */
    public interface ICustomConversationStatus {
        /** True when the page wrote the status (the row then adds none of its own). */
        boolean handleConversationStatus(ConversationStatusHelper statusHelper, ForegroundColorSpan colorSpan,
                                         DingtalkConversation conversation, SpannableStringBuilder builder);

        /** Whether the row shows the conversation's "remind" mark. */
        boolean isShowConversationRemain(DingtalkConversation conversation);
    }

    /** Lets the page hide the peer's online status on single chat rows. */
    public interface IUserStatusInterceptor {
        boolean shouldInterceptUserStatus();
    }

    public SessionListPage page;
    public ICustomConversationStatus customStatus;
    public IUserStatusInterceptor userStatusInterceptor;
    public UnreadStatusUiInterceptor unreadInterceptor;
    public DingtalkConversation conversation;
    public int position;
    public int count;

    public SessionItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void attachPage(SessionListPage page) {
        this.page = page;
    }

    public void attachSessionListener(ICustomConversationStatus customStatus) {
        this.customStatus = customStatus;
    }

    public void attachStatusInterceptor(IUserStatusInterceptor interceptor) {
        this.userStatusInterceptor = interceptor;
    }

    public void attachUnreadInterceptor(UnreadStatusUiInterceptor interceptor) {
        this.unreadInterceptor = interceptor;
    }

    public final void bind(DingtalkConversation conversation, int position, int count, boolean isHotFile) {
        onBind(conversation, position, count, isHotFile);
    }

    /** Binds the row; subclasses call this first, then fill their views. */
    public void onBind(DingtalkConversation conversation, int position, int count, boolean isHotFile) {
        this.conversation = conversation;
        this.position = position;
        this.count = count;
    }

    public void setClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
    }

    /** Whether the unread badge and bold title may show. */
    public boolean canShowUnread() {
        return unreadInterceptor == null || unreadInterceptor.canShowUnreadStatus();
    }
}
