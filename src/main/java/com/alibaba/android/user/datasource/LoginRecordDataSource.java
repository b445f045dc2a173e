package com.alibaba.android.user.datasource;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.MainHandler;

/**
 * The accounts that have signed in on this device (for switching between them), as stored: JSON
 * in the "login_records" preferences, the most recent login first.
 */
public final class LoginRecordDataSource {
    static final String KEY_RECORDS = "records";

    /** Told the record looked up, or null when the account has none. */
    public interface RecordCallback {
        void onRecord(LoginRecordObject record);
    }

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public LoginRecordDataSource(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Every record, most recent first (empty when none or unreadable). */
    public List<LoginRecordObject> getAllRecords() {
        String json = prefs.getString(KEY_RECORDS, null);
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        try {
            List<LoginRecordObject> records = gson.fromJson(json, new TypeToken<List<LoginRecordObject>>() {
            }.getType());
            return records == null ? Collections.<LoginRecordObject>emptyList() : records;
        } catch (JsonParseException e) {
            return Collections.emptyList();
        }
    }

    /** The records by the time of their login, the most recent first. */
    public List<LoginRecordObject> getAllRecordsOrderByTime() {
        return getAllRecords();
    }

    /** Looks the account's record up off the main thread and answers on it. */
    public void getRecordByUidAsync(final long openId, final RecordCallback callback) {
        DensityUtils.newNamedThread("LoginRecordDataSource").start(() -> {
            LoginRecordObject found = null;
            for (LoginRecordObject record : getAllRecords()) {
                if (record != null && record.openId == openId) {
                    found = record;
                    break;
                }
            }
            final LoginRecordObject result = found;
            if (callback != null) {
                MainHandler.getInstance().post(() -> callback.onRecord(result));
            }
        });
    }

    /** Keeps the account's record as the most recent one, in place of an older record of it. */
    public void add(LoginRecordObject record) {
        if (record == null) {
            return;
        }
        List<LoginRecordObject> records = new ArrayList<>(getAllRecords());
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i) == null || records.get(i).openId == record.openId) {
                records.remove(i);
            }
        }
        records.add(0, record);
        prefs.edit().putString(KEY_RECORDS, gson.toJson(records)).commit();
    }

    /** Drops the account's record. */
    public void remove(long openId) {
        List<LoginRecordObject> records = new ArrayList<>(getAllRecords());
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i) != null && records.get(i).openId == openId) {
                records.remove(i);
            }
        }
        prefs.edit().putString(KEY_RECORDS, gson.toJson(records)).apply();
    }

    public void clear() {
        prefs.edit().remove(KEY_RECORDS).apply();
    }
}
