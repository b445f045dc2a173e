/*
 * Static helpers that mostly replace a missing context with the application context from
 * AppContextHolder. When neither is present they fall back to a neutral value: 0, false, an empty
 * string or doing nothing. Every size helper goes through metrics, and the many alias methods
 * forward to one implementation per concern, so behaviour changes belong in that implementation.
 * Toasts are built in one private method, which shows them at once on the main thread or posts
 * them there from any other thread. The locale and local-switch helpers have no null checks, so
 * AppContextHolder's instance, session and switch config must exist before they are called.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.alibaba.doraemon.threadpool.Thread;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's general helpers: dp and px for the screen density, screen sizes and kinds, whether an
 * activity, fragment or context can still be used, the soft keyboard, toasts and error toasts,
 * named background task groups, the clock, the user's language and region, the network, the app
 * version and a few local feature switches (kept in the app switches preferences, off unless
 * stored).
 */
public final class DensityUtils {
    private static final String TAG = "DensityUtils";
    /**
     * A main-looper handler that takes toasts requested from other threads over to the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Starts at the clock time when the class loads and is only ever incremented, so ids increase
     * within a run.
     */
    private static final AtomicLong SEED = new AtomicLong(System.currentTimeMillis());

    private DensityUtils() {
    }

    /**
     * May be null; each caller checks for that before using it.
     */
    private static Context app() {
        return AppContextHolder.getAppContext();
    }

    /**
     * Prefers the given context and then the application context; with neither it uses
     * Resources.getSystem, so the size helpers never see null metrics.
     */
    private static DisplayMetrics metrics(Context context) {
        Context ctx = context != null ? context : app();
        return ctx != null ? ctx.getResources().getDisplayMetrics()
                : android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    // ---- dp and px

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5, which rounds to 28.
        // dp2pxFloat keeps the fraction instead.
        return Math.round(dp * metrics(context).density);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static float dp2pxFloat(Context context, float dp) {
        return dp * metrics(context).density;
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPixel(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    /**
     * No rounding: at density 3, 100 px gives 33.33 dp.
     */
    public static float px2dp(Context context, float px) {
        return px / metrics(context).density;
    }

    public static float px2dp(Context context, int px) {
        return px2dp(context, (float) px);
    }

    public static float pxToDp(Context context, int px) {
        return px2dp(context, (float) px);
    }

    public static float pxToDp(Context context, float px) {
        return px2dp(context, px);
    }

    /** An emoji size in px, grown with the user's font scale. */
    public static float scaleEmojiSize(Context context, float size) {
        Context ctx = context != null ? context : app();
        float scale = ctx == null ? 1f : ctx.getResources().getConfiguration().fontScale;
        // Font scales below 1 are ignored, so emoji never shrink: size 20 at scale 1.3 gives 26,
        // and at scale 0.85 it stays 20.
        return size * Math.max(1f, scale);
    }

    /** The size to ask the image service for: a view size in px, at most the screen width. */
    public static int toImageSize(Context context, int px) {
        // Clamps to at least 1 px, so a zero or negative size still asks for an image, and to at
        // most the screen width: on a 1080 px screen, 0 gives 1 and 2000 gives 1080.
        return Math.min(Math.max(px, 1), getScreenWidth(context));
    }

    // ---- screen

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = metrics(context);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int getHeight(Point size) {
        return size == null ? 0 : size.y;
    }

    public static int getStatusBarHeight(Context context) {
        Context ctx = context != null ? context : app();
        if (ctx == null) {
            return 0;
        }
        // Looks up the framework dimen by name; getIdentifier answers 0 when it is missing, and
        // this method then returns 0.
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The height the view takes when measured without limits. */
    public static int measureHeight(View view) {
        if (view == null) {
            return 0;
        }
        // UNSPECIFIED lets the view take as much height as its content wants. The view is measured
        // in place, so its stored measured size changes until the next layout.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    private static int smallestWidthDp(Context context) {
        Context ctx = context != null ? context : app();
        if (ctx == null) {
            return 0;
        }
        // Stays the same when the device rotates, so the tablet and compact checks below give the
        // same answer in portrait and landscape.
        return ctx.getResources().getConfiguration().smallestScreenWidthDp;
    }

    /** A tablet: the smaller side is 600 dp or more. */
    public static boolean isPad(Context context) {
        return smallestWidthDp(context) >= 600;
    }

    public static boolean isTablet(Context context) {
        return isPad(context);
    }

    public static boolean isTabletLayout(Context context) {
        return isPad(context);
    }

    public static boolean isLargeScreen() {
        return isPad(null);
    }

    /** A small phone: the smaller side is under 360 dp. */
    public static boolean isCompactScreen() {
        int sw = smallestWidthDp(null);
        // 0 means there is no context and is not counted as compact; 320 dp counts as compact, 360
        // dp does not.
        return sw > 0 && sw < 360;
    }

    public static boolean isFoldableScreen() {
        Context ctx = app();
        // The hinge angle sensor feature exists only from API R, so older systems always count as
        // not foldable.
        return ctx != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    public static boolean isHighDensity(Context context) {
        // DENSITY_XHIGH is 320 dpi, so xhdpi screens and denser ones count as high density.
        return metrics(context).densityDpi >= DisplayMetrics.DENSITY_XHIGH;
    }

    // ---- activities and contexts

    public static Activity getActivity(Context context) {
        return ActivityUtils.getActivity(context);
    }

    public static Activity findActivity(Context context) {
        return ActivityUtils.getActivity(context);
    }

    /** The activity behind the context, or the context itself when there is none. */
    public static Context getActivityContext(Context context) {
        Activity activity = ActivityUtils.getActivity(context);
        return activity != null ? activity : context;
    }

    public static Context resolveContext(Context context) {
        return getActivityContext(context);
    }

    public static boolean isActivityAlive(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }

    public static boolean isActivityValid(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }

    public static boolean isActivityActive(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }

    public static boolean isAlive(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }

    /** A context that is not an activity, or one whose activity is still alive. */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        // An application or service context has no activity and passes; an activity context passes
        // only while ActivityUtils considers its activity alive.
        Activity activity = ActivityUtils.getActivity(context);
        return activity == null || ActivityUtils.isActivityAlive(activity);
    }

    public static boolean isValidContext(Context context) {
        return isContextValid(context);
    }

    public static boolean isContextAlive(Context context) {
        return isContextValid(context);
    }

    public static boolean isActive(Context context) {
        return isContextValid(context);
    }

    public static boolean isFragmentAlive(Fragment fragment) {
        // isAdded and !isRemoving exclude fragments that are detached or being removed; the host
        // activity must also pass ActivityUtils.isActivityAlive.
        return fragment != null && fragment.isAdded() && !fragment.isRemoving()
                && ActivityUtils.isActivityAlive(fragment.getActivity());
    }

    // ---- soft keyboard

    private static InputMethodManager ime(Context context) {
        Context ctx = context != null ? context : app();
        return ctx == null ? null : (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = ime(context);
        if (imm == null) {
            return;
        }
        // Without a view, falls back to the focused view of the context's activity; with neither,
        // nothing is hidden, because hideSoftInputFromWindow needs a window token.
        View target = view;
        if (target == null) {
            Activity activity = ActivityUtils.getActivity(context);
            target = activity == null ? null : activity.getCurrentFocus();
        }
        if (target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = ime(context);
        if (imm != null && view != null) {
            // Takes focus first, because the input method shows the keyboard for the focused view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void forceShowSoftInput(Context context, View view) {
        InputMethodManager imm = ime(context);
        if (imm != null && view != null) {
            view.requestFocus();
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, unlike the
            // SHOW_IMPLICIT used by showSoftInput.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    // ---- toasts

    private static void toast(final CharSequence text, final int gravity) {
        // Null or empty text shows nothing, which also covers a string-resource lookup that found
        // no context.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // The application context is read when the toast is about to show; without one,
                // the text is only logged.
                Context ctx = app();
                if (ctx == null) {
                    Log.w(TAG, "toast without context: " + text);
                    return;
                }
                Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
                // Gravity 0 keeps the system's default position; any other value places the toast
                // at that gravity with no offset.
                if (gravity != 0) {
                    toast.setGravity(gravity, 0, 0);
                }
                toast.show();
            }
        };
        // Toast.makeText needs a looper thread, so a call from another thread is posted to MAIN
        // and shows after this method has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    private static String string(int resId) {
        Context ctx = app();
        // Null without a context, and toast then shows nothing.
        return ctx == null ? null : ctx.getString(resId);
    }

    public static void showToast(String text) {
        toast(text, 0);
    }

    public static void showToast(int resId) {
        toast(string(resId), 0);
    }

    public static void showToast(String text, int gravity) {
        toast(text, gravity);
    }

    /** A toast of the message; the code is only logged. */
    public static void showToast(String code, String message) {
        if (!TextUtils.isEmpty(code)) {
            Log.i(TAG, "toast for code " + code);
        }
        toast(message, 0);
    }

    public static void showToastText(String text) {
        toast(text, 0);
    }

    public static void showTextToast(String text) {
        toast(text, 0);
    }

    public static void showToastRes(int resId) {
        toast(string(resId), 0);
    }

    public static void showTip(String text) {
        toast(text, Gravity.CENTER);
    }

    public static void showTip(String code, String message) {
        // Unlike showToast(code, message), this overload does not even log the code.
        toast(message, Gravity.CENTER);
    }

    public static void showTips(String text) {
        toast(text, Gravity.CENTER);
    }

    public static void showCheckFailToast(String title, String message) {
        // The message wins; the title shows only when the message is null or empty.
        toast(TextUtils.isEmpty(message) ? title : message, 0);
    }

    /**
     * An error as a toast: the server's reason when there is one, else the code, so the user sees
     * which request failed.
     */
    public static void showError(String code, String reason) {
        // Logs both values, so the log keeps the code even when the toast shows only the reason. A
        // code of 500 with an empty reason shows 500.
        Log.w(TAG, "error " + code + ": " + reason);
        toast(!TextUtils.isEmpty(reason) ? reason : code, 0);
    }

    public static void showErrorToast(String code, String reason) {
        showError(code, reason);
    }

    public static void showErrorTip(String code, String reason) {
        showError(code, reason);
    }

    public static void showApiError(String code, String reason) {
        showError(code, reason);
    }

    public static void showRpcError(String code, String reason) {
        showError(code, reason);
    }

    public static void showServerError(String code, String reason) {
        showError(code, reason);
    }

    public static void handleError(String code, String reason) {
        showError(code, reason);
    }

    // ---- background work

    /** A handle on the named task group; a group runs one task at a time unless set otherwise. */
    public static Thread newThread(String group) {
        // Builds a new handle on each call and caches none, so every alias below returns a
        // separate object, even for the same group name.
        Thread thread = new Thread();
        thread.addThread2Group(group);
        return thread;
    }

    public static Thread newThread(String group, int concurrents) {
        Thread thread = newThread(group);
        // The limit is set after addThread2Group, once the handle has joined the group.
        thread.setGroupConcurrents(concurrents);
        return thread;
    }

    public static Thread createThread(String group) {
        return newThread(group);
    }

    public static Thread getThread(String group) {
        return newThread(group);
    }

    public static Thread threadFor(String group) {
        return newThread(group);
    }

    public static Thread newNamedThread(String group) {
        return newThread(group);
    }

    public static Thread newTask(String group) {
        return newThread(group);
    }

    public static Thread createTask(String group) {
        return newThread(group);
    }

    public static Thread obtainExecutor(String group) {
        return newThread(group);
    }

    public static Thread getExecutor(String group) {
        return newThread(group);
    }

    public static Thread background(String group) {
        return newThread(group);
    }

    public static Thread forTag(String group) {
        return newThread(group);
    }

    public static Thread newExecutor(String group, int concurrents) {
        return newThread(group, concurrents);
    }

    public static Thread createExecutor(String group, int concurrents) {
        return newThread(group, concurrents);
    }

    // ---- clock and ids

    /** The server's clock; no server is reachable here, so the device clock. */
    public static long getServerTime() {
        return System.currentTimeMillis();
    }

    /** A number unique within this run, for matching an answer to its request. */
    public static long generateSeed() {
        // incrementAndGet keeps each value unique even across threads; the first call answers the
        // clock time at class load plus 1.
        return SEED.incrementAndGet();
    }

    /** A unique id for handing data to a page: a time-based number, so it also serves as a timestamp. */
    public static String generateSequenceId() {
        // Takes its number from the same counter as generateSeed, so the two never hand out the
        // same number within a run.
        return String.valueOf(generateSeed());
    }

    // ---- language and region

    private static Locale locale() {
        // No null checks: a missing instance, session or locale throws here.
        return AppContextHolder.getInstance().getSession().getLocale();
    }

    /** The user's locale as language and country, e.g. "zh_CN". */
    public static String getLanguage() {
        Locale locale = locale();
        // An empty country gives only the language, such as "en"; otherwise the language and the
        // country are joined with an underscore.
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage()
                : locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getCurrentLanguage() {
        return getLanguage();
    }

    public static String getLocaleKey() {
        return getLanguage();
    }

    public static String currentLocale() {
        return getLanguage();
    }

    /** The language alone, e.g. "zh". */
    public static String getLanguageCode() {
        return locale().getLanguage();
    }

    public static String getCurrentLanguageAbbr() {
        return locale().getLanguage();
    }

    public static boolean isChineseLocale() {
        return "zh".equals(locale().getLanguage());
    }

    /** Chinese in simplified script: mainland China, Singapore or a Hans script tag. */
    public static boolean isSimplifiedChinese() {
        Locale locale = locale();
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        // Locale.getScript exists only from API 21; before that the script counts as empty and the
        // country decides.
        String script = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? locale.getScript() : "";
        // Hant always means traditional, even with country CN.
        if ("Hant".equalsIgnoreCase(script)) {
            return false;
        }
        // Next, Hans, CN, SG or an empty country mean simplified; zh_TW and zh_HK reach the end of
        // this line as false.
        return "Hans".equalsIgnoreCase(script) || "CN".equals(locale.getCountry()) || "SG".equals(locale.getCountry())
                || TextUtils.isEmpty(locale.getCountry());
    }

    public static boolean isTraditionalChinese() {
        // Any Chinese locale that is not simplified counts, so zh_TW, zh_HK and a zh locale with
        // the Hant script all return true.
        return isChineseLocale() && !isSimplifiedChinese();
    }

    public static boolean isLanguageZhCN() {
        return isSimplifiedChinese();
    }

    public static boolean isLanguageZhTW() {
        return isTraditionalChinese();
    }

    /** The device is set to mainland China. */
    public static boolean isMainlandChina() {
        // Only the locale's country is checked, not the network or the SIM.
        return "CN".equals(locale().getCountry());
    }

    public static boolean isMainLandChina() {
        return isMainlandChina();
    }

    public static boolean isChineseRegion() {
        return isMainlandChina();
    }

    public static boolean isDomestic() {
        return isMainlandChina();
    }

    // ---- network

    public static boolean isNetworkConnected(Context context) {
        Context ctx = context != null ? context : app();
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, gives false.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        Context ctx = context != null ? context : app();
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API M the active network's capabilities are checked for a Wi-Fi transport; null
            // capabilities give false.
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }
        // Older systems fall back to the type of the connected active network.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // ---- app and device

    public static String getVersionName(Context context) {
        Context ctx = context != null ? context : app();
        if (ctx == null) {
            return "";
        }
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // A package without a versionName gives an empty string rather than null, as a failed
            // lookup does.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getClientVersion(Context context) {
        return getVersionName(context);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static void vibrate(Context context, long millis) {
        Context ctx = context != null ? context : app();
        if (ctx == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator are skipped; a missing vibrate permission is logged rather
        // than thrown.
        if (vibrator != null && vibrator.hasVibrator()) {
            try {
                vibrator.vibrate(millis);
            } catch (SecurityException e) {
                Log.w(TAG, "no permission to vibrate");
            }
        }
    }

    /** Opens the system cropper on the image; the result comes back to the activity. */
    public static void startCropImage(Activity activity, Uri source, boolean circle, int requestCode, String outputName,
            int aspectX, int aspectY, int outputX, int outputY, boolean keepPng) {
        if (activity == null || source == null) {
            return;
        }
        // An implicit intent for the crop action; which app answers it depends on the device.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("circleCrop", circle);
        // The aspect ratio and the output size are each sent only when both values are positive,
        // so passing 0 leaves that choice to the cropper.
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        // keepPng selects PNG, otherwise JPEG.
        intent.putExtra("outputFormat", keepPng ? "PNG" : "JPEG");
        if (!TextUtils.isEmpty(outputName)) {
            // The cropper writes through the app's file provider, with leave to write that one file.
            Uri output = FileProvider.getUriForFile(activity, FileCopier.getFileProviderAuthority(activity),
                    new java.io.File(activity.getCacheDir(), outputName));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.setClipData(ClipData.newRawUri(null, output));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // The image is not returned inside the result intent; it goes to the output URI, and
        // without an outputName no output URI is set.
        intent.putExtra("return-data", false);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no image cropper");
            // Rethrown after logging, so the caller still sees the failure.
            throw e;
        }
    }

    // ---- editions, channels and local switches

    /** This build is the standard edition of the app. */
    public static boolean isStandardEdition() {
        return true;
    }

    /** This build is not a store (Google Play) build. */
    public static boolean isGpChannel() {
        return false;
    }

    public static boolean isGpLiteChannel() {
        return false;
    }

    private static boolean localSwitch(String key) {
        // Missing keys read as false. The keys are fixed strings, except in isFlagEnabled, which
        // appends the number: flag 12 reads "flag_12".
        return AppContextHolder.getInstance().getSwitchConfig().getBoolean(key, false);
    }

    public static boolean isRestrictedMode() {
        return localSwitch("restricted_mode");
    }

    public static boolean isFlagEnabled(int flag) {
        return localSwitch("flag_" + flag);
    }

    public static boolean isAiSummaryEnabled() {
        return localSwitch("ai_summary");
    }

    public static boolean isAiSummaryBetaEnabled() {
        return localSwitch("ai_summary_beta");
    }

    public static boolean isCameraUpgradeEnabled() {
        return localSwitch("camera_upgrade");
    }

    public static boolean isInfoQueryEnabled() {
        return localSwitch("personal_info_query");
    }

    public static boolean isLowAdoptionFeedbackEnabled() {
        return localSwitch("voice_low_adoption_feedback");
    }

    public static boolean isPhoneBookAvailable() {
        return localSwitch("phone_book");
    }

    public static boolean isWidgetGuideSupported() {
        return localSwitch("widget_guide");
    }

    public static boolean useFirstGuideUrl() {
        return localSwitch("widget_first_guide_url");
    }

    public static boolean prefersIconWithBadge() {
        return localSwitch("tab_icon_with_badge");
    }
}
