package unnamed;

/**
 * Switches of the rich-text bubbles.
 */
public final class RichTextSwitches {
    private RichTextSwitches() {
    }

    /** Whether a rich-text bubble reacts to double taps (zoom) and long presses (menu). */
    public static boolean isGestureDetectorEnabled() {
        return ChatFeatureSwitches.isConfigSwitchEnabled("enable_rich_text_gesture_detector_android", false, false);
    }
}
