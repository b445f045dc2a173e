package com.alibaba.android.dingtalkim.imtools;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.wukong.im.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppContextHolder;

/**
 * Counts down the messages that disappear after being read: once a message's time (its
 * "burn_seconds" extension, 10 s by default) runs out, the chat pages are told to hide it.
 */
public final class MessageCountDownManager {
    public static final String ACTION_COUNT_DOWN_END = "intent_action_im_message_count_down_end";
    public static final String KEY_BURN_SECONDS = "burn_seconds";
    private static final int DEFAULT_SECONDS = 10;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<Long, Runnable> RUNNING = new ConcurrentHashMap<>();
    private static final MessageCountDownManager INSTANCE = new MessageCountDownManager();

    /** A message's countdown made for a page (tag), started when the page shows it read. */
    public static final class CountDown {
        public final Message message;
        public final Object tag;
        public final int seconds;

        CountDown(Message message, Object tag, int seconds) {
            this.message = message;
            this.tag = tag;
            this.seconds = seconds;
        }

        public void start() {
            startCountDown(message);
        }
    }

    private MessageCountDownManager() {
    }

    public static MessageCountDownManager getInstance() {
        return INSTANCE;
    }

    /** The countdown of the message for the page or conversation tag, not yet started. */
    public CountDown createCountDown(Message message, Object tag) {
        return new CountDown(message, tag, message == null ? DEFAULT_SECONDS : seconds(message));
    }

    /** Starts the message's countdown; a message already counting down keeps its time. */
    public static void startCountDown(final Message message) {
        if (message == null || RUNNING.containsKey(message.messageId())) {
            return;
        }
        Runnable end = () -> {
            RUNNING.remove(message.messageId());
            Intent intent = new Intent(ACTION_COUNT_DOWN_END);
            intent.putExtra("conversation_id", message.conversationId());
            intent.putExtra("message_id", message.messageId());
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
        };
        RUNNING.put(message.messageId(), end);
        HANDLER.postDelayed(end, seconds(message) * 1000L);
    }

    private static int seconds(Message message) {
        String value = message.extension(KEY_BURN_SECONDS);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Math.max(1, Integer.parseInt(value));
            } catch (NumberFormatException ignored) {
                // the default below
            }
        }
        return DEFAULT_SECONDS;
    }
}
