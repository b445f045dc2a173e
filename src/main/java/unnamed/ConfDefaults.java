package unnamed;

/** Meeting defaults that apply when the meeting server sent no value. */
public final class ConfDefaults {
    /** More than six members: joiners are muted (the "auto" rule). */
    private static final int MUTE_ON_JOIN_AUTO = 6;

    private ConfDefaults() {
    }

    /** -1 always muted on join, 0 never, a positive count: muted once more members have joined. */
    public static int getMuteOnJoin() {
        return MUTE_ON_JOIN_AUTO;
    }
}
