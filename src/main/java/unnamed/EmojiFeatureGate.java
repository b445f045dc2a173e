/*
 * Keeps one global gate that decides whether chat emoji requests may use webp; it opens only when
 * both AbTestFlags checks pass and the ready flag is set. The first check or listener registration
 * runs initConfigListener once, which registers one config listener for two keys and computes
 * enabled; every later config change recomputes it. When enabled falls from true to false, or
 * ready is reset from true to false, scheduleNotify counts the event and posts notifyListeners to
 * the main thread, which runs each registered Runnable. Most methods first let the surgeon hook
 * answer when InstrumentAPI.support reports it handles that method's key.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局 Emoji 功能开关 - 控制是否请求 webp 资源
 *
 * 颗粒度：全局级别
 * 数据源：
 * - enable_chat_emoji_webp_download_android
 * - enable_chat_emoji_optimize_v2_android
 *
 * 使用方式：
 * 1. 所有 emoji 请求前检查 isChatEmojiWebpEnabled()
 * 2. 开关关闭时通知已注册的监听者
 */
public final class EmojiFeatureGate {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Last value computed by refreshEnabled, true only when both AbTestFlags checks passed; it is
     * volatile so readers on any thread see the latest write.
     */
    public static volatile boolean enabled = false;

    private EmojiFeatureGate() { }
    public static volatile boolean initialized = false;
    /**
     * Second condition of the gate. It starts false, so isChatEmojiWebpEnabled returns false until
     * setReady(true) or a successful tryAcquire.
     */
    public static final AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Incremented once per scheduleNotify call.
     */
    public static final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Copy-on-write set, so notifyListeners can iterate while other threads add or remove; adding
     * the same Runnable twice keeps one entry.
     */
    public static final CopyOnWriteArraySet<Runnable> listeners = new CopyOnWriteArraySet<>();
    /**
     * Bound to the main looper, so listeners run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 检查功能是否启用
     * 请求逻辑必须判断
     *
     * @return true 表示功能开启
     */
    public static boolean isChatEmojiWebpEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "646029226")) {
            return (Boolean) surgeon.surgeon$dispatch("646029226", new Object[0]);
        }
        // Before initialization a cheap flag check short-circuits: if either flag is off, no
        // config listener is registered and the answer is false.
        if (!initialized) {
            if (!AbTestFlags.isEmojiWebpDownloadEnabled() || !AbTestFlags.isEmojiOptimizeV2Enabled()) {
                return false;
            }
            initConfigListener();
        }
        // Example: both flags on but ready never set gives enabled true and ready false, so the
        // result is false.
        return enabled && isReady();
    }

    public static void addListener(Runnable listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1204261909")) {
            surgeon.surgeon$dispatch("-1204261909", new Object[]{listener});
            return;
        }
        // Registering forces initialization so later config changes can reach this listener.
        initConfigListener();
        listeners.add(listener);
    }

    public static void removeListener(Runnable listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-248425000")) {
            surgeon.surgeon$dispatch("-248425000", new Object[]{listener});
            return;
        }
        listeners.remove(listener);
    }

    public static void setReady(boolean value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-725084051")) {
            surgeon.surgeon$dispatch("-725084051", new Object[]{value});
            return;
        }
        // getAndSet returns the previous value atomically, so if two callers race to set false,
        // only the one that sees prev true notifies.
        boolean prev = ready.getAndSet(value);
        if (value != prev && !value) {
            scheduleNotify();
        }
    }

    public static boolean isReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1267252554")) {
            return (Boolean) surgeon.surgeon$dispatch("-1267252554", new Object[0]);
        }
        return ready.get();
    }

    public static int getPendingCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-135538058")) {
            return (Integer) surgeon.surgeon$dispatch("-135538058", new Object[0]);
        }
        return pendingCount.get();
    }

    public static boolean tryAcquire() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1288431036")) {
            return (Boolean) surgeon.surgeon$dispatch("1288431036", new Object[0]);
        }
        // Succeeds only for the caller that moves ready from false to true; later callers get
        // false until setReady(false) resets it.
        return ready.compareAndSet(false, true);
    }

    public static void initConfigListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1175164329")) {
            surgeon.surgeon$dispatch("1175164329", new Object[0]);
            return;
        }
        // Double-checked: the unlocked read skips the lock once set, and the locked read stops a
        // thread that waited on the lock from registering a second time.
        if (initialized) {
            return;
        }
        synchronized (EmojiFeatureGate.class) {
            if (initialized) {
                return;
            }
            ConfigChangeListener2 listener = new ConfigChangeListener2() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChanged(String groupKey, String configKey) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1254285207")) {
                        surgeon.surgeon$dispatch("-1254285207", new Object[]{this, groupKey, configKey});
                        return;
                    }
                    onConfigChanged();
                }
            };
            // One listener instance serves both keys, and a change to either re-evaluates both
            // flags together.
            GaeaConfigInterface.getInstance().registerListener("im", "enable_chat_emoji_webp_download_android", listener);
            GaeaConfigInterface.getInstance().registerListener("im", "enable_chat_emoji_optimize_v2_android", listener);
            // enabled is computed before initialized is published, so a reader that sees
            // initialized true also sees a computed enabled.
            refreshEnabled();
            initialized = true;
        }
    }

    public static void onConfigChanged() {
        refreshEnabled();
    }

    /**
     * Class-level lock, so concurrent config callbacks cannot interleave the read of prev with the
     * write of enabled and miss or double a transition.
     */
    public static synchronized void refreshEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1707117562")) {
            surgeon.surgeon$dispatch("1707117562", new Object[0]);
            return;
        }
        boolean newEnabled = AbTestFlags.isEmojiWebpDownloadEnabled() && AbTestFlags.isEmojiOptimizeV2Enabled();
        boolean prev = enabled;
        enabled = newEnabled;
        // Only an on-to-off change notifies: true then false schedules one notify, false then true
        // schedules none.
        if (prev && !newEnabled) {
            scheduleNotify();
        }
    }

    public static void scheduleNotify() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-41214168")) {
            surgeon.surgeon$dispatch("-41214168", new Object[0]);
            return;
        }
        pendingCount.incrementAndGet();
        // The post defers listeners even when called on the main thread, so this returns before
        // any of them runs.
        mainHandler.post(EmojiFeatureGate::notifyListeners);
    }

    public static void notifyListeners() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    public static boolean isEnabled() {
        return isChatEmojiWebpEnabled();
    }
}
