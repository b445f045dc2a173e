package com.alibaba.android.dingtalkim.chat.translate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ChatFeatureSwitches;
import unnamed.Logger;

/**
 * Watches the content translation paths per scene (such as "plain_text_receive"): whether a
 * scene is on, how often it ran, and the errors it met.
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

    public static void onError(Throwable error) {
        Logger.e(TAG, "translation error: " + error);
    }
}
