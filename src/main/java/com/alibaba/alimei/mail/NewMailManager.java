/*
 * Keeps two on/off switches for new-mail tips in the private preferences file "mail_new_mail_tip":
 * one for all accounts under the key "all" and one per account under "account_" plus the
 * lowercased name, each read as true until written. One lazily built instance is shared by all
 * callers. Each setter saves with apply, which writes to disk in the background, and then calls
 * every registered listener on the caller's thread: the one-argument callback for the global
 * switch, the two-argument one for an account switch.
 */
package com.alibaba.alimei.mail;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's new-mail tip switches: one for all accounts and one per account, kept in the app's
 * preferences (on unless turned off). Listeners hear each change.
 */
public class NewMailManager {
    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built object
     * to another thread.
     */
    private static volatile NewMailManager instance;

    /** Told when a new-mail tip switch changes. */
    public interface OnNewMailSwitchChangedListener {
        void onPushChanged(boolean enabled);

        void onPushChanged(String accountName, boolean enabled);
    }

    private final SharedPreferences prefs;
    /**
     * A copy-on-write list lets a listener add or remove itself while the setters loop over the
     * listeners, without a ConcurrentModificationException.
     */
    private final List<OnNewMailSwitchChangedListener> listeners = new CopyOnWriteArrayList<>();

    private NewMailManager(Context context) {
        // Taking the application context keeps this long-lived singleton from holding on to an
        // activity.
        prefs = context.getApplicationContext().getSharedPreferences("mail_new_mail_tip", Context.MODE_PRIVATE);
    }

    public static NewMailManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NewMailManager.class) {
                if (instance == null) {
                    instance = new NewMailManager(context);
                }
            }
        }
        return instance;
    }

    public boolean isNewMailTipEnabled() {
        return prefs.getBoolean("all", true);
    }

    public boolean isAccountNewMailTipEnabled(String accountName) {
        // A null account reads as off, not on, and is never passed to key(), which would fail on
        // it.
        return accountName != null && prefs.getBoolean(key(accountName), true);
    }

    public void setNewMailTipEnabled(boolean enabled) {
        prefs.edit().putBoolean("all", enabled).apply();
        for (OnNewMailSwitchChangedListener listener : listeners) {
            listener.onPushChanged(enabled);
        }
    }

    public void setAccountNewMailTipEnabled(String accountName, boolean enabled) {
        // accountName must not be null here, since key() lowercases it before anything is written.
        prefs.edit().putBoolean(key(accountName), enabled).apply();
        for (OnNewMailSwitchChangedListener listener : listeners) {
            listener.onPushChanged(accountName, enabled);
        }
    }

    public void addOnNewMailSwitchChangedListener(OnNewMailSwitchChangedListener listener) {
        // The contains check keeps a listener from being registered twice and so called twice for
        // one change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnNewMailSwitchChangedListener(OnNewMailSwitchChangedListener listener) {
        listeners.remove(listener);
    }

    private static String key(String accountName) {
        return "account_" + accountName.toLowerCase(Locale.ROOT);
    }
}
