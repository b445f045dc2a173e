/*
 * Works out whether the app may place shortcuts on the home screen and answers with one of four
 * int codes. checkShortcutPermission tests the DeviceProfileChecker flags in a fixed order and
 * hands the context to the first matching device-specific check. One check reads an app-op mode
 * through reflection, one calls a vendor class reflectively, one scans launcher rows through
 * matchesRow, parsePackageName and mapVivoValue, and one parses a secure setting string with
 * parseColorOsValue. The checks catch Throwable and fall back to PERMISSION_UNKNOWN, and each
 * public method first offers its call to the static $surgeonFlag hook.
 */
package com.alibaba.android.rimet.shortcut.util;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wireless.security.aopsdk.replace.android.content.ContentResolver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;

import unnamed.DeviceProfileChecker;
import unnamed.TagLogger;

/**
 * Shortcut permission checker
 * for MIUI, EMUI, ColorOS and Vivo systems
 */
public final class ShortcutPermissionChecker {

    /**
     * Shared hook read at the start of each public method; when InstrumentAPI.support accepts that
     * method's key, the arguments go to surgeon$dispatch, its result is returned, and the local
     * body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * unsupported system or the check failed
     */
    public static final int PERMISSION_UNKNOWN = 2;

    /**
     * no permission
     */
    public static final int PERMISSION_DENIED = -1;

    /**
     * has the permission
     */
    public static final int PERMISSION_GRANTED = 0;

    /**
     * the system asks the user
     */
    public static final int PERMISSION_ASK_FIRST = 1;

    /**
     * Source-only marker for int results holding one of the four PERMISSION_ constants; it lists
     * no allowed values, so nothing checks them at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionResult {
    }

    /**
     * Text expected right after the package name in the setting read by checkOnColorOs; both
     * spacings are listed because containsAnySuffix matches exact substrings, so "com.x.app,1" and
     * "com.x.app, 1" both count as granted.
     */
    public static final String[] grantedSuffixes = new String[]{", 1", ",1"};
    /**
     * Denied counterpart of grantedSuffixes; parseColorOsValue tests these first.
     */
    public static final String[] deniedSuffixes = new String[]{", 0", ",0"};

    private static final String TAG = "ShortcutPermissionChecker";

    /**
     * Each branch returns, so only the first matching device family is checked; a device flagged
     * by both isMiui and isVivo only ever reaches checkOnMiui. The worker-thread mark fits the
     * content provider queries some checks run.
     */
    @WorkerThread
    public static @PermissionResult int checkShortcutPermission(@Nullable Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "861712136")) {
            return (Integer) surgeon.surgeon$dispatch("861712136", new Object[]{context});
        }
        // Without a context no check can run, so the answer is unknown rather than denied.
        if (context == null) {
            return PERMISSION_UNKNOWN;
        }

        if (DeviceProfileChecker.isMiui() || DeviceProfileChecker.isXiaomiDevice()) {
            return checkOnMiui(context);
        }

        if (DeviceProfileChecker.isEmui() || DeviceProfileChecker.isHarmonyOs()
                || DeviceProfileChecker.isHuaweiDevice()) {
            return checkOnEmui(context);
        }

        if (DeviceProfileChecker.isVivo()) {
            return checkOnVivo(context);
        }

        if (DeviceProfileChecker.isColorOs() || DeviceProfileChecker.isOppoDevice()
                || DeviceProfileChecker.isRealmeDevice()) {
            return checkOnColorOs(context);
        }

        // Reached only when no device-specific check applied; listed ROMs or devices are reported
        // as granted without any query.
        if (DeviceProfileChecker.isShortcutAlwaysAllowedRom()
                || DeviceProfileChecker.isShortcutAlwaysAllowedDevice()) {
            return PERMISSION_GRANTED;
        }

        return PERMISSION_UNKNOWN;
    }

    /**
     * Calls AppOpsManager.checkOpNoThrow(int, int, String) through reflection with op code 10017,
     * the caller's own uid and package name, then maps the returned mode to a result code.
     */
    public static @PermissionResult int checkOnMiui(@NonNull Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1890542377")) {
            return (Integer) surgeon.surgeon$dispatch("-1890542377", new Object[]{context});
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (ops == null) {
                return PERMISSION_UNKNOWN;
            }

            // If the method does not exist, getDeclaredMethod throws and the catch below turns
            // that into PERMISSION_UNKNOWN.
            Method method = AppOpsManager.class.getDeclaredMethod(
                    "checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            method.setAccessible(true);
            Object result = method.invoke(ops, 10017, android.os.Process.myUid(), context.getPackageName());
            logMessage("[checkOnMiui] checkOpNoThrow(10017) = ", result);
            // invoke returns a boxed value; a null cannot be unboxed by the cast below, so it is
            // answered as unknown first.
            if (result == null) {
                return PERMISSION_UNKNOWN;
            }
            int mode = (int) result;
            // MODE_ERRORED and MODE_IGNORED both count as denied; modes not listed, such as
            // MODE_DEFAULT, stay unknown.
            switch (mode) {
                case AppOpsManager.MODE_ALLOWED:
                    return PERMISSION_GRANTED;
                case AppOpsManager.MODE_ERRORED:
                    return PERMISSION_DENIED;
                case AppOpsManager.MODE_IGNORED:
                    return PERMISSION_DENIED;
                case 5:
                    // MIUI's "ask" mode
                    return PERMISSION_ASK_FIRST;
                default:
                    return PERMISSION_UNKNOWN;
            }
        } catch (Throwable throwable) {
            logMessage("[checkOnMiui] error: ", CommonUtils.getStackMsg(throwable));
            return PERMISSION_UNKNOWN;
        }
    }

    /**
     * Loads a vendor permission manager class by name and asks its static canSendBroadcast whether
     * this context may send an INSTALL_SHORTCUT broadcast.
     */
    public static @PermissionResult int checkOnEmui(@NonNull Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1586381085")) {
            return (Integer) surgeon.surgeon$dispatch("-1586381085", new Object[]{context});
        }
        try {
            Class<?> clazz = Class.forName("com.huawei.hsm.permission.PermissionManager");
            // getMethod only finds public methods; a missing class or method throws, and the catch
            // returns PERMISSION_UNKNOWN.
            Method method = clazz.getMethod("canSendBroadcast", Context.class, Intent.class);
            Object result = method.invoke(null, context,
                    new Intent("com.android.launcher.action.INSTALL_SHORTCUT"));
            logMessage("[checkOnEmui] canSendBroadcast = ", result);
            // A null or non-Boolean result cannot be read as yes or no, so it is unknown.
            if (!(result instanceof Boolean)) {
                return PERMISSION_UNKNOWN;
            }
            boolean canSendBroadcast = (boolean) result;
            // if cannot send broadcast, permission will be denied and vice versa
            return canSendBroadcast ? PERMISSION_GRANTED : PERMISSION_DENIED;
        } catch (Throwable throwable) {
            logMessage("[checkOnEmui] error: ", CommonUtils.getStackMsg(throwable));
            return PERMISSION_UNKNOWN;
        }
    }

    /**
     * Two passes: first only rows whose itemType is "30", where a raw value 0 counts as granted,
     * then, if that gives no verdict, every row, where 0 is not decisive. Example: no matching
     * filtered row gives UNKNOWN, then the full scan finds a row holding 17 and returns DENIED.
     */
    @WorkerThread
    public static @PermissionResult int checkOnVivo(@NonNull Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1368318547")) {
            return (Integer) surgeon.surgeon$dispatch("1368318547", new Object[]{context});
        }
        int result = queryVivoPermission(context, true);
        if (result != PERMISSION_UNKNOWN) {
            return result;
        }
        return queryVivoPermission(context, false);
    }

    /**
     * Queries the launcher favorites provider and returns the first decisive verdict from a row
     * that matches this app; matching rows that map to unknown are skipped and the scan continues.
     */
    @WorkerThread
    public static @PermissionResult int queryVivoPermission(
            @NonNull Context context, boolean needSelectionQuery) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "408586295")) {
            return (Integer) surgeon.surgeon$dispatch("408586295", new Object[]{context, needSelectionQuery});
        }
        Cursor cursor = null;
        try {
            cursor = ContentResolver.query(
                    context.getContentResolver(),
                    Uri.parse("content://com.bbk.launcher2.settings/favorites"),
                    null,
                    needSelectionQuery ? "itemType = ?" : null,
                    needSelectionQuery ? new String[]{"30"} : null,
                    null
            );
            // A null cursor gives no data; the pass type is logged and the answer is unknown.
            if (cursor == null) {
                logMessage("[checkOnVivo] cursor null, permissionRowsOnly: ", needSelectionQuery);
                return PERMISSION_UNKNOWN;
            }

            // Without the permission column no row can be judged, so the other columns are not
            // read. The intent, pkgname and title indexes may be -1, and matchesRow and
            // parsePackageName check each before use.
            int shortcutPermissionIndex = cursor.getColumnIndex("shortcutPermission");
            if (shortcutPermissionIndex < 0) {
                logMessage("[checkOnVivo] no shortcutPermission column");
                return PERMISSION_UNKNOWN;
            }
            int intentIndex = cursor.getColumnIndex("intent");
            int packageNameIndex = cursor.getColumnIndex("pkgname");
            int titleIndex = cursor.getColumnIndex("title");
            String packageName = context.getPackageName();
            // May be null, in which case matchesRow cannot fall back to title matching.
            String appLabel = getAppLabel(context);

            while (cursor.moveToNext()) {
                if (matchesRow(cursor, intentIndex, packageNameIndex, titleIndex,
                        packageName, appLabel)) {
                    int shortcutPermission = cursor.getInt(shortcutPermissionIndex);
                    int mappedResult = mapVivoValue(shortcutPermission, needSelectionQuery);
                    logMessage("[checkOnVivo] shortcutPermission = ", shortcutPermission,
                            ", result: ", mappedResult);
                    if (mappedResult != PERMISSION_UNKNOWN) {
                        return mappedResult;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Errors fall through to the final unknown; the finally block closes the cursor on
            // every path, including the early returns above.
            logMessage("[checkOnVivo] error: ", CommonUtils.getStackMsg(throwable));
        } finally {
            closeCursor(cursor);
        }
        return PERMISSION_UNKNOWN;
    }

    /**
     * Matches by package name first, taken from the intent column or else the pkgname column. Once
     * a non-empty name is found, only equality decides and the title is ignored: a row naming
     * another package but titled with this app's label does not match. Only a row with no package
     * name is compared by title, and a missing title column or empty label means no match.
     */
    public static boolean matchesRow(@NonNull Cursor cursor, int intentIndex,
                                     int packageNameIndex, int titleIndex,
                                     @NonNull String packageName, @Nullable String appLabel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-263791417")) {
            return (Boolean) surgeon.surgeon$dispatch("-263791417",
                    new Object[]{cursor, intentIndex, packageNameIndex, titleIndex, packageName, appLabel});
        }
        String rowPackageName = parsePackageName(cursor, intentIndex);
        if (TextUtils.isEmpty(rowPackageName) && packageNameIndex >= 0) {
            rowPackageName = cursor.getString(packageNameIndex);
        }
        if (!TextUtils.isEmpty(rowPackageName)) {
            return TextUtils.equals(packageName, rowPackageName);
        }

        if (titleIndex < 0 || TextUtils.isEmpty(appLabel)) {
            return false;
        }
        return TextUtils.equals(appLabel, cursor.getString(titleIndex));
    }

    /**
     * Any failure yields null, which switches off title matching in matchesRow.
     */
    @Nullable
    public static String getAppLabel(@NonNull Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1139626833")) {
            return (String) surgeon.surgeon$dispatch("1139626833", new Object[]{context});
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            return context.getApplicationInfo().loadLabel(packageManager).toString();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Tries two formats for the intent column: a flattened component "pkg/class", then an intent
     * URI, taking the component's package or else the intent's target package. A name is returned
     * only when isValidPackageName accepts it; otherwise null.
     */
    @Nullable
    public static String parsePackageName(@NonNull Cursor cursor, int intentIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1653182918")) {
            return (String) surgeon.surgeon$dispatch("1653182918", new Object[]{cursor, intentIndex});
        }
        if (intentIndex < 0) {
            return null;
        }
        try {
            String intentUri = cursor.getString(intentIndex);
            if (TextUtils.isEmpty(intentUri)) {
                return null;
            }

            // unflattenFromString splits at the first '/', so an intent URI such as
            // "#Intent;component=com.x/.Main;end" yields the prefix "#Intent;component=com.x",
            // which isValidPackageName rejects, and parsing moves on to parseUri.
            ComponentName componentName = ComponentName.unflattenFromString(intentUri);
            if (componentName != null && isValidPackageName(componentName.getPackageName())) {
                return componentName.getPackageName();
            }

            // Flag 0 parses the default intent URI form; a malformed string throws and the catch
            // returns null.
            Intent intent = Intent.parseUri(intentUri, 0);
            ComponentName intentComponentName = intent.getComponent();
            String packageName = intentComponentName != null
                    ? intentComponentName.getPackageName()
                    : intent.getPackage();
            if (isValidPackageName(packageName)) {
                return packageName;
            }
        } catch (Throwable ignored) {
            return null;
        }
        return null;
    }

    /**
     * Accepts only non-empty strings of ASCII letters, digits, '.' and '_'; segment layout is not
     * checked, so "1" and ".." pass while "com.x-y" fails on the '-'.
     */
    public static boolean isValidPackageName(@Nullable String packageName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1117923033")) {
            return (Boolean) surgeon.surgeon$dispatch("1117923033", new Object[]{packageName});
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (int i = 0; i < packageName.length(); i++) {
            char c = packageName.charAt(i);
            boolean valid = (c >= 'a' && c <= 'z')
                    || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9')
                    || c == '.'
                    || c == '_';
            if (!valid) {
                return false;
            }
        }
        return true;
    }

    // the setting holds entries like "packageName, 1" (granted) or "packageName, 0" (denied)
    @WorkerThread
    public static @PermissionResult int checkOnColorOs(@NonNull Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "302355628")) {
            return (Integer) surgeon.surgeon$dispatch("302355628", new Object[]{context});
        }
        // Two sources are tried in turn: rows of the secure setting queried as a content URI, then
        // Settings.Secure.getString for the same key. The second runs whenever the first gives no
        // verdict, whether from a null cursor, a missing value column, no decisive row or an
        // error.
        String packageName = context.getPackageName();
        int result = PERMISSION_UNKNOWN;

        Cursor cursor = null;
        try {
            cursor = ContentResolver.query(
                    context.getContentResolver(),
                    Uri.parse("content://settings/secure/launcher_shortcut_permission_settings"),
                    null,
                    null,
                    null,
                    null
            );
            if (cursor != null) {
                int valueIndex = cursor.getColumnIndex("value");
                // A negative valueIndex skips the loop entirely; each row's value is parsed on its
                // own and the first decisive verdict returns, with the finally block still closing
                // the cursor.
                while (valueIndex >= 0 && cursor.moveToNext()) {
                    result = parseColorOsValue(cursor.getString(valueIndex), packageName);
                    if (result != PERMISSION_UNKNOWN) {
                        return result;
                    }
                }
            }
        } catch (Throwable throwable) {
            logMessage("[checkOnColorOs] query error: ", CommonUtils.getStackMsg(throwable));
        } finally {
            closeCursor(cursor);
        }

        try {
            String value = Settings.Secure.getString(
                    context.getContentResolver(),
                    "launcher_shortcut_permission_settings"
            );
            // A null or empty setting gives PERMISSION_UNKNOWN through parseColorOsValue.
            return parseColorOsValue(value, packageName);
        } catch (Throwable throwable) {
            logMessage("[checkOnColorOs] settings error: ", CommonUtils.getStackMsg(throwable));
            return PERMISSION_UNKNOWN;
        }
    }

    /**
     * Denied suffixes are checked first, so a value containing both "com.a,0" and "com.a,1" yields
     * DENIED for package com.a; a value containing only "com.a, 1" yields GRANTED.
     */
    public static @PermissionResult int parseColorOsValue(@Nullable String value,
                                                          @NonNull String packageName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1319778651")) {
            return (Integer) surgeon.surgeon$dispatch("-1319778651", new Object[]{value, packageName});
        }
        if (TextUtils.isEmpty(value)) {
            return PERMISSION_UNKNOWN;
        }
        if (containsAnySuffix(value, packageName, deniedSuffixes)) {
            logMessage("[parseColorOsValue] denied");
            return PERMISSION_DENIED;
        }
        if (containsAnySuffix(value, packageName, grantedSuffixes)) {
            logMessage("[parseColorOsValue] granted");
            return PERMISSION_GRANTED;
        }
        return PERMISSION_UNKNOWN;
    }

    /**
     * Holds only static members, so no instance is needed.
     */
    private ShortcutPermissionChecker() {
    }

    /**
     * Raw values 16 and 17 map to granted and denied, 18 to ask first, 1 to denied. 0 is granted
     * only in the filtered pass; in the full scan it stays unknown so queryVivoPermission keeps
     * looking. Any other value is unknown.
     */
    public static int mapVivoValue(int shortcutPermission, boolean needSelectionQuery) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-128197856")) {
            return (Integer) surgeon.surgeon$dispatch("-128197856",
                    new Object[]{shortcutPermission, needSelectionQuery});
        }
        switch (shortcutPermission) {
            case 16:
                return PERMISSION_GRANTED;
            case 17:
                return PERMISSION_DENIED;
            case 18:
                return PERMISSION_ASK_FIRST;
            case 0:
                return needSelectionQuery ? PERMISSION_GRANTED : PERMISSION_UNKNOWN;
            case 1:
                return PERMISSION_DENIED;
            default:
                return PERMISSION_UNKNOWN;
        }
    }

    /**
     * Builds packageName plus each suffix and returns true on the first one found anywhere in
     * value; an empty suffix array gives false.
     */
    public static boolean containsAnySuffix(@NonNull String value,
                                            @NonNull String packageName,
                                            @NonNull String[] suffixes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1226346893")) {
            return (Boolean) surgeon.surgeon$dispatch("1226346893", new Object[]{value, packageName, suffixes});
        }
        for (String suffix : suffixes) {
            if (value.contains(packageName + suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null-tolerant close used in finally blocks; any exception from close is swallowed so it
     * cannot replace the result already being returned.
     */
    public static void closeCursor(@Nullable Cursor cursor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1103050607")) {
            surgeon.surgeon$dispatch("-1103050607", new Object[]{cursor});
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            cursor.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Passes the pieces to TagLogger under this class's tag, which is why callers pass label and
     * value as separate arguments rather than one joined string.
     */
    public static void logMessage(Object... msges) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1737260219")) {
            surgeon.surgeon$dispatch("1737260219", new Object[]{msges});
            return;
        }
        TagLogger.log(TAG, msges);
    }
}
