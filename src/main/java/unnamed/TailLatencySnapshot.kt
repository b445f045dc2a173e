package unnamed

/**
 * 尾延时快照。
 */
internal data class TailLatencySnapshot(
    val finalTextReceivedTime: Long,
    val dimension: Map<String, String>,
    val extension: Map<String, String>
)
