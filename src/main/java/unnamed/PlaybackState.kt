/*
 * Immutable mute and play flags, both false by default.
 */
package unnamed

data class PlaybackState(val isMuted: Boolean = false, val isPlaying: Boolean = false)
