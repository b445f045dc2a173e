package unnamed

/**
 * 可用内存信息
 * @param maxKb 最大内存
 * @param availKb 可用内存
 * @param availRate 可用率
 */
data class AvailableMem(val maxKb: Long, val availKb: Long, val availRate: Float)
