package unnamed

/** One moment of a recording's loudness for the wave views: 0 (silent) to 100. */
class VoiceFrame(val level: Long)
