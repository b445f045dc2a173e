package unnamed

/** The connection state of a recording device. */
object DingerConnectionHelper {
    /** The device records a call; an unknown source is none. */
    @JvmStatic
    fun isCallMode(audioSource: Int?): Boolean = audioSource != null && AudioSourceUtils.isCallSource(audioSource)
}
