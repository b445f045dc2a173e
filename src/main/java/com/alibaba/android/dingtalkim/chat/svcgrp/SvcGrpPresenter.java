package com.alibaba.android.dingtalkim.chat.svcgrp;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.Logger;

/**
 * The service group side of a chat: a group where a service answers the members' questions.
 * The group is marked in the conversation's extension "svcGrp"; answers carry their status and
 * type in the message extensions "svcStatus" and "svcType". Feedback, answer checks and tickets
 * go to the service's server, which is not reachable here.
 */
public class SvcGrpPresenter {
    private static final String TAG = "SvcGrpPresenter";

    private final Activity activity;
    private final Conversation conversation;
    private final long seed;
    private boolean started;

    public SvcGrpPresenter(Activity activity, Conversation conversation, long seed) {
        this.activity = activity;
        this.conversation = conversation;
        this.seed = seed;
    }

    public static boolean isServiceGroup(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension("svcGrp"));
    }

    /** The answer status of a service message, 0 for an ordinary message. */
    public static int getServiceStatus(Message message) {
        return parseInt(message != null ? message.extension("svcStatus") : null);
    }

    public static int getServiceType(Message message) {
        return parseInt(message != null ? message.extension("svcType") : null);
    }

    public static void checkAnswer(Activity activity, Message message) {
        Logger.i(TAG, "checkAnswer " + (message != null ? message.messageId() : 0));
    }

    /** Sends the member's feedback on an answer; the listener hears when it was sent. */
    public static void feedback(Activity activity, Message message, ISupplyListener<Void> listener) {
        Logger.e(TAG, "feedback not sent: service server unavailable");
    }

    public static void createTicket(Activity activity, Message message) {
        Logger.e(TAG, "ticket not created: service server unavailable");
    }

    public void start() {
        started = isServiceGroup(conversation) && activity != null && !activity.isFinishing();
    }

    public boolean isStarted() {
        return started;
    }

    public void destroy() {
        started = false;
    }

    private static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
