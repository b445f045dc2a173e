package unnamed

/**
 * Holds a speaker's nick name together with a media id.
 */
data class SpeakerData(val nickName: String, val mediaId: String)
