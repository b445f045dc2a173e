package unnamed

/**
 * Where playback is and how long the medium is, in milliseconds.
 */
class ProgressInfo {
    var position: Int = 0
    var duration: Int = 0
}
