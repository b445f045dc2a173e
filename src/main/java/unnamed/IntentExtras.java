package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads intent extras without failing: an extra that cannot be unparcelled (a class this process
 * does not know, a corrupt parcel) or is of another type reads as the default, as a missing one
 * does.
 */
public final class IntentExtras {
    private static final String TAG = "IntentExtras";

    private IntentExtras() {
    }

    /** The intent's extras, or an empty bundle when it has none or they cannot be read. */
    public static Bundle parse(Intent intent) {
        try {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras != null) {
                extras.size();
                return extras;
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "unreadable extras: " + e);
        }
        return new Bundle();
    }

    public static String getString(Intent intent, String key) {
        return getStringExtra(intent, key);
    }

    public static String getStringExtra(Intent intent, String key) {
        Object value = get(intent, key);
        return value instanceof String ? (String) value : null;
    }

    public static long getLongExtra(Intent intent, String key, long defaultValue) {
        Object value = get(intent, key);
        return value instanceof Long || value instanceof Integer ? ((Number) value).longValue() : defaultValue;
    }

    public static boolean getBoolean(Intent intent, String key, boolean defaultValue) {
        return getBooleanExtra(intent, key, defaultValue);
    }

    public static boolean getBooleanExtra(Intent intent, String key, boolean defaultValue) {
        Object value = get(intent, key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static Serializable getSerializableExtra(Intent intent, String key) {
        Object value = get(intent, key);
        return value instanceof Serializable ? (Serializable) value : null;
    }

    /** The extra as a list of its elements (a list or an array of Serializable), else null. */
    public static List<Serializable> getSerializableList(Intent intent, String key) {
        Object value = get(intent, key);
        List<Serializable> result = new ArrayList<>();
        if (value instanceof Collection) {
            for (Object element : (Collection<?>) value) {
                if (element instanceof Serializable) {
                    result.add((Serializable) element);
                }
            }
            return result;
        }
        if (value instanceof Serializable[]) {
            for (Serializable element : (Serializable[]) value) {
                result.add(element);
            }
            return result;
        }
        return null;
    }

    private static Object get(Intent intent, String key) {
        return parse(intent).get(key);
    }
}
