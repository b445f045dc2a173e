package unnamed

/**
 * The audio sources of a recording device: 1 ambient, 2 media, 3 mixed, and the call sources 4
 * (the remote side), 8 and 12 (both sides).
 */
object AudioSourceUtils {
    @JvmStatic
    fun isCallSource(audioSource: Int): Boolean = audioSource == 0x04 || audioSource == 0x08 || audioSource == 0x0C
}
