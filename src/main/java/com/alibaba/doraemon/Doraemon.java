package com.alibaba.doraemon;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.AudioMagicianEx;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.audio.PcmAudioMagician;
import com.alibaba.doraemon.impl.audio.PcmAudioMagicianEx;
import com.alibaba.doraemon.impl.image.BitmapImageMagician;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.statistics.Statistics;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point of the base library: holds the application context and hands out the library's
 * services ("artifacts") by name. The built-in artifacts are made on first use; other parts of
 * the app add theirs with {@link #registerArtifact}.
 */
public final class Doraemon {
    /** Running mode of a debuggable build. */
    public static final int MODE_DEBUG = 1;
    /** Running mode of a test (gray) release. */
    public static final int MODE_GRAY = 2;
    /** Running mode of a public release. */
    public static final int MODE_RELEASE = 4;

    /** The application context; null until the application has started. */
    public static volatile Context sContext;

    /** Background work: a new {@link com.alibaba.doraemon.threadpool.Thread} handle per call. */
    public static final String THREAD_ARTIFACT = "THREAD";

    private static final Map<String, Object> ARTIFACTS = new ConcurrentHashMap<>();
    private static volatile Integer sRunningMode;
    private static volatile Boolean sMainProcess;

    private Doraemon() {
    }

    /** Called by the application once it is created; also starts activity tracking. */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sContext = app;
        if (app instanceof Application) {
            ((LifecycleMonitor) getArtifact(LifecycleMonitor.LIFECYCLE_ARTIFACT)).attach((Application) app);
        }
    }

    /** The application context, found through the framework if the application has not set it. */
    public static Context getContext() {
        Context context = sContext;
        if (context == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method current = activityThread.getMethod("currentApplication");
                Application app = (Application) current.invoke(null);
                if (app != null) {
                    init(app);
                    context = app;
                }
            } catch (Exception ignored) {
                // not inside an Android process
            }
        }
        return context;
    }

    /**
     * The running mode: {@link #MODE_DEBUG} for a debuggable build, else {@link #MODE_RELEASE}.
     */
    public static int getRunningMode() {
        Integer mode = sRunningMode;
        if (mode == null) {
            Context context = getContext();
            if (context == null) {
                return MODE_RELEASE;
            }
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            mode = debuggable ? MODE_DEBUG : MODE_RELEASE;
            sRunningMode = mode;
        }
        return mode;
    }

    public static boolean isDebugMode() {
        return getRunningMode() == MODE_DEBUG;
    }

    /** True in the app's main process (the one named after the package). */
    public static boolean isMainProcess() {
        Boolean main = sMainProcess;
        if (main == null) {
            Context context = getContext();
            String process = currentProcessName();
            main = context == null || process == null || TextUtils.equals(process, context.getPackageName());
            sMainProcess = main;
        }
        return main;
    }

    /** The artifact registered under the name, or null if there is none. */
    public static Object getArtifact(String name) {
        if (name == null) {
            return null;
        }
        if (THREAD_ARTIFACT.equals(name)) {
            // A thread handle is set up for one group, so each caller gets a handle of its own.
            return new com.alibaba.doraemon.threadpool.Thread();
        }
        Object artifact = ARTIFACTS.get(name);
        if (artifact == null) {
            synchronized (ARTIFACTS) {
                artifact = ARTIFACTS.get(name);
                if (artifact == null) {
                    artifact = createBuiltIn(name);
                    if (artifact != null) {
                        ARTIFACTS.put(name, artifact);
                    }
                }
            }
        }
        return artifact;
    }

    /** Adds (or replaces) the artifact served under the name. */
    public static void registerArtifact(String name, Object artifact) {
        if (name != null && artifact != null) {
            ARTIFACTS.put(name, artifact);
        }
    }

    private static Object createBuiltIn(String name) {
        switch (name) {
            case ImageMagician.IMAGE_ARTIFACT:
                return new BitmapImageMagician();
            case Navigator.NAVIGATOR_ARTIFACT:
                return new Navigator(null);
            case Statistics.STATISTICS_ARTIFACT:
                return new Statistics();
            case LifecycleMonitor.LIFECYCLE_ARTIFACT:
                return new LifecycleMonitor();
            case AudioMagician.AUDIO_ARTIFACT:
                return new PcmAudioMagician();
            case AudioMagicianEx.AUDIOEX_ARTIFACT:
                return new PcmAudioMagicianEx();
            case EventButler.EVENTBUTLER_ARTIFACT:
                return new EventButler();
            default:
                return null;
        }
    }

    private static String currentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
