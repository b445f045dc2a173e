/*
 * Answers config lookups from one private SharedPreferences file whose entries are keyed
 * "module/key". Local updates write that file, then fan the change out to three kinds of
 * listeners. The plain string and boolean lookups all funnel into getString or getBoolean. Org
 * lookups try "key@orgId" first and fall back to the plain key. Writes go through update, which
 * stores the value, answers the caller's result listener, then calls notifyChanged. With no
 * application context, every read gives the default and every update fails.
 */
package com.alibaba.android.dingtalk.config.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.gaea.config.ConfigChangeListener;
import com.alibaba.dingtalk.gaea.config.ConfigNotifyListener;
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener;
import com.alibaba.doraemon.Doraemon;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.BasePlugin;
import unnamed.ConfigChangeListener2;
import unnamed.PluginManager;

/**
 * The remote config (switch) lookup. Values are read by group and key; a value stored on this
 * device (by the update calls below) answers first, otherwise the caller's default does, as no
 * config server is reachable. The trailing boolean that many lookups take says whether a freshly
 * pushed remote value may apply at once; with only local values it changes nothing.
 */
@RegisterPlugin("module_gaeaConfig")
public class GaeaConfigInterface extends BasePlugin {
    /**
     * Shared by all reads and writes. Renaming it leaves values already stored on devices unread.
     */
    private static final String PREFS_NAME = "gaea_config_local";

    /**
     * Listeners told only that a module/key changed, listed per store key. CopyOnWriteArrayList
     * lets notifyChanged iterate while others register or unregister.
     */
    private final Map<String, List<ConfigChangeListener2>> keyListeners = new ConcurrentHashMap<>();
    /**
     * Listeners per store key that are also told the new value.
     */
    private final Map<String, List<ConfigChangeListener>> valueListeners = new ConcurrentHashMap<>();
    /**
     * Subscriptions that carry a version, indexed by the id addListener returns, so removal needs
     * only that id. notifyChanged scans all of them and filters by store key.
     */
    private final Map<Long, NotifySubscription> notifyListeners = new ConcurrentHashMap<>();
    /**
     * incrementAndGet makes the first id 1, so the -1 returned for a null listener never matches a
     * real subscription.
     */
    private final AtomicLong nextObserverId = new AtomicLong();

    public static GaeaConfigInterface getInstance() {
        return PluginManager.getInstance().getPlugin(GaeaConfigInterface.class);
    }

    // ========== strings ==========

    public String getString(String module, String key, String defaultValue) {
        // readLocal gives null when the key is empty, there is no context, or nothing is stored;
        // only then does the default answer.
        String value = readLocal(module, key);
        return value != null ? value : defaultValue;
    }

    /**
     * forceUpdate is ignored here and in each string alias below. All of them return exactly what
     * the three-argument getString returns.
     */
    public String getString(String module, String key, String defaultValue, boolean forceUpdate) {
        return getString(module, key, defaultValue);
    }

    public String getStringConfig(String module, String key, String defaultValue) {
        return getString(module, key, defaultValue);
    }

    public String getStringConfig(String module, String key, String defaultValue, boolean forceUpdate) {
        return getString(module, key, defaultValue);
    }

    public String getStringSwitch(String module, String key, String defaultValue, boolean forceUpdate) {
        return getString(module, key, defaultValue);
    }

    public String getStringValue(String module, String key, String defaultValue) {
        return getString(module, key, defaultValue);
    }

    public String getStringValue(String module, String key, String defaultValue, boolean forceUpdate) {
        return getString(module, key, defaultValue);
    }

    public String getStringWithFlag(String module, String key, String defaultValue, boolean forceUpdate) {
        return getString(module, key, defaultValue);
    }

    public String getGrayString(String module, String key, String defaultValue, boolean forceUpdate) {
        return getString(module, key, defaultValue);
    }

    public String getModuleString(String module, String key, String defaultValue) {
        return getString(module, key, defaultValue);
    }

    public String getConfig(String module, String key, String defaultValue) {
        return getString(module, key, defaultValue);
    }

    public String getConfig(String module, String key, String defaultValue, boolean forceUpdate) {
        return getString(module, key, defaultValue);
    }

    public String getConfigValue(String module, String key, String defaultValue) {
        return getString(module, key, defaultValue);
    }

    /** The value stored for the org, else the one stored for all orgs, else the default. */
    public String getOrgString(String module, String key, long orgId, String defaultValue) {
        // Example: module "m", key "theme", orgId 42 reads "m/theme@42"; if that is absent,
        // "m/theme"; then defaultValue.
        String value = readLocal(module, orgKey(key, orgId));
        return value != null ? value : getString(module, key, defaultValue);
    }

    // ========== booleans by group and key ==========

    public boolean getBoolean(String module, String key, boolean defaultValue) {
        // parseBoolean trims the text and accepts true or false in any case, or 1 or 0. Any other
        // text, such as "yes", gives defaultValue, as does nothing stored.
        return parseBoolean(readLocal(module, key), defaultValue);
    }

    /**
     * Like the string aliases, each boolean alias from here to isSwitchOpen drops forceUpdate and
     * delegates to the three-argument getBoolean.
     */
    public boolean getBoolean(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getConfigBoolean(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    /** The user's own setting (written with setUserBoolean); defaultValue until one is stored. */
    public boolean getUserBoolean(String module, String key, boolean defaultValue) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getBooleanConfig(String module, String key, boolean defaultValue) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getBooleanConfig(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getBooleanConfigWithOption(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getBooleanSwitch(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getBooleanValue(String module, String key, boolean defaultValue) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getBooleanValue(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getBooleanValueWithOption(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getBooleanWithOption(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getBooleanWithFallback(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getBooleanWithFlag(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getBoolConfig(String module, String key, boolean defaultValue) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getBoolConfigWithFlag(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getBooleanDirect(String module, String key, boolean defaultValue) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getBooleanDirectly(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getGrayBoolean(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getModuleBoolean(String module, String key, boolean defaultValue) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getModuleBoolean(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getModuleSwitch(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getSwitch(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean isSwitchOn(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean isSwitchEnabled(String module, String key, boolean defaultValue, boolean forceUpdate) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean isConfigEnabled(String module, String key, boolean defaultValue) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean isSwitchOpen(String module, String key, boolean defaultValue) {
        return getBoolean(module, key, defaultValue);
    }

    /** The value stored for the org, else the one stored for all orgs, else the default. */
    public boolean getOrgBoolean(String module, String key, long orgId, boolean defaultValue) {
        // The org value is parsed with the plain lookup as its fallback. An org value that cannot
        // be parsed, such as "on", falls through to the all-org value rather than straight to the
        // default. The fallback is read even when the org value exists.
        return parseBoolean(readLocal(module, orgKey(key, orgId)), getBoolean(module, key, defaultValue));
    }

    // ========== booleans by named key ==========

    public boolean getBoolean(GaeaConfigKey key, boolean defaultValue) {
        // A null key returns the default without touching the store. Otherwise the group comes
        // from the key's model value and the key name from the key's own value.
        if (key == null) {
            return defaultValue;
        }
        return getBoolean(key.getModel().getValue(), key.getValue(), defaultValue);
    }

    public boolean getBooleanByKey(GaeaConfigKey key, boolean defaultValue) {
        // These named-key aliases all delegate to getBoolean(GaeaConfigKey, boolean), so they
        // share its null handling.
        return getBoolean(key, defaultValue);
    }

    public boolean getBoolConfigByKey(GaeaConfigKey key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getConfigBoolean(GaeaConfigKey key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getKeyBoolean(GaeaConfigKey key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getSwitch(GaeaConfigKey key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean isEnabled(GaeaConfigKey key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean isKeyEnabled(GaeaConfigKey key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    /**
     * A switch that may hold a start time (milliseconds): it is on for times at or after it. A
     * stored true or false answers as is; nothing stored answers the default.
     */
    public boolean isEnabledFor(GaeaConfigKey key, long time, boolean defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        String value = readLocal(key.getModel().getValue(), key.getValue());
        // "0" is kept out of the time branch so it still means off, not on from time 0. Example:
        // stored "5000" is on for time 6000 and off for 4000. Stored "1" is read as start time 1,
        // so any time of at least 1 is on.
        if (value != null && !"0".equals(value.trim())) {
            try {
                return time >= Long.parseLong(value.trim());
            } catch (NumberFormatException ignored) {
                // not a time: read it as a plain switch
            }
        }
        // Reached when nothing is stored, the value is "0", or the text is not a whole number, so
        // "true" gives true, "0" gives false and nothing stored gives the default.
        return parseBoolean(value, defaultValue);
    }

    // ========== change listeners ==========

    public void registerListener(String module, String key, ConfigChangeListener2 listener) {
        if (listener == null) {
            return;
        }
        // computeIfAbsent creates the list the first time a key gets a listener. contains() uses
        // equals, so a listener registered twice keeps one entry and hears each change once.
        List<ConfigChangeListener2> list = keyListeners.computeIfAbsent(storeKey(module, key), k -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregisterListener(String module, String key, ConfigChangeListener2 listener) {
        // An unknown key or listener is a no-op. An emptied list stays in the map and is simply
        // iterated with no entries.
        List<ConfigChangeListener2> list = keyListeners.get(storeKey(module, key));
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * The ConfigChangeListener overloads use the value-listener map, while ConfigChangeListener2
     * uses the key-listener map; one module/key can hold both kinds.
     */
    public void registerListener(String module, String key, ConfigChangeListener listener) {
        addConfigChangeListener(module, key, listener);
    }

    public void unregisterListener(String module, String key, ConfigChangeListener listener) {
        removeConfigChangeListener(module, key, listener);
    }

    public void addConfigChangeListener(String module, String key, ConfigChangeListener2 listener) {
        registerListener(module, key, listener);
    }

    public void removeConfigChangeListener(String module, String key, ConfigChangeListener2 listener) {
        unregisterListener(module, key, listener);
    }

    public void addConfigChangeListener(String module, String key, ConfigChangeListener listener) {
        if (listener == null) {
            return;
        }
        List<ConfigChangeListener> list = valueListeners.computeIfAbsent(storeKey(module, key), k -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeConfigChangeListener(String module, String key, ConfigChangeListener listener) {
        List<ConfigChangeListener> list = valueListeners.get(storeKey(module, key));
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Adds a listener told of the new value and its version on each change of the key; returns
     * the id that {@link #removeListener(long)} takes.
     */
    public long addListener(String module, String key, ConfigNotifyListener listener) {
        // A null listener is not stored and gets -1, which removeListener matches with nothing.
        if (listener == null) {
            return -1L;
        }
        // Unlike the list-based listeners, the same listener added twice gets two ids and is told
        // twice for each change.
        long id = nextObserverId.incrementAndGet();
        notifyListeners.put(id, new NotifySubscription(storeKey(module, key), listener));
        return id;
    }

    public void removeListener(long observerId) {
        notifyListeners.remove(observerId);
    }

    // ========== local updates ==========

    /** Stores the user's own value for the switch on this device and tells the listeners. */
    public void setUserBoolean(String module, String key, boolean value, ConfigUpdateResultListener listener) {
        // Booleans are stored as the text "true" or "false", which parseBoolean reads back.
        update(module, key, String.valueOf(value), listener);
    }

    public void updateSwitch(String module, String key, boolean value, ConfigUpdateResultListener listener) {
        update(module, key, String.valueOf(value), listener);
    }

    public void updateConfig(String module, String key, boolean value, ConfigUpdateResultListener listener) {
        update(module, key, String.valueOf(value), listener);
    }

    public void updateConfig(String module, String key, String value, ConfigUpdateResultListener listener) {
        update(module, key, value, listener);
    }

    public void updateUserConfig(String module, String key, String value, ConfigUpdateResultListener listener) {
        update(module, key, value, listener);
    }

    private void update(String module, String key, String value, ConfigUpdateResultListener listener) {
        SharedPreferences prefs = prefs();
        // Without a context nothing is written and no change listener is told; only the result
        // listener hears onFail.
        if (prefs == null) {
            if (listener != null) {
                listener.onFail("no_context", "application context not ready");
            }
            return;
        }
        // apply() updates the in-memory copy at once and writes to disk later, so a lookup right
        // after this line already sees the new value.
        prefs.edit().putString(storeKey(module, key), value).apply();
        if (listener != null) {
            // The result listener hears success before any change listener runs, and a throw from
            // it stops the change listeners from being told.
            listener.onSuccess();
        }
        notifyChanged(module, key, value);
    }

    private void notifyChanged(String module, String key, String value) {
        // All subscriptions told of this change get the same version, the current time in
        // milliseconds.
        long version = System.currentTimeMillis();
        // Subscriptions are matched by comparing store keys one by one, so this loop visits every
        // subscription, not only this key's.
        for (NotifySubscription subscription : notifyListeners.values()) {
            if (subscription.storeKey.equals(storeKey(module, key))) {
                subscription.listener.onChanged(module, key, value, version);
            }
        }
        // Order per change: version subscriptions first, then key-only listeners, then value
        // listeners. A listener that throws stops the ones after it.
        List<ConfigChangeListener2> byKey = keyListeners.get(storeKey(module, key));
        if (byKey != null) {
            for (ConfigChangeListener2 listener : byKey) {
                listener.onChanged(module, key);
            }
        }
        List<ConfigChangeListener> byValue = valueListeners.get(storeKey(module, key));
        if (byValue != null) {
            for (ConfigChangeListener listener : byValue) {
                listener.onChanged(module, key, value);
            }
        }
    }

    // ========== store ==========

    private static String storeKey(String module, String key) {
        // Example: module "circle" and key "circle_enabled" give "circle/circle_enabled"; a null
        // module gives "null/circle_enabled".
        return module + "/" + key;
    }

    private static String orgKey(String key, long orgId) {
        // Example: key "x" and orgId 7 give "x@7", which storeKey then prefixes with the module.
        return key + "@" + orgId;
    }

    private static SharedPreferences prefs() {
        Context context = Doraemon.getContext();
        // A null context gives null here. Reads then return their defaults and updates report
        // onFail, rather than throwing.
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String readLocal(String module, String key) {
        // A null or empty key never reaches the store and reads as absent.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(storeKey(module, key), null);
    }

    private static boolean parseBoolean(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String v = value.trim();
        if ("true".equalsIgnoreCase(v) || "1".equals(v)) {
            return true;
        }
        if ("false".equalsIgnoreCase(v) || "0".equals(v)) {
            return false;
        }
        return defaultValue;
    }

    /**
     * Pairs a ConfigNotifyListener with the store key it watches, since the map holding it is
     * keyed by observer id, not by store key.
     */
    private static final class NotifySubscription {
        final String storeKey;
        final ConfigNotifyListener listener;

        NotifySubscription(String storeKey, ConfigNotifyListener listener) {
            this.storeKey = storeKey;
            this.listener = listener;
        }
    }
}
