package unnamed

/**
 * 播放信息
 */
data class PlayerInfo(val deviceId: String? = null, val audioPath: String, val duration: Long = 0L)
