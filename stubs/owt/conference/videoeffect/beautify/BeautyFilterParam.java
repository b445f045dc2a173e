/*
 * Stand-in for the RTC engine's beautify parameters (outside code, not served by any registry):
 * the values of the video effect kit that the app sets.
 */
package owt.conference.videoeffect.beautify;

public enum BeautyFilterParam {
    /** The colour lookup table (a file path) of the chosen filter. */
    FilterLut
}
