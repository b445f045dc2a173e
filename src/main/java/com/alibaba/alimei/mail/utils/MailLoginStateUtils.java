/*
 * Keeps everything in one preferences file. Each logged-in account is stored as the JSON of its
 * UserAccountModel under its normalised name. Keys starting with "#" hold bookkeeping: the
 * per-account local ids ("#id/<name>") and the next id to hand out ("#next_id"). saveLoginAccount
 * and getAccountId agree on ids, and logout drops only the login entry, so an account keeps the
 * same local id when it logs out and logs in again.
 */
package com.alibaba.alimei.mail.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.alimei.framework.model.UserAccountModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AppContextHolder;

/**
 * Which mail accounts are logged in on this device: a login that the server accepted is kept in
 * the app's preferences until the account logs out.
 */
public final class MailLoginStateUtils {
    private static final String PREFS = "mail_login_state";
    private static final Gson GSON = new Gson();

    private MailLoginStateUtils() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String accountName) {
        return accountName.trim().toLowerCase(Locale.ROOT);
    }

    public static boolean isAccountLogin(String accountName) {
        return getLoginAccount(accountName) != null;
    }

    public static UserAccountModel getLoginAccount(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return null;
        }
        String json = prefs().getString(key(accountName), null);
        return json == null ? null : GSON.fromJson(json, UserAccountModel.class);
    }

    /** Keeps the logged-in account under its local id. */
    public static synchronized UserAccountModel saveLoginAccount(UserAccountModel model) {
        if (model == null || TextUtils.isEmpty(model.accountName)) {
            return model;
        }
        // An account already logged in keeps its earlier id. A new one keeps the given id if it is
        // positive, and otherwise takes one from getAccountId.
        UserAccountModel old = getLoginAccount(model.accountName);
        if (old != null) {
            model.id = old.id;
        } else if (model.id <= 0) {
            model.id = getAccountId(model.accountName);
        }
        prefs().edit().putString(key(model.accountName), GSON.toJson(model)).apply();
        return model;
    }

    /** The account's local id: given on its first use and kept through logins and logouts. */
    public static synchronized long getAccountId(String accountName) {
        UserAccountModel login = getLoginAccount(accountName);
        if (login != null) {
            return login.id;
        }
        String key = "#id/" + key(accountName);
        long id = prefs().getLong(key, 0);
        // On first use this takes the counter (1 when never set) and advances it; for example, two
        // new accounts get ids 1 and 2 and leave "#next_id" at 3. The methods are synchronized so
        // that two callers cannot take the same number.
        if (id <= 0) {
            id = prefs().getLong("#next_id", 1);
            prefs().edit().putLong("#next_id", id + 1).putLong(key, id).apply();
        }
        return id;
    }

    public static void logout(String accountName) {
        if (!TextUtils.isEmpty(accountName)) {
            prefs().edit().remove(key(accountName)).apply();
        }
    }

    /** The logged-in accounts' names, in no particular order. */
    public static List<String> getLoginAccountNames() {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            // Skips the "#" bookkeeping keys and their numeric values, leaving only the login
            // entries.
            if (!entry.getKey().startsWith("#") && entry.getValue() instanceof String) {
                UserAccountModel model = GSON.fromJson((String) entry.getValue(), UserAccountModel.class);
                if (model != null && model.accountName != null) {
                    names.add(model.accountName);
                }
            }
        }
        return names;
    }
}
