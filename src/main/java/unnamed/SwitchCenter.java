package unnamed;

/**
 * Switches that an edition of the app fixes at build time, by resource id (see
 * {@link ConfigReader2}).
 */
public final class SwitchCenter {
    private SwitchCenter() {
    }

    public static boolean isEnabled(int resId, boolean defaultValue) {
        return ConfigReader2.getBoolean(resId, defaultValue);
    }
}
