package com.alibaba.android.dingtalkim.chat.preload;

import android.app.Activity;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import com.alibaba.wukong.im.Message;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.MessageUtils;

/**
 * Lays out the text of messages the chat list is about to show while the user scrolls, off the
 * main thread and at the chat's text size, so the glyphs are measured before the rows bind. Each
 * message is laid out once.
 */
public class ChatMsgLayoutScrollPreLoader {
    private static final int MAX_REMEMBERED = 200;
    private static final float TEXT_SIZE_SP = 16f;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<Long> done = new LinkedHashSet<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int width;
    private volatile boolean destroyed;

    public ChatMsgLayoutScrollPreLoader(Activity activity) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                activity.getResources().getDisplayMetrics()));
        width = Math.max(1, activity.getResources().getDisplayMetrics().widthPixels * 2 / 3);
    }

    /** Lays out the message's text if it has any and was not laid out before. */
    public void preloadAround(Message message) {
        if (destroyed || message == null) {
            return;
        }
        final String text = MessageUtils.getContentText(message);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        synchronized (done) {
            if (!done.add(message.messageId())) {
                return;
            }
            if (done.size() > MAX_REMEMBERED) {
                Long oldest = done.iterator().next();
                done.remove(oldest);
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                            .build();
                }
            }
        });
    }

    public void onDestroy(Activity activity) {
        destroyed = true;
        executor.shutdownNow();
    }
}
