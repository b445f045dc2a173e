/*
 * Static helpers that read, write, test and remove typed values in Android SharedPreferences
 * files. All methods but the two-argument getBoolean and putBoolean first offer the call to the
 * ISurgeon held in $surgeonFlag, and run their own body only when InstrumentAPI.support declines.
 * Local bodies funnel into getSharedPreferences or getSharedPreferencesMultiProcess. These map a
 * null or empty file name to the file "PreferenceUtils" and take the Context from
 * AppContextHolder, falling back to the weak contextRef stored by setContext. The Default methods
 * pass a null file name and so land in that file, the User methods first rewrite the key through
 * buildUserKey, and every write uses a fresh Editor ending in apply().
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.doraemon.utils.PrefUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.ref.WeakReference;
import java.util.Set;

public class PreferenceUtils2 {
    // Set by the instrumentation framework; supported calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Fallback Context for both preference getters, consulted only when AppContextHolder returns
     * none; setContext writes it. Being weak, it does not keep the Context alive, so once that
     * Context is collected get() yields null and the getters hand a null Context to PrefUtils.
     */
    public static WeakReference<Context> contextRef;

    public static void removeValue(String fileName, String key) {
        // The static field is read once into a local so the support check and the dispatch below
        // use the same reference even if $surgeonFlag is reassigned meanwhile; the other methods
        // open with the same two steps, boxing their arguments into an Object array in parameter
        // order.
        ISurgeon iSurgeon = $surgeonFlag;
        // When support returns true the dispatch replaces the local body entirely and the method
        // returns without touching any preferences; only when it is false does the plain
        // SharedPreferences code run.
        if (InstrumentAPI.support(iSurgeon, "-1429056118")) {
            iSurgeon.surgeon$dispatch("-1429056118", new Object[]{fileName, key});
            return;
        }
        // A null or empty fileName resolves to the "PreferenceUtils" file; removing an absent key
        // leaves the file as it was, and apply() changes the in-memory copy at once while the disk
        // write happens later and reports no result.
        getSharedPreferences(fileName).edit().remove(key).apply();
    }

    public static void putBoolean(String fileName, String key, boolean value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "684495266")) {
            // The boolean is boxed with Boolean.valueOf because surgeon$dispatch only accepts an
            // Object array.
            iSurgeon.surgeon$dispatch("684495266", new Object[]{fileName, key, Boolean.valueOf(value)});
            return;
        }
        // Each put method takes its own Editor and applies it immediately, so two consecutive puts
        // become two separate apply() calls rather than one batched edit.
        SharedPreferences.Editor editor = getSharedPreferences(fileName).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putLong(String fileName, String key, long value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-501536984")) {
            iSurgeon.surgeon$dispatch("-501536984", new Object[]{fileName, key, Long.valueOf(value)});
            return;
        }
        // The value is stored with the long type; a later read of the same key must go through a
        // long getter such as getLong2, because SharedPreferences throws ClassCastException for a
        // key read as a different type instead of returning the default.
        SharedPreferences.Editor editor = getSharedPreferences(fileName).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putDefaultInt(String key, int value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1015090078")) {
            iSurgeon.surgeon$dispatch("-1015090078", new Object[]{key, Integer.valueOf(value)});
            return;
        }
        // The null file name makes this write land in "PreferenceUtils", the same entry that
        // getDefaultInt and getDefaultIntOr read back.
        putInt(null, key, value);
    }

    public static SharedPreferences getDefaultPreferences() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1883295515")) {
            // The dispatched object is cast straight to SharedPreferences, so the handler must
            // return that type or null.
            return (SharedPreferences) iSurgeon.surgeon$dispatch("1883295515", new Object[0]);
        }
        // Null resolves to "PreferenceUtils", so this is the file that putStringSet,
        // getDefaultStringSet and getDefaultString use no matter which key they are given.
        return getSharedPreferences(null);
    }

    public static void putBooleanMultiProcess(String fileName, String key, boolean value, boolean multiProcess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-255437454")) {
            iSurgeon.surgeon$dispatch("-255437454", new Object[]{fileName, key, Boolean.valueOf(value), Boolean.valueOf(multiProcess)});
            return;
        }
        // With multiProcess true the file is opened through the PrefUtils overload taking the
        // flag, with true; with false it goes through the plain getter rather than passing false,
        // so both branches resolve the same file name but reach PrefUtils by different calls.
        SharedPreferences sharedPreferences = multiProcess ? getSharedPreferencesMultiProcess(fileName, true) : getSharedPreferences(fileName);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void putFloat(String fileName, String key, float value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-298758014")) {
            iSurgeon.surgeon$dispatch("-298758014", new Object[]{fileName, key, Float.valueOf(value)});
            return;
        }
        SharedPreferences.Editor edit = getSharedPreferences(fileName).edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public static boolean containsKeyInFile(String fileName, String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1742555043")) {
            // The dispatched result is unboxed with booleanValue(), so the handler must return a
            // non-null Boolean or this line throws NullPointerException.
            return ((Boolean) iSurgeon.surgeon$dispatch("-1742555043", new Object[]{fileName, key})).booleanValue();
        }
        // Presence only: true for a key stored with any type, which is how a missing key can be
        // told apart from one holding a default-looking value such as 0 or false.
        return getSharedPreferences(fileName).contains(key);
    }

    public static void putString(String fileName, String key, String value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-48451023")) {
            iSurgeon.surgeon$dispatch("-48451023", new Object[]{fileName, key, value});
            return;
        }
        SharedPreferences.Editor edit = getSharedPreferences(fileName).edit();
        // On Android a null value passed to putString removes the key, so a later getString3 for
        // it returns its defValue.
        edit.putString(key, value);
        edit.apply();
    }

    public static void putLongMultiProcess(String fileName, String key, long value, boolean multiProcess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1632268460")) {
            iSurgeon.surgeon$dispatch("1632268460", new Object[]{fileName, key, Long.valueOf(value), Boolean.valueOf(multiProcess)});
            return;
        }
        // Only the SharedPreferences instance depends on multiProcess; the key and value are
        // written unchanged in both branches.
        SharedPreferences.Editor edit = (multiProcess ? getSharedPreferencesMultiProcess(fileName, true) : getSharedPreferences(fileName)).edit();
        edit.putLong(key, value);
        edit.apply();
    }

    /**
     * Resolver that almost every local read and write reaches: it normalises the file name,
     * chooses a Context and asks PrefUtils for the instance.
     */
    public static SharedPreferences getSharedPreferences(String fileName) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2071503525")) {
            return (SharedPreferences) iSurgeon.surgeon$dispatch("2071503525", new Object[]{fileName});
        }
        // TextUtils.isEmpty treats both null and "" as empty, so getSharedPreferences(null) and
        // getSharedPreferences("") both open "PreferenceUtils", whereas a name of " " is not empty
        // and opens a file named " ".
        if (TextUtils.isEmpty(fileName)) {
            fileName = "PreferenceUtils";
        }
        // AppContextHolder takes precedence; while it returns a Context, whatever setContext
        // stored is never used.
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            WeakReference<Context> weakReference = contextRef;
            // contextRef stays null until setContext runs, and its referent may already have been
            // collected; in either case context remains null and is still passed on below.
            if (weakReference != null) {
                context = weakReference.get();
            }
        }
        return PrefUtils.getSharedPreferences(context, fileName);
    }

    public static void putUserStringMultiProcess(String key, String value, boolean multiProcess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-540266568")) {
            iSurgeon.surgeon$dispatch("-540266568", new Object[]{key, value, Boolean.valueOf(multiProcess)});
            return;
        }
        // With a null file name the uid-scoped key lands in "PreferenceUtils", opened
        // multi-process or not according to the flag.
        putUserStringInFileMultiProcess(null, key, value, multiProcess);
    }

    /**
     * Resolves the file name and Context exactly as getSharedPreferences does and only differs in
     * forwarding multiProcess to PrefUtils; any change to the resolution steps must be made in
     * both getters so the two paths keep treating names and Contexts alike.
     */
    public static SharedPreferences getSharedPreferencesMultiProcess(String fileName, boolean multiProcess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "362542839")) {
            return (SharedPreferences) iSurgeon.surgeon$dispatch("362542839", new Object[]{fileName, Boolean.valueOf(multiProcess)});
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = "PreferenceUtils";
        }
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            WeakReference<Context> weakReference = contextRef;
            if (weakReference != null) {
                context = weakReference.get();
            }
        }
        return PrefUtils.getSharedPreferences(context, fileName, multiProcess);
    }

    public static String getString3(String fileName, String key, String defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-587885181")) {
            return (String) iSurgeon.surgeon$dispatch("-587885181", new Object[]{fileName, key, defValue});
        }
        // defValue comes back only when the key is absent; a stored empty string is returned as
        // "".
        return getSharedPreferences(fileName).getString(key, defValue);
    }

    public static String getDefaultString(String key, String defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1473076403")) {
            return (String) iSurgeon.surgeon$dispatch("-1473076403", new Object[]{key, defValue});
        }
        // Same result as getString3(null, key, defValue), since getDefaultPreferences opens the
        // same "PreferenceUtils" file.
        return getDefaultPreferences().getString(key, defValue);
    }

    public static float getFloat2(String fileName, String key, float defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "951171582")) {
            return ((Float) iSurgeon.surgeon$dispatch("951171582", new Object[]{fileName, key, Float.valueOf(defValue)})).floatValue();
        }
        return getSharedPreferences(fileName).getFloat(key, defValue);
    }

    public static void putDefaultString(String key, String value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "964928551")) {
            iSurgeon.surgeon$dispatch("964928551", new Object[]{key, value});
            return;
        }
        // Pairs with getDefaultString and getStringOrEmpty, which read the same raw key from
        // "PreferenceUtils".
        putString(null, key, value);
    }

    public static void putInt(String fileName, String key, int value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "593168920")) {
            iSurgeon.surgeon$dispatch("593168920", new Object[]{fileName, key, Integer.valueOf(value)});
            return;
        }
        SharedPreferences.Editor edit = getSharedPreferences(fileName).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static int getInt2(String fileName, String key, int defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1908434583")) {
            return ((Integer) iSurgeon.surgeon$dispatch("1908434583", new Object[]{fileName, key, Integer.valueOf(defValue)})).intValue();
        }
        // Must match a value written by putInt or putUserInt under the same resolved key; a key
        // written with another type makes getInt throw ClassCastException instead of returning
        // defValue.
        return getSharedPreferences(fileName).getInt(key, defValue);
    }

    public static int getDefaultInt(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1312787880")) {
            return ((Integer) iSurgeon.surgeon$dispatch("1312787880", new Object[]{key})).intValue();
        }
        // The fixed default of 0 makes a missing key and a stored 0 indistinguishable;
        // getDefaultIntOr or containsDefaultKey can separate the two cases.
        return getInt2(null, key, 0);
    }

    public static int getDefaultIntOr(String key, int defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2041748449")) {
            return ((Integer) iSurgeon.surgeon$dispatch("2041748449", new Object[]{key, Integer.valueOf(defValue)})).intValue();
        }
        return getInt2(null, key, defValue);
    }

    public static void putUserStringSet(String key, Set<String> values) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-164202827")) {
            iSurgeon.surgeon$dispatch("-164202827", new Object[]{key, values});
        } else {
            // There is no file parameter here: putStringSet always writes to "PreferenceUtils", so
            // the uid-scoped set lands there and getUserStringSet reads it back from the same
            // file.
            putStringSet(buildUserKey(key), values);
        }
    }

    public static long getLong2(String fileName, String key, long defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1616993296")) {
            return ((Long) iSurgeon.surgeon$dispatch("1616993296", new Object[]{fileName, key, Long.valueOf(defValue)})).longValue();
        }
        return getSharedPreferences(fileName).getLong(key, defValue);
    }

    public static long getLongMultiProcess(String fileName, String key, long defValue, boolean multiProcess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1412769236")) {
            return ((Long) iSurgeon.surgeon$dispatch("-1412769236", new Object[]{fileName, key, Long.valueOf(defValue), Boolean.valueOf(multiProcess)})).longValue();
        }
        // A read must name the same fileName as the matching putLongMultiProcess; the flag only
        // chooses which getter opens that file.
        return (multiProcess ? getSharedPreferencesMultiProcess(fileName, true) : getSharedPreferences(fileName)).getLong(key, defValue);
    }

    public static long getUserLong(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-47752633")) {
            return ((Long) iSurgeon.surgeon$dispatch("-47752633", new Object[]{key})).longValue();
        }
        // Trace for key "x": getUserLongInFileWithDefault(null, "x", 0) calls getLong2(null,
        // buildUserKey("x"), 0), which opens "PreferenceUtils"; an absent entry yields 0.
        return getUserLongInFileWithDefault(null, key, 0);
    }

    public static String getUserStringInFileWithDefault(String fileName, String key, String defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "369806574")) {
            return (String) iSurgeon.surgeon$dispatch("369806574", new Object[]{fileName, key, defValue});
        }
        // The key is rewritten before the lookup, so a value stored under the raw key, for example
        // by putString, is not found here; the writing side is putUserStringInFile.
        return getString3(fileName, buildUserKey(key), defValue);
    }

    public static long getUserLongInFile(String fileName, String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1194871471")) {
            return ((Long) iSurgeon.surgeon$dispatch("-1194871471", new Object[]{fileName, key})).longValue();
        }
        return getUserLongInFileWithDefault(fileName, key, 0);
    }

    public static void putUserLongInFileMultiProcess(String fileName, String key, long value, boolean multiProcess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-874110175")) {
            iSurgeon.surgeon$dispatch("-874110175", new Object[]{fileName, key, Long.valueOf(value), Boolean.valueOf(multiProcess)});
            return;
        }
        // buildUserKey runs before the multi-process choice, so both branches store under the same
        // uid-scoped key.
        putLongMultiProcess(fileName, buildUserKey(key), value, multiProcess);
    }

    public static void putUserStringInFile(String fileName, String key, String value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1915842202")) {
            iSurgeon.surgeon$dispatch("-1915842202", new Object[]{fileName, key, value});
        } else {
            // Reads pair with getUserStringInFileWithDefault given the same fileName, since both
            // rewrite the key the same way.
            putString(fileName, buildUserKey(key), value);
        }
    }

    public static boolean getDefaultBooleanOr(String key, boolean defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1621830076")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1621830076", new Object[]{key, Boolean.valueOf(defValue)})).booleanValue();
        }
        // getBoolean(String, boolean) reaches this method, so it and getDefaultBooleanOr read the
        // same raw key in "PreferenceUtils".
        return getBooleanInFile(null, key, defValue);
    }

    public static long getLongInFile(String fileName, String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1748955236")) {
            return ((Long) iSurgeon.surgeon$dispatch("-1748955236", new Object[]{fileName, key})).longValue();
        }
        // Unlike getUserLongInFile, the key is used raw, and an absent entry yields 0.
        return getLong2(fileName, key, 0);
    }

    public static void putUserLongDefaultMultiProcess(String key, long value, boolean multiProcess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "776361879")) {
            iSurgeon.surgeon$dispatch("776361879", new Object[]{key, Long.valueOf(value), Boolean.valueOf(multiProcess)});
        } else {
            // Chain: putUserLongInFileMultiProcess(null, ...) scopes the key, putLongMultiProcess
            // picks the getter, and the null name resolves to "PreferenceUtils".
            putUserLongInFileMultiProcess(null, key, value, multiProcess);
        }
    }

    public static void putUserBoolean(String fileName, String key, boolean value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1531280087")) {
            iSurgeon.surgeon$dispatch("1531280087", new Object[]{fileName, key, Boolean.valueOf(value)});
        } else {
            // The key is scoped by buildUserKey, so getBooleanInFile with the raw key will not see
            // this value; getUserBooleanInFile will.
            putBoolean(fileName, buildUserKey(key), value);
        }
    }

    public static long getDefaultLongOr(String key, long defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1557241574")) {
            return ((Long) iSurgeon.surgeon$dispatch("-1557241574", new Object[]{key, Long.valueOf(defValue)})).longValue();
        }
        return getLong2(null, key, defValue);
    }

    public static void putUserBooleanDefault(String key, boolean value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-2116066143")) {
            iSurgeon.surgeon$dispatch("-2116066143", new Object[]{key, Boolean.valueOf(value)});
        } else {
            // Read back with getUserBoolean or getUserBooleanWithDefault, which resolve the same
            // null file and uid-scoped key.
            putUserBoolean(null, key, value);
        }
    }

    public static void putUserFloat(String fileName, String key, float value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1489830647")) {
            iSurgeon.surgeon$dispatch("1489830647", new Object[]{fileName, key, Float.valueOf(value)});
        } else {
            // Read back with getUserFloat given the same fileName; getFloat2 with the raw key
            // addresses a different entry.
            putFloat(fileName, buildUserKey(key), value);
        }
    }

    public static void putUserIntDefault(String key, int value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2030220119")) {
            iSurgeon.surgeon$dispatch("2030220119", new Object[]{key, Integer.valueOf(value)});
        } else {
            // Read back with getUserInt or getUserIntWithDefault, which also pass a null file name
            // and scope the key.
            putUserInt(null, key, value);
        }
    }

    public static void putUserInt(String fileName, String key, int value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-423963187")) {
            iSurgeon.surgeon$dispatch("-423963187", new Object[]{fileName, key, Integer.valueOf(value)});
        } else {
            // Stored with the int type under the scoped key; getUserIntInFileWithDefault reads it.
            putInt(fileName, buildUserKey(key), value);
        }
    }

    public static void putUserStringInFileMultiProcess(String fileName, String key, String value, boolean multiProcess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "738479662")) {
            iSurgeon.surgeon$dispatch("738479662", new Object[]{fileName, key, value, Boolean.valueOf(multiProcess)});
            return;
        }
        // getUserStringInFileMultiProcess reads this entry when given the same fileName and key.
        putStringMultiProcess(fileName, buildUserKey(key), value, multiProcess);
    }

    public static void putUserLongInFile(String fileName, String key, long value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1967861229")) {
            iSurgeon.surgeon$dispatch("-1967861229", new Object[]{fileName, key, Long.valueOf(value)});
        } else {
            putLong(fileName, buildUserKey(key), value);
        }
    }

    public static void putUserString(String key, String value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1541450084")) {
            iSurgeon.surgeon$dispatch("-1541450084", new Object[]{key, value});
        } else {
            // Read back with getUserStringOrEmpty or getUserStringWithDefault.
            putUserStringInFile(null, key, value);
        }
    }

    public static boolean getDefaultBoolean(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1853430944")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1853430944", new Object[]{key})).booleanValue();
        }
        // The fixed default false means a missing key and a stored false return the same result.
        return getBooleanInFile(null, key, false);
    }

    // Scopes the key to the currently signed-in user's uid.
    public static String buildUserKey(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        // Local User method bodies take their key from here, so when this call is dispatched the
        // returned string becomes the key that each of them reads, writes, tests or removes.
        if (InstrumentAPI.support(iSurgeon, "-1291871659")) {
            return (String) iSurgeon.surgeon$dispatch("-1291871659", new Object[]{key});
        }
        // The uid is fetched on every call, so a write and a later read meet only when
        // getCurrentUid() returns the same value both times; once it changes, the same key
        // addresses a different entry and earlier values stay in the file under the old uid.
        return StringUtils.concat(String.valueOf(AppContextHolder.getInstance().getUserContext().getCurrentUid()), key);
    }

    public static long getDefaultLong(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1612333394")) {
            return ((Long) iSurgeon.surgeon$dispatch("1612333394", new Object[]{key})).longValue();
        }
        // Raw key in "PreferenceUtils" with default 0; getDefaultLongOr supplies another default.
        return getLong2(null, key, 0);
    }

    public static void putUserLongDefault(String key, long value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1914620195")) {
            iSurgeon.surgeon$dispatch("-1914620195", new Object[]{key, Long.valueOf(value)});
        } else {
            // Chain ends in putLong(null, buildUserKey(key), value), so the entry sits in
            // "PreferenceUtils" and getUserLong reads it.
            putUserLongInFile(null, key, value);
        }
    }

    public static Set<String> getDefaultStringSet(String key, Set<String> defValues) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "756413627")) {
            return (Set) iSurgeon.surgeon$dispatch("756413627", new Object[]{key, defValues});
        }
        // defValues is returned when the key is absent, including when it is null.
        return getDefaultPreferences().getStringSet(key, defValues);
    }

    public static boolean getUserBoolean(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1515953269")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1515953269", new Object[]{key})).booleanValue();
        }
        // Default false; getUserBooleanWithDefault supplies another one.
        return getUserBooleanInFile(null, key, false);
    }

    public static boolean getUserBooleanWithDefault(String key, boolean defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "250134577")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("250134577", new Object[]{key, Boolean.valueOf(defValue)})).booleanValue();
        }
        return getUserBooleanInFile(null, key, defValue);
    }

    public static void putDefaultLong(String key, long value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1829955790")) {
            iSurgeon.surgeon$dispatch("-1829955790", new Object[]{key, Long.valueOf(value)});
        } else {
            // Pairs with getDefaultLong and getDefaultLongOr, which read the same raw key.
            putLong(null, key, value);
        }
    }

    public static long getUserLongWithDefault(String key, long defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1480300859")) {
            return ((Long) iSurgeon.surgeon$dispatch("-1480300859", new Object[]{key, Long.valueOf(defValue)})).longValue();
        }
        return getUserLongInFileWithDefault(null, key, defValue);
    }

    public static long getUserLongMultiProcess(String key, long defValue, boolean multiProcess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1355359767")) {
            return ((Long) iSurgeon.surgeon$dispatch("1355359767", new Object[]{key, Long.valueOf(defValue), Boolean.valueOf(multiProcess)})).longValue();
        }
        // Pairs with putUserLongDefaultMultiProcess when the same key is used.
        return getUserLongInFileMultiProcess(null, key, defValue, multiProcess);
    }

    public static void putDefaultBoolean(String key, boolean value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1024579540")) {
            iSurgeon.surgeon$dispatch("-1024579540", new Object[]{key, Boolean.valueOf(value)});
        } else {
            // putBoolean(String, boolean) ends here, so both write the same raw key in
            // "PreferenceUtils".
            putBoolean(null, key, value);
        }
    }

    /** The shared file's boolean; the short form of getDefaultBooleanOr that most callers use. */
    public static boolean getBoolean(String key, boolean defValue) {
        // No support check of its own; the check inside getDefaultBooleanOr still lets dispatch
        // take over.
        return getDefaultBooleanOr(key, defValue);
    }

    /** Writes the shared file's boolean; the short form of putDefaultBoolean. */
    public static void putBoolean(String key, boolean value) {
        // The two-argument overload; calls with three arguments go to putBoolean(fileName, key,
        // value) instead.
        putDefaultBoolean(key, value);
    }

    public static void setContext(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1820477745")) {
            iSurgeon.surgeon$dispatch("1820477745", new Object[]{context});
        } else {
            // Replaces any earlier reference; passing null stores a reference whose get() returns
            // null, leaving the getters without a fallback Context.
            contextRef = new WeakReference<>(context);
        }
    }

    public static long getUserLongInFileMultiProcess(String fileName, String key, long defValue, boolean multiProcess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1514215775")) {
            return ((Long) iSurgeon.surgeon$dispatch("-1514215775", new Object[]{fileName, key, Long.valueOf(defValue), Boolean.valueOf(multiProcess)})).longValue();
        }
        // Scoping happens before the multi-process choice, matching putUserLongInFileMultiProcess,
        // so both sides build the same key.
        return getLongMultiProcess(fileName, buildUserKey(key), defValue, multiProcess);
    }

    public static boolean getUserBooleanInFile(String fileName, String key, boolean defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "570133351")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("570133351", new Object[]{fileName, key, Boolean.valueOf(defValue)})).booleanValue();
        }
        // getUserBoolean and getUserBooleanWithDefault reach this with a null file name.
        return getBooleanInFile(fileName, buildUserKey(key), defValue);
    }

    public static String getStringMultiProcess(String fileName, String key, String defValue, boolean multiProcess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1694187465")) {
            return (String) iSurgeon.surgeon$dispatch("1694187465", new Object[]{fileName, key, defValue, Boolean.valueOf(multiProcess)});
        }
        // Read counterpart of putStringMultiProcess; both select the getter by the flag in the
        // same way.
        return (multiProcess ? getSharedPreferencesMultiProcess(fileName, true) : getSharedPreferences(fileName)).getString(key, defValue);
    }

    public static boolean containsUserKey(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "770883784")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("770883784", new Object[]{key})).booleanValue();
        }
        // Tests the uid-scoped key in "PreferenceUtils", so a raw key written by putDefaultString
        // is not counted.
        return containsUserKeyInFile(null, key);
    }

    public static int getUserInt(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1788804589")) {
            return ((Integer) iSurgeon.surgeon$dispatch("-1788804589", new Object[]{key})).intValue();
        }
        // Default 0, resolved through getUserIntInFileWithDefault(null, key, 0).
        return getUserIntInFileWithDefault(null, key, 0);
    }

    public static boolean getBooleanInFile(String fileName, String key, boolean defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-723990478")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-723990478", new Object[]{fileName, key, Boolean.valueOf(defValue)})).booleanValue();
        }
        // Raw key; reading a key stored as another type throws ClassCastException instead of
        // returning defValue.
        return getSharedPreferences(fileName).getBoolean(key, defValue);
    }

    public static String getUserStringOrEmpty(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1641578626")) {
            return (String) iSurgeon.surgeon$dispatch("1641578626", new Object[]{key});
        }
        // The "" default makes a missing key and a stored empty string indistinguishable;
        // containsUserKey can tell them apart.
        return getUserStringInFileWithDefault(null, key, "");
    }

    public static String getUserStringWithDefault(String key, String defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "33845112")) {
            return (String) iSurgeon.surgeon$dispatch("33845112", new Object[]{key, defValue});
        }
        return getUserStringInFileWithDefault(null, key, defValue);
    }

    public static boolean getBooleanInFileMultiProcess(String fileName, String key, boolean defValue, boolean multiProcess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-968822678")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-968822678", new Object[]{fileName, key, Boolean.valueOf(defValue), Boolean.valueOf(multiProcess)})).booleanValue();
        }
        // The same getter selection as putBooleanMultiProcess, so reads and writes of one fileName
        // open the same path.
        return (multiProcess ? getSharedPreferencesMultiProcess(fileName, true) : getSharedPreferences(fileName)).getBoolean(key, defValue);
    }

    public static int getUserIntWithDefault(String key, int defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "381662422")) {
            return ((Integer) iSurgeon.surgeon$dispatch("381662422", new Object[]{key, Integer.valueOf(defValue)})).intValue();
        }
        return getUserIntInFileWithDefault(null, key, defValue);
    }

    public static void putStringSet(String key, Set<String> values) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1952791488")) {
            iSurgeon.surgeon$dispatch("-1952791488", new Object[]{key, values});
            return;
        }
        // The default file is used whatever the key; unlike the other puts there is no fileName
        // parameter.
        SharedPreferences.Editor edit = getDefaultPreferences().edit();
        edit.putStringSet(key, values);
        edit.apply();
    }

    public static String getStringOrEmpty(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1644851095")) {
            return (String) iSurgeon.surgeon$dispatch("1644851095", new Object[]{key});
        }
        // Raw key in "PreferenceUtils" with "" as the default.
        return getString3(null, key, "");
    }

    public static void removeDefaultValue(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "471112640")) {
            iSurgeon.surgeon$dispatch("471112640", new Object[]{key});
        } else {
            // Removes the raw key only; values written through the User methods need
            // removeUserValue instead.
            removeValue(null, key);
        }
    }

    public static float getUserFloat(String fileName, String key, float defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "849725043")) {
            return ((Float) iSurgeon.surgeon$dispatch("849725043", new Object[]{fileName, key, Float.valueOf(defValue)})).floatValue();
        }
        // The key is scoped first, so it pairs with putUserFloat given the same fileName.
        return getFloat2(fileName, buildUserKey(key), defValue);
    }

    public static int getUserIntInFile(String fileName, String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-336206883")) {
            return ((Integer) iSurgeon.surgeon$dispatch("-336206883", new Object[]{fileName, key})).intValue();
        }
        return getUserIntInFileWithDefault(fileName, key, 0);
    }

    public static Set<String> getUserStringSet(String key, Set<String> defValues) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "105681008")) {
            return (Set) iSurgeon.surgeon$dispatch("105681008", new Object[]{key, defValues});
        }
        // The scoped key is read from "PreferenceUtils", the file putUserStringSet writes to.
        return getDefaultStringSet(buildUserKey(key), defValues);
    }

    public static String getUserStringInFileMultiProcess(String fileName, String key, String defValue, boolean multiProcess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1317860798")) {
            return (String) iSurgeon.surgeon$dispatch("1317860798", new Object[]{fileName, key, defValue, Boolean.valueOf(multiProcess)});
        }
        return getStringMultiProcess(fileName, buildUserKey(key), defValue, multiProcess);
    }

    public static String getUserStringMultiProcess(String key, String defValue, boolean multiProcess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-507009932")) {
            return (String) iSurgeon.surgeon$dispatch("-507009932", new Object[]{key, defValue, Boolean.valueOf(multiProcess)});
        }
        // Null file name, so the value comes from "PreferenceUtils" opened according to
        // multiProcess.
        return getUserStringInFileMultiProcess(null, key, defValue, multiProcess);
    }

    public static long getUserLongInFileWithDefault(String fileName, String key, long defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1613720827")) {
            return ((Long) iSurgeon.surgeon$dispatch("1613720827", new Object[]{fileName, key, Long.valueOf(defValue)})).longValue();
        }
        // getUserLong, getUserLongInFile and getUserLongWithDefault all reach this method,
        // differing only in the file name and default they pass.
        return getLong2(fileName, buildUserKey(key), defValue);
    }

    public static int getUserIntInFileWithDefault(String fileName, String key, int defValue) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1832448948")) {
            return ((Integer) iSurgeon.surgeon$dispatch("-1832448948", new Object[]{fileName, key, Integer.valueOf(defValue)})).intValue();
        }
        // getUserInt, getUserIntInFile and getUserIntWithDefault reach this method with their own
        // file name and default.
        return getInt2(fileName, buildUserKey(key), defValue);
    }

    public static void removeUserValue(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-78132043")) {
            iSurgeon.surgeon$dispatch("-78132043", new Object[]{key});
        } else {
            // Removes the uid-scoped key from "PreferenceUtils".
            removeUserValueInFile(null, key);
        }
    }

    public static void removeUserValueInFile(String fileName, String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "632886079")) {
            iSurgeon.surgeon$dispatch("632886079", new Object[]{fileName, key});
        } else {
            // Only the entry for the current uid is removed; entries stored under other uids stay
            // in the file.
            removeValue(fileName, buildUserKey(key));
        }
    }

    public static void putStringMultiProcess(String fileName, String key, String value, boolean multiProcess) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1501935933")) {
            iSurgeon.surgeon$dispatch("-1501935933", new Object[]{fileName, key, value, Boolean.valueOf(multiProcess)});
            return;
        }
        // With a null fileName either branch resolves to "PreferenceUtils".
        SharedPreferences.Editor edit = (multiProcess ? getSharedPreferencesMultiProcess(fileName, true) : getSharedPreferences(fileName)).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static boolean containsDefaultKey(String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1575328685")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("-1575328685", new Object[]{key})).booleanValue();
        }
        // Tests the raw key in "PreferenceUtils", so uid-scoped entries are not found here.
        return containsKeyInFile(null, key);
    }

    public static boolean containsUserKeyInFile(String fileName, String key) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "402309522")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("402309522", new Object[]{fileName, key})).booleanValue();
        }
        // The key is scoped before the test, so the answer depends on the uid current at the time
        // of the call.
        return containsKeyInFile(fileName, buildUserKey(key));
    }
}
