package unnamed

/** The audio source switch values of a recording device. */
object AudioSourceSwitches {
    @JvmStatic
    fun isCallSource(audioSource: Int): Boolean = AudioSourceUtils.isCallSource(audioSource)
}
