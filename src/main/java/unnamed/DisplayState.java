package unnamed;

/** How the meeting's subtitles are shown: hidden, or in their panel. */
public enum DisplayState {
    HIDDEN,
    SHOWN
}
