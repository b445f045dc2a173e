/*
 * Stand-in for the RTC engine's beautify features (outside code, not served by any registry):
 * the features of the video effect kit that the app turns on or off.
 */
package owt.conference.videoeffect.beautify;

public enum BeautyFilterFeature implements BeautyFilterOption {
    Filter,
    Race
}
