package com.alibaba.android.teleconf.widget.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.TeleGuide;
import unnamed.TeleGuideConfig;

/**
 * The guide tips of one screen (one per context): tips are registered with a priority and shown one
 * at a time on the main thread, the highest priority first. A tip shown "once on this device" is
 * remembered in SharedPreferences, one shown "once per meeting" for as long as the meeting's
 * session lives.
 */
public final class TeleNewerGuideController {
    private static final String PREFS = "tele_newer_guide";
    private static final Map<Context, TeleNewerGuideController> INSTANCES = new WeakHashMap<>();
    private static final Map<IConfSession, Set<String>> SHOWN_IN_SESSION = new WeakHashMap<>();

    private final Context appContext;
    private final List<TeleGuide> guides = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TeleNewerGuideController(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TeleNewerGuideController getInstance(Context context) {
        TeleNewerGuideController controller = INSTANCES.get(context);
        if (controller == null) {
            controller = new TeleNewerGuideController(context);
            INSTANCES.put(context, controller);
        }
        return controller;
    }

    /**
     * Registers the tip and schedules showing the pending tips. The extra is kept by no one here;
     * it is passed for guides that carry data of their own.
     */
    public TeleGuide registerGuide(TeleToolTipPopup popup, int priority, Object extra, TeleGuideConfig config) {
        TeleGuide guide = new TeleGuide(this, popup, priority, config);
        synchronized (guides) {
            guides.add(guide);
        }
        mainHandler.post(this::showNext);
        return guide;
    }

    public void unregisterGuide(TeleGuide guide) {
        synchronized (guides) {
            guides.remove(guide);
        }
    }

    /** Shows the highest-priority tip that should show, unless a tip is on screen already. */
    void showNext() {
        List<TeleGuide> pending;
        synchronized (guides) {
            pending = new ArrayList<>(guides);
        }
        for (TeleGuide guide : pending) {
            if (guide.isShowing()) {
                return;
            }
        }
        Collections.sort(pending, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        for (TeleGuide guide : pending) {
            if (guide.show()) {
                return;
            }
        }
    }

    public boolean hasShown(TeleGuideConfig config) {
        if (config == null || config.getKey() == null) {
            return false;
        }
        if (config.getShowType() == TeleGuideConfig.SHOW_ONCE_PER_SESSION) {
            synchronized (SHOWN_IN_SESSION) {
                Set<String> shown = SHOWN_IN_SESSION.get(config.getSession());
                return shown != null && shown.contains(config.getKey());
            }
        }
        return prefs().getBoolean(config.getKey(), false);
    }

    public void markShown(TeleGuideConfig config) {
        if (config == null || config.getKey() == null) {
            return;
        }
        if (config.getShowType() == TeleGuideConfig.SHOW_ONCE_PER_SESSION) {
            if (config.getSession() == null) {
                return;
            }
            synchronized (SHOWN_IN_SESSION) {
                Set<String> shown = SHOWN_IN_SESSION.get(config.getSession());
                if (shown == null) {
                    shown = new HashSet<>();
                    SHOWN_IN_SESSION.put(config.getSession(), shown);
                }
                shown.add(config.getKey());
            }
            return;
        }
        prefs().edit().putBoolean(config.getKey(), true).apply();
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
