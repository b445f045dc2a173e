package unnamed;

/**
 * Whether the compatible empty getter (which still reads the main thread) is to be used; stored
 * under "anr_canary", off unless set.
 */
public final class StackGetterCompat {

    private StackGetterCompat() {
    }

    public static boolean isSupported() {
        StackGetterConfig.init();
        return StackGetterConfig.isCompatGetterEnabled();
    }
}
