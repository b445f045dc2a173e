package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.doraemon.Doraemon;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The accounts that have signed in on this device (for switching between them): kept as JSON in
 * the "login_records" preferences, most recent first.
 */
public final class LoginRecordManager {
    static final String PREFS = "login_records";
    static final String KEY_RECORDS = "records";
    private static final LoginRecordManager INSTANCE = new LoginRecordManager();

    private final Gson gson = new Gson();

    private LoginRecordManager() {
    }

    public static LoginRecordManager getInstance() {
        return INSTANCE;
    }

    /** The stored records, or null when nothing can be read on this device. */
    public LoginRecordDataSource getLoginRecordDataSource() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : new LoginRecordDataSource(prefs);
    }

    private static SharedPreferences prefs() {
        Context context = Doraemon.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The records as stored. */
    public final class LoginRecordDataSource {
        private final SharedPreferences prefs;

        LoginRecordDataSource(SharedPreferences prefs) {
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
}
