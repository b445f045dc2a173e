package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * People's statuses (busy, on leave, ...): the signed-in user's is kept as JSON in their
 * preferences ("person_status"); another person's comes with their profile (the "person_status"
 * entry of its extension map).
 */
public final class PersonStatusCache {
    static final String KEY = "person_status";
    private static final Gson GSON = new Gson();

    private PersonStatusCache() {
    }

    /** The signed-in user's status, or null. */
    public static PersonStatusObject getCurrentStatus() {
        return parse(PreferenceUtils2.getSharedPreferences(null).getString(PreferenceUtils2.buildUserKey(KEY), null));
    }

    /** The person's status as their profile carries it, or null. */
    public static PersonStatusObject getStatus(UserProfileObject profile) {
        if (profile == null || profile.extensionMap == null) {
            return null;
        }
        return parse(profile.extensionMap.get(KEY));
    }

    private static PersonStatusObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, PersonStatusObject.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
