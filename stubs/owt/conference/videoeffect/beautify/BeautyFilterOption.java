/*
 * Stand-in for the RTC engine's beautify options (outside code, not served by any registry): an
 * option of the video effect kit whose configuration can change (the features are options).
 */
package owt.conference.videoeffect.beautify;

public interface BeautyFilterOption {
}
