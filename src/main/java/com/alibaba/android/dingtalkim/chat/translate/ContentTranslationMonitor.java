package com.alibaba.android.dingtalkim.chat.translate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ChatFeatureSwitches;
import unnamed.Logger;

/**
 * Watches the content translation paths per scene (such as "plain_text_receive"): whether a
 * scene is on, how often it ran, and the errors it met; and the translation settings pages: how
 * often each opened and how each setting change they started ended.
 */
public final class ContentTranslationMonitor {
    private static final String TAG = "ContentTranslationMonitor";
    private static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    private ContentTranslationMonitor() {
    }

    /** A scene's switch, off unless turned on. */
    public static boolean isEnabled(String scene) {
        return ChatFeatureSwitches.isConfigSwitchEnabled("content_translation_" + scene, false, false);
    }

    /** Counts one run of the scene. */
    public static void report(String scene) {
        AtomicInteger count = COUNTS.get(scene);
        if (count == null) {
            count = new AtomicInteger();
            AtomicInteger previous = ((ConcurrentHashMap<String, AtomicInteger>) COUNTS).putIfAbsent(scene, count);
            if (previous != null) {
                count = previous;
            }
        }
        count.incrementAndGet();
    }

    public static int getCount(String scene) {
        AtomicInteger count = COUNTS.get(scene);
        return count != null ? count.get() : 0;
    }

    /** A settings page opened (not again when it is only recreated). */
    public static void open(String page) {
        report(page + ".open");
    }

    public static void trackPageView(String page) {
        open(page);
    }

    /** A setting change a page started: the setting item, its new value, where it was made. */
    public static Operation start(String page, String source, String item, String value) {
        return start(page, source, item, value, null);
    }

    /** As above, for a conversation of the kind chatType ("oto" one-to-one, "mtm" group; null unknown). */
    public static Operation start(String page, String source, String item, String value, String chatType) {
        return new Operation(page + "." + item, source, value, chatType);
    }

    /** One setting change: it is counted as succeeded or failed once it ends. */
    public static final class Operation {
        private final String name;
        private final String source;
        private final String value;
        private final String chatType;
        private boolean finished;

        Operation(String name, String source, String value, String chatType) {
            this.name = name;
            this.source = source;
            this.value = value;
            this.chatType = chatType;
        }

        /** Counts the end of the change once; later calls change nothing. */
        public synchronized void finish(boolean success) {
            if (finished) {
                return;
            }
            finished = true;
            report(name + (success ? ".success" : ".fail"));
            if (!success) {
                Logger.e(TAG, "setting change failed: " + name + "=" + value + " from " + source
                        + (chatType == null ? "" : " (" + chatType + ")"));
            }
        }
    }

    public static void onError(Throwable error) {
        Logger.e(TAG, "translation error: " + error);
    }
}
