package unnamed;

/** Strings and sizes read from the application's resources, for code that holds no context. */
public final class StringResolver {
    private StringResolver() {
    }

    public static String getString(int resId) {
        return AppContextHolder.getAppContext().getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return AppContextHolder.getAppContext().getString(resId, args);
    }

    public static int dpToPx(int dp) {
        return DensityUtils.dp2px(AppContextHolder.getAppContext(), (float) dp);
    }
}
