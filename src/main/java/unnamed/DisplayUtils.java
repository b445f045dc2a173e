package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.alibaba.doraemon.threadpool.Thread;

/**
 * Screen, activity, toast, network and clock helpers of the pages; they do what the same helpers
 * of DensityUtils do, plus the title bar height, the touch slop and the locale tag.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }

    /** The action bar height of the activity's theme, in px. */
    public static int getTitleBarHeight(Context context) {
        Context ctx = context != null ? context : AppContextHolder.getAppContext();
        TypedValue value = new TypedValue();
        if (ctx != null && ctx.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, ctx.getResources().getDisplayMetrics());
        }
        return DensityUtils.dp2px(ctx, 48f);
    }

    public static int getTouchSlop(Context context) {
        Context ctx = context != null ? context : AppContextHolder.getAppContext();
        return ViewConfiguration.get(ctx).getScaledTouchSlop();
    }

    public static boolean isLargeScreen() {
        return DensityUtils.isLargeScreen();
    }

    /** The screen is wider than it is tall and at least 600 dp wide. */
    public static boolean isWideScreen() {
        Context ctx = AppContextHolder.getAppContext();
        if (ctx == null) {
            return false;
        }
        android.content.res.Configuration config = ctx.getResources().getConfiguration();
        return config.screenWidthDp >= 600 && config.screenWidthDp > config.screenHeightDp;
    }

    /** Half-height panels fit phones; large screens show full pages. */
    public static boolean supportsHalfPanel(Activity activity) {
        return activity != null && !DensityUtils.isPad(activity);
    }

    public static boolean isActivityAlive(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }

    public static boolean isActivityValid(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }

    public static boolean isActivityAvailable(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }

    public static void hideSoftInput(Context context, View view) {
        DensityUtils.hideSoftInput(context, view);
    }

    public static void showToast(String text) {
        DensityUtils.showToast(text);
    }

    public static void showError(String code, String reason) {
        DensityUtils.showError(code, reason);
    }

    public static Thread newThread(String group, int concurrents) {
        return DensityUtils.newThread(group, concurrents);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static boolean isWifiConnected(Context context) {
        return DensityUtils.isWifiConnected(context);
    }

    /** Connected, and not over Wi-Fi. */
    public static boolean isMobileConnected(Context context) {
        return DensityUtils.isNetworkConnected(context) && !DensityUtils.isWifiConnected(context);
    }

    public static boolean isChinaRegion() {
        return DensityUtils.isMainlandChina();
    }

    /** The user's locale, e.g. "zh_CN", as part of cache keys. */
    public static String getLocaleTag() {
        return DensityUtils.getLanguage();
    }
}
