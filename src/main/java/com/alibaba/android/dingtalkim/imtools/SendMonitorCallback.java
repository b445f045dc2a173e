/*
 * Relays the outcome of one message send to the sender's listener and writes it to the IM log. A
 * success is logged with the time elapsed since beginTime and, when needServerMsg is set, the
 * message id; a failure is logged as a warning with its code and reason. Progress is passed on
 * without logging. Each event falls back to the message given at construction when the callback
 * gets a null message.
 */
package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import unnamed.AppLogger;

/**
 * The callback every send of a ChatMessageSender ends in: it tells the sender's listener how the
 * send went and writes its duration to the IM log, measured from beginTime when the caller
 * recorded one early, else from when the callback was made.
 */
public class SendMonitorCallback implements Callback<Message> {
    private final ChatMessageSender sender;
    private final String bizType;
    private final boolean needServerMsg;
    private final long beginTime;
    private final Message message;
    private final boolean enableXPN;
    private final String route;

    public SendMonitorCallback(ChatMessageSender sender, String bizType, boolean needServerMsg,
                               boolean earlyBegin, long beginTime, Message message, boolean enableXPN, String route) {
        this.sender = sender;
        this.bizType = bizType;
        this.needServerMsg = needServerMsg;
        // When earlyBegin is false the given beginTime is ignored and timing starts now; with
        // earlyBegin true, a beginTime of 1000 and success at 1250 logs "in 250ms".
        this.beginTime = earlyBegin ? beginTime : System.currentTimeMillis();
        this.message = message;
        this.enableXPN = enableXPN;
        this.route = route;
    }

    @Override
    public void onSuccess(Message result) {
        // A null result falls back to the message given at construction, so both the log and the
        // listener see a message whenever one was supplied.
        Message sent = result != null ? result : message;
        AppLogger.info("im", "SendMonitorCallback", "sent " + describe(sent) + " in "
                + (System.currentTimeMillis() - beginTime) + "ms"
                + (needServerMsg && sent != null ? " mid=" + sent.messageId() : ""));
        // A missing sender or listener skips only the notification; the log line is still written.
        if (sender != null && sender.chatSenderListener != null) {
            sender.chatSenderListener.onSuccess(sent);
        }
    }

    @Override
    public void onException(String code, String reason) {
        AppLogger.warn("im", "SendMonitorCallback", "send failed " + describe(message) + " code=" + code + " reason=" + reason);
        if (sender != null && sender.chatSenderListener != null) {
            sender.chatSenderListener.onFailed(message, code, reason);
        }
    }

    @Override
    public void onProgress(Message data, int progress) {
        if (sender != null && sender.chatSenderListener != null) {
            sender.chatSenderListener.onProgress(data != null ? data : message, progress);
        }
    }

    private String describe(Message m) {
        // A null message shows as "null" in place of its local id.
        return (m == null ? null : m.localId()) + " biz=" + bizType + " route=" + route + " xpn=" + enableXPN;
    }
}
