package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.session.SessionFragmentImplV7;
import com.alibaba.wukong.Callback;

/**
 * The efficient mode of the session list (a list that puts what needs an answer first): whether
 * it is allowed for the user, whether the user has opened it, both kept on the device, and the
 * session list fragments the messages tab shows.
 */
public final class EfficientModeChecker {
    public static final String ACTION_ENABLED_CHANGED = "intent_action_efficient_mode_force_changed";
    public static final String EXTRA_ENABLED = "enabled";
    private static final String PREFS = "im_efficient_mode";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_OPEN = "open";

    private static volatile boolean enabled;
    private static volatile boolean open;
    private static volatile boolean loaded;

    private EfficientModeChecker() {
    }

    /** Reads the stored state. */
    public static synchronized void init() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        enabled = prefs.getBoolean(KEY_ENABLED, false);
        open = prefs.getBoolean(KEY_OPEN, false);
        loaded = true;
    }

    /** Whether efficient mode may be used at all. */
    public static void setEnabled(boolean enable) {
        enabled = enable;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_ENABLED, enable).apply();
        }
    }

    /** Tells the session list headers that the allowed state changed. */
    public static void notifyEnabledChanged(boolean enable) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent(ACTION_ENABLED_CHANGED).putExtra(EXTRA_ENABLED, enable));
        }
    }

    /** The user's choice to open or close efficient mode; kept on the device. */
    public static void setSessionEfficientModeOpen(boolean isOpen, Callback<Void> callback) {
        open = isOpen;
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            if (callback != null) {
                callback.onException("-1", "no context");
            }
            return;
        }
        prefs.edit().putBoolean(KEY_OPEN, isOpen).apply();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** Efficient mode is allowed and the user has opened it. */
    public static boolean isEfficientModeOpen() {
        if (!loaded) {
            init();
        }
        return enabled && open;
    }

    /** The session list of the home's messages tab. */
    public static SessionFragment newHomeSessionFragment(boolean isSubSession) {
        return new SessionFragmentImplV7(isSubSession);
    }

    /** A session list as the fragment builds it by default (the full list, not a sub-list). */
    public static SessionFragment newSessionFragment() {
        return new SessionFragmentImplV7();
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
