package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.R;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.OnItemListener;
import com.alibaba.wukong.im.Message;

import java.util.Collections;
import java.util.Map;

/**
 * Status row under my own (sent) messages in the chat list: a progress view while the message is
 * on its way, a failure mark when sending failed, and once it is sent, whether the other side of a
 * one-to-one chat has read it. Each "To" row holder makes one helper for its item view and binds
 * it with every message it shows.
 */
public class AuthCardHelper {
    private final Map<String, String> params;
    private final TextView statusView;
    private final View sendingView;
    private final View failedView;

    private AuthCardHelper(View itemView, OnItemListener itemListener, Map<String, String> params) {
        this.params = params == null ? Collections.emptyMap() : params;
        this.statusView = itemView == null ? null : itemView.findViewById(R.id.chatting_msg_status);
        this.sendingView = itemView == null ? null : itemView.findViewById(R.id.chatting_msg_sending);
        this.failedView = itemView == null ? null : itemView.findViewById(R.id.chatting_msg_failed);
    }

    /**
     * The helper of a row's item view. The row's clicks (resend ...) stay with the holder and its
     * item listener, which may be null for rows without actions.
     */
    public static AuthCardHelper create(View itemView, OnItemListener itemListener) {
        return new AuthCardHelper(itemView, itemListener, null);
    }

    /** Like create, with flags of the row kind (e.g. "isDingCardV2" = "1" for the V2 Ding card). */
    public static AuthCardHelper createWithParams(View itemView, OnItemListener itemListener,
            Map<String, String> params) {
        return new AuthCardHelper(itemView, itemListener, params);
    }

    /**
     * Shows the message's send state. The read state is shown for one-to-one chats only; groups
     * and special conversations show no read state.
     */
    public void bind(Activity activity, Message message, boolean singleChat) {
        if (message == null) {
            setVisible(statusView, false);
            setVisible(sendingView, false);
            setVisible(failedView, false);
            return;
        }
        Message.MessageStatus status = message.status();
        boolean sent = status == Message.MessageStatus.SENT;
        boolean failed = status == Message.MessageStatus.OFFLINE;
        setVisible(sendingView, !sent && !failed);
        setVisible(failedView, failed);
        // The V2 Ding card shows its own read state inside the card.
        boolean showRead = sent && singleChat && !"1".equals(params.get("isDingCardV2"));
        setVisible(statusView, showRead);
        if (showRead && statusView != null) {
            statusView.setText(message.isRead() ? R.string.im_msg_status_read : R.string.im_msg_status_unread);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
