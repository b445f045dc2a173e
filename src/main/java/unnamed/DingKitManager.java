/*
 * Holds one shared list of bar tools. The list is read lazily from the app's private preferences
 * on the first read and written back as JSON on each save. Both public methods lock the single
 * instance, so a read and a save never interleave.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.session.dingkitbar.model.DingKitItemObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tools of the DING-kit bar over the session list, in the user's order, kept on the device
 * as JSON.
 */
public final class DingKitManager {
    private static final String PREFS = "im_dingkit";
    private static final String KEY_ITEMS = "items";
    private static final DingKitManager INSTANCE = new DingKitManager();

    private final Gson gson = new Gson();
    private List<DingKitItemObject> items;

    private DingKitManager() {
    }

    public static DingKitManager getInstance() {
        return INSTANCE;
    }

    /** The tools in the bar; empty when none are kept. */
    public synchronized List<DingKitItemObject> getItems() {
        // The list is loaded only once. After any save the cached list serves all reads, and the
        // preferences are not read again.
        if (items == null) {
            items = load();
        }
        return Collections.unmodifiableList(items);
    }

    /** Replaces the tools of the bar and keeps them. */
    public synchronized void save(List<DingKitItemObject> newItems) {
        // The caller's list is copied, so changing it later doesn't alter the kept tools. A null
        // list saves an empty bar.
        items = newItems == null ? new ArrayList<>() : new ArrayList<>(newItems);
        SharedPreferences prefs = prefs();
        // Without an app context the new list is still cached for this run but is not written to
        // the device.
        if (prefs != null) {
            prefs.edit().putString(KEY_ITEMS, gson.toJson(items)).apply();
        }
    }

    private List<DingKitItemObject> load() {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(KEY_ITEMS, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<DingKitItemObject> list = gson.fromJson(json, new TypeToken<List<DingKitItemObject>>() { }.getType());
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getInstance().getContext();
        // Returns null while no app context is set, and callers treat that as nothing stored.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
