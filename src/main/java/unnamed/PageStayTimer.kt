/*
 * Records an entry timestamp and, on end, reports the elapsed wall-clock milliseconds with the
 * page type through PageStayStats.
 */
package unnamed

import com.alibaba.odyssey.discover.viewmodel.FeedPageType

/**
 * 页面停留时长计时工具
 *
 * - startStay()：记录开始时间
 * - endStay()：计算时长并上报
 */
internal class PageStayTimer(
    /** Feed 页面类型，随时长一起上报 */
    private val pageType: FeedPageType,
) {
    /** 进入页面时的时间戳，null 表示尚未记录入场时间 */
    private var startTimeMillis: Long? = null

    /**
     * 标记页面入场时间
     */
    fun startStay() {
        // A repeated call overwrites the start, restarting the measurement.
        startTimeMillis = System.currentTimeMillis()
    }

    /**
     * 计算停留时长并上报
     *
     * 仅在 [startStay] 被调用过后才执行上报逻辑，
     * 保证时长不会因未入场而被错误计算。
     */
    fun endStay() {
        val start = startTimeMillis ?: return
        val durationMs = System.currentTimeMillis() - start
        PageStayStats.reportStayDuration(pageType, durationMs)
        // Clearing the start makes another endStay a no-op, so each startStay yields at most one
        // report.
        startTimeMillis = null
    }
}
