package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.Callback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * What a switch defaults to when no config overrides it, by build: the defaults are on in debug
 * and gray builds and off in a public release. Also the small checks the IM entry points share
 * (argument checks that answer a callback, the top activity, a haptic tick, file names).
 */
public final class ConfigDefaults {
    private ConfigDefaults() {
    }

    public static boolean isDebug() {
        return Doraemon.getRunningMode() == Doraemon.MODE_DEBUG;
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isDevBuild() {
        return isDebug();
    }

    public static boolean isTestBuild() {
        return Doraemon.getRunningMode() == Doraemon.MODE_GRAY;
    }

    public static boolean isGrayBuild() {
        return Doraemon.getRunningMode() == Doraemon.MODE_GRAY;
    }

    private static boolean onBeforeRelease() {
        return Doraemon.getRunningMode() != Doraemon.MODE_RELEASE;
    }

    public static boolean isDefaultOn() {
        return onBeforeRelease();
    }

    public static boolean isPrimaryDefaultOn() {
        return onBeforeRelease();
    }

    public static boolean isSecondaryDefaultOn() {
        return onBeforeRelease();
    }

    public static boolean isAltDefaultOn() {
        return onBeforeRelease();
    }

    public static boolean isExtraDefaultOn() {
        return onBeforeRelease();
    }

    public static boolean isWideDefaultOn() {
        return onBeforeRelease();
    }

    public static boolean isFeatureDefaultOn() {
        return onBeforeRelease();
    }

    public static boolean isGuideDefaultOn() {
        return onBeforeRelease();
    }

    public static boolean isNavigationDefaultOn() {
        return onBeforeRelease();
    }

    public static boolean isServerSwitchDefaultOn() {
        return onBeforeRelease();
    }

    public static boolean isCategoryUiDefaultOn() {
        return onBeforeRelease();
    }

    public static boolean primaryDefault() {
        return onBeforeRelease();
    }

    public static boolean secondaryDefault() {
        return onBeforeRelease();
    }

    public static boolean defaultEnabled() {
        return onBeforeRelease();
    }

    public static boolean aiDefaultEnabled() {
        return onBeforeRelease();
    }

    public static boolean getDefaultSwitchValue() {
        return onBeforeRelease();
    }

    public static boolean getAltDefaultSwitchValue() {
        return onBeforeRelease();
    }

    /**
     * True when every argument is present (not null, and not empty if text). Otherwise the
     * callback, when it is an IM callback, is told "invalid parameters"; with postToMain the
     * answer is posted to the main thread.
     */
    public static boolean checkParams(Object callback, boolean postToMain, Object... params) {
        if (params != null) {
            for (Object param : params) {
                if (param == null || (param instanceof CharSequence && TextUtils.isEmpty((CharSequence) param))) {
                    fail(callback, postToMain);
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean checkArguments(Object callback, boolean postToMain, Object... params) {
        return checkParams(callback, postToMain, params);
    }

    public static boolean checkNotNull(Object callback, boolean postToMain, Object... params) {
        return checkParams(callback, postToMain, params);
    }

    private static void fail(Object callback, boolean postToMain) {
        if (!(callback instanceof Callback)) {
            return;
        }
        final Callback<?> cb = (Callback<?>) callback;
        Runnable report = new Runnable() {
            @Override
            public void run() {
                cb.onException("-1", "invalid parameters");
            }
        };
        if (postToMain) {
            new Handler(Looper.getMainLooper()).post(report);
        } else {
            report.run();
        }
    }

    /** A name worth passing on: not empty. */
    public static boolean isConfigured(String name) {
        return !TextUtils.isEmpty(name);
    }

    /** The bare file name of a path, for naming a file to send. */
    public static String convertName(String fileName) {
        if (fileName == null) {
            return "";
        }
        return new File(fileName).getName();
    }

    /** The default description of an image: its file name. */
    public static String getDefaultValue(String path) {
        return TextUtils.isEmpty(path) ? "" : new File(path).getName();
    }

    /** URL-encoded UTF-8 text; null stays null. */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The activity in the foreground, or null. */
    public static Activity getTopActivity() {
        Object monitor = Doraemon.getArtifact(LifecycleMonitor.LIFECYCLE_ARTIFACT);
        return monitor instanceof LifecycleMonitor ? ((LifecycleMonitor) monitor).getForegroundTopActivity() : null;
    }

    public static void performHapticFeedback(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
    }
}
