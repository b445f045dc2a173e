package unnamed;

/**
 * Another name for AppPrefs, used by voice input: the app's small settings (flags such as "this
 * hint was dismissed").
 */
public final class VoicePrefs {

    /** The app's settings store. */
    public static final AppPrefs instance = AppPrefs.INSTANCE;

    private VoicePrefs() {
    }
}
